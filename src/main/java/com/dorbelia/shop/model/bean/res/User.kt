/*
 * Holds one account's fields; status, approveStatus and userType are bare Int codes whose meanings
 * are not defined here.
 */
package com.dorbelia.shop.model.bean.res

data class User(
    val accountNo: String,
    val approveStatus: Int,
    val avatarImg: String,
    val clinicNo: String,
    val deptNo: String,
    val email: String,
    val password: String,
    val status: Int,
    val userId: Int,
    val userType: Int
)
