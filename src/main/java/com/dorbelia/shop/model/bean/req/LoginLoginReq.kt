package com.dorbelia.shop.model.bean.req

/**
 * 密码登录请求
 */
data class LoginLoginReq(
    val mobile: String,
    val password: String
)
