package com.dorbelia.mine.model.ben.res

/**
 * Groups a list of DorbeliaPromotionRule entries under one promotion id and name.
 */
data class MinePromotionRes(
    val promotionVoList: List<DorbeliaPromotionRule>,
    val promotionId: Int,
    val promotionName: String
)
