/*
 * Holds a goods number with its price and sum; only searchNo is nullable and mutable.
 */
package com.dorbelia.mine.model.ben.res

data class GoodsNo(
    val goodsNo: String,
    val price: Double,
    val sum: Int,
    var searchNo: String?
)
