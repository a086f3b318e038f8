/*
 * Data class of four strings; address sits outside the constructor, so the generated equals,
 * hashCode and copy ignore it.
 */
package com.dorbelia.mine.model.ben.req

data class MineBindPhoneReq(val phone:String,val uuid:String,val code:String,val password:String){
    var address:String =""
}
