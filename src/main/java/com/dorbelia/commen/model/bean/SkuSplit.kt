package com.dorbelia.commen.model.bean

/**
 * sku拆单
 */
data class SkuSplit(
    val basketId: Int,
    val buyNum: Int,
    val couponName: String,
    val disscountPrice: String?,
    val disscountTotalPrice: String?,
    val goodsId: Long,
    val goodsNo: Any,
    val goodsType: Int,
    val joinCoupon: Boolean,
    val joinFull: Boolean,
    val orderItemId: Any,
    val price: String,
    val skuId: Int,
    val skuState: Any,
    val skuTotalDiscountPrice: Double
)
