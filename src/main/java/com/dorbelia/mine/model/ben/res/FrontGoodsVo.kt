/*
 * Mutable goods holder defaulting to id 0, null searchNo and an empty GoodsNo list.
 */
package com.dorbelia.mine.model.ben.res

import androidx.annotation.Keep

@Keep
class FrontGoodsVo {
    var goodsId: Long = 0
    var searchNo: String? = null
    var goodsNoList: List<GoodsNo> = ArrayList()
}
