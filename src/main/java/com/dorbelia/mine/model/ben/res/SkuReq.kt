/*
 * Mutable Serializable request for one goods SKU line; each field starts as zero, null or empty
 * text until set.
 */
package com.dorbelia.mine.model.ben.res

import java.io.Serializable

class SkuReq: Serializable {
    var basketId: Long = 0L
    var buyNum: Int = 0
    var giftFlag: Int = 0
    var goodsId: Long = 0L
    var goodsType: Int = 0
    var price: Double = 0.0
    var searchNo: String? = null
    var skuId: Int = 0
    var goodsNo: String = ""
}
