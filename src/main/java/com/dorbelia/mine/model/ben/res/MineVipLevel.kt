package com.dorbelia.mine.model.ben.res

/**
 * @描述: 会员等级
 */
data class MineVipLevel (
    val expireTime: String,
    val memberLevel: Int,
    val sumPrice: Double
)
