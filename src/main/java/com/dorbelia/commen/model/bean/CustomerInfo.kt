/*
 * Holds deptNo, groupId, appKey and an optional type. Only groupId and appKey can be reassigned.
 */
package com.dorbelia.commen.model.bean

data class CustomerInfo(
    val deptNo: String,
    var groupId: String,
    var appKey : String,
    val type: String?,
)
