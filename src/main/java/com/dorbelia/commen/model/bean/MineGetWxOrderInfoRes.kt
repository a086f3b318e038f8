package com.dorbelia.commen.model.bean

//获取微信订单信息
data class MineGetWxOrderInfoRes(
    val nonceStr: String,
    val `package`: String,
    val partnerId: String,
    val prepayId: String,
    val appId:String,
    val sign:String,
    val timeStamp: Long)
