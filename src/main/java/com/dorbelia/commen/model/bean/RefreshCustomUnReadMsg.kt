package com.dorbelia.commen.model.bean

/**
 * 客服未读消息数
 */
data class RefreshCustomUnReadMsg(val count: Int)
