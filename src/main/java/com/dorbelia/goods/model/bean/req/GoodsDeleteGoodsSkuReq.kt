/*
 * Groups many basketId and skuId pairs, each a GoodsDeleteSkuReq, into one request.
 */
package com.dorbelia.goods.model.bean.req

class GoodsDeleteGoodsSkuReq(
    val skuList: List<GoodsDeleteSkuReq>//	array	true
)
