/*
 * Bundles GoodsValidOrderReq items, each one sku with its count, type and price.
 */
package com.dorbelia.goods.model.bean.req

data class GoodsValidOrderBeanReq(
    val skuList: List<GoodsValidOrderReq>//array 所有商品数据
)
