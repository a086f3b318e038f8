/*
 * Binds each Row into an item view whose layout depends on goodsType: type 2 uses the Row's own
 * price, quantity box, stock warning and picture, while types 1 and 3 take their picture and badge
 * from the first sku. On every bind, each sku in skuList is inflated afresh into llContainer with
 * its own name, order hint, stock, price and check views. Quantity, delete, collect, expand and
 * check taps go to the single OnItemSkuListener with the row's adapter position and the sku's
 * index. The adapter itself only toggles sku check flags, and shows a toast when an add would
 * exceed stock.
 */
package com.dorbelia.goods.car

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.model.bean.Row
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.commen.utils.BadgeUtils
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.goods.R

class CarAdapter : RecyclerViewAdapter<Row>(R.layout.goods_item_car) {

    /**
     * Receives the sku and quantity events. It stays null until setOnItemSkuListener is called,
     * and every call goes through a safe call, so without a listener those taps do nothing (the
     * add toast still shows).
     */
    private var mListener: OnItemSkuListener? = null

    /**
     * Registers these views of goods_item_car as child-click ids on the base adapter, so their
     * taps reach the adapter's item-child click listener, not mListener; the per-sku views
     * inflated in convert are wired with direct listeners instead.
     */
    init {
        addChildClickViewIds(R.id.ivCheck)
        addChildClickViewIds(R.id.swipeContainer)
        addChildClickViewIds(R.id.tvDelete)
        addChildClickViewIds(R.id.tvAddCollection)
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setOnItemSkuListener(onItemSkuListener: OnItemSkuListener) {
        mListener = onItemSkuListener
    }

    /**
     * Rebuilds the whole item from the Row on each bind, including fresh sku views. Holders are
     * recycled, so each visibility is set on both branches rather than left from a previous Row.
     */
    override fun convert(holder: BaseViewHolder, item: Row) {
        val ivImg: ImageView = holder.getView<ImageView>(R.id.ivImg)
        val ivBadge: ImageView = holder.getView<ImageView>(R.id.ivBadge)
        val ivAddItem: ImageView = holder.getView<ImageView>(R.id.ivAddItem)
        val ivReduceItem: ImageView = holder.getView<ImageView>(R.id.ivReduceItem)
        val swipeContainer: ConstraintLayout = holder.getView<ConstraintLayout>(R.id.swipeContainer)
        val smMenuView: LinearLayout = holder.getView<LinearLayout>(R.id.smMenuView)

        holder.setText(R.id.tvName, item.goodsName) //商品名称

        // The literal text "null" is treated like a missing value, as are null and the empty
        // string.
        if (item.validTimePlural != null && item.validTimePlural != "null" && item.validTimePlural != "") {
            //如果有有效期数据的
            holder.setText(R.id.tvValidTime, "有效期至：" + item.validTimePlural)
            holder.setVisible(R.id.tvValidTime, true)
        } else {
            holder.setVisible(R.id.tvValidTime, false)
        }

        // In the two lines below, validFlag 0 means a valid row: the failure label is hidden and
        // the check box is shown. Any other value flips both.
        holder.setText(R.id.tvNumItem, "" + item.buyNum)  //显示数量
        //设置失效文本和显示
        holder.setGone(R.id.tvFailureItem, item.validFlag == 0)
        //设置选中框显示
        holder.setGone(R.id.ivCheck, item.validFlag != 0)
        // Price, price label, quantity box and swipe container show only for goodsType 2; the
        // collection button shows only for goodsType 1. The minus icon turns gray once buyNum is
        // at or below buyStartNo.
        holder.setGone(
            R.id.tvPriceItem,
            item.goodsType != 2 //标品
        )
        holder.setGone(
            R.id.tvPriceItemLabel,
            item.goodsType != 2 //标品
        )

        //收藏
        holder.setGone(
            R.id.tvAddCollection,
            item.goodsType != 1
        )

        //非标品 隐藏数量框
        holder.setGone(
            R.id.llNumItem,
            item.goodsType != 2 //标品
        )
        //标品滑动布局
        holder.setGone(R.id.swipeContainer, item.goodsType != 2)
        //减号图标
        holder.setImageResource(
            R.id.ivReduceItem,
            if (item.buyNum <= item.buyStartNo) R.mipmap.goods_car_reduce_gray else R.mipmap.goods_car_reduce
        )

        /**
         *  库存不足提示：仅标品在购买数量超过库存时显示
         * */
        if (item.goodsType != 2) {
            //非标品
            holder.setGone(R.id.tvStockItem, true)
        } else {
            // For goodsType 2 the stock warning shows only when buyNum exceeds stocks: buyNum 6
            // with stocks 5 shows it, 5 with 5 hides it.
            holder.setGone(R.id.tvStockItem, item.buyNum <= item.stocks)
            holder.setText(R.id.tvPriceItem, item.price)
        }

        // The row check icon only mirrors item.checked; the adapter does not toggle it, because
        // taps on ivCheck go to the child-click listener registered in init.
        holder.setImageResource(
            R.id.ivCheck,
            if (item.checked) R.mipmap.goods_checked else R.mipmap.goods_uncheck
        )
        //加
        ivAddItem.setOnClickListener {
            // With goodsType 1 and a nonzero supportOverselling, adding skips the stock check.
            // Otherwise the next count must not exceed stocks: buyNum 4 with stocks 5 asks for 5,
            // while buyNum 5 shows the toast. The row reports skuId 0 and childIndex 0. buyNum is
            // not changed here, so the number on screen moves only after the data is updated and
            // rebound.
            if ((item.goodsType == 1 && item.supportOverselling != 0) || (item.buyNum + 1 <= item.stocks)){
                // adapterPosition is read when tapped, not when bound, so it follows later moves;
                // it is -1 if the holder no longer has a position.
                mListener?.onClick(item.basketId, 0, item.buyNum + 1, holder.adapterPosition, 0, true)
            }
            else{
                ToastUtils.show("库存不足，请调整购买数量！")
            }
        }
        //减
        ivReduceItem.setOnClickListener {
            // Matches the gray minus icon: at or below buyStartNo the tap sends nothing, e.g.
            // buyStartNo 1 and buyNum 1.
            if (item.buyNum <= item.buyStartNo) {
                return@setOnClickListener
            }
            mListener?.onClick(item.basketId, 0, item.buyNum - 1, holder.adapterPosition, 0, false)
        }
        //侧划
        swipeContainer.setOnLongClickListener {
            // A long press shows the row's menu and consumes the event; a tap on the menu hides it
            // again.
            smMenuView.setVisibility(View.VISIBLE)
            true
        }
        smMenuView.setOnClickListener {
            smMenuView.setVisibility(View.GONE)
        }
        //标品 展示角标
        if (item.goodsType == 2) {
            // goodsType 2 takes its picture and badge from the Row itself, and an empty
            // subscriptImg hides the badge. Any goodsType other than 1, 2 or 3 leaves the picture
            // and badge untouched.
            BadgeUtils.showImg(item.pic, ivImg)
            if (StringUtils.isEmpty(item.subscriptImg)) {
                holder.setGone(R.id.ivBadge, true)
            } else {
                holder.setGone(R.id.ivBadge, false)
                GlideUtils.put(item.subscriptImg, ivBadge)
            }
        } else if (item.goodsType == 3) { //限时购
            // goodsType 3 looks only at the first sku; with no skus, the badge is hidden.
            if (item.skuList.isEmpty()) {
                holder.setGone(R.id.ivBadge, true)
            } else {
                BadgeUtils.showImg(item.skuList[0].pic, ivImg)
                //只用展示第一张副角标
                if (StringUtils.isEmpty(item.skuList[0].subscriptImg)) {
                    holder.setGone(R.id.ivBadge, true)
                } else {
                    holder.setGone(R.id.ivBadge, false)
                    GlideUtils.put(item.skuList[0].subscriptImg, ivBadge)
                }
            }
        } else if (item.goodsType == 1) { //非标品只用展示第一张副角标
            if (item.skuList.isEmpty()) {
                // goodsType 1 with no skus falls back to the car_standard drawable; otherwise it
                // shows the first sku's picture.
                ivImg.setImageResource(R.mipmap.car_standard)
            } else {
                BadgeUtils.showImg(item.skuList[0].pic, ivImg)
            }

            //只用展示第一张副角标
            if (item.skuList.isEmpty()) {
                holder.setGone(R.id.ivBadge, true)
            } else {
                if (!StringUtils.isEmpty(item.skuList[0].subscriptImg)) {
                    holder.setGone(R.id.ivBadge, false)
                    GlideUtils.put(item.skuList[0].subscriptImg, ivBadge)
                } else {
                    holder.setGone(R.id.ivBadge, true)
                }
            }
        }

        /**
         * 侧滑菜单
         * goodsType==1 时显示收藏
         */
        val llContainer = holder.getView<LinearLayout>(R.id.llContainer)
        // Old sku views are dropped before new ones are inflated; without this, each rebind of a
        // recycled holder would append another copy of the skus.
        llContainer.removeAllViews()
        // Each sku gets a newly inflated goods_item_car_specification view with no parent, so it
        // is attached only by addView at the end of the loop; index ties its listeners back to
        // skuList.
        item.skuList.forEachIndexed { index, sku ->
            //sku列表
            val inflate =
                View.inflate(context, R.layout.goods_item_car_specification, null)

            val smContentView: ConstraintLayout =
                inflate.findViewById<ConstraintLayout>(R.id.smContentView)
            val smMenuView: LinearLayout = inflate.findViewById<LinearLayout>(R.id.smMenuView)

            val tvAddCollection: TextView = inflate.findViewById<TextView>(R.id.tvAddCollection)
            val tvDelete: TextView = inflate.findViewById<TextView>(R.id.tvDelete)

            // This check box has the id ivCheck2, so it does not share the ivCheck id registered
            // as a child-click view in init.
            val ivCheck: ImageView = inflate.findViewById<ImageView>(R.id.ivCheck2)
            val ivBadge: ImageView = inflate.findViewById<ImageView>(R.id.ivBadge)
            val ivAdd: ImageView = inflate.findViewById<ImageView>(R.id.ivAdd)
            val ivImg: ImageView = inflate.findViewById<ImageView>(R.id.ivImg)
            val ivReduce: ImageView = inflate.findViewById<ImageView>(R.id.ivReduce)

            val tvFailure: TextView = inflate.findViewById<TextView>(R.id.tvFailure)//失效按钮
            val tvPriceLabel: TextView = inflate.findViewById<TextView>(R.id.tvPriceLabel)

            val tvName: TextView = inflate.findViewById<TextView>(R.id.tvName)
            val tvValidTime: TextView = inflate.findViewById<TextView>(R.id.tvValidTime)
            val tvSkuState: TextView = inflate.findViewById<TextView>(R.id.tvSkuState)
            val tvSkuName: TextView = inflate.findViewById<TextView>(R.id.tvSkuName)
            val tvPrice: TextView = inflate.findViewById<TextView>(R.id.tvPrice)
            val tvNum: TextView = inflate.findViewById<TextView>(R.id.tvNum)
            val tvStock: TextView = inflate.findViewById<TextView>(R.id.tvStock)
            val tvMiaoSha: TextView = inflate.findViewById<TextView>(R.id.tvMiaoSha)
            val divider: View = inflate.findViewById<View>(R.id.divider)
            val ivCustomIcon: ImageView = inflate.findViewById<ImageView>(R.id.ivCustomIcon)
            val ivTjIcon: ImageView = inflate.findViewById<ImageView>(R.id.ivTjIcon)

            // The VIP and special-price icons follow their own flags independently, so both can
            // show at once.
            if (sku.isVipPrice) {
                ivCustomIcon.setVisibility(View.VISIBLE)
            } else {
                ivCustomIcon.setVisibility(View.GONE)
            }
            if (sku.isSpecialPrice) {
                ivTjIcon.setVisibility(View.VISIBLE)
            } else {
                ivTjIcon.setVisibility(View.GONE)
            }
            //设置商品名，优先设置sku名称，无名称使用商品名称
            if (!StringUtils.isEmpty(sku.goodsName)) {
                // An empty sku goodsName falls back to the Row's goodsName.
                tvName.setText(sku.goodsName)
            } else {
                tvName.setText(item.goodsName)
            }

            tvSkuName.setText(sku.rule)
            //隐藏有效期和 订货
            tvValidTime.setVisibility(View.GONE)
            tvSkuState.setVisibility(View.GONE)

            if (sku.validTimePlural != null && sku.validTimePlural != "null" && sku.validTimePlural != "") {
                //如果有有效期数据的
                tvValidTime.setText("有效期至：" + sku.validTimePlural)
                tvValidTime.setVisibility(View.VISIBLE)
            } else {
                tvValidTime.setVisibility(View.GONE)
            }

            //sku是订货，或非标品购买数量超过批次库存时显示订购提示
            if (sku.skuState != null && (sku.skuState == "1" || sku.goodsType == 1 && sku.buyNum > sku.batchStocks)) {
                // The order hint needs a non-null skuState. It then shows when skuState is "1", or
                // when goodsType is 1 and buyNum exceeds batchStocks, because && binds tighter
                // than ||. With expectDays 3 the text reads 订购商品 (预计3天发货); a null expectDays
                // leaves only 订购商品.
                var stringBuilder: StringBuilder = StringBuilder()
                stringBuilder.append("订购商品")
                if (sku.expectDays != null) {
                    stringBuilder.append(" (预计")
                    stringBuilder.append(sku.expectDays)
                    stringBuilder.append("天发货)")
                }
                tvSkuState.setText(stringBuilder.toString())
                tvSkuState.setVisibility(View.VISIBLE)
            } else {
                tvSkuState.setVisibility(View.GONE)
            }

            // The count is shown as text; below, needExpandSku chooses 3 lines or 1 line for the
            // rule text.
            tvNum.setText("" + sku.buyNum)
            //sku最多3行，sku长度大于20时展示箭头
            if (sku.needExpandSku) {
                tvSkuName.setMaxLines(3)
            } else {
                tvSkuName.setMaxLines(1)
            }
            // The arrow appears only when rule is longer than 20 characters: down while collapsed,
            // up while expanded. For example, a 25-character rule with needExpandSku false shows
            // one line and a down arrow.
            tvSkuName.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (sku.rule.length > 20) if (!sku.needExpandSku) R.mipmap.car_arrow_down else R.mipmap.car_arrow_up else 0,
                0
            )
            tvAddCollection.setVisibility(if (item.goodsType == 1) View.VISIBLE else View.GONE)//显示收藏按钮
            BadgeUtils.showImg(sku.pic, ivImg)
            //显示副图角标
            if (!StringUtils.isEmpty(sku.subscriptImg)) {
                ivBadge.setVisibility(View.VISIBLE)
                GlideUtils.put(sku.subscriptImg, ivBadge)
            } else {
                ivBadge.setVisibility(View.GONE)
            }
            //减号图标
            ivReduce.setImageResource(if (sku.buyNum <= sku.buyStartNo) R.mipmap.goods_car_reduce_gray else R.mipmap.goods_car_reduce)
            /**
             * 非标品(goodsType==1)不显示缺货，其余购买数量超过库存时显示缺货
             * */
            tvStock.setVisibility(if (sku.goodsType != 1 && sku.buyNum > sku.stocks) View.VISIBLE else View.GONE)
            //秒杀
            tvMiaoSha.setVisibility(if (item.goodsType == 3) View.VISIBLE else View.GONE)
            // The tvStock line above shows only for a goodsType other than 1 when buyNum exceeds
            // stocks. Here validFlag 0 again means valid, so the failure label is hidden and the
            // check box shown.
            tvFailure.setVisibility(if (sku.validFlag != 0) View.VISIBLE else View.GONE)
            ivCheck.setVisibility(if (sku.validFlag == 0) View.VISIBLE else View.GONE)
            //价格显示，价格为负时显示面议并隐藏价格标签
            tvPrice.setText(if (sku.price < 0) "价格面议" else "" + sku.price)
            tvPriceLabel.setVisibility(if (sku.price < 0) View.GONE else View.VISIBLE)

            //单个sku选中
            ivCheck.setOnClickListener(View.OnClickListener {
                //点击选中刷新item下所有sku
                item.skuList[index].checked = !item.skuList[index].checked
                // The flag is flipped in the shared skuList before notifyDataSetChanged rebinds
                // every row, so the new icon comes from the data. onCheckUpdate runs afterwards,
                // when the list already holds the new state. The rebind also re-inflates every sku
                // view.
                notifyDataSetChanged()
                mListener?.onCheckUpdate()
            })
            //删除
            tvDelete.setOnClickListener {
                // Delete, collect, name and content taps only report the row position at tap time
                // and the sku index; nothing is removed here. The expand arrow flips only when
                // needExpandSku changes and the row is rebound.
                mListener?.onDeleteSku(holder.adapterPosition, index)
            }
            //收藏
            tvAddCollection.setOnClickListener {
                mListener?.onCollect(holder.adapterPosition, index)
            }
            //展示sku更多
            tvSkuName.setOnClickListener {
                mListener?.onSkuNameClick(
                    holder.adapterPosition,
                    index
                )
            }
            smContentView.setOnClickListener {
                mListener?.onSkuClick(
                    holder.adapterPosition,
                    index
                )
            }
            // A long press opens this sku's own menu; the smMenuView declared in this loop shadows
            // the row-level one taken from the holder.
            smContentView.setOnLongClickListener {
                smMenuView.setVisibility(View.VISIBLE)
                true
            }
            smMenuView.setOnClickListener {
                smMenuView.setVisibility(View.GONE)
            }
            //更新数量框
            tvNum.setOnClickListener {
                // Passes the count and stocks captured at bind time, together with the Row's
                // basketId and the sku's skuId.
                mListener?.onUpdateNum(
                    item.basketId,
                    sku.skuId,
                    holder.adapterPosition,
                    index,
                    sku.buyNum,
                    sku.stocks
                )
            }
            //加
            ivAdd.setOnClickListener {
                //非标品 支持超卖时不校验库存
                if ((item.skuList[index].goodsType == 1 && item.skuList[index].supportOverselling != 0) || (item.skuList[index].buyNum + 1 <= item.skuList[index].stocks)) {
                    // Same stock rule as the row's add button, but it reads the sku's own
                    // goodsType, supportOverselling and stocks from skuList at tap time; skuId
                    // still comes from the sku captured at bind.
                    mListener?.onClick(
                        item.basketId,
                        sku.skuId,
                        item.skuList[index].buyNum + 1,
                        holder.adapterPosition,
                        index,
                        true
                    )
                }
                else{
                    ToastUtils.show("库存不足，请调整购买数量！")
                }
            }
            //减
            ivReduce.setOnClickListener {
                // Reads the current sku from skuList; at or below buyStartNo nothing is sent,
                // matching the gray minus icon.
                val data = item.skuList[index]
                if (data.buyNum <= data.buyStartNo) {
                    return@setOnClickListener
                }
                mListener?.onClick(
                    item.basketId,
                    sku.skuId,
                    data.buyNum - 1,
                    holder.adapterPosition,
                    index,
                    false
                )
            }

            //选中状态
            ivCheck.setImageResource(if (sku.checked) R.mipmap.goods_checked else R.mipmap.goods_uncheck)
            // The view is attached last, after every field and listener on it is set.
            llContainer.addView(inflate)
        }
    }


    var cancelTimer = false

    /**
     * Stores the flag and rebinds every row through notifyDataSetChanged.
     */
    fun cancelTimer(cancel: Boolean) {
        this.cancelTimer = cancel
        notifyDataSetChanged()
    }

    /**
     * Every callback is invoked through a safe call on mListener. parIndex is the holder's
     * adapterPosition at tap time, and childIndex is the sku's index in that Row's skuList; for
     * row-level quantity taps, childIndex and skuId are both 0.
     */
    interface OnItemSkuListener {
        /**
         * 改变选中状态
         */
        fun onCheckUpdate()

        /**
         * 加减数量
         *
         * @param basketId   basketId
         * @param skuId      skuId
         * @param num        新的数量
         * @param parIndex   父项位置
         * @param childIndex sku位置
         * @param add        是否为增加
         */
        fun onClick(
            basketId: Long,
            skuId: Int,
            num: Int,
            parIndex: Int,
            childIndex: Int,
            add: Boolean
        )

        /**
         * onDelete
         */
        fun onDeleteSku(parIndex: Int, childIndex: Int)

        /**
         * onCollect
         */
        fun onCollect(parIndex: Int, childIndex: Int)

        /**
         * 展示sku更多点击事件
         *
         * @param parIndex   parIndex
         * @param childIndex childIndex
         */
        fun onSkuNameClick(parIndex: Int, childIndex: Int)

        /**
         * Reports a tap on a sku's content area, with the same row position and sku index as the
         * other callbacks.
         */
        fun onSkuClick(parIndex: Int, childIndex: Int)

        /**
         * 更改sku数量
         *
         * @param basketId   basketId
         * @param skuId      skuId
         * @param parIndex   parIndex
         * @param childIndex childIndex
         * @param num        当前数量
         * @param stocks     库存
         */
        fun onUpdateNum(
            basketId: Long,
            skuId: Int,
            parIndex: Int,
            childIndex: Int,
            num: Int,
            stocks: Int
        )
    }
}
