package com.dorbelia.mine.model.ben.req

/**
 * 账号禁用
 */
class MineUpdateClinicUserStateReq(
    val userId :String,
    val status :String // 1-启用  2-禁用
) {

}
