package com.dorbelia.goods.model.bean.req

/**
 * pageNum is an Int but pageSize is sent as a string.
 */
class GoodsPageReq(
    val pageNum: Int,//	number		商品页数   true
    val pageSize: String//	string		一页商品数量  true
)
