package com.dorbelia.commen.model.bean

/**
 * 返回值
 */
data class Response<T>(val code: Int, val data: T, val msg: String)
