/*
 * Binds one cart row per warehouse group, each hosting a nested CarAdapter list of that group's
 * items. Events from the nested adapter are re-sent through this adapter's listeners with an extra
 * outer row index, computed as the holder's adapter position minus one. The cancelTimer flag is
 * stored here and passed down to each nested adapter whenever a row is bound.
 */
package com.dorbelia.goods.car

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.model.bean.CarItemBean
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.goods.R

class CarListAdapter : RecyclerViewAdapter<CarItemBean>(R.layout.goods_item_car_list) {

    var cancelTimer = false
    /**
     * Stores the flag and rebinds every row, so convert hands the new value to each nested
     * CarAdapter.
     */
    fun cancelTimer(cancel: Boolean) {
        this.cancelTimer = cancel
        notifyDataSetChanged()
    }

    // data has an internal setter in BRVAH
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
    override fun convert(holder: BaseViewHolder, item: CarItemBean) {
        holder.setText(R.id.tvShopName, item.warehouseName)
        // The shop name is hidden whenever the list holds exactly one group. With two or more
        // groups, it is hidden only for a group whose warehouseName is empty.
        holder.setGone(R.id.tvShopName, if (data.size == 1) true else StringUtils.isEmpty(item.warehouseName))

        // A clinic level of 0 hides the clinic label; any other level shows it with the saved
        // clinic name.
        holder.setGone(R.id.tvClinicName, SpUtils.getClinicLevel() == 0)
        holder.setText(R.id.tvClinicName, "诊所门店:" + SpUtils.getClinicName())
        val rvList = holder.getView<RecyclerView>(R.id.rvList)
        val layoutManager = LinearLayoutManager(context)
        rvList.layoutManager = layoutManager
        val itemAnimator = rvList.itemAnimator
        (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        // A fresh CarAdapter is created on every bind, so the nested list never keeps state from
        // the item this recycled holder showed before.
        val adapter = CarAdapter()
        // Copies spuList into a new mutable list that the nested adapter can change without
        // editing the bean's list.
        adapter.data = item.spuList.toMutableList()
        rvList.adapter = adapter
        // Called after the data is set, so the nested adapter gets the timer flag for the items it
        // now holds.
        adapter.cancelTimer(cancelTimer)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (holder.adapterPosition < 0) return@setOnItemChildClickListener
            // The outer index is adapterPosition - 1. For example, a holder at adapter position 3
            // is reported as carPosition 2.
            mOnItemClickListener?.onItemChildClick(view, holder.adapterPosition - 1, position)
        }
        adapter.setOnItemSkuListener(object : CarAdapter.OnItemSkuListener {
            override fun onClick(basketId: Long, skuId: Int, num: Int, parIndex: Int, childIndex: Int, add: Boolean) {
                if (holder.adapterPosition < 0) return
                mListener?.onClick(holder.adapterPosition - 1, basketId, skuId, num, parIndex, childIndex, add)
            }

            override fun onUpdateNum(basketId: Long, skuId: Int, parIndex: Int, childIndex: Int, num: Int, stocks: Int) {
                if (holder.adapterPosition < 0) return
                mListener?.onUpdateNum(holder.adapterPosition - 1, basketId, skuId, parIndex, childIndex, num, stocks)
            }

            override fun onDeleteSku(parIndex: Int, childIndex: Int) {
                if (holder.adapterPosition < 0) return
                mListener?.onDeleteSku(holder.adapterPosition - 1, parIndex, childIndex)
            }

            override fun onCollect(parIndex: Int, childIndex: Int) {
                if (holder.adapterPosition < 0) return
                mListener?.onCollectSku(holder.adapterPosition - 1, parIndex, childIndex)
            }

            // Carries no row index, so it is forwarded without the position check.
            override fun onCheckUpdate() {
                mListener?.onCheckUpdate()
            }

            override fun onSkuClick(parIndex: Int, childIndex: Int) {
                if (holder.adapterPosition < 0) return
                mListener?.onSkuClick(holder.adapterPosition - 1, parIndex, childIndex)
            }

            override fun onSkuNameClick(parIndex: Int, childIndex: Int) {
                if (holder.adapterPosition < 0) return
                mListener?.onSkuNameClick(holder.adapterPosition - 1, parIndex, childIndex)
            }

        })
    }

    fun updatePosition(carIndex: Int, parIndex: Int, childIndex: Int) {

    }

    private var mOnItemClickListener: onItemClickListener? = null

    interface onItemClickListener {
        fun onItemChildClick(view: View, carPosition: Int, position: Int)
    }

    /**
     * Receives every forwarded nested event. When it is null, those events are silently dropped.
     */
    internal var mListener: OnItemSkuListener? = null

    /**
     * carIndex is the outer row computed in convert. parIndex and childIndex come from CarAdapter
     * and are passed through unchanged.
     */
    interface OnItemSkuListener {

        //点击+ /-
        fun onClick(carIndex: Int, basketId: Long, skuId: Int, num: Int, parIndex: Int, childIndex: Int, add: Boolean)

        //更新数量
        fun onUpdateNum(carIndex: Int, basketId: Long, skuId: Int, parIndex: Int, childIndex: Int, num: Int, stocks: Int)

        //删除
        fun onDeleteSku(carIndex: Int, parIndex: Int, childIndex: Int)

        //移入收藏夹
        fun onCollectSku(carIndex: Int, parIndex: Int, childIndex: Int)

        //刷新全部
        fun onCheckUpdate()

        //跳转到商品详情
        fun onSkuClick(carIndex: Int, parIndex: Int, childIndex: Int)

        //跳转到商品详情
        fun onSkuNameClick(carIndex: Int, parIndex: Int, childIndex: Int)
    }

    fun setOnItemSkuListener(onItemSkuListener: OnItemSkuListener) {
        mListener = onItemSkuListener
    }

    fun setOnItemClickListener(listener: onItemClickListener) {
        mOnItemClickListener = listener
    }

}
