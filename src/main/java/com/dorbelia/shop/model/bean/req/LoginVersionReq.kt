/*
 * Immutable pair of currentVersion and platform strings, compared field by field.
 */
package com.dorbelia.shop.model.bean.req

data class LoginVersionReq(
    val currentVersion: String,
    val platform: String
)
