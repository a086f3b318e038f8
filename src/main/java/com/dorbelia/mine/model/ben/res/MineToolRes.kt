package com.dorbelia.mine.model.ben.res

/**
 * @描述: 工具
 */
data class MineToolRes (
    val toolIcon: String,
    val toolName: String,
    val toolType: Int,
    val sum: Int,
    val toolUrl:String
)
