// BaseQuickAdapter.data only has an internal setter
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package com.dorbelia.goods.scene.details

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorbelia.commen.BaseActivity
import com.dorbelia.goods.R
import com.dorbelia.goods.viewmodel.GoodsViewModel
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.goods_scene_details.*

class SceneDetailsActivity : BaseActivity<GoodsViewModel>() {
    // Serves both as the tab labels and as the rows shown in the list, because the adapter is
    // handed this same list.
    private val titleList = arrayListOf("全部", "机械牙科椅", "马鞍椅", "口腔灯", "牙椅管路清洗机")
    private lateinit var sceneDetailsAdapter: SceneDetailsAdapter


    private var mIndex = 0

    // Divider toggle state; it starts true to match the list first showing titleList.
    private var toogleOn = true


    override fun initLayout(): Int {
        return R.layout.goods_scene_details
    }


    override fun initView() {
        for (index in titleList.indices) {
            val tab = tlContainer.newTab()
            tab.text = titleList[index]
            tlContainer.addTab(tab)
        }

        tlContainer.tabMode = TabLayout.MODE_AUTO

        // The first tab is selected before the listener is added, so this selection fires no
        // onTabSelected, which would touch sceneDetailsAdapter before it is assigned below.
        val tab = tlContainer.getTabAt(mIndex)
        tab!!.select()
        tlContainer.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                val next = tlContainer.selectedTabPosition
                // Odd tab positions empty the list and even ones show all titles: tab 3 gives 3 %
                // 2 = 1 and an empty list, while tab 2 shows the five titles.
                when (next % 2) {
                    1 -> {
                        sceneDetailsAdapter.data = arrayListOf()
                        sceneDetailsAdapter.notifyDataSetChanged()
                    }
                    else -> {
                        sceneDetailsAdapter.data = titleList
                        sceneDetailsAdapter.notifyDataSetChanged()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })


        rvList.layoutManager = LinearLayoutManager(this)
        sceneDetailsAdapter = SceneDetailsAdapter()

        val header = View.inflate(this, R.layout.goods_header_scene_details, null)
        // The header is set on the adapter separately from its data, so it is not part of the
        // lists swapped in by tabs and the divider.
        sceneDetailsAdapter.setHeaderView(header)

        sceneDetailsAdapter.data = titleList
        rvList.adapter = sceneDetailsAdapter
    }

    override fun initListener() {
        ivBack.setOnClickListener { finish() }
        tvTitle.text = "场景"

        // Each ACTION_DOWN flips toogleOn and switches between all titles and an empty list;
        // returning true consumes every touch event on the divider.
        view_divider.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    //此处处理点击事件
                    toogleOn = !toogleOn
                    when (toogleOn) {
                        true -> {
                            sceneDetailsAdapter.data = titleList
                            sceneDetailsAdapter.notifyDataSetChanged()
                        }
                        false -> {
                            sceneDetailsAdapter.data = arrayListOf()
                            sceneDetailsAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            true
        }
    }

}
