/*
 * Three fixed constructor values plus a mutable SkuReq list and discount string, both starting
 * empty.
 */
package com.dorbelia.mine.model.ben.req

import com.dorbelia.mine.model.ben.res.SkuReq

class MineFreighInfotreq (val deliveryId: Int, val amount: String,val deptNo:String) {
    var skuList: List<SkuReq> = ArrayList<SkuReq>()
    var discountAmount: String=""

}
