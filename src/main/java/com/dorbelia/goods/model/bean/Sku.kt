/*
 * Immutable record of one SKU tied to a goods id, with integer prices, stock and buy count.
 */
package com.dorbelia.goods.model.bean

data class Sku(
    val buyNum: Int,
    val goodsId: Int,
    val oriPrice: Int,
    val pic: String,
    val price: Int,
    val productTime: String,
    val regCardNo: String,
    val rule: String,
    val skuId: Int,
    val stocks: Int,
    val stocksUnitName: String,
    val validTime: String
)
