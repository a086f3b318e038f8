/*
 * Wraps exactly one non-null startAd value in a data class.
 */
package com.dorbelia.shop.model.bean.res

data class LoginAdRes(
    val startAd: StartAd
)
