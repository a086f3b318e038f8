package com.dorbelia.commen.model.bean

//未读消息数
data class MineUnreadMsgRes(val messagesCount: Int)
