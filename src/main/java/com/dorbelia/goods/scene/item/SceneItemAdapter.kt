/*
 * Binds each GoodsSceneListRes to a goods_item_scene_item row, putting the name into a text view
 * and loading the picture through GlideUtils.
 */
package com.dorbelia.goods.scene.item

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.goods.R
import com.dorbelia.goods.model.bean.GoodsSceneListRes

/**
 * 货架列表 适配器
 */
class SceneItemAdapter() : RecyclerViewAdapter<GoodsSceneListRes>(R.layout.goods_item_scene_item) {
    override fun convert(holder: BaseViewHolder, item: GoodsSceneListRes) {
        holder.setText(R.id.tvName, item.scenesName)
        // The image address is SpUtils.getOss() joined directly to scenesImg, with no separator
        // inserted between them.
        GlideUtils.put(SpUtils.getOss()+item.scenesImg, holder.getView<ImageView>(R.id.ivImg))
    }
}
