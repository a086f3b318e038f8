/*
 * Data record for a signed-in account holding identity, clinic, credential, status-code and token
 * fields; only clinicNo may be null.
 */
package com.dorbelia.commen.model.bean

data class User(
    val accountNo: String,
    val approveStatus: Int,
    val avatarImg: String,
    val clinicNo: String?,
    val clinicName: String,
    val deptNo: String,
    val email: String,
    val password: String,
    val status: Int,
    val clinicLevel: Int,
    val userId: Int,
    val userType: Int,
    val organizationType:Int,
    val token: String,
)
