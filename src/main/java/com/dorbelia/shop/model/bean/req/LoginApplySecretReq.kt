/*
 * Mutable request for a clinic password application; every field defaults empty.
 */
package com.dorbelia.shop.model.bean.req

class LoginApplySecretReq() {
    var id:String = ""// 诊所编号
    var passwordReviewImg:String = ""
    var accountNo:String = ""
    var applicationMaterialsImg:String = ""
}
