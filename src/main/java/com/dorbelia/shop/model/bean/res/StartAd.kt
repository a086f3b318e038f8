package com.dorbelia.shop.model.bean.res

/**
 * 启动页广告
 *
 * @property deptNo  部门号
 * @property linkAddress 跳转地址
 * @property linkType  跳转类型
 * @property startAdImg  图片
 * @property startAdName  名称
 */
data class StartAd(
    val deptNo: String,
    val linkAddress: String,
    val linkType: Int,
    val startAdImg: String,
    val startAdName: String
)
