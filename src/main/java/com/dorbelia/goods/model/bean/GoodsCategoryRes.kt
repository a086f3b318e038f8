/*
 * Holds one goods category with its parent id, picture, nested children and a mutable checked
 * flag.
 */
package com.dorbelia.goods.model.bean

data class GoodsCategoryRes(
    val categoryId: Int,
    //是否选中
    var checked:Boolean,
    val categoryName: String,
    val dorbeliaOss: Any,
    val children: List<Children>,
    val deptNo: Any,
    val parentId: Int,
    val pic: String
)
