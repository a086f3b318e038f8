/*
 * Binds each address to a row showing name, phone and the joined address text, plus a default
 * marker whose icon and label follow defaultStatus. Clicks on the content, edit, default and
 * delete views go to the adapter's child click listener, as registered in init.
 */
package com.dorbelia.mine.address

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.mine.R
import com.dorbelia.mine.model.ben.res.MineAddressListRes

class MineAddressManagerAdapter : RecyclerViewAdapter<MineAddressListRes>(R.layout.mine_item_address_manager) {

    private var mChoose = false

    init {
        addChildClickViewIds(R.id.smContentView)
        addChildClickViewIds(R.id.ivEdit)
        addChildClickViewIds(R.id.rlDefault)
        addChildClickViewIds(R.id.rlDelete)
    }


    override fun convert(holder: BaseViewHolder, item: MineAddressListRes) {
        holder.setText(R.id.tvName, item.deliveryName)
        holder.setText(R.id.tvPhone, item.deliveryPhone)
        holder.getView<TextView>(R.id.rlDefault)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (item.defaultStatus == 1) R.mipmap.mine_uncheck else R.mipmap.mine_checked, 0, 0, 0)
        holder.setGone(R.id.tvDefault, item.defaultStatus == 1)
        holder.setText(R.id.tvAddress, item.addressName + item.address)

    }

    fun setChoose(choose: Boolean) {
        mChoose = choose
        notifyDataSetChanged()
    }

}
