/*
 * Same fields as the add-address request plus an integer deliveryId; the three name fields start
 * empty.
 */
package com.dorbelia.mine.model.ben.req

class MineEditAddressReq (val deliveryId:Int,val deliveryName:String, val deliveryPhone:String, val address:String, val defaultStatus:Int,val deliveryAddress:String){
    var provinceName:String = ""
    var cityName:String = ""
    var areaName:String = ""
}
