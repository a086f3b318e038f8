package com.dorbelia.commen.model.bean

/**
 * 安装包下载失败（无参数）
 */
class RefreshDownLoadFailedMsg
