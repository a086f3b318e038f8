/*
 * Binds a product card in the guess-you-like list: name, prices, main image, corner badge and up
 * to two tags. Negative prices show a negotiable-price text, and the tags appear in a FlowLayout2
 * through a new FlowAdapter on each bind.
 */
package com.dorbelia.goods.car

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.commen.utils.BadgeUtils
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.commen.utils.PaintUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.goods.R
import com.dorbelia.goods.model.bean.res.MineGoodsListRes
import ysn.com.view.flowlayout2.FlowLayout2

//猜您喜欢
class MineGuessLikeAdapter : RecyclerViewAdapter<MineGoodsListRes>(R.layout.goods_item_guess_like) {
    override fun convert(holder: BaseViewHolder, item: MineGoodsListRes) {
        holder.setText(R.id.tvName, item.goodsName)

        val tvOldMoney = holder.getView<TextView>(R.id.tvOldMoney)
        val flowLayout = holder.getView<FlowLayout2>(R.id.flowLayout)
        val llContainer = holder.getView<LinearLayout>(R.id.llContainer)
        val ivImg = holder.getView<ImageView>(R.id.ivImg)
        val ivBadge = holder.getView<ImageView>(R.id.ivBadge)

        PaintUtils.setMiddleLine(tvOldMoney)

        // Uses subscriptImg when it is set and falls back to img otherwise. The badge view is
        // hidden only when both are empty.
        val badgeImg = if (StringUtils.isEmpty(item.subscriptImg)) {
            item.img
        } else {
            item.subscriptImg
        }
        GlideUtils.put(badgeImg, ivBadge)
        ivBadge.visibility = if (StringUtils.isEmpty(badgeImg)) View.GONE else View.VISIBLE

        llContainer.visibility = if (item.tagList.isNotEmpty()) View.VISIBLE else View.GONE
        // A negative price shows the negotiable-price text in place of the number and hides the
        // currency label.
        holder.setText(R.id.tvMoney, if (item.price < 0) "价格面议" else item.price.toString())
        holder.setGone(R.id.tvMoneyLabel, item.price < 0)
        holder.setText(R.id.tvOldMoney, if (item.oriPrice < 0) "价格面议" else "¥${item.oriPrice}")
        // The old price is hidden for zero as well as negative values, so it only appears when it
        // is positive.
        holder.setGone(R.id.tvOldMoney, item.oriPrice <= 0)

        GlideUtils.put(item.pic, ivImg)
        BadgeUtils.showImg(item.pic, ivImg)


        // When tagList is empty, the adapter gets no data and llContainer was already hidden
        // above.
        val flowAdapter = FlowAdapter()
        flowLayout.setAdapter(flowAdapter)
        if (item.tagList.isNotEmpty()) {
            if (item.tagList.size > 1) {
                // Only the first two tags are checked. For example, name lengths 5 and 6 sum to 11
                // and both are shown, while 6 and 6 sum to 12 and only the first is shown. Any
                // tags after the second are never shown.
                val length = item.tagList[0].tagName.length + item.tagList[1].tagName.length
                if (length <= 11) {
                    //有2个 并且没有超过11个文字(不用展开全部) 就全部展示
                    flowAdapter.setNewData(item.tagList.subList(0, 2))
                } else {
                    //只展示第一个标签
                    flowAdapter.setNewData(item.tagList.subList(0, 1))
                }
            } else {
                //只展示第一个标签
                flowAdapter.setNewData(item.tagList.subList(0, 1))
            }
        }

    }

}
