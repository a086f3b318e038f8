package com.dorbelia.commen.model.bean

//购物车页面Data
data class GoodsCarListDataRes(
    val rows: List<Row>,
    val total: Int
)
