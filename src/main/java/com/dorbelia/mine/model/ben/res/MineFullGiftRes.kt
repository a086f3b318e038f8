package com.dorbelia.mine.model.ben.res

/**
 * copy() leaves out warnMsg, so a copied instance starts with it null.
 */
data class MineFullGiftRes(
    val dorbeliaGoods: DorbeliaGoods,//赠品商品信息
    val dorbeliaGoodsList: MutableList<DorbeliaGoods>,//赠品列表
    val fullgiftId: Long,//买赠活动ID
    val goodsNos: MutableList<String>,//赠品编号列表
){
    //提醒信息，不参与 equals/hashCode/toString
    var warnMsg:String? = null
}
