package com.dorbelia.commen.model.bean

/**
 * 刷新用户信息
 */
class RefreshUserInfoMsg
