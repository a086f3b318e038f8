package com.dorbelia.commen.model.bean

/**
 * 刷新Oss消息
 */
class RefreshOssMsg
