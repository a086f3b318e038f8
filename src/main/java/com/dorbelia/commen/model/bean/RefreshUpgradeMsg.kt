package com.dorbelia.commen.model.bean

/**
 * 刷新更新进度
 */
data class RefreshUpgradeMsg(val progress: Int)
