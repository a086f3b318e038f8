/*
 * Fills each PayMethodVo row of a pay-method list with its name, its icon loaded through
 * GlideUtils, and a selection indicator that follows the item's checked flag. The item's
 * methodType and isValid pick one of three states for the tip text and the indicator. The row's
 * adapter position decides whether the bottom divider shows.
 */
package com.dorbelia.mine.order

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.model.ben.res.PayMethodVo

class MinePayMethodElseAdapter : RecyclerViewAdapter<PayMethodVo>(R.layout.mine_item_pay_methods_v2) {
    override fun convert(holder: BaseViewHolder, item: PayMethodVo) {
        val igvPayMethod = holder.getView<ImageView>(R.id.igvPayMethod)
        val ivImg = holder.getView<ImageView>(R.id.ivImg)
        val view = holder.getView<View>(R.id.view_divider2)
        holder.setText(R.id.tvPayMethod, item.methodName)
        igvPayMethod.isSelected = item.checked
        GlideUtils.put(item.methodIcon, ivImg)
        // Each branch sets the visibility of both txtTip and igvPayMethod because RecyclerView
        // reuses holders, so a row would otherwise keep the state of the item it showed before.
        // Type 4 shows an orange tip, and type 7 with isValid false shows a red tip and removes
        // the indicator from the layout.
        if (item.methodType == 4) {
            holder.setText(R.id.txtTip, "完成付款后联系客服，我们将为您安排发货。")
            holder.setTextColor(R.id.txtTip, Color.parseColor("#FFAC3B"))
            holder.setVisible(R.id.txtTip, true)
            holder.setVisible(R.id.igvPayMethod, true)
        } else if (item.methodType == 7 && !item.isValid) {
            holder.setText(R.id.txtTip, "您的账期支付未生效或已过期，请联系在线客服")
            holder.setTextColor(R.id.txtTip, Color.parseColor("#EA4025"))
            holder.setVisible(R.id.txtTip, true)
            holder.setGone(R.id.igvPayMethod, true)
        } else {
            holder.setGone(R.id.txtTip, true)
            holder.setVisible(R.id.igvPayMethod, true)
        }
        // Only the last row hides its divider, for example position 4 when there are 5 items.
        // INVISIBLE keeps the space the divider takes up, and the else branch resets reused
        // holders.
        if (holder.adapterPosition == itemCount - 1) {
            view.visibility = View.INVISIBLE
        } else {
            view.visibility = View.VISIBLE
        }
    }
}
