/*
 * Binds swap-purchase goods rows: convert fills every view of a row from one
 * DorbeliaSwopPurchaseGoods, while the payload overload lets callers notify an item change with
 * SELECT and redraw only the checkbox icon from item.isSelect. The checkbox is registered as a
 * child click view, so taps reach the adapter's child click listener; the item's isSelect flag is
 * the only selection state the adapter reads.
 */
package com.dorbelia.commen.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.R
import com.dorbelia.commen.model.bean.DorbeliaSwopPurchaseGoods
import com.dorbelia.commen.utils.BadgeUtils
import com.dorbelia.commen.utils.GlideUtils

class SwopPurchaseAdapter : BaseQuickAdapter<DorbeliaSwopPurchaseGoods, BaseViewHolder>(R.layout.mine_item_swop_purchase) {

    init {
        // Registering the id makes BaseQuickAdapter deliver checkBox taps to its child click
        // listener instead of treating them as a row click.
        addChildClickViewIds(R.id.checkBox)
    }

    override fun convert(holder: BaseViewHolder, item: DorbeliaSwopPurchaseGoods) {
        holder.setText(R.id.tvName, item.swopPurchaseGoodsName)
        // Visibility is set in both branches because holders are recycled, so a row with no
        // validTime must hide a tvTime that an earlier item made visible.
        if (item.validTime == null) {
            holder.setVisible(R.id.tvTime, false)
        } else {
            holder.setVisible(R.id.tvTime, true)
            holder.setText(R.id.tvTime, "有效期至" + item.validTime)
        }
        holder.setText(R.id.txtPrice, "￥" + item.price)
        holder.setText(R.id.txtNum, "x" + item.buyNum.toString())
        // The total multiplies by item.num, while the quantity label above shows item.buyNum; a
        // swap price of 5 with num 3 shows a total of 15.
        holder.setText(R.id.tvSwopPrice, "换购价 ￥${item.swopPurchasePrice * item.num}")
        BadgeUtils.showImg(item.pic, holder.getView<ImageView>(R.id.ivImg))
        GlideUtils.put(item.subscriptImg, holder.getView<ImageView>(R.id.ivBadge))
        if (item.isSelect) {
            holder.setImageResource(R.id.checkBox, R.mipmap.ic_swop_purchase_check);
        } else {
            holder.setImageResource(R.id.checkBox, R.mipmap.ic_swop_purchase_uncheck);
        }
    }

    /**
     * Partial rebind: for a SELECT payload only the checkbox icon is swapped, leaving text and
     * images untouched; other payloads cause no view changes.
     */
    override fun convert(holder: BaseViewHolder, item: DorbeliaSwopPurchaseGoods, payloads: List<Any>) {
        for (payload in payloads) {
            if (SELECT == payload) {
                if (item.isSelect) {
                    holder.setImageResource(R.id.checkBox, R.mipmap.ic_swop_purchase_check);
                } else {
                    holder.setImageResource(R.id.checkBox, R.mipmap.ic_swop_purchase_uncheck);
                }
            }
        }
    }

    companion object {
        const val SELECT = "select"
    }

}
