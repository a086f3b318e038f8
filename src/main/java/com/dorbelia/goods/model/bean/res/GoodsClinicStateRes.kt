package com.dorbelia.goods.model.bean.res

/**
 * appealApproveStatus is a nullable string, so compare it against "-1", not -1.
 */
data class GoodsClinicStateRes(
    val appealApproveStatus: String?,//诊所申诉认证状态 	-1未认证 0认证失败 1等待认证 2认证成功
    val approveStatus: Int,//		认证状态  0审核中 1审核通过 2拒绝
)
