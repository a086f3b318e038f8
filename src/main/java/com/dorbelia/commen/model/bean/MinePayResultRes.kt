package com.dorbelia.commen.model.bean

//支付结果
data class MinePayResultRes(val result: Int,val errCodeDes:String )
