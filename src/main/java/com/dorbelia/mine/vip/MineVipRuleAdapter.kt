/*
 * Lists rule titles, each shown with a leading asterisk; taps on a row's rlDelete view are
 * registered so a child click listener on the adapter receives them.
 */
package com.dorbelia.mine.vip

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.mine.R
import com.dorbelia.mine.model.ben.res.RuleRow

class MineVipRuleAdapter : RecyclerViewAdapter<RuleRow>(R.layout.mine_item_rule) {

    init {
        addChildClickViewIds(R.id.rlDelete)
    }

    override fun convert(holder: BaseViewHolder, item: RuleRow) {
        holder.setText(R.id.tvName,"* ${item.ruleTitle}")
    }


}
