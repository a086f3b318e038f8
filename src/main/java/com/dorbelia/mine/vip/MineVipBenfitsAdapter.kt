/*
 * Binds benefit cards for a list. Each row shows the item's image and name, then takes a
 * background pair chosen by the adapter-wide mIndex, which locked styling may then override. Later
 * steps in convert overwrite earlier ones, so their order matters: tier styling first, then locked
 * styling when check is false, then the not-yet-available text and styling for three named
 * benefits, which applies whether or not the item is checked.
 */
package com.dorbelia.mine.vip

import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.mine.R
import com.dorbelia.mine.model.ben.res.MineBenfitsRes

class MineVipBenfitsAdapter : RecyclerViewAdapter<MineBenfitsRes>(R.layout.mine_item_benfits) {

    var mIndex = 0


    /**
     * mIndex affects every row's styling, so the whole list is redrawn rather than one item.
     */
    fun setIndex(index:Int){
        this.mIndex = index
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: MineBenfitsRes) {
        val ivImg = holder.getView<ImageView>(R.id.ivImg)
        val rlParent = holder.getView<RelativeLayout>(R.id.rlParent)
        ivImg.setImageResource(item.resource)
        holder.setText(R.id.tvName, item.name)

        // An mIndex outside 0 to 4 sets no background here, so a recycled view keeps its previous
        // one.
        when (mIndex) {
            0 -> {
                rlParent.setBackgroundResource(R.drawable.shape_vip_benfit1)
                holder.setBackgroundResource(R.id.llLock, R.drawable.shape_vip_lock1)
            }
            1 -> {
                rlParent.setBackgroundResource(R.drawable.shape_vip_benfit2)
                holder.setBackgroundResource(R.id.llLock, R.drawable.shape_vip_lock2)
            }
            2 -> {
                rlParent.setBackgroundResource(R.drawable.shape_vip_benfit3)
                holder.setBackgroundResource(R.id.llLock, R.drawable.shape_vip_lock3)
            }
            3 -> {
                rlParent.setBackgroundResource(R.drawable.shape_vip_benfit4)
                holder.setBackgroundResource(R.id.llLock, R.drawable.shape_vip_lock4)
            }
            4 -> {
                rlParent.setBackgroundResource(R.drawable.shape_vip_benfit5)
                holder.setBackgroundResource(R.id.llLock, R.drawable.shape_vip_lock5)
            }
        }

        if(!item.check){
            holder.setText(R.id.tvContent,"未解锁")
            rlParent.setBackgroundResource(R.drawable.shape_vip_benfit_lock)
            holder.setBackgroundResource(R.id.llLock, R.drawable.shape_vip_lock_lock)
        }
        // llLock is hidden when check is true, so the lock overlay shows only for unchecked items.
        holder.setGone(R.id.llLock,item.check)

        // For these labels the text replaces any locked text set above, and they always get locked
        // styling.
        if(item.name == "积分抵现" || item.name == "售后维修" || item.name == "金融及课\n程服务"){
            holder.setText(R.id.tvContent,"敬请期待")
            rlParent.setBackgroundResource(R.drawable.shape_vip_benfit_lock)
            holder.setBackgroundResource(R.id.llLock, R.drawable.shape_vip_lock_lock)
        }

    }


}
