package com.dorbelia.commen.model.bean

//积分列表参数
data class MineIntegralListReq(
    val time: String)
