/*
 * Pairs a permission string with the name shown to the user.
 */
package com.dorbelia.commen.pop

data class PermissionEntity(
    val permissions: String = "",
    val permissionsName: String = ""
)
