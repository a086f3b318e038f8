/*
 * Carries one integer, appealApproveStatus, as an immutable data class value.
 */
package com.dorbelia.shop.model.bean.res

data class LoginCommitAuthRes(
    val appealApproveStatus: Int
)
