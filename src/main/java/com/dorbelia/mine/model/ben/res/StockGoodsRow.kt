/*
 * Holds one stock goods row with ids, names, picture, original and current price, and two flags,
 * checked and checkVisiable, that stay mutable after construction.
 */
package com.dorbelia.mine.model.ben.res

data class StockGoodsRow(
    val bookNo: String,
    val bookStatus: String,
    val deptNo: String,
    val goodsId: Int,
    val goodsName: String,
    val goodsTitle: String,
    val id: Long,
    val model: String,
    val oriPrice: Double,
    val pic: String,
    val price: Double,
    val rule: String,
    val priceFlag: Int,
    var checked: Boolean,
    var checkVisiable: Boolean,
    val skuId: Int,
    val stocks: Any
)
