package com.dorbelia.commen.model.bean

//积分列表Bean
data class MineIntegralRes(var totalPoints: Int,
                           var pointsAvailable: Int,
                           var takeUpPoints: Int)
