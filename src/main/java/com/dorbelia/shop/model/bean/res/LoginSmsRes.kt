/*
 * A plain class, not a data class, so equality is by reference; both fields start empty and stay
 * mutable.
 */
package com.dorbelia.shop.model.bean.res

class LoginSmsRes {
    var code:String = ""
    var uuid:String = ""
}
