package com.dorbelia.mine.model.ben.res

/*
订单-我的订单
 */
data class MineOrderCountRes(
    val close: Int,
    val confirm: Int,
    val finish: Int,
    var nopay: Int,
    val send: Int
)
