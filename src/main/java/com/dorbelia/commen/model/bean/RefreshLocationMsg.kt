package com.dorbelia.commen.model.bean

/**
 * 刷新定位消息
 */
data class RefreshLocationMsg(val location: String?)
