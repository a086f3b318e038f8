/*
 * Data class wrapping one phone string with value-based equality.
 */
package com.dorbelia.mine.model.ben.req

data class MinePhoneVerifyReq(val phone:String)
