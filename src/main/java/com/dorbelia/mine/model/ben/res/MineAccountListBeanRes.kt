/*
 * Holds a list of MineCollectionRes rows together with an integer total.
 */
package com.dorbelia.mine.model.ben.res

data class MineAccountListBeanRes(
    val rows: List<MineCollectionRes>,
    val total: Int
)
