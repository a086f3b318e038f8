/*
 * Region entry with id, name, pid and a typed list of nested ChildrenX regions.
 */
package com.dorbelia.mine.model.ben.res

data class Children(
    val children: List<ChildrenX>,
    val regionId: Int,
    val regionName: String,
    val regionPid: Int
)
