/*
 * Pairs a promotion id with a Double quota and implements Serializable so Java serialization can
 * carry it.
 */
package com.dorbelia.mine.model.ben.res

import java.io.Serializable

data class MinePromotionReq(
    val promotionId: Int,
    val promotionQuota: Double
) : Serializable
