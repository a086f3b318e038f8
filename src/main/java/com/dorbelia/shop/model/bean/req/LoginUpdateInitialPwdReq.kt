/*
 * Both fields are var, so they can be reassigned, which changes equals and hashCode results.
 */
package com.dorbelia.shop.model.bean.req

data class LoginUpdateInitialPwdReq(
    var password: String,
    var oldPassword: String
)
