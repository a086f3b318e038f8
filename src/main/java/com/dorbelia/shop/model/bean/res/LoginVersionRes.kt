/*
 * Holds four immutable strings: message, upgradeType, url and version.
 */
package com.dorbelia.shop.model.bean.res

data class LoginVersionRes(
    val message: String,
    val upgradeType: String,
    val url: String,
    val version: String
)
