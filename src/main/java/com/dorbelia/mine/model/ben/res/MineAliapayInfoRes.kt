package com.dorbelia.mine.model.ben.res

/**
 * The signed order string handed to the Alipay SDK.
 */
data class MineAliapayInfoRes(val body: String)
