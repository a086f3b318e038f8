package com.dorbelia.commen.model.bean

//定位完成发送的消息
data class GetLocationMsg(
    val location: String?
)
