/*
 * Holds a single immutable string, oss, inside a data class.
 */
package com.dorbelia.shop.model.bean.res

data class LoginOsRes(
    val oss: String
)
