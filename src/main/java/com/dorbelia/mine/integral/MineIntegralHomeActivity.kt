/*
 * Shows the user's points summary and a month-filtered list of point changes. initView builds the
 * list and loads the current month. initListener wires the back button, the rule page link, the
 * month picker, refresh and load-more, and observes two LiveData values from MineViewModel.
 * getData asks the view model for both results. The observers then write the counters, replace the
 * adapter rows and end the refresh, so data only reaches the screen through those observers.
 */
package com.dorbelia.mine.integral

import androidx.recyclerview.widget.LinearLayoutManager
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.TimeUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.dialog.MineIntegralDateDialog
import com.dorbelia.mine.viewmodel.MineViewModel
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import kotlinx.android.synthetic.main.mine_activity_integral_home.*

/**
 * 我的哒哒币
 */
class MineIntegralHomeActivity : BaseActivity<MineViewModel>() {
    private var mineIntegralAdapter: MineIntegralAdapter? = null
    // Upper bound for load-more: rows are only requested while the adapter holds fewer than this.
    private var totalNum = 0
    // Request key in year-month-01 form, starting at the current month; the month picker
    // overwrites it.
    var mCurrentDay = TimeUtils.getCurrentYearMonth() + "-01"
    private var pageNum = 1
    override fun initLayout(): Int {
        return R.layout.mine_activity_integral_home
    }

    override fun initView() {
        // Injection runs first so any injected fields are set before the rest of setup uses them.
        ArouterUtils.inject(this)
        CustomUtils().showNormal(this)

        mineIntegralAdapter = MineIntegralAdapter()
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mineIntegralAdapter


        tvTime.text = TimeUtils.getCurrentYearMonthChinese()

        getData()

    }

    override fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }
        tvTitle.text = "我的哒哒币"

        tvLabel.setOnClickListener {
            ArouterUtils.withString("/goods/list", "url", "https://h5.shop.example/integralRule?from=app&type=1")
        }
        tvTime.setOnClickListener { //选择年月重新获取数据

            val dialog = MineIntegralDateDialog(this, R.style.BottomSheetStyle)
            dialog.setOnConfirm(object : MineIntegralDateDialog.OnConfirmCLick {
                override fun onclick(year: String, month: String) {


                    // Day is fixed to 01, so the list request always targets the start of the
                    // picked month.
                    mCurrentDay = "$year-$month-01"
                    tvTime.text = "${year}年${month}月"

                    getData()
                }

            })
            // Here title is the Activity's own title property.
            dialog.setTitle(title)

            dialog.show()

        }



        refreshLayout.setOnRefreshListener {
            // Pull-to-refresh restarts paging from the first page before reloading.
            pageNum = 1
            getData()
        }
        refreshLayout.setEnableAutoLoadmore(true);

        refreshLayout.setOnLoadmoreListener(OnLoadmoreListener { refreshlayout ->
            if ((mineIntegralAdapter?.data?.size ?: 0) < totalNum) {
                pageNum++
                getData()
            } else {
                refreshlayout?.finishLoadmore()
            }
        })

        viewModel.userIntegralData.observe(this, androidx.lifecycle.Observer {
            tvCountCollect.text = it.totalPoints.toString()
            tvCountLook.text = it.pointsAvailable.toString()
            tvCountCoupon.text = it.takeUpPoints.toString()
        })
        viewModel.userIntegralListData.observe(this) {
            // The response rows replace the whole list rather than being appended, and a full
            // redraw follows.
            mineIntegralAdapter?.data = it.rows
            mineIntegralAdapter?.notifyDataSetChanged()
            // Ends the pull-to-refresh spinner once list data has arrived.
            refreshLayout?.finishRefresh()
        }


    }

    // Requests both the summary counters (userIntegralData) and the list for mCurrentDay (userIntegralListData).
    fun getData() {
        viewModel.getIntegralData()
        viewModel.getIntegralListData( mCurrentDay)
    }

    //初始化状态栏
    override fun needTranslucentStatus(): Boolean {
        return true
    }
}
