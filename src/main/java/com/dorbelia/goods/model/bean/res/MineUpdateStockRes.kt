/*
 * Holds a single stock count as a non-null Int.
 */
package com.dorbelia.goods.model.bean.res

data class MineUpdateStockRes(
    val stocks: Int,//库存
)
