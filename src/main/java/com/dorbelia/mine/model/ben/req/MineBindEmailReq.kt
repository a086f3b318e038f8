/*
 * Data class holding three read-only strings with value-based equality.
 */
package com.dorbelia.mine.model.ben.req

data class MineBindEmailReq (val email:String,val uuid:String,val code:String)
