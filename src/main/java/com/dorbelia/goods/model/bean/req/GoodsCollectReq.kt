package com.dorbelia.goods.model.bean.req

/**
 * One request collects several goods at once, by goods id.
 */
class GoodsCollectReq(
    val goodsIds: List<Long>//	number		数组商品id，收藏多个商品	true

)
