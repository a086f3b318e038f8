/*
 * Category node with id, parent id, picture and nullable ChildrenX list.
 */
package com.dorbelia.goods.model.bean

data class Children(
    val categoryId: Int,
    val categoryName: String,
    val dorbeliaOss: Any,
    val children: List<ChildrenX>?,
    val deptNo: Any,
    val parentId: Int,
    val pic: String
)
