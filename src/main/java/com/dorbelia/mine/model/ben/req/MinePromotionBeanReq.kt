/*
 * Data class holding one read-only list of MinePromotionReq items.
 */
package com.dorbelia.mine.model.ben.req

data class MinePromotionBeanReq(

    val goodsSkuList : List<MinePromotionReq>

)
