/*
 * Binds a top-level category row whose look follows its checked flag: checked rows get a bold
 * name, the rgbF5 background and a selected TextView, while unchecked rows get plain text on
 * white. ClassifyFragment sets these flags so that only one row is checked.
 */
package com.dorbelia.goods.scene.classify

import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.commen.utils.PaintUtils
import com.dorbelia.commen.utils.ResUtils
import com.dorbelia.goods.R
import com.dorbelia.goods.model.bean.GoodsCategoryRes

class ClassifyTypeAdapter : RecyclerViewAdapter<GoodsCategoryRes>(R.layout.goods_item_classify_type) {
    override fun convert(helper: BaseViewHolder, item: GoodsCategoryRes) {
        helper.setText(R.id.tvName, item.categoryName)
        PaintUtils.setBold(helper.getView(R.id.tvName), item.checked)
        helper.setBackgroundColor(R.id.container, ResUtils.get(if (item.checked) R.color.rgbF5 else R.color.white))
        helper.getView<TextView>(R.id.tvName).isSelected = item.checked
    }
}
