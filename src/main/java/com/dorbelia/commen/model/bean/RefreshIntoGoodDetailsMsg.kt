package com.dorbelia.commen.model.bean

/**
 * 进入商品详情（客服咨询用的商品信息）；link 含 goodsId=...&from
 */
data class RefreshIntoGoodDetailsMsg(
    val link: String,
    val title: String?,
    val thumbUrl: String?,
    val label: String?,
    val price: String?
)
