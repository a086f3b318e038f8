/*
 * Mutable holder for a clinic number, empty until a caller sets it.
 */
package com.dorbelia.shop.model.bean.req

class LoginInitialPwdReq {

    var clinicNo: String = ""
}
