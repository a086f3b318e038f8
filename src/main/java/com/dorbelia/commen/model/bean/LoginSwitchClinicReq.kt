/*
 * Holds a clinic number; clinicNoOld sits outside the constructor, so equals, hashCode and copy
 * ignore it.
 */
package com.dorbelia.commen.model.bean

// 切换诊所
data class LoginSwitchClinicReq(
    val clinicNo: String,
) {
    var clinicNoOld: String = ""
}
