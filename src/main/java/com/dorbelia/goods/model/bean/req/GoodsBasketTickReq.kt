package com.dorbelia.goods.model.bean.req

/**
 * isTickFlag is an Int carrying 0 or 1 rather than a Boolean.
 */
class GoodsBasketTickReq(
    val basketId: Long,//	number		商品购物车id 	true
    val isTickFlag: Int,//	购物车中勾选 0未选择 1选择	true

)
