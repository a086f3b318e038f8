/*
 * Pairs a list of stock goods rows with an integer total.
 */
package com.dorbelia.mine.model.ben.res

data class MineStockRes(
    val rows: List<StockGoodsRow>,
    val total: Int
)
