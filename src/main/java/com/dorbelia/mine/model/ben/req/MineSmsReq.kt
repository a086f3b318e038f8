package com.dorbelia.mine.model.ben.req

/**
 * 发送短信
 * */
data class MineSmsReq(
    val type :String, //类型 0-原手机号验证码 1-新手机号验证码
    val userPhone :String //手机号
) {

}
