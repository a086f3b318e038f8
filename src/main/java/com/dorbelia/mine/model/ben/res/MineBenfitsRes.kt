/*
 * Pairs a name and an Int resource with a check flag that is fixed once built.
 */
package com.dorbelia.mine.model.ben.res

data class MineBenfitsRes(
    val check: Boolean,
    val name: String,
    val resource: Int
)
