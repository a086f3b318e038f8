/*
 * Lists the clinic's accounts in pages of 10, with pull-to-refresh and load-more, and shows the
 * clinic code from the user info. pageNum holds the page last requested and totalNum the server's
 * total. The clinicUserListData observer uses pageNum to decide between replacing the list and
 * appending to it. Tapping a row passes that row's userId as "id" to an edit page when
 * SpUtils.getUserType() is 0, and to a read-only detail page otherwise. Only user type 0 sees the
 * add button.
 */
package com.dorbelia.mine.account

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import kotlinx.android.synthetic.main.mine_activity_account_manager.*

/**
 * 功能：账号管理
 */
@Route(path = "/mine/accountManager")
class MineAccountManagerActivity : BaseActivity<MineViewModel>() {

    private lateinit var mineAccountManagerAdapter: MineAccountManagerAdapter
    private var pageNum = 1                     //	页码
    // Total row count from the last list response; load-more compares the number of loaded rows
    // against it.
    private var totalNum = 0

    override fun initLayout(): Int {
        return R.layout.mine_activity_account_manager
    }

    override fun initView() {
        CustomUtils().showNormal(this)
        viewModel!!.getInfo()
        viewModel!!.userInfoData.observe(this) {
            tvClinicNo.text = "诊所编码:${it.clinicNo}"
            // The text is set even when clinicNo is null, but the view is shown only for a
            // non-empty code.
            tvClinicNo.visibility = if (it.clinicNo?.isNotEmpty() == true) View.VISIBLE else View.GONE
        }
        rvList.layoutManager = LinearLayoutManager(this)
        mineAccountManagerAdapter = MineAccountManagerAdapter()
        mineAccountManagerAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.smContentView) {
               val type = SpUtils.getUserType()
                // User type 0 opens "/mine/accountEdit"; any other type opens
                // "/mine/accountNoEdit".
                if (type==0){
                    ArouterUtils.withString(
                        "/mine/accountEdit",
                        "id",
                        mineAccountManagerAdapter.data[position].userId.toString()
                    )
                }else{
                    ArouterUtils.withString(
                        "/mine/accountNoEdit",
                        "id",
                        mineAccountManagerAdapter.data[position].userId.toString()
                    )
                }


            }
        }
        rvList.adapter = mineAccountManagerAdapter
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so changes made in the pages opened from it are
        // fetched again, from the first page.
        pageNum = 1
        getData()
    }

    private fun getData() {
        viewModel!!.getClinicUserList(pageNum,"10")
    }

    override fun initListener() {

        refreshLayout.setOnRefreshListener {
            pageNum = 1
            getData()
        }

        refreshLayout.setEnableAutoLoadmore(true)
        refreshLayout.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                // Example: with 10 rows loaded and totalNum 25, pageNum goes from 1 to 2 and page
                // 2 is requested. With 25 loaded, no request is made and the indicator closes
                // after 500 ms.
                if (mineAccountManagerAdapter.data.size < totalNum) {
                    pageNum += 1
                    getData()
                } else {
                    refreshlayout?.finishLoadmore(500)
                }

            }
        })

        viewModel!!.clinicUserListData.observe(this) {
            // A page-1 response replaces all rows; any later page is appended row by row after the
            // rows already loaded.
            if (pageNum == 1) {
                // The empty view is set only when page 1 comes back with no rows; the adapter
                // shows it while its data list is empty.
                if (it.rows.isEmpty()) {
                    val v = View.inflate(this, R.layout.empty_view, null)
                    val img = v.findViewById<ImageView>(R.id.ivImg)
                    img.setImageResource(R.mipmap.empty_look)
                    v.findViewById<TextView>(R.id.tvTitle).text = "暂无记录"
                    mineAccountManagerAdapter.setEmptyView(v)
                }
                // The adapter's data setter is internal to BRVAH
                @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
                mineAccountManagerAdapter.data = it.rows.toMutableList()
            } else {
                for (i in it.rows) {
                    mineAccountManagerAdapter.data.add(i)
                }
            }
            totalNum = it.total
            mineAccountManagerAdapter.notifyDataSetChanged()
            // Both finish calls run on every response, so whichever indicator is active stops.
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadmore()
        }

        // Any value posted to editResultData reloads the first page of 10 rows.
        viewModel!!.editResultData.observe(this) {
            viewModel!!.getClinicUserList(1,"10")
        }
        ivBack.setOnClickListener {
            finish()
        }
        tvTitle.text = "账号管理"

        // The add-account button is shown only to user type 0 and hidden for every other type.
        tvRight.visibility = if (SpUtils.getUserType() == 0) View.VISIBLE else View.GONE

        tvRight.setOnClickListener {
            ArouterUtils.to("/mine/accountAdd")
        }


    }


}
