package com.dorbelia.mine.model.ben.res

/**
 * Pairs one promotion id with its quota, kept as a Double.
 */
data class MinePromotionReq(
    val promotionId: Int,
    val promotionQuota: Double
)
