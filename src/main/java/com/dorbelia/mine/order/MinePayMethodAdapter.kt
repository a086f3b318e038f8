/*
 * Binds each `PayMethodVo` to a row showing its name and icon, and marks the name view selected
 * when the method is checked.
 */
package com.dorbelia.mine.order

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.model.ben.res.PayMethodVo

class MinePayMethodAdapter : RecyclerViewAdapter<PayMethodVo>(R.layout.mine_item_pay_methods) {
    override fun convert(holder: BaseViewHolder, item: PayMethodVo) {
        val tvPayMethod = holder.getView<TextView>(R.id.tvPayMethod)
        val ivImg = holder.getView<ImageView>(R.id.ivImg)
        holder.setText(R.id.tvPayMethod, item.methodName)

        // Set on every bind, so a recycled row never keeps an earlier row's selected state.
        tvPayMethod.isSelected = item.checked
        GlideUtils.put(item.methodIcon, ivImg)
    }
}
