/*
 * Promotion rule with two amounts, an id, a name and a mutable enabled flag.
 */
package com.dorbelia.mine.model.ben.res

import androidx.annotation.Keep

@Keep
data class DorbeliaPromotionRule(
    val fullAmount: Double,
    val reduceAmount: Double,
    val promotionId: Int,
    val promotionName: String,
    var enabled: Boolean
) {
    /**
     * Declared in the body, so quota and surplus stay outside equals, hashCode and copy, starting
     * at zero.
     */
    val quota: Int = 0

    val surplus: Double = 0.0
}
