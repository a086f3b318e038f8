/*
 * Holds fixed delivery values; the three name fields start empty and are set after construction.
 */
package com.dorbelia.mine.model.ben.req

class MineAddAddressReq (val deliveryName:String, val deliveryPhone:String, val address:String, val defaultStatus:Int,val deliveryAddress:String){
    var provinceName:String = ""
    var cityName:String = ""
    var areaName:String = ""
}
