/*
 * Request body holding an account name, a unique identifier and a verification code.
 */
package com.dorbelia.mine.model.ben.req

data class MineVeriOrginPhoneReq(
    val username: String, // 用户名/邮箱号/手机号
    val uuid: String, // 唯一标识符
    val code: String // 验证码
) {

}
