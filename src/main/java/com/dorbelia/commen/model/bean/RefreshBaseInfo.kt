package com.dorbelia.commen.model.bean

/**
 * Base info handed to the H5 pages as JSON (updateBaseInfo); the names follow the cookies the
 * home page sets (city, platform, statusHeight, token, version).
 */
data class RefreshBaseInfo(
    val city: String?,
    val platform: String?,
    val statusHeight: String?,
    val token: String?,
    val clinicName: String?,
    val version: String?
)
