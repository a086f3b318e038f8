/*
 * Pairs a list of Row items with an Int total, which is stored separately rather than taken from
 * the list size.
 */
package com.dorbelia.mine.model.ben.res

data class MineAccountListRes(
    val rows: List<Row>,
    val total: Int
)
