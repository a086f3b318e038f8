/*
 * Immutable rule summary that keeps both createTime and the rule-center id as strings.
 */
package com.dorbelia.mine.model.ben.res

data class RuleRow(
    val createTime: String,
    val mallRulesCenterId: String,
    val ruleTitle: String
)
