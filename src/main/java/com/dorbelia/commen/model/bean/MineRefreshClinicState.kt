package com.dorbelia.commen.model.bean

//推送消息请刷新我的页面 重新拉取用户诊所信息
class MineRefreshClinicState
