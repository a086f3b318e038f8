package com.dorbelia.goods.model.bean.req

/**
 * price is a string, so the value is sent exactly as held.
 */
data class GoodsValidOrderReq(
    val basketId: Long,//购物车id（商品从购物车进入传递购物车id）
    val buyNum: Int,//	number		 商品购买数量，+加，-减   true
    val goodsId: Long,//	number true
    val goodsType: Int,//	number		商品类型 1商品 2耗材   true
    val price: String,//	string		商品价格   true
    val skuId: Int,//		number  true
)
