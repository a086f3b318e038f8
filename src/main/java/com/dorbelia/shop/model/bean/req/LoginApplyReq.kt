package com.dorbelia.shop.model.bean.req

/**
 * 申请加入诊所
 */
class LoginApplyReq {
    /**
     * Unset fields stay empty strings, never null.
     */
    var appealImg:String = ""// 申诉材料
    var clinicId:String = ""// 诊所id
}
