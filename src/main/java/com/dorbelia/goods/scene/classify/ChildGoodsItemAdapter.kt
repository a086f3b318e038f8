/*
 * Binds a child category row: the name, plus an image whose URL is the OSS prefix from SpUtils
 * joined with the item's pic path, passed to GlideUtils.put together with R.mipmap.car_standard.
 */
package com.dorbelia.goods.scene.classify

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.goods.R
import com.dorbelia.goods.model.bean.ChildrenX

class ChildGoodsItemAdapter : RecyclerViewAdapter<ChildrenX>(R.layout.goods_item_child_item_goods) {
    override fun convert(holder: BaseViewHolder, item: ChildrenX) {
        holder.setText(R.id.tvName, item?.categoryName)
        GlideUtils.put(
            SpUtils.getOss() + item?.pic,
            holder.getView<ImageView>(R.id.ivImg),
            R.mipmap.car_standard
        )
    }
}
