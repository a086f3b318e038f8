/*
 * Carries a single Boolean, key, as its only state.
 */
package com.dorbelia.mine.model.ben.res

data class MineOrderSetPageRes(
    val key: Boolean
)
