/*
 * Bundles six read-only strings with a mutable integer that defaults to 0.
 */
package com.dorbelia.mine.model.ben.req

class MineAddAccountReq (val clinicNo:String, val userName:String, val password:String, val accountNo:String, val postCode:String,val status:String){
    var isJurisdiction:Int = 0
}
