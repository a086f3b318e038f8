package com.dorbelia.mine.model.ben.req

import java.io.Serializable

/**
 * One promotion taking part in an order, with its quota.
 */
data class PromotionReq(
    val promotionId: Int,
    val promotionQuota: Double
) : Serializable
