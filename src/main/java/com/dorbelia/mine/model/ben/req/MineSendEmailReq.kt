package com.dorbelia.mine.model.ben.req

/**
 * 发送邮箱验证码
 * */
data class MineSendEmailReq(
    val email :String,
    val type :String // 1-原邮箱 2-新邮箱
) {

}
