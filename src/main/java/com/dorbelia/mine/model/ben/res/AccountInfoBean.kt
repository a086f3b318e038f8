/*
 * Holds nullable station and public payment details; @Keep preserves it through code shrinking.
 */
package com.dorbelia.mine.model.ben.res

import androidx.annotation.Keep

@Keep
data class AccountInfoBean(
    val stationName: String?,
    val publicPaymentAccount: String?,
    val publicPaymentAlipay: String?,
    val publicPaymentBank: String?,
    val publicPaymentName: String?
)
