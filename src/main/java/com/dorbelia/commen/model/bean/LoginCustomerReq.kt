package com.dorbelia.commen.model.bean

/**
 * 用户登录发送体
 * @property type Int
 * @property location String
 * @property goodsId String
 */
data class LoginCustomerReq(
    val type: Int,
    val location: String,
    val goodsId: String,
)
