/*
 * Immutable record of one rights rule: a numeric id and two title and content string pairs.
 */
package com.dorbelia.mine.model.ben.res

data class MineVipRuleDetailsRes(
    val memberRightsRulesId: Int,
    val rightsRuleContent: String,
    val rightsRuleTitle: String,
    val ruleTitle: String,
    val ruleContent: String
)
