/*
 * Binds one tool entry into a row with its icon, its name and a count badge.
 */
package com.dorbelia.mine

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.mine.model.ben.res.MineToolRes

class MineToolAdapter : RecyclerViewAdapter<MineToolRes>(R.layout.mine_item_tool) {
    override fun convert(holder: BaseViewHolder, item: MineToolRes) {
        val ivImg = holder.getView<ImageView>(R.id.ivImg)
        GlideUtils.put(item.toolIcon, ivImg)
        holder.setText(R.id.tvName, item.toolName)
        holder.setText(R.id.tvUnReadCount, "${item.sum}")
        // The count badge is hidden when the sum is zero or below, so it shows only for a positive
        // count.
        holder.setGone(R.id.tvUnReadCount, item.sum <= 0)
    }
}
