/*
 * Describes a region with its id, name, parent id and nested children list.
 */
package com.dorbelia.mine.model.ben.res

data class MineAreaRes(
    val children: List<Children>,
    val regionId: Int,
    val regionName: String,
    var check: Boolean,
    val regionPid: Int
)
