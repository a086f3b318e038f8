/*
 * Data class wrapping one account string with value-based equality.
 */
package com.dorbelia.mine.model.ben.req

data class MineClinicUserRepeatReq(
    val accountNo: String
)
