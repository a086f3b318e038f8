/*
 * Wraps a single non-null accountNo string in a data class.
 */
package com.dorbelia.shop.model.bean.req

data class LoginVerifyAccountReq(
    val accountNo: String
)
