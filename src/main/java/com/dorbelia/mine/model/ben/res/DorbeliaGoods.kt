/*
 * Goods entry with ids, name, number, rule text, rule URL and sum; only goodsUrl and subscriptImg
 * may be null.
 */
package com.dorbelia.mine.model.ben.res

import androidx.annotation.Keep

@Keep
data class DorbeliaGoods(
    val goodsId: Long,
    val skuId: Int,
    val goodsName:String,
    val goodsNo: String,
    val goodsRule: String,
    val goodsRuleUrl: String,
    val goodsUrl: String?,
    val subscriptImg: String?,
    val sum: Int
)
