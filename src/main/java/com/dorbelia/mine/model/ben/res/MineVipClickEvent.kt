package com.dorbelia.mine.model.ben.res

/**
 * @描述: 点击事件
 */
data class MineVipClickEvent (
    val member: Boolean,
    val rules: Boolean
)
