/*
 * One brand from selectBrandList: logo, names and brand number.
 */
package com.dorbelia.goods.model.bean

data class GoodsBrandListRes(
    val brandLogo: String,
    val brandName: String,
    val brandNo: String,
    val enName: String
)
