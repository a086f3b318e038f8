/*
 * Pairs an orgType value with its dictLabel text; both are non-null strings.
 */
package com.dorbelia.shop.model.bean.res

data class OrgType(
    val dictLabel: String,
    val orgType: String
)
