package com.dorbelia.goods.model.bean.req

/**
 * buyNum is a step, not a total: going from 3 to 4 sends 1.
 */
class GoodsUpdateStockReq(
    val basketId: Long,//购物车id  required
    val skuId: Int,//  required
    val buyNum: Int,//商品购买数量，+加，-减(±1此为数量，直接传，不需要累计)  required
    val goodsType: Int,//商品类型 1商品 2耗材  required
)
