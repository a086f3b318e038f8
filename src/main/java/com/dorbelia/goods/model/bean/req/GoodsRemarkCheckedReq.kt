/*
 * Wraps a single list of strings with no checks on size or content.
 */
package com.dorbelia.goods.model.bean.req

class GoodsRemarkCheckedReq(
    val list: List<String>
)
