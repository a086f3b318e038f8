/*
 * Groups appeal fields and password-review fields, each with an image, status and advice, plus
 * accountNo and an Int clinicId.
 */
package com.dorbelia.shop.model.bean.res

data class LoginApplyResultRes(
    val appealApproveAdvice: String,
    var appealApproveStatus: Int,
    val appealImg: String,
    val passwordReviewImg: String,
    val passwordReviewStatus: String,
    val passwordReviewAdvice: String,
    val accountNo: String,
    val clinicId: Int
)
