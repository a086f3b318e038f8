package com.dorbelia.commen.model.bean

//拆分优惠结果（字段未读取）
class MineSplitDiscountRes
