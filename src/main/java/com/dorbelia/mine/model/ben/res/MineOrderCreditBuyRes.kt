package com.dorbelia.mine.model.ben.res

/*
订单-订单详情-取json响应
 */
data class MineOrderCreditBuyRes(
    val backUrl: String,
    val busiOrderNo: String,
    val busiParam: Any,
    val channelCode: String,
    var frontBackUrl: String,
    val merNo: String,
    var orderAmt: String,
    val platCode: String,
    var clinicNo: String,
    val useCode: String
)
