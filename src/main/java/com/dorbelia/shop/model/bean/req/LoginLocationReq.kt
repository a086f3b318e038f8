package com.dorbelia.shop.model.bean.req

/**
 * Carries only the saved location, sent to choose the start ad.
 */
data class LoginLocationReq(
    val location: String
)
