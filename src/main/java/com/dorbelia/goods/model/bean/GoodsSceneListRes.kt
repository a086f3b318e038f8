/*
 * Immutable record of one scene: its id, image string and name.
 */
package com.dorbelia.goods.model.bean

data class GoodsSceneListRes(
    val scenesId: Int,
    val scenesImg: String,
    val scenesName: String
)
