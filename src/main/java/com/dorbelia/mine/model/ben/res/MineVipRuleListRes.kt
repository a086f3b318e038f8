/*
 * One page of RuleRow entries, with a total count that is stored separately from the list.
 */
package com.dorbelia.mine.model.ben.res

data class MineVipRuleListRes(
    val rows: List<RuleRow>,
    val total: Int
)
