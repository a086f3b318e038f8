/*
 * Holds a type and userPhone fixed at construction, plus a uuid assigned afterwards.
 */
package com.dorbelia.shop.model.bean.req

data class LoginSmsReq(
    val type: String,
    val userPhone: String
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it; copy() resets it to
     * "".
     */
    var uuid: String = ""
}
