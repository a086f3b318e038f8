/*
 * Binds one area row: shows the region name, and a checked item gets the rgbF5 background, blue
 * text and a visible check icon, while an unchecked one gets white, rgb66 and a hidden icon.
 */
package com.dorbelia.mine.dialog

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.mine.R
import com.dorbelia.mine.model.ben.res.MineAreaRes

class MineProvinceAdapter : RecyclerViewAdapter<MineAreaRes>(R.layout.mine_item_area) {
    override fun convert(holder: BaseViewHolder, item: MineAreaRes) {
        holder.setText(R.id.tvName, item.regionName)
        holder.setBackgroundColor(
            R.id.tvName,
            if (item.check) context.resources.getColor(R.color.rgbF5) else context.resources.getColor(
                R.color.white
            )
        )
        holder.setTextColor(
            R.id.tvName,
            if (item.check) context.resources.getColor(R.color.blue) else context.resources.getColor(
                R.color.rgb66
            )
        )

        // Every branch sets all three views, so a recycled row never keeps the previous item's
        // look.
        holder.setGone(R.id.ivCheck,!item.check)


    }


}
