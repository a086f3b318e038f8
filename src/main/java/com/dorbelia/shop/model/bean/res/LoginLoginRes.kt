/*
 * Bundles a token string with a User object in one immutable data class.
 */
package com.dorbelia.shop.model.bean.res

data class LoginLoginRes(
    val token: String,
    val user: User
)
