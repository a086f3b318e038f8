/*
 * Shows a paged list of favourited goods with pull-to-refresh, load-more, an edit mode for
 * removing several items at once and a swipe menu for removing one. getData asks the view model
 * for a page, and the collectionData observer either replaces the rows (page 1) or appends them,
 * then records the total that load-more compares against. Both ways of removing call
 * cancelCollect, and the actionResultData observer then resets pageNum to 1 and reloads. Edit and
 * select-all state live in isEdit and checked and are copied into each row's checkVisiable and
 * checked flags before notifyDataSetChanged redraws the list.
 */
package com.dorbelia.mine.collection

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener

class MineCollectionActivity : BaseActivity<MineViewModel>() {
    private lateinit var adater: MineCollectionAdapter
    /**
     * Page 1 replaces the adapter data in the collectionData observer and any later page is appended, so
     * this must be reset to 1 before a fresh load.
     */
    private var pageNum = 1
    /**
     * Total count reported with the last page; load-more fetches another page only while the
     * adapter holds fewer rows than this.
     */
    private var totalNum = 0
    /**
     * Toggled by tvEdit; while true the bottom bar and the row checkboxes are shown.
     */
    private var isEdit = false
    /**
     * Select-all state flipped by tvCheckAll; ticking single rows does not change it.
     */
    private var checked = false
    override fun initLayout(): Int {
        return R.layout.mine_activity_collection
    }

    override fun initView() {
        CustomUtils().showNormal(this)
        // Requests the first page, since pageNum starts at 1.
        getData()
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        adater = MineCollectionAdapter()
        findViewById<RecyclerView>(R.id.rvList).adapter = adater
        adater.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivCheck -> {
                    // The loop visits every row, but only the tapped position has its checked flag
                    // flipped.
                    adater.data.forEachIndexed { index, mineCollectionRes ->
                        if (index == position) {
                            adater.data[position].checked =
                                !adater.data[position].checked
                        }
                    }
                    adater.notifyDataSetChanged()
                }
                R.id.ivCar -> {

                    ArouterUtils.withString(
                        "/goods/list",
                        "url",
                        "https://h5.shop.example/goodsDetail?goodsId=" + adater.data[position].goodsId + "&from=app"
                    )
                }
                // The swipe menu cancels just this row's favourite; the reload comes from the
                // actionResultData observer.
                R.id.smMenuView -> {
                    // A single-element id list, so the same cancelCollect call serves both single
                    // and bulk removal.
                    var idList = ArrayList<Int>()
                    idList.add(adater.data[position].favoritesId)
                    viewModel.cancelCollect(idList)
                }
                R.id.smContentView -> {

                    ArouterUtils.withString(
                        "/goods/list",
                        "url",
                        "https://h5.shop.example/goodsDetail?goodsId=" + adater.data[position].goodsId + "&from=app"
                    )
                }
            }
        }
    }

    override fun initListener() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            pageNum = 1
            getData()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadmore(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                // With a total of 25 and 20 rows loaded, page 3 is requested; once 25 rows are
                // loaded, load-more just finishes after a 500 ms delay.
                if (adater.data.size < totalNum) {
                    pageNum++
                    getData()
                } else {
                    refreshlayout?.finishLoadmore(500)
                }
            }
        })
        viewModel.collectionData.observe(this, Observer {
            hideDialog()
            // On page 1 the empty view is set when there are no rows, then the adapter data is
            // replaced outright.
            if (pageNum == 1) {
                if (it.rows.isEmpty()) {
                    var notDataView =
                        View.inflate(this@MineCollectionActivity, R.layout.empty_view, null)
                    notDataView.findViewById<ImageView>(R.id.ivImg)
                        .setImageResource(R.mipmap.empty_collection)
                    notDataView.findViewById<TextView>(R.id.tvTitle)
                        .setText("还没有收藏信息哦\n先去逛逛吧～")
                    adater.setEmptyView(notDataView)
                }
                adater.data = it.rows.toMutableList()
            } else {
                // Later pages are appended after the rows already shown.
                it.rows.forEachIndexed { index, mineCollectionRes ->
                    adater.data.add(mineCollectionRes)
                }
            }
            totalNum = it.total
            adater.notifyDataSetChanged()
            // Both indicators are finished because the same response may answer either a refresh
            // or a load-more.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadmore()
        })
        // After a cancel succeeds, the list is fetched again from the first page.
        viewModel.actionResultData.observe(this, Observer {
            pageNum = 1
            getData()
        })
        findViewById<Button>(R.id.tvDeleteGoods).setOnClickListener {
            // Gathers the favoritesId of every checked row; if none are checked, a toast asks for
            // at least one and nothing is sent.
            var idList = ArrayList<Int>()
            adater.data.forEach {
                if (it.checked) {
                    idList.add(it.favoritesId)
                }
            }
            if (idList.size == 0) {
                ToastUtils.show("请选择至少一个商品")
            } else {
                showLoading()
                viewModel.cancelCollect(idList)
            }
        }

        findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            isEdit = !isEdit
            findViewById<TextView>(R.id.tvEdit).setText(if (isEdit) "完成" else "编辑")
            findViewById<LinearLayout>(R.id.llBottom).visibility = if (isEdit) View.VISIBLE else View.GONE
            // Entering or leaving edit mode shows or hides the checkbox on every loaded row.
            adater.data.forEach {
                it.checkVisiable = isEdit
            }
            adater.notifyDataSetChanged()
        }
        val tvCheckAll = findViewById<TextView>(R.id.tvCheckAll)
        tvCheckAll.setOnClickListener {
            checked = !checked
            // Select-all sets every loaded row to the same state, and the icon on tvCheckAll
            // mirrors it.
            adater.data.forEach {
                it.checked = checked
            }
            adater.notifyDataSetChanged()
            tvCheckAll.setCompoundDrawablesWithIntrinsicBounds(
                if (checked) R.mipmap.mine_checked else R.mipmap.mine_uncheck,
                0,
                0,
                0
            )
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvTitle).text = "我的收藏"

    }

    private fun getData() {
        // The page size is fixed at 10 and is passed as a string.
        viewModel.getCollection(pageNum, "10")
    }
}
