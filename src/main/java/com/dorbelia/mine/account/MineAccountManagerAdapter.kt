/*
 * Binds each Row of the account list to mine_item_account. It registers smContentView as a child
 * click target so the list screen's child-click listener receives row taps.
 */
package com.dorbelia.mine.account

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.model.ben.res.Row

class MineAccountManagerAdapter : RecyclerViewAdapter<Row>(R.layout.mine_item_account) {
    init {
        addChildClickViewIds(R.id.smContentView)
    }
    override fun convert(holder: BaseViewHolder, item: Row) {
        holder.setText(R.id.tvName, item.userName?.trim())
        holder.setText(R.id.tvPhone, item.accountNo)
        // Status "1" shows an empty label on the disabled background; any other status shows "启用"
        // on the default background.
        holder.setText(R.id.tvState, if (item.status == "1") "" else "启用")
        holder.setBackgroundResource(R.id.tvState, if (item.status == "1") R.mipmap.mine_account_disable else R.mipmap.mine_icon_moren)
        // ivCertify is visible only on the row whose accountNo equals the phone stored by SpUtils.
        holder.setGone(R.id.ivCertify,item.accountNo != SpUtils.getPhone())
    }

}
