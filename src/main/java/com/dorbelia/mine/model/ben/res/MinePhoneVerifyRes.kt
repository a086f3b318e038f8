/*
 * Carries a single Int, type, as its only state.
 */
package com.dorbelia.mine.model.ben.res

data class MinePhoneVerifyRes(
    val type: Int
)
