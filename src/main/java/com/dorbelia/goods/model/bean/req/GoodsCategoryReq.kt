package com.dorbelia.goods.model.bean.req

/**
 * 查询分类：当前定位
 */
class GoodsCategoryReq(
    val location: String
)
