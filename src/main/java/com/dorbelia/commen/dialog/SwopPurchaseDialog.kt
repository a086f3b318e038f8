/*
 * Shows a full-screen dialog where the user picks exchange goods from one of several groups, with
 * each group shown as a tab. The group list arrives as a serializable argument. onViewCreated
 * reads that list, wires the close and confirm buttons and the tab and checkbox listeners, then
 * builds one tab per group and shows the first. Ticking a checkbox flips isSelect on the goods
 * object and mirrors it into selectList as a Row, capped by the current group's
 * swopPurchaseGoodsNum. Switching tabs clears every pick, and confirm hands selectList to the
 * callback set through setSwopPurchaseCallback.
 */
package com.dorbelia.commen.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dorbelia.commen.R
import com.dorbelia.commen.adapter.SwopPurchaseAdapter
import com.dorbelia.commen.databinding.DialogSwopPurchaseBinding
import com.dorbelia.commen.model.bean.DorbeliaSwopPurchaseGoods
import com.dorbelia.commen.model.bean.Row
import com.dorbelia.commen.model.bean.Sku
import com.dorbelia.commen.model.bean.SwopPurchaseInfo
import com.dorbelia.commen.recycleview.LinearDividerItemDecoration
import com.dorbelia.commen.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.sobot.chat.utils.ScreenUtils

class SwopPurchaseDialog : DialogFragment() {
    lateinit var binding: DialogSwopPurchaseBinding

    private var swopPurchaseCallback: SwopPurchaseCallback? = null

    lateinit var swopPurchaseAdapter: SwopPurchaseAdapter

    lateinit var swopPurchaseList: MutableList<SwopPurchaseInfo>

    /**
     * Rows built from the goods ticked in the current tab; it is emptied on each tab switch, so
     * picks never span groups.
     */
    private val selectList = mutableListOf<Row>()

    /**
     * Cap on ticked goods; it stays 3 only until setCurrentView replaces it with the shown group's
     * swopPurchaseGoodsNum.
     */
    var maxSelect = 3;


    /**
     * Stores the list in arguments under the key that getParameter reads back, so the list
     * survives fragment re-creation; the returned fragment is a new one, not this instance.
     */
    fun newInstance(swopPurchaseList: ArrayList<SwopPurchaseInfo>): SwopPurchaseDialog {
        var fragment = SwopPurchaseDialog()
        var bundle = Bundle()
        bundle.putSerializable("swopPurchaseList", swopPurchaseList)
        fragment.arguments = bundle
        return fragment
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.FullScreenDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogSwopPurchaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: getParameter must fill swopPurchaseList before initView reads its size, and
     * initView must create the adapter before initData calls setCurrentView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWindow()
        getParameter()
        initView()
        initData()

    }


    private fun initWindow() {
        var window = dialog?.window
        window?.setBackgroundDrawableResource(R.color.transparent)
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        window?.attributes?.width = ScreenUtils.getScreenWidth(activity)
        // 设置窗口的进入和退出动画
        window?.setWindowAnimations(R.style.dialog_anim_style)
        // 触摸dialog外围，不让dialog消失
        this.dialog?.setCanceledOnTouchOutside(false)

    }

    private fun getParameter() {
        swopPurchaseList = requireArguments().get("swopPurchaseList") as MutableList<SwopPurchaseInfo>

    }

    fun initView() {
        binding.igvClose.setOnClickListener{
            dismissAllowingStateLoss()
        }
        binding.txtConfirmAdd.setOnClickListener {
            // With nothing ticked only a toast appears; if no callback has been set, the tap does
            // nothing and the dialog stays open.
            if(selectList.size> 0){
                if (swopPurchaseCallback != null) {
                    swopPurchaseCallback?.selectSwopPurchase(selectList)
                    dismissAllowingStateLoss()
                }
            }else{
                ToastUtils.show("还未选择换购商品")
            }
        }
        // The tab bar is hidden when there is only one group, but initData still adds that tab and
        // shows its goods.
        if(swopPurchaseList.size >1){
            binding.tabLayout.visibility= View.VISIBLE
        }else{
            binding.tabLayout.visibility= View.GONE

        }
        // Only selecting a different tab reloads the list; reselecting the current tab keeps its
        // picks.
        binding.tabLayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
               setCurrentView(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        swopPurchaseAdapter= SwopPurchaseAdapter()
        binding.rvSwop.adapter= swopPurchaseAdapter
        val divider: LinearDividerItemDecoration = LinearDividerItemDecoration(activity, LinearDividerItemDecoration.VERTICAL)
        divider.setDrawable(0, 6)
        binding.rvSwop.addItemDecoration(divider)
        binding.rvSwop.setHasFixedSize(true)

        // Unticking is always allowed, but ticking is allowed only while isAddCanSelect holds;
        // with maxSelect 2 and two rows already picked, a third tick shows a toast and changes
        // nothing. The SELECT payload lets the adapter redraw just the selection state of that
        // item.
        swopPurchaseAdapter.setOnItemChildClickListener { adapter, view, position ->
            val swopPurchase: DorbeliaSwopPurchaseGoods= swopPurchaseAdapter.data[position]
            when(view.id){
                R.id.checkBox ->{
                    if(swopPurchase.isSelect){
                        swopPurchase.isSelect= false
                        checkSelect(swopPurchase)
                        swopPurchaseAdapter.notifyItemChanged(position, SwopPurchaseAdapter.SELECT)

                    }else{
                        if(isAddCanSelect()){
                            swopPurchase.isSelect= true
                            checkSelect(swopPurchase)
                            swopPurchaseAdapter.notifyItemChanged(position, SwopPurchaseAdapter.SELECT)

                        }else{
                            ToastUtils.show("最多可选${maxSelect}种换购商品")
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears every isSelect flag in the group before handing its goods to the adapter, so ticks
     * from an earlier visit do not reappear; the counter is then redrawn with the new group's
     * limit.
     */
    fun setCurrentView(current: Int) {
        selectList.clear()
        swopPurchaseList[current].dorbeliaSwopPurchaseGoodsList.forEach {
            it.isSelect= false
        }
        swopPurchaseAdapter.setList(swopPurchaseList[current].dorbeliaSwopPurchaseGoodsList)
        maxSelect= swopPurchaseList[current].swopPurchaseGoodsNum
        setSelectSize()

    }

    /**
     * Copies the goods fields into a Sku wrapped in a single-item Row, which is the shape the
     * callback receives. A ticked item appends its Row; an unticked one rebuilds selectList
     * without every Row sharing its goodsNo, so Rows are matched by goodsNo rather than by
     * identity.
     */
    fun checkSelect(data: DorbeliaSwopPurchaseGoods) {
        val skuList = mutableListOf<Sku>()
        skuList.add(Sku(data.goodsId, data.validFlag, data.buyNum, data.isSelect, data.goodsId,
            data.pic, data.goodsNo, data.price, data.rule, data.subscriptImg, data.skuId, data.stockFlag,
            data.stocks, data.stocksUnitName.toString(), data.time, validTimePlural= data.validTime, skuState= null, expectDays= null, searchNo= null, isVipPrice= false, isSpecialPrice= false, goodsType= data.goodsType, batchStocks= data.stocks, deptName=data.deptName, stationName= data.stationName))
        val row= Row(data.goodsId, data.deptNo, data.goodsId, data.time, data.isSelect, data.swopPurchaseGoodsName,
            data.pic, data.price.toString(), skuList, warehouseName= data.warehouseName, goodsNo= data.goodsNo, validTimePlural= data.validTime, searchNo= null, isSpecialPrice= false)
        row.goodsType= data.goodsType
        row.buyNum= data.buyNum
        row.stocks= data.stocks
        row.validFlag= data.validFlag
        row.stockFlag= data.stockFlag
        row.subscriptImg= data.subscriptImg
        row.buyStartNo= data.buyStartNo

        if(data.isSelect){
            selectList.add(row)
        }else{
            val list= selectList.filter { goods->
                goods.goodsNo != data.goodsNo
            }
            selectList.clear()
            selectList.addAll(list)
        }
        setSelectSize()
    }

    fun setSelectSize() {
        // Shows the count as picked over limit, for example 1/3.
        binding.txtSelectNum.text= "已选${selectList.size}/${maxSelect}"
    }

    fun isAddCanSelect(): Boolean {
        // Strict less-than: with maxSelect 3, a new tick is accepted only while 0 to 2 rows are
        // selected.
        return selectList.size< maxSelect
    }

    /**
     * Adds one tab per group in list order, so a tab position matches its index in
     * swopPurchaseList; setCurrentView(0) then loads the first group's goods and limit.
     */
    fun initData() {
        swopPurchaseList.forEach {
            val tab= binding.tabLayout.newTab()
            tab.text= it.swopPurchaseName
            binding.tabLayout.addTab(tab)
        }
        setCurrentView(0)

    }

    /**
     * Receives the picked Rows when the user confirms; the dialog dismisses itself right after the
     * call.
     */
    interface SwopPurchaseCallback {
        fun selectSwopPurchase(swopPurchaselist: List<Row>)
    }

    /**
     * Must be set before the user confirms, or the selection is never delivered.
     */
    fun setSwopPurchaseCallback(callback: SwopPurchaseCallback) {
        swopPurchaseCallback = callback
    }
}
