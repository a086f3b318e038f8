package com.dorbelia.commen.model.bean

//登录成功后发送的广播消息
class LoginSucessMsg
