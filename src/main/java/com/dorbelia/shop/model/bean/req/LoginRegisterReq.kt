package com.dorbelia.shop.model.bean.req

/**
 * 用户注册请求
 */
data class LoginRegisterReq (
    /**
     * 账号
     */
    val username: String,

    /**
     * 密码
     */
    val password: String,

    /**
     * 验证码
     */
    val code: String,

    /**
     * 验证码唯一标识
     */
    val uuid: String,

) {
    /**
     * 地址
     */
    var address = ""

    /**
     * 推荐人
     */
    var referrer = ""
}
