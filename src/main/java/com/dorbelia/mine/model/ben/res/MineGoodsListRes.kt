/*
 * Holds one goods entry with original and current price, images and tags; img and subscriptImg may
 * be null.
 */
package com.dorbelia.mine.model.ben.res

data class MineGoodsListRes(
    val createTime: String,
    val goodsId: Int,
    val goodsName: String,
    val oriPrice: Double,
    val pic: String,
    val price: Double,
    val img: String?,
    val subscriptImg: String?,
    val tagList: List<Tag>,
)
