package com.dorbelia.mine.model.ben.req

import com.dorbelia.mine.model.ben.res.FrontGoodsVo

//换款下单请求参数体
class SwopPurchaseReq(
    val frontGoodsVoList:List<FrontGoodsVo> = ArrayList()
)
