/*
 * Describes one delivery address with province, city and area ids and names, a default status,
 * contact details and a total count.
 */
package com.dorbelia.mine.model.ben.res

data class MineAddressListRes(
    val address: String,
    val addressName: String,
    val areaId: Int,
    val cityId: Int,
    val defaultStatus: Int,
    val deliveryId: Int,
    val deliveryName: String,
    val deliveryPhone: String,
    val provinceName: String,
    val cityName: String,
    val areaName: String,
    val provinceId: Int,
    val total: Int,
    var checked: Boolean
)
