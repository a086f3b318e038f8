package com.dorbelia.goods.model.bean.req

/**
 * As a data class, entries with equal basketId and skuId compare equal.
 */
data class GoodsDeleteSkuReq(
    val basketId: Long,//	number		删除购物车中sku 	true
    val skuId: Int,//	number		sku_id	true

)
