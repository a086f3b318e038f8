/*
 * Binds each StockGoodsRow to the stock-out row layout. It registers the child view ids whose taps
 * MineStockOutActivity handles by id. convert reads the checked and checkVisiable flags that the
 * activity changes, along with status and price fields. Any change to those flags shows up only
 * after the activity calls notifyDataSetChanged.
 */
package com.dorbelia.mine.stockout

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.commen.utils.BadgeUtils
import com.dorbelia.commen.utils.PaintUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.model.ben.res.StockGoodsRow

class MineStockOutAdapter : RecyclerViewAdapter<StockGoodsRow>(R.layout.mine_item_stockout) {
    /**
     * Child views are delivered to the item-child click listener only if their ids are registered
     * here.
     */
    init {
        addChildClickViewIds(R.id.smMenuView)
        addChildClickViewIds(R.id.smContentView)
        addChildClickViewIds(R.id.ivCheck)
        addChildClickViewIds(R.id.ivCar)
    }

    override fun convert(holder: BaseViewHolder, item: StockGoodsRow) {
        val tvOldMoney = holder.getView<TextView>(R.id.tvOldMoney)
        val tvStatusLabel = holder.getView<TextView>(R.id.tvStatus)
        val ivImg = holder.getView<ImageView>(R.id.ivImg)
        val ivBadge = holder.getView<ImageView>(R.id.ivBadge)
        PaintUtils.setMiddleLine(tvOldMoney)
        BadgeUtils.showImg(item.pic, ivImg)
        holder.setText(R.id.tvTitle, item.goodsTitle)
        // A priceFlag of 1 shows fixed text. Any other value shows the price as a string, for
        // example 12.5 becomes "12.5".
        holder.setText(R.id.tvPrice, if (item.priceFlag==1)"价格面议" else "" + item.price)
        // Only a bookStatus of "1" gets the yellow border and yellow text. Any other value gets
        // the second label on a solid green background with white text.
        tvStatusLabel.text = if (item.bookStatus == "1") "缺货" else "到货"
        tvStatusLabel.setBackgroundResource(
            if (item.bookStatus == "1") R.drawable.mine_border1_yellow14 else R.drawable.mine_solid_green14
        )
        tvStatusLabel.setTextColor(
            context.resources.getColor(
                if (item.bookStatus == "1") R.color.yellow else R.color.white
            )
        )
        holder.setText(R.id.tvOldMoney, "¥" + item.oriPrice ?: "¥0.0")
        // The original price and its label are hidden together when oriPrice is 0 or below. A
        // value such as 99.0 shows "¥99.0".
        holder.setGone(R.id.tvOldMoney, item.oriPrice <= 0)
        holder.setGone(R.id.tvPriceLabel, item.oriPrice <= 0)
        // The checkbox is visible only while the activity's edit mode has set checkVisiable.
        holder.setGone(R.id.ivCheck, !item.checkVisiable)
        holder.setImageResource(R.id.ivCheck, if (item.checked) R.mipmap.mine_checked else R.mipmap.mine_uncheck)
    }
}
