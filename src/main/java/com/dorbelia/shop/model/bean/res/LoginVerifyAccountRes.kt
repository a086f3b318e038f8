/*
 * A plain mutable class whose one field, type, starts as an empty string until it is assigned.
 */
package com.dorbelia.shop.model.bean.res

class LoginVerifyAccountRes {
    var type:String = ""
}
