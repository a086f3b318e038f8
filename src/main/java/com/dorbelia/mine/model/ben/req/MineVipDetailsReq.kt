/*
 * Request body whose only field is the item's mall rules center id.
 */
package com.dorbelia.mine.model.ben.req

class MineVipDetailsReq(
    val mallRulesCenterId :String // 商品id
) {
}
