/*
 * Pairs a reassignable token string with an immutable User record.
 */
package com.dorbelia.commen.model.bean

data class UserInfo(
    var token: String,
    val user: User
)
