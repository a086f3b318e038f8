package com.dorbelia.mine.model.ben.res

/**
 * 满减活动的额度列表响应体
 */
data class MineFullDiscountRes(
    val fulldisconutPrice: Double,//最高可减金额
    val fulldiscountQuotaList: MutableList<FulldiscountQuota>//满减额度列表
)
