/*
 * Same region shape as Children, except children is untyped Any.
 */
package com.dorbelia.mine.model.ben.res

data class ChildrenX(
    val children: Any,
    val regionId: Int,
    val regionName: String,
    val regionPid: Int
)
