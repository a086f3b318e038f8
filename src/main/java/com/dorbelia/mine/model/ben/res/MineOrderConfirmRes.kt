package com.dorbelia.mine.model.ben.res

/*
订单-订单详情-配送信息
 */
data class MineOrderConfirmRes(
    val address: String,
    val addressName: String,
    val deliveryAddress: String,
    val deliveryId: Int,
    val deliveryName: String,
    val deliveryPhone: String,
    var deptNo: String,
    val freightAmount: Double,
    val invoiceId: String,
    val invoiceTitle: String,
    val invoiceTitleName: String?,
    val recomendBy: String,
    val invoiceType: Int,
    val needRecomendBy: Int,
    val isDefault: Int,
    val invoiceTypeName: String
)
