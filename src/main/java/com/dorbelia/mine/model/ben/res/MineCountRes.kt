package com.dorbelia.mine.model.ben.res

/**
 * 数量返回报文体
 */
data class MineCountRes(
    val myCouponCount: Int,//优惠券数量
    val favoritesCount: Int,//商品收藏数量
    val integralSwitch: Int,//是否开启积分功能
    val browsingHistoryCount: Int//浏览历史数量
)
