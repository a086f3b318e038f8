/*
 * Immutable value holding a username, code and uuid, all non-null strings, compared field by
 * field.
 */
package com.dorbelia.shop.model.bean.req

data class LoginSmsLoginReq(
    val username: String,
    val code: String,
    val uuid: String
)
