/*
 * Immutable password-change request; all four fields are required non-null strings.
 */
package com.dorbelia.shop.model.bean.req

data class LoginChangePwdReq(
    val username: String,
    val password:String,
    val uuid:String,
    val code: String,
)
