/*
 * Pairs a fulldiscountId with its marketingPrice as a single value.
 */
package com.dorbelia.mine.model.ben.res

data class MineManZheIdsBean(
    val fulldiscountId: Long,
    val marketingPrice: Double,
)
