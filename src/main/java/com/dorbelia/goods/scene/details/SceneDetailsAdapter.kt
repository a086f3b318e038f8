/*
 * Binds each title string as a list row: the text goes to tvName, both price fields get a fixed
 * ¥0.0, and the old-price view goes to PaintUtils.setMiddleLine.
 */
package com.dorbelia.goods.scene.details

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.commen.utils.PaintUtils
import com.dorbelia.goods.R

class SceneDetailsAdapter : RecyclerViewAdapter<String>(R.layout.goods_item_scene_details) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvName, item)
        holder.setText(R.id.tvMoney, "¥0.0")
        holder.setText(R.id.tvOldMoney, "¥0.0")
        PaintUtils.setMiddleLine(holder.getView(R.id.tvOldMoney))
    }
}
