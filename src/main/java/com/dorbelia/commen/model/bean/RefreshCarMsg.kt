package com.dorbelia.commen.model.bean

/**
 * 刷新购物车（无参数）
 */
class RefreshCarMsg
