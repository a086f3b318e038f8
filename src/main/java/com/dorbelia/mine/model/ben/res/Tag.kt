/*
 * Pairs a numeric tag id with its name.
 */
package com.dorbelia.mine.model.ben.res

data class Tag(
    val tagId: Int,
    val tagName: String
)
