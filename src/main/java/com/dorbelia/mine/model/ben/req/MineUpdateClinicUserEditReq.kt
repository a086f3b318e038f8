package com.dorbelia.mine.model.ben.req

/**
 * 编辑权限
 */
class MineUpdateClinicUserEditReq(
    val userId :String,
    val isJurisdiction :Int
) {

}
