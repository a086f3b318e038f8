package com.dorbelia.mine.model.ben.req

// 售稣元商城下单
data class MinePromotionReq(
    val goodsType :String, // 商品类型
    val goodsNo :String, // 商品编码
    val price : String, // 售价
    val sum : String, // 数量

) {

}
