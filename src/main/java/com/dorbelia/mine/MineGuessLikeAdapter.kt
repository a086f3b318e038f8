/*
 * Binds one product record into a list row with its name, current and struck-through original
 * price, corner badge, main picture and a strip of at most two tags. Negative prices show fixed
 * text in place of a number.
 */
package com.dorbelia.mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.commen.utils.BadgeUtils
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.commen.utils.PaintUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.mine.model.ben.res.MineGoodsListRes

import ysn.com.view.flowlayout2.FlowLayout2

class MineGuessLikeAdapter : RecyclerViewAdapter<MineGoodsListRes>(R.layout.mine_item_guess_like) {

    override fun convert(holder: BaseViewHolder, item: MineGoodsListRes) {
        holder.setText(R.id.tvName, item.goodsName)
        val tvOldMoney = holder.getView<TextView>(R.id.tvOldMoney)
        val flowLayout = holder.getView<FlowLayout2>(R.id.flowLayout)
        val ivImg = holder.getView<ImageView>(R.id.ivImg)
        val ivBadge = holder.getView<ImageView>(R.id.ivBadge)
        PaintUtils.setMiddleLine(tvOldMoney)
        // The badge prefers subscriptImg and falls back to img, so it hides only when both are
        // empty.
        var img: String? = ""
        if (StringUtils.isEmpty(item.subscriptImg)) {
            img = item.img
        } else {
            img = item.subscriptImg
        }
        GlideUtils.put(img, ivBadge)
        ivBadge.visibility = if (StringUtils.isEmpty(img)) View.GONE else View.VISIBLE
        // Below zero, the price shows fixed text and its label is hidden, while zero still shows
        // as a number.
        holder.setText(
                R.id.tvMoney,
                if (item.price < 0) "价格面议" else "${item.price}"
        )
        holder.setGone(
                R.id.tvMoneyLabel,
                item.price < 0
        )
        holder.setText(
                R.id.tvOldMoney,
                if (item.oriPrice < 0) "价格面议" else "¥${item.oriPrice}"
        )
        holder.setGone(
                R.id.tvOldMoney,
                item.oriPrice <= 0
        )
        GlideUtils.put(item.pic, ivImg)
        BadgeUtils.showImg(item.pic, ivImg)

        // A new FlowAdapter is attached on every bind, so a row with no tags is not left holding
        // the previous item's tags.
        val adapter = FlowAdapter()
        flowLayout.adapter = (adapter)
        if (item.tagList.isNotEmpty()) {
            if (item.tagList.size > 1) {
                // Both tags are kept only if their names total 11 characters or fewer. For
                // example, lengths 5 and 6 give 11 and both show, while 6 and 6 give 12 and only
                // the first shows.
                if ((item.tagList[0].tagName.length + item.tagList[1].tagName.length) <= 11)
                    adapter.setNewData(item.tagList.subList(0, 2))
                else adapter.setNewData(item.tagList.subList(0, 1))
            } else {
                adapter.setNewData(item.tagList.subList(0, 1))
            }
        }
    }
}
