package com.dorbelia.mine.model.ben.res

/**
 * @描述: 上传图片
 */
data class MineUploadRes (
    val result: String,
    val url: String
)
