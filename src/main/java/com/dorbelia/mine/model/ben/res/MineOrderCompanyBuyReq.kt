/*
 * Carries an order id plus public payment bank, account and name, each nullable.
 */
package com.dorbelia.mine.model.ben.res

data class MineOrderCompanyBuyReq(
    val orderId: String,
    val publicPaymentBank: String?,
    val publicPaymentAccount: String?,
    val publicPaymentName: String?

)
