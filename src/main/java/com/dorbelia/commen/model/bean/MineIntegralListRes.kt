/*
 * Each row's changeNum is non-null; the item name, change item and time may be null.
 */
package com.dorbelia.commen.model.bean

//积分明细列表
data class MineIntegralListRes(var rows: MutableList<RowsBean>) {

    data class RowsBean(
        var changeNum: String,
        var itemName: String?,
        var pointChangeItem: String?,
        var time: String?
    )
}
