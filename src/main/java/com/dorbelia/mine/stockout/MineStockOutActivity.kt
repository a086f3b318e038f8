/*
 * Lists the user's stock-out registrations by requesting page 1 with "100" through MineViewModel
 * and feeding each stockOutListData result into MineStockOutAdapter. Selection and edit-mode state
 * are kept as flags on the row objects in adater.data, changed in place and redrawn with
 * notifyDataSetChanged. Any actionResultData emission, such as the result of a delete, repeats the
 * initial list request. The observers and click handlers all use adater, which initView assigns.
 */
package com.dorbelia.mine.stockout

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel

/**
 * Screen that lists the user's stock-out registrations. Results arrive through stockOutListData, and taps on
 * row children are dispatched below by view id.
 */
class MineStockOutActivity : BaseActivity<MineViewModel>() {
    /**
     * Select-all state. It flips on each tvCheckAll tap and is copied onto every row, without
     * being read back from the rows' own checked flags.
     */
    private var checked: Boolean = false
    /**
     * Edit-mode state. It sets tvEdit's text, llBottom's visibility and every row's checkVisiable.
     */
    private var isEdit: Boolean = false
    /**
     * lateinit, assigned in initView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adater: MineStockOutAdapter
    override fun initLayout(): Int {
        return R.layout.mine_activity_collection
    }

    override fun initView() {
        CustomUtils().showNormal(this)
        viewModel.getStockOutList(1, "100")
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(this)
        adater = MineStockOutAdapter()
        rvList.adapter = adater
        // Only the four child ids registered in the adapter's init reach this listener, and
        // position indexes adater.data.
        adater.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.smMenuView -> {
                    // The delete does not touch the adapter's data; the list only refreshes when
                    // the actionResultData observer reloads it.
                    viewModel.deleteStockOut(adater.data[position].id, 3)
                }
                // The row's goodsId goes into the query string of the detail URL, which is passed
                // to the "/goods/list" route under the key "url".
                R.id.smContentView -> ArouterUtils.withString(
                    "/goods/list",
                    "url",
                    "https://h5.shop.example/goodsDetail?goodsId=${adater.data[position].goodsId}&from=app"
                )
                // Flips only the tapped row's flag. For example, row 2 goes from false to true,
                // and the full refresh makes convert draw mine_checked for it.
                R.id.ivCheck -> {
                    adater.data.forEachIndexed { index, _ ->
                        if (index == position) adater.data[position].checked =
                            !adater.data[position].checked
                    }
                    adater.notifyDataSetChanged()
                }
                R.id.ivCar -> {
                }
            }
        }
    }

    override fun initListener() {
        viewModel.stockOutListData.observe(this) { it ->
            hideDialog()
            // The empty view is installed only when no rows come back. The data is still replaced
            // below, so the list empties as well.
            if (it.rows.isEmpty()) {
                adater.setEmptyView(View.inflate(this@MineStockOutActivity, R.layout.empty_view, null).apply {
                    findViewById<ImageView>(R.id.ivImg).setImageResource(R.mipmap.empty_collection)
                    findViewById<TextView>(R.id.tvTitle).text = "还没有缺货登记信息哦\n先去逛逛吧～"
                })
            }
            adater.data = it.rows.toMutableList()
            adater.notifyDataSetChanged()
        }
        // Every actionResultData emission reloads the same request made in initView.
        viewModel.actionResultData.observe(this) {
            viewModel.getStockOutList(1, "100")
        }
        viewModel.stockOutListData.observe(this) { }
        findViewById<Button>(R.id.tvDeleteGoods).setOnClickListener { }
        val tvEdit = findViewById<TextView>(R.id.tvEdit)
        tvEdit.visibility = View.GONE
        tvEdit.setOnClickListener {
            // Turning edit mode on relabels the button, shows the bottom bar and sets
            // checkVisiable on every row, which makes convert show ivCheck.
            isEdit = !isEdit
            val llBottom = findViewById<LinearLayout>(R.id.llBottom)
            if (isEdit) {
                tvEdit.text = "完成"
                llBottom.visibility = View.VISIBLE
            } else {
                tvEdit.text = "编辑"
                llBottom.visibility = View.GONE
            }
            adater.data.forEachIndexed { index, _ ->
                adater.data[index].checkVisiable = isEdit
            }
            adater.notifyDataSetChanged()
        }
        val tvCheckAll = findViewById<TextView>(R.id.tvCheckAll)
        tvCheckAll.setOnClickListener {
            // This sets all rows to the new value, so rows that were checked one by one are
            // overwritten.
            checked = !checked
            adater.data.forEachIndexed { index, _ ->
                adater.data[index].checked = checked
            }
            adater.notifyDataSetChanged()
            // Only the left drawable is set, and the zeros clear the other three sides.
            tvCheckAll.setCompoundDrawablesWithIntrinsicBounds(
                if (checked) R.mipmap.mine_checked else R.mipmap.mine_uncheck,
                0, 0, 0
            )
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvTitle).text = "缺货登记"
    }

}
