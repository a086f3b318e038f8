/*
 * Mutable order submission payload covering delivery, invoice, points, amounts, discounts,
 * promotions and SKUs. Every field starts at zero, an empty string or an empty list.
 */
package com.dorbelia.mine.model.ben.res

import com.dorbelia.mine.model.ben.req.PromotionReq
import java.io.Serializable

/**
 * Implementing Serializable means every referenced list element type must also be serializable.
 */
class MineSubmitOrderReq : Serializable {
    var dvyId = 0//发货方式
    var deliveryId = 0//发货地id
    var invoiceId = ""//发票内容
    /**
     * Points are a Long, unlike the Int flags and ids.
     */
    var pointTotal = 0L // 使用积分
    var amount: Double = 0.0 //总金额
    var disscountAmount: Double = 0.0 //优惠金额
    /**
     * Holds FulldiscountQuota objects, not bare ids.
     */
    var fulldiscountIds = mutableListOf<FulldiscountQuota>() //满减赠送id集合
    var freightAmount: Double = 0.0 //运费
    var totalAmount: Double = 0.0 //实际支付金额
    var freeFreight = 0 //包邮标示
    var needInvoicePaper = 0 //是否开发票
    var needProductLinsence = 0 // 是否需要首营资料
    var deptNo = ""
    var fullgiftId: MutableList<Long> = mutableListOf()//参与的满赠活动id集合
    var recomendBy = ""
    var promotionList = mutableListOf<PromotionReq>()
    var promotionIds  = mutableListOf<Int>()
    var fulldisconutPrice: Double = 0.0 //参与的满减金额
    var reduceAmount: Double = 0.0 //参与的特价减免金额
    var payMethod: Int = 0 // 支付方式
    var isNegotiable = 0 // 是否协议价
    /**
     * Holds MinePromotionReq objects rather than plain ids.
     */
    var reduceIds: MutableList<MinePromotionReq> = mutableListOf()//参与的特价减免活动id集合
    var remark = ""//备注
    var skuList = mutableListOf<SkuReq>()//下单的商品
    var needCheckPaper =0
}
