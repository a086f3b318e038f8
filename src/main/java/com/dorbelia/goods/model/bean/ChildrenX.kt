/*
 * Category node like Children, except its children field is untyped.
 */
package com.dorbelia.goods.model.bean

data class ChildrenX(
    val categoryId: Int,
    val categoryName: String,
    val dorbeliaOss: Any,
    val children: Any,
    val deptNo: Any,
    val parentId: Int,
    val pic: String
)
