/*
 * Wraps a single ClinicInfo value in a data class, giving it generated equals, copy and toString.
 */
package com.dorbelia.shop.model.bean.res

data class LoginCommitAuthInfo(
    val clinicInfo: ClinicInfo
)
