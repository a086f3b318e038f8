/*
 * Binds each Tag to one goods_item_flowlayout item, writing only its tagName into tv_title; the
 * base adapter does the inflating and placing.
 */
package com.dorbelia.goods.car

import com.dorbelia.goods.R
import com.dorbelia.goods.model.bean.res.Tag
import ysn.com.view.flowlayout2.base.BaseFlowLayout2Adapter
import ysn.com.view.flowlayout2.base.BaseFlowLayout2ViewHolder

/**
 * 猜您喜欢的标签：每个 Tag 一个 goods_item_flowlayout，只显示标签名
 */
class FlowAdapter : BaseFlowLayout2Adapter<Tag, BaseFlowLayout2ViewHolder>(R.layout.goods_item_flowlayout) {
    override fun convert(helper: BaseFlowLayout2ViewHolder, position: Int, item: Tag) {
        helper.setText(R.id.tv_title, item.tagName)
    }
}
