/*
 * Wraps a single read-only list of basket ids in one request object.
 */
package com.dorbelia.goods.model.bean.req

class GoodsDeleteGoodsReq(
    val basketIds: List<Long>//	购物车id列表	true

)
