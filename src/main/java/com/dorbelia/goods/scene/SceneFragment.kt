/*
 * Hosts the goods screen, where two tab labels switch a non-swipeable pager between page 0 and
 * page 1, and a search field opens a goods list page for logged-in, authorized users. Each time
 * the fragment becomes visible to a logged-in user, it refreshes the unread message count. Unless
 * the cached approval status is "2", it also asks for the clinic authorization state, whose result
 * the observer in initListener stores in SpUtils.
 */
package com.dorbelia.goods.scene

import android.graphics.Typeface
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.launcher.ARouter
import com.dorbelia.commen.BaseFragment
import com.dorbelia.commen.dialog.SmartWithCancelDialog
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.AuthUtils
import com.dorbelia.commen.utils.DialogUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.viewpager.NoScrollViewPager
import com.dorbelia.goods.R
import com.dorbelia.goods.viewmodel.GoodsViewModel

import kotlinx.android.synthetic.main.goods_layout_frament_scene.*

/* 功能：            商品管理
*/
class SceneFragment : BaseFragment() {
    // Pager page to show; written by the tab clicks and read by onTabSelect.
    private var mIndex: Int = 0 // 0分类 1品牌
     lateinit var viewModel: GoodsViewModel
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The visibility hint can arrive before initView has created the view model, so the
        // lateinit is checked first to avoid an uninitialized-property exception.
        if (isVisibleToUser && this::viewModel.isInitialized && SpUtils.isLogin()) {
            viewModel.getUnreadMessagesCount()
            // Once the cached status is "2", no further request is made; an empty or any other
            // status triggers a fresh query.
            if (StringUtils.isEmpty(SpUtils.getApproveStatus()) || SpUtils.getApproveStatus() != "2")
            viewModel.getClinicAuthState()
        }
    }

    override fun initListener() {
        // Caches the result as strings; a null appeal status is saved as an empty string instead
        // of "null".
        viewModel?.clinicAuthStateData?.observe(this, Observer {
            SpUtils.saveApproveStatus("" + it.approveStatus)
            SpUtils.saveAppealStatus("" + (it.appealApproveStatus ?: ""))
        })
        etSearch.setOnClickListener {
            // Logged-out users get a login prompt instead, and confirming it opens the login
            // route.
            if(!SpUtils.isLogin()){
                DialogUtils.showSmartWithCancel(requireActivity().supportFragmentManager, "请先登录再进行后续操作！", "立即登录", "暂不登录",
                    object :
                        SmartWithCancelDialog.OnConfirmClick {
                        override fun onclick(cmd: String?) {
                            ARouter.getInstance().build("/login/login").navigation()
                        }
                    })
                return@setOnClickListener
            }
            // Stops here when AuthUtils.isAuth returns false, so the search page opens only after
            // both checks pass.
            if(!AuthUtils.isAuth(activity))return@setOnClickListener
            ArouterUtils.withString("/goods/list", "url", "https://h5.shop.example/goodsSearch?from=app")

        }
        // Each tab click gives its own label the bold highlight color and the other label the grey
        // normal style, shows only its own indicator, then moves the pager through onTabSelect.
        tvClassify.setOnClickListener {
            tvClassify.setTextColor(resources.getColor(R.color.bottom_color))
            tvBrand.setTextColor(resources.getColor(R.color.rgb66))
            tvClassify.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            tvBrand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tvClassifyItem.visibility = View.VISIBLE
            tvBrandItem.visibility = View.GONE
            mIndex = 0
            onTabSelect()
        }
        tvBrand.setOnClickListener {
            tvClassify.setTextColor(resources.getColor(R.color.rgb66))
            tvBrand.setTextColor(resources.getColor(R.color.bottom_color))
            tvClassify.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tvBrand.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            tvClassifyItem.visibility = View.GONE
            tvBrandItem.visibility = View.VISIBLE
            mIndex = 1
            onTabSelect()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.goods_layout_frament_scene
    }

    override fun initView() {
        viewModel = ViewModelProviders.of(this).get(GoodsViewModel::class.java)
        (container as NoScrollViewPager).setAdapter(MyFragmentPagerAdapter(childFragmentManager))
        // Swiping is off, so the page changes only through the tab clicks, and mIndex and the
        // label styling stay in step with the pager.
        container.setCanSwipe(false)
    }

    private fun onTabSelect() {
        if (mIndex == 0) {
            container.setCurrentItem(0)
        } else {
            container.setCurrentItem(1)
        }
    }
}
