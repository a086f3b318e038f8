/*
 * Mutable request body holding the goods total, goods list and selected coupon.
 */
package com.dorbelia.mine.model.ben.res

/**
 * 获取优惠券列表请求报文体
 */
class MineCouponListReq {
    var totalPrice: Double = 0.0//商品总价
    var frontGoodsVoList:MutableList<FrontGoodsVo> = mutableListOf()
    /**
     * Defaults to a new selCouponVo, never null.
     */
    var selCoupon:selCouponVo = selCouponVo()
}
