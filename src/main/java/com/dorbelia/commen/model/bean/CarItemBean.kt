/*
 * Groups Row entries under one warehouse name and an optional deptNo. The list starts empty.
 */
package com.dorbelia.commen.model.bean

class CarItemBean {
    var deptNo: String? = null
    var warehouseName: String = ""
    var spuList: List<Row> = ArrayList()
}
