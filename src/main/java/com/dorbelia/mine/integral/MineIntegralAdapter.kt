/*
 * Binds each points-change row to an item view by picking a title, appending a fixed account
 * suffix to the time and signing the amount. A non-empty itemName always wins. Otherwise the
 * pointChangeItem code chooses one of seventeen fixed labels, and a code outside "1" to "17" sets
 * no name text.
 */
package com.dorbelia.mine.integral

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.model.bean.MineIntegralListRes
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.mine.R

class MineIntegralAdapter : RecyclerViewAdapter<MineIntegralListRes.RowsBean>(R.layout.mine_item_integral) {
    /**
     * Called for each bound row; the three setText calls fill the views tvName, tvTime and tvMoney
     * from the mine_item_integral layout.
     */
    override fun convert(holder: BaseViewHolder, item: MineIntegralListRes.RowsBean) {
        if (!item.itemName.isNullOrEmpty()) {
            holder.setText(R.id.tvName, item.itemName)
        } else {

            // Codes are compared as strings, so a code like "01" or " 1" matches no branch.
            val pointChangeItem = item.pointChangeItem
            when (pointChangeItem) {
                "1" -> {
                    holder.setText(R.id.tvName, "每月返现")
                }
                "2" -> {
                    holder.setText(R.id.tvName, "完成认证")
                }
                "3" -> {
                    holder.setText(R.id.tvName, "法人证件上传")
                }
                "4" -> {
                    holder.setText(R.id.tvName, "首单购买")
                }
                "5" -> {
                    holder.setText(R.id.tvName, "每月下单")
                }
                "6" -> {
                    holder.setText(R.id.tvName, "月下两单")
                }
                "7" -> {
                    holder.setText(R.id.tvName, "单笔sku超过指定数量")
                }
                "8" -> {
                    holder.setText(R.id.tvName, "诊所设计")
                }
                "9" -> {
                    holder.setText(R.id.tvName, "售后维修")
                }
                "10" -> {
                    holder.setText(R.id.tvName, "大设备下单V1")
                }
                "11" -> {
                    holder.setText(R.id.tvName, "大设备下单V2")
                }
                "12" -> {
                    holder.setText(R.id.tvName, "大设备下单V3")
                }
                "13" -> {
                    holder.setText(R.id.tvName, "大设备下单V4")
                }
                "14" -> {
                    holder.setText(R.id.tvName, "多品类下单")
                }
                "15" -> {
                    holder.setText(R.id.tvName, "下单")
                }
                "16" -> {
                    holder.setText(R.id.tvName, "消费使用")
                }
                "17" -> {
                    holder.setText(R.id.tvName, "退款回退")
                }
            }
        }

        // The time string is used as is, followed by two spaces and a fixed account label.
        holder.setText(R.id.tvTime, item.time + "  哒哒币账户")


        val changeNum = item.changeNum
        // The sign is judged by whether a minus appears anywhere in the text. For example, "-20"
        // is shown unchanged, while "20" becomes "+20" and "0" becomes "+0".
        if (changeNum.contains("-")) {
            holder.setText(R.id.tvMoney, item.changeNum)
        } else {
            holder.setText(R.id.tvMoney, "+" + item.changeNum)
        }


    }
}
