/*
 * Binds each chain entry to one text row whose clinic name has its keyword matches coloured, with
 * a check icon on the right only when the entry is selected; setKeyWords stores the search term
 * and redraws every row so the highlighting follows it.
 */
package com.dorbelia.mine.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.utils.KeywordsUtil
import com.dorbelia.mine.R
import com.dorbelia.mine.model.ben.res.MineChainListRes

class SelectStoreAdapter : BaseQuickAdapter<MineChainListRes, BaseViewHolder>(R.layout.item_bottom_gravity_left_dialog,null){
    private var keyWords: String = ""
    fun setKeyWords(mKeyWords: String) {
        keyWords = mKeyWords
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: MineChainListRes) {
       val view = holder.getView<TextView>(R.id.tvContent)
        view.setCompoundDrawablesWithIntrinsicBounds(0,
            0,
            if (item.isSelect) R.mipmap.mine_check_chain else 0,
            0)

        val title = KeywordsUtil.matcherSearchTitle(Color.parseColor("#00B0D4"), item.clinicName, keyWords);
        view.setText(title)
    }

}
