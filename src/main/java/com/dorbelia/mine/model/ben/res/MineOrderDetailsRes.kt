/*
 * Holds the details of one order as an immutable data class; accountInfo can be null but
 * accountInfoList cannot, so only accountInfo needs a null check.
 */
package com.dorbelia.mine.model.ben.res

data class MineOrderDetailsRes(
    val actualTotal: Double,
    val createTime: String,
    val needPay: Int,
    val orderId: Int,
    val orderNo: String,
    val orderStatus: Int,
    val payMethodVos: List<PayMethodVo>,
    val phone: String,
    val priceFlag: Int,
    val total: Double,
    val validTime: Long,
    val accountInfo: AccountInfoBean?,//套餐内容
    val accountInfoList: List<AccountInfoBean>//流量包列表

)
