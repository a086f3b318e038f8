/*
 * Payment method entry in which checked is the only var, so its selection can change in place.
 */
package com.dorbelia.mine.model.ben.res

data class PayMethodVo(
    val methodName:String,
    val methodType:Int,
    val payeeType:Int,
    val methodIcon:String,
    var checked:Boolean,
    val methodUrl:String,
    val prescription:Int,
    val isValid:Boolean)
