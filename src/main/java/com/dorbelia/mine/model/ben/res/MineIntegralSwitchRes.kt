/*
 * Holds integer point settings: a switch flag, a ratio, available points and a minimum unit.
 */
package com.dorbelia.mine.model.ben.res

data class MineIntegralSwitchRes(
    val integralSwitch: Int,
    val memberPointRatio: Int,
    val pointsAvailable: Int,
    val minPointUnit: Int
)
