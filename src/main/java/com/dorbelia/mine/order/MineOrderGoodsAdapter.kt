/*
 * Binds each order line (a `Row`) into a cart-style row: the line's name, quantity and price go on
 * top, and one inflated sub-row is added per SKU. `goodsType` selects the header image: type 2
 * uses the line's own picture and badge and shows the quantity, swipe container and no divider.
 * Types 1 and 3 borrow the first SKU's picture and badge, or a placeholder when there are no SKUs.
 * The SKU sub-rows are rebuilt from scratch on every bind, so their count always matches
 * `skuList`.
 */
package com.dorbelia.mine.order

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.model.bean.Row
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.commen.utils.BadgeUtils
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.mine.R

class MineOrderGoodsAdapter : RecyclerViewAdapter<Row>(R.layout.mine_item_car){
    override fun convert(holder: BaseViewHolder, item: Row) {
        holder.setText(R.id.tvName, item.goodsName)
        holder.setText(R.id.tvItemNum, "数量:${item.buyNum}")
        // The discount price wins when it is non-empty; otherwise the plain price is shown after
        // the ¥ sign.
        holder.setText(
            R.id.tvDiscountPrice, "¥" + if (StringUtils.isEmpty(
                    item.disscountPrice
                )
            ) item.price else item.disscountPrice
        )
        // Quantity, divider and swipe container follow `goodsType`: for type 2 the quantity and
        // swipe container show and the divider hides. For every other type the reverse holds, and
        // quantity appears per SKU below.
        holder.setGone(R.id.tvItemNum, item.goodsType != 2)
        holder.setGone(R.id.dividerItem, item.goodsType == 2)
        val imgView = holder.getView<ImageView>(R.id.ivImg)
        val subscriptImg = holder.getView<ImageView>(R.id.ivBadge)
        holder.setGone(R.id.swipeContainer, item.goodsType != 2)
        if (item.goodsType == 2) {
            GlideUtils.put(item.pic, imgView)
            BadgeUtils.showImg(item.pic, imgView)
            holder.setGone(R.id.ivBadge, StringUtils.isEmpty(item.subscriptImg))
            GlideUtils.put(item.subscriptImg, subscriptImg)
        } else if (item.goodsType == 3) {
            // An empty SKU list gets the bundled placeholder image; the badge view is left as it
            // was.
            if (item.skuList.isEmpty()) {
                imgView.setImageResource(R.mipmap.car_standard)
            } else {
                BadgeUtils.showImg(item.skuList[0].pic, imgView)
                GlideUtils.put(item.skuList[0].subscriptImg, subscriptImg)
                holder.setGone(
                    R.id.ivBadge,
                    StringUtils.isEmpty(
                        item.skuList[0].subscriptImg
                    )
                )
            }
        } else if (item.goodsType == 1) {
            if (item.skuList.isEmpty()) {
                imgView.setImageResource(R.mipmap.car_standard)
            } else {
                BadgeUtils.showImg(item.skuList[0].pic, imgView)
                GlideUtils.put(item.skuList[0].subscriptImg, subscriptImg)
                holder.setGone(
                    R.id.ivBadge,
                    StringUtils.isEmpty(
                        item.skuList[0].subscriptImg
                    )
                )
            }
        }
        val container = holder.getView<LinearLayout>(R.id.llContainer)
        // Clearing first matters because holders are recycled, and the sub-rows of an earlier item
        // would otherwise stay above this item's.
        container.removeAllViews()
        for ((index,sku) in item.skuList.withIndex()) {
            val specificationView: View = View.inflate(context, R.layout.mine_item_car_specification, null)
            val tvName = specificationView.findViewById<TextView>(R.id.tvName)
            val tvSkuName = specificationView.findViewById<TextView>(R.id.tvSkuName)
            val tvNum = specificationView.findViewById<TextView>(R.id.tvNum)
            val subscriptImgSku = specificationView.findViewById<ImageView>(R.id.ivBadge)
            val tagFullGift = specificationView.findViewById<ImageView>(R.id.ivTagFullGfit)
            val imgViewSku = specificationView.findViewById<ImageView>(R.id.ivImg)
            val dividerItem = specificationView.findViewById<View>(R.id.divider)
            val tvDiscountPrice = specificationView.findViewById<TextView>(R.id.tvDiscountPrice)
            val tvMiaoSha = specificationView.findViewById<TextView>(R.id.tvMiaoSha)
            val tvSkuState = specificationView.findViewById<TextView>(R.id.tvSkuState)


            // Only the last sub-row loses its divider; with three SKUs, index 2 is hidden and
            // indexes 0 and 1 show one.
            dividerItem.visibility = if (index == item.skuList.size - 1) View.GONE else View.VISIBLE
            // The tag shows only for types 3 and 6; type 6 gets the 换购 text and icon, while type 3
            // falls into the else branch with the 秒杀 ones.
            tvMiaoSha.visibility = if (item.goodsType == 3 || item.goodsType == 6) View.VISIBLE else View.GONE
            if (item.goodsType == 6) {
                tvMiaoSha.text = "换购"
                tvMiaoSha.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_goods_car_huangou,
                    0,
                    0,
                    0
                )
            } else {
                tvMiaoSha.text = "秒杀"
                tvMiaoSha.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.goods_car_miaosha,
                    0,
                    0,
                    0
                )
            }
            sku.rule = sku.rule
            // A SKU without its own name falls back to the parent line's name.
            if (!StringUtils.isEmpty(sku.goodsName)) {
                tvName.text = sku.goodsName

            } else {
                tvName.text = item.goodsName
            }
            tvSkuName.text = "规格:${sku.rule}"
            tvNum.setText("数量:${sku.buyNum}")
            // A negative price shows 价格面议 instead of an amount; in the non-gift branch below this
            // text is computed again.
            tvDiscountPrice.text =
                if (sku.price < 0) "价格面议" else "¥" + if (StringUtils.isEmpty(sku.disscountPrice)) sku.price else sku.disscountPrice
            tvSkuState.visibility = View.GONE
            // The state label appears only when `skuState` is non-null and either equals "1" or
            // the SKU is type 1 with more ordered than batch stock. Since && binds tighter than
            // ||, buyNum 5 against batchStocks 3 shows it. Any other state hides it.
            if (sku.skuState != null) {
                if ("1".equals(sku.skuState) || sku.goodsType == 1 && sku.buyNum > sku.batchStocks) {
                    val skuStateSb = StringBuilder("订购商品")
                    // Expected shipping days are appended only when known, e.g. 3 gives 订购商品
                    // (预计3天发货).
                    if (sku.expectDays != null) {
                        skuStateSb.append(" (预计").append(sku.expectDays).append("天发货)")
                    }
                    tvSkuState.text = skuStateSb.toString()
                    tvSkuState.visibility = View.VISIBLE
                } else {
                    tvSkuState.visibility = View.GONE
                }
            }

            BadgeUtils.showImg(sku.pic, imgViewSku)
            GlideUtils.put(sku.subscriptImg, subscriptImgSku)
            // Gift SKUs show the gift tag and hide the price entirely. Connected gifts show the
            // raw price and ignore any discount. Others prefer the discount price as in the
            // header.
            if (sku.isGift) {
                tagFullGift.visibility = View.VISIBLE
                tvDiscountPrice.visibility = View.GONE
            } else {
                tagFullGift.visibility = View.GONE
                tvDiscountPrice.visibility = View.VISIBLE
                if (sku.connectGift) {
                    tvDiscountPrice.text =
                        if (sku.price < 0) "价格面议" else "¥" + sku.price
                } else {
                    tvDiscountPrice.text =
                        if (sku.price < 0) "价格面议" else "¥" + if (StringUtils.isEmpty(
                                sku.disscountPrice
                            )
                        ) sku.price else sku.disscountPrice
                }
            }

            // Badge visibility is decided once per sub-row from whether `subscriptImg` is empty,
            // independent of the load call above.
            subscriptImgSku.visibility = if (StringUtils.isEmpty(sku.subscriptImg)) View.GONE else View.VISIBLE
            container.addView(specificationView)
        }

    }


}
