package com.dorbelia.commen.model.bean

/**
 * 有新版本需要升级（无参数）
 */
class RefreshAppUpgrade
