package com.dorbelia.mine.model.ben.res

/**
 * 运费返回报文体
 */
data class MineFreightInfoRes(
   val freightAmount:Double,//运费
   val freeFreight:Int,//是否免运费
)
