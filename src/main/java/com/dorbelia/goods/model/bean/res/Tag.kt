/*
 * Pairs a numeric tagId with its tagName; MineGoodsListRes keeps a list of these.
 */
package com.dorbelia.goods.model.bean.res

data class Tag(
    val tagId: Int,
    val tagName: String,
)
