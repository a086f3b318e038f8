package com.dorbelia.mine.model.ben.res

/**
 * @描述: 获取个人身份
 */
data class MineUserTypeRes (
    val userType: Int
)
