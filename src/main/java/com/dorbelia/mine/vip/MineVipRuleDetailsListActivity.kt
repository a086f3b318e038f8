/*
 * Shows a list of mall rules. The view model is asked for the rules once, each vipRuleListData
 * update replaces the adapter's rows, and tapping a row routes to "/mine/vipDetails" with that
 * row's id.
 */
package com.dorbelia.mine.vip

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel

class MineVipRuleDetailsListActivity : BaseActivity<MineViewModel>() {

    private lateinit var mMineVipRuleAdapter: MineVipRuleAdapter

    override fun initLayout(): Int = R.layout.mine_activity_vip_rule_details_list

    override fun initView() {
        ArouterUtils.inject(this)
        CustomUtils().showNormal(this)
        viewModel.getRulesCenterList(1,"100")
        viewModel.vipRuleListData.observe(this) {
            // The whole row list is swapped for a copy of it.rows, so notifyDataSetChanged has to
            // redraw every row rather than only the changed ones.
            mMineVipRuleAdapter.data = it.rows.toMutableList()
            mMineVipRuleAdapter.notifyDataSetChanged()
        }
        findViewById<RecyclerView>(R.id.rvList ).setLayoutManager( LinearLayoutManager(this))
        mMineVipRuleAdapter = MineVipRuleAdapter()
        // The position is looked up in the adapter's current data, so the id sent under "id"
        // belongs to whichever row is shown at that position when tapped.
        mMineVipRuleAdapter.setOnItemClickListener { adapter, view, position ->
            ArouterUtils.withStringBoolean(
                "/mine/vipDetails",
                "id", mMineVipRuleAdapter.data[position].mallRulesCenterId,
                "ruleCenter", true)
        }
        findViewById<RecyclerView>(R.id.rvList ).adapter =mMineVipRuleAdapter
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvTitle).text = "商城规则"
    }

}
