// BaseQuickAdapter.data only has an internal setter
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package com.dorbelia.goods.scene.classify

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.dorbelia.commen.BaseFragment
import com.dorbelia.commen.model.bean.LoginSucessMsg
import com.dorbelia.commen.model.bean.RefreshLocationMsg
import com.dorbelia.commen.model.bean.RefreshOssMsg
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.goods.R
import com.dorbelia.goods.model.bean.Children
import com.dorbelia.goods.model.bean.GoodsCategoryRes
import com.dorbelia.goods.viewmodel.GoodsViewModel
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.goods_layout_frament_classify.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/* 功能：            分类
*/
class ClassifyFragment : BaseFragment() {
    /**
     * Created in initView; before that, the safe calls in getData and initListener do nothing.
     */
    private var viewModel: GoodsViewModel? = null
    private lateinit var classifyTypeAdapter: ClassifyTypeAdapter
    private lateinit var goodsManagerAdapter: GoodsManagerAdapter
    /**
     * Position of the selected category in the current list; mCategoryId keeps its id so the same
     * category stays selected when the list is reloaded.
     */
    private var mIndex = 0
    /**
     * Stays 0 until a category is tapped, so a reload picks the first category unless some
     * category has id 0.
     */
    private var mCategoryId = 0

    /**
     * oss更改刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCategories(refreshMsg: RefreshOssMsg) {
        getData()
    }
    /**
     * 定位更改刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCategories(refreshMsg: RefreshLocationMsg) {
        getData()
    }
    /**
     * 登陆成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCategories(refreshMsg: LoginSucessMsg) {
        getData()
    }

    /**
     * Reloads every time the page becomes visible, in addition to the load in initView.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            getData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initListener() {
        // The view is made anew when the scenes view is, and EventBus throws on a second
        // registration, so it is guarded. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Only pull-to-refresh is used; load-more is turned off.
        refreshLayout.setEnableLoadmore(false)
        refreshLayout.setOnRefreshListener {
            getData()
        }
        viewModel?.categoryData?.observe(this, Observer {
            // Finds the last chosen category by id, falling back to index 0 when none matches; for
            // example, with ids [5, 9, 12] and mCategoryId 9, mIndex becomes 1.
            mIndex = 0
            it.forEachIndexed { index, res ->
                if (res.categoryId == mCategoryId) mIndex = index
            }
            refreshLayout.finishRefresh()


            // For an empty list, nothing is checked and setItemData is not called, so the child
            // list keeps its earlier content.
            if (it.isNotEmpty()) {
                it[mIndex].checked = true
            }
            // Assigned directly through BaseQuickAdapter's internal setter, which the file-level
            // suppression permits, so a full notifyDataSetChanged must follow.
            classifyTypeAdapter.data = it.toMutableList()
            classifyTypeAdapter.notifyDataSetChanged()
            if(it.isNotEmpty())
            setItemData(it[mIndex].children)
        })
    }

    private fun setItemData(children: List<Children>) {
        // A new adapter is built on every category switch or reload; the activity is passed in
        // before it is attached to the list.
        goodsManagerAdapter = GoodsManagerAdapter(children)
        goodsManagerAdapter.setActivity(requireActivity())
        eLVList.setDivider(null)
        eLVList.setGroupIndicator(null)
        eLVList.setAdapter(goodsManagerAdapter)
        //展开所有item
        for (i in children.indices) {
            // Group i in the expandable list is children[i], so every group opens expanded.
            eLVList.expandGroup(i)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.goods_layout_frament_classify
    }

    override fun initView() {
        viewModel = ViewModelProviders.of(this).get(GoodsViewModel::class.java)
        getData()
        rvList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        classifyTypeAdapter = ClassifyTypeAdapter()
        rvList.adapter = classifyTypeAdapter
        // A tap updates both mIndex and mCategoryId, clears every checked flag so only one
        // category is highlighted, and rebuilds the child list before logging the analytics event.
        classifyTypeAdapter.setOnItemClickListener { _, view, position ->
            mIndex = position
            mCategoryId = classifyTypeAdapter.data[position].categoryId
            classifyTypeAdapter.data.forEach {
                it.checked = false
            }
            classifyTypeAdapter.data[position].checked = true
            classifyTypeAdapter.notifyDataSetChanged()
            setItemData(classifyTypeAdapter.data[position].children)
            val map = hashMapOf<String, Any>()
            try {
                // The label is the clinic number in brackets followed by the category name; any
                // exception here is swallowed, so analytics cannot break the tap.
                map["data"] = "[" + SpUtils.getClinicNo() + "]" + classifyTypeAdapter.data[position].categoryName
                MobclickAgent.onEventObject(activity, "UM_GOODS_CLASSIFY_TYPE", map)
            } catch (e: Exception) {
            }
        }
    }

    private fun getData() {
        // No request is sent until an OSS prefix is cached; the RefreshOssMsg subscriber loads
        // again when that message arrives.
        if (SpUtils.getOss().isNullOrEmpty()) return
        viewModel?.queryCategory(SpUtils.getLocation())
    }
}
