/*
 * Binds one favourited item per row: picture, corner badge, title, price, struck-through original
 * price, selection checkbox and an invalid marker. The init block registers four child view ids so
 * that taps on them reach the activity's item-child click listener, which switches on the view id.
 * The checked and checkVisiable flags are set by the activity and only read here.
 */
package com.dorbelia.mine.collection

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.commen.utils.BadgeUtils
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.commen.utils.PaintUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.model.ben.res.MineCollectionRes

class MineCollectionAdapter : RecyclerViewAdapter<MineCollectionRes>(R.layout.mine_item_collection) {
    init {
        addChildClickViewIds(R.id.smMenuView)
        addChildClickViewIds(R.id.smContentView)
        addChildClickViewIds(R.id.ivCheck)
        addChildClickViewIds(R.id.ivCar)
    }

    override fun convert(holder: BaseViewHolder, item: MineCollectionRes) {
        var oldMoneyTv = holder.getView<TextView>(R.id.tvOldMoney)
        var img = holder.getView<ImageView>(R.id.ivImg)
        var ivBadge = holder.getView<ImageView>(R.id.ivBadge)
        PaintUtils.setMiddleLine(oldMoneyTv)
        BadgeUtils.showImg(item.pic, img)
        // The badge view is hidden when subscriptImg is empty, yet the value is still handed to
        // GlideUtils.
        ivBadge.visibility = if (StringUtils.isEmpty(item.subscriptImg)) View.GONE else View.VISIBLE
        GlideUtils.put(item.subscriptImg, ivBadge)
        holder.setText(R.id.tvTitle, item.goodsTitle)
        holder.setText(
            R.id.tvPrice,
            if (item.priceFlag == 1) "价格面议" else "" + item.price
        )
        holder.setText(
            R.id.tvOldMoney,
            "¥" + item.oriPrice ?: "¥0.0"
        )
        holder.setGone(
            R.id.tvOldMoney,
            item.oriPrice.compareTo(0.0) <= 0
        )
        holder.setGone(
            R.id.tvPriceLabel,
            item.oriPrice.compareTo(0.0) <= 0
        )
        holder.setGone(
            R.id.ivCheck,
            !item.checkVisiable
        )
        holder.setGone(
            R.id.tvFailure,
            item.validFlag == 0
        )
        // The checkbox icon follows item.checked on every bind, so a notifyDataSetChanged from the
        // activity refreshes it.
        holder.setImageResource(
            R.id.ivCheck,
            if (item.checked) R.mipmap.mine_checked else R.mipmap.mine_uncheck
        )


    }
}
