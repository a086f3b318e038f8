package com.dorbelia.mine.model.ben.res

/**
 * @描述: 用户实体类
 */
data class MineUserInfo (
    val accountNo: String,
    val appealApproveStatus: String,
    var approveStatus:Int,
    val avatarImg: String,
    val clinicNo: String,
    val deptNo: String,
    val email: String,
    val phone: String,
    val password: String,
    val passwordReviewStatus: String,
    val status: String,
    val clinicName: String,
    val clinicLevel: Int,
    val oldClinicLevel: Int,
    val token: String,
    val userId: Int,
    val organizationType: Int,
    val userType: Int,
    val certificateExpired: Int,
    val chainStatus: Int,
    val isJurisdiction: Int,
    val validPeriodEnd: String,
    val userName: String
)
