/*
 * Purchase payload: goods id, name, picture, integer price, count, SKUs, warehouse.
 */
package com.dorbelia.goods.model.bean

data class GoodsBuyH5Msg (
    val count: Int,
    val goodsId: Int,
    val goodsName: String,
    val pic: String,
    val price: Int,
    val skuList: List<Sku>,
    val warehouseName: String
)
