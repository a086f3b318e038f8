/*
 * Pairs a Boolean result with a level string in an immutable data class.
 */
package com.dorbelia.shop.model.bean.res

data class LoginVipPopRes(
    val result: Boolean,
    val level:String
)
