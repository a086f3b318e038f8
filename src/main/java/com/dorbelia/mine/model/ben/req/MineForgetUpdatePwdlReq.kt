/*
 * Data class of two read-only strings with value-based equality.
 */
package com.dorbelia.mine.model.ben.req

data class MineForgetUpdatePwdlReq(val password:String,val accountNo:String)
