package com.dorbelia.shop.model.bean.req

/**
 * 一键登录请求
 */
class LoginOneKeyReq(
    val address: String,
    val loginToken: String
)
