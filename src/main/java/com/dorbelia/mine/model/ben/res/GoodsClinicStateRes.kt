/*
 * Carries two integer status codes, one for an appeal and one for an approval.
 */
package com.dorbelia.mine.model.ben.res

data class GoodsClinicStateRes(
    //0：待审核   1：审核通过，2：审核拒绝
    val appealApproveStatus: Int,
    val approveStatus: Int
)
