package com.dorbelia.commen.model.bean

//购物车页面Bean
data class GoodsCarListRes(
    val ids: List<String>?,
    val list: GoodsCarListDataRes
)
