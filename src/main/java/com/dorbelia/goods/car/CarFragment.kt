// BaseQuickAdapter.data only has an internal setter
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorbelia.goods.car

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dorbelia.commen.BaseFragment
import com.dorbelia.commen.model.bean.CarItemBean
import com.dorbelia.commen.model.bean.CustomerInfo
import com.dorbelia.commen.model.bean.GoodsCarListRes
import com.dorbelia.commen.model.bean.RefreshCarMsg
import com.dorbelia.commen.model.bean.RefreshHomePageMsg
import com.dorbelia.commen.model.bean.RefreshOssMsg
import com.dorbelia.commen.model.bean.Row
import com.dorbelia.commen.model.bean.Sku
import com.dorbelia.commen.model.bean.SwitchHomeBean
import com.dorbelia.commen.recycleview.GridDividerItemDecoration2
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.AuthUtils
import com.dorbelia.commen.utils.DialogUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.goods.R
import com.dorbelia.goods.model.bean.req.GoodsDeleteSkuReq
import com.dorbelia.goods.model.bean.req.GoodsValidOrderReq
import com.dorbelia.goods.model.bean.res.GoodsClinicStateRes
import com.dorbelia.goods.model.bean.res.MineGoodsListRes
import com.dorbelia.goods.model.bean.res.MineUpdateStockRes
import com.dorbelia.goods.viewmodel.GoodsViewModel
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.sobot.chat.ZCSobotApi
import com.sobot.chat.api.apiUtils.SobotBaseUrl
import kotlinx.android.synthetic.main.goods_frament_car.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shopping-cart screen that shows cart rows grouped into warehouse/dept sections, with check marks
 * on rows and skus, an edit mode for bulk delete or collect, and a settle flow that runs clinic
 * auth, then order validation, then opens order confirmation. GoodsViewModel results arrive
 * through LiveData observers registered in initListener. Several of those observers read fields
 * written by the click handler that started the request.
 */
class CarFragment : BaseFragment() {
    /**
     * Set at the end of initView. setUserVisibleHint checks it before touching carAdapter, because
     * that lateinit adapter does not exist until initView has run.
     */
    var isInit = false
    private lateinit var tvEdit: TextView
    /**
     * Toggled by tvEdit and reset to false after a delete succeeds. setEditState and
     * calculateGoodsTotal read it to switch the bottom bar between settle controls and
     * delete/collect controls.
     */
    var isEdit = false
    /**
     * Select-all state, flipped by tvCheckAll. After a list load it is passed to
     * calculateGoodsTotal, so the select-all icon shows checked only if this flag is true and
     * every valid sku is ticked.
     */
    var checked = false

    /**
     * Both subscribers reset paging to page 1 and reload. They run on the main thread because
     * getData touches refreshLayout. Registration happens in initListener and is undone in
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCar(refreshMsg: RefreshCarMsg) {

        pageNum = 1
        getData()
    }

    /**
     * Same reload as the RefreshCarMsg handler. getData returns without a request while
     * SpUtils.getOss() is null or empty, so this reload only reaches the server once that value is
     * present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCar(refreshMsg: RefreshOssMsg) {

        pageNum = 1
        getData()
    }

    /**
     * Pairs with the isRegistered-guarded register in initListener. Without it, a destroyed
     * fragment would stay subscribed and keep reloading on refresh events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.goods_frament_car
    }
    /**
     * Assigned first thing in initView. Every use goes through ?., so a call made before initView
     * is silently skipped.
     */
    private var viewModel: GoodsViewModel? = null

    override fun initView() {
        // Scoped to this fragment through ViewModelProviders.of(this), so each CarFragment
        // instance gets its own GoodsViewModel and LiveData.
        viewModel = ViewModelProviders.of(this)[GoodsViewModel::class.java]
    rvList?.layoutManager = LinearLayoutManager(context)
        (rvList.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        carAdapter = CarListAdapter()
        // Must follow adapter creation, since setHeaderAndFooter attaches its header and footer to
        // carAdapter.
        setHeaderAndFooter()
        setEmptyView()
        rvList?.adapter = carAdapter
        isInit = true
        // Loads immediately only when the host is CarActivity. In other hosts the first load comes
        // from setUserVisibleHint(true).
        if (activity is CarActivity) {
            getData()
        }
    }

    /**
     * Back arrow in the cart header, shown only when the host is CarActivity.
     */
    private var ivBack:ImageView? = null
    private var ivBack2:ImageView? = null
    /**
     * Inflates the header (edit toggle, back arrow) and the footer (clear button that calls
     * viewModel.clearValid) and attaches them to carAdapter.
     */
    private fun setHeaderAndFooter() {
        val footerView = View.inflate(context, R.layout.goods_footer_car_clear, null)
        val tvClear = footerView.findViewById<TextView>(R.id.tvClear)

        val headerView = View.inflate(context, R.layout.goods_header_car, null)
        // The lateinit tvEdit gets its value here. initListener later sets its click listener, so
        // this must have run by then or the access throws.
        tvEdit = headerView.findViewById(com.dorbelia.goods.R.id.tvEdit)
        ivBack = headerView.findViewById<ImageView>(R.id.ivBack)
        ivBack?.setOnClickListener { activity?.finish() }
        ivBack?.visibility = if (activity is CarActivity) View.VISIBLE else View.GONE
        tvClear.setOnClickListener {
            viewModel?.clearValid()
        }
        carAdapter.setFooterView(footerView)
        carAdapter.setHeaderView(headerView)

    }
    /**
     * Builds the empty-cart state: a two-column recommendation grid inside the layout's emptyView.
     * Header index 0 holds the empty-cart banner with its go-home and back buttons, and index 1
     * holds the recommendation title.
     */
    private fun setEmptyView() {
        val emptyHeaderView = View.inflate(context, R.layout.empty_car_header_view, null)
        emptyHeaderView.findViewById<ImageView>(R.id.ivImg).setImageResource(R.mipmap.empty_car)
        // Posts SwitchHomeBean("home") in every host. Only when hosted by CarActivity does it also
        // post RefreshHomePageMsg, route to /app/main and finish the activity.
        emptyHeaderView.findViewById<TextView>(R.id.tvToHome).setOnClickListener {
            EventBus.getDefault().post(SwitchHomeBean("home"))
            if (activity is CarActivity) {
                EventBus.getDefault().post(RefreshHomePageMsg())
                ArouterUtils.to("/app/main")
                activity?.finish()
            }
        }
        emptyHeaderView.findViewById<ImageView>(R.id.ivBack2).setOnClickListener { activity?.finish() }
        emptyHeaderView.findViewById<ImageView>(R.id.ivBack2)
            .visibility = if (activity is CarActivity) View.VISIBLE else View.GONE




        // requireView() throws IllegalStateException if the fragment view has not been created
        // yet, so this runs only after view creation.
        val emptyView = requireView().findViewById<View>(R.id.emptyView)
        val rvGuessList = emptyView.findViewById<RecyclerView>(R.id.rvGuessList)

        rvGuessList.layoutManager = GridLayoutManager(context, 2)
        rvGuessList.addItemDecoration(GridDividerItemDecoration2(context))
        mineGuessLikeAdapter = MineGuessLikeAdapter()
        // The banner is pinned at header index 0 and the recommendation title is added at index 1
        // further down. The recommendData observer looks up a view at position 0.
        mineGuessLikeAdapter.setHeaderView(emptyHeaderView, 0)
        rvGuessList.adapter = mineGuessLikeAdapter

        // Does nothing unless AuthUtils.isAuth passes. Otherwise it opens the goods detail web
        // page for the tapped recommendation, using position as the index into
        // mineGuessLikeAdapter.data.
        mineGuessLikeAdapter.setOnItemClickListener { _, _, position ->
            if (!AuthUtils.isAuth(activity)) return@setOnItemClickListener
            ArouterUtils.withString("/goods/list", "url", "https://h5.shop.example/goodsDetail?goodsId=" + mineGuessLikeAdapter.data[position].goodsId + "&from=app")
        }
        val guessLikeHeader = View.inflate(context, R.layout.goods_header_guess_like, null)
        mineGuessLikeAdapter.setHeaderView(guessLikeHeader, 1)
    }


    /**
     * Row total reported by the latest list response. onLoadmore compares the number of rows held
     * in carAdapter's groups against it.
     */
    private var totalNum = 0
    @SuppressLint("NotifyDataSetChanged")
    fun setCheckedData(data: GoodsCarListRes){
        val tick = data.ids
        tick?.let {
            for (row in data.list.rows) {
                if (row.goodsType == 2) {
                    row.checked = tick.contains("" + row.basketId + row.goodsId)
                } else {
                    for (sku in row.skuList) {
                        sku.checked = tick.contains("" + sku.basketId + sku.skuId)
                    }
                }
            }
        }
    }
    /**
     * EventBus throws if the same subscriber registers twice, so registration is guarded in case
     * initListener runs again.
     */
    override fun initListener() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Pull-to-refresh always restarts from page 1.
        refreshLayout.setOnRefreshListener {
            pageNum = 1
            getData()
        }
        refreshLayout.setEnableAutoLoadmore(true)
        refreshLayout.setOnLoadmoreListener(object : OnLoadmoreListener{
            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                // Once the adapter's groups hold at least totalNum rows, load-more finishes
                // without a request.
                if (carAdapter.data.sumOf { it.spuList.size } < totalNum) {
                    pageNum++
                    getData()
                } else {
                    refreshlayout?.finishLoadmore()
                }
            }

        })
        // Replaces the recommendation data wholesale. It hides goods_imageview4 in the view at
        // adapter position 0, the empty-cart banner, when no recommendations came back.
        viewModel?.recommendData?.observe(this, Observer {  ls: List<MineGoodsListRes> ->
            mineGuessLikeAdapter.data = ls as MutableList<MineGoodsListRes>
            mineGuessLikeAdapter.notifyDataSetChanged()
            mineGuessLikeAdapter.getViewByPosition(0, R.id.goods_imageview4)?.visibility = if (ls.isEmpty()) View.GONE else View.VISIBLE
        })
        // Any error clears loading and ends both refresh and load-more, so neither spinner stays
        // running.
        viewModel?.errorData?.observe(this, Observer { _: String? ->
            hideLoading()
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadmore()
        })
        // Shows a single-button confirm dialog. Confirming routes to /app/main and switches to the
        // user-center tab.
        viewModel?.authFaileData?.observe(this, Observer {  res: String ->
            hideLoading()
            DialogUtils.showSmartConfirm(activity?.supportFragmentManager, res, "", "好的") {

                ArouterUtils.to("/app/main")
                EventBus.getDefault().post(SwitchHomeBean("userCenter"))
            }
        })
        // Points the customer-service SDK at its API host, initializes it with the returned appKey
        // and the saved token, and stores groupId and appKey in SpUtils.
        viewModel?.customerInfoData?.observe(this, Observer {  res: CustomerInfo ->
            SobotBaseUrl.setApi_Host("https://www.soboten.com")
            ZCSobotApi.initSobotSDK(context, res.appKey, SpUtils.getToken())
            SpUtils.saveCustomGroupId(res.groupId)
            SpUtils.saveCustomAppKey(res.appKey)
        })
        // Final step of settling, reached after validOrder succeeds. It sends list and checkList,
        // as filled by the last tvSettle tap, to /mine/orderConfirm as JSON strings.
        viewModel?.validOrderData?.observe(this, Observer {  _: GoodsClinicStateRes ->
            hideLoading()
            ARouter.getInstance()
                .build("/mine/orderConfirm")
                .withString("ids", Gson().toJson(list))
                .withString("goodsData", Gson().toJson(checkList))
                .navigation()
        })
        // approveStatus 2 goes on to validate checkSkuList. Any other status shows a dialog whose
        // confirm branch picks a route by checking, in order: state 3 to authResult, a non-empty
        // appealApproveStatus to applyResult, state 0 to authChoose, then state 1 or 4 to
        // authResult. For example, state 0 with an appeal status lands on applyResult.
        viewModel?.clinicAuthStateData?.observe(this, Observer {  res: GoodsClinicStateRes ->
            val state = res.approveStatus
            val appealApproveStatus = res.appealApproveStatus

            if (state == 2) {
                viewModel?.validOrder(checkSkuList)
            } else {
                hideLoading()
                DialogUtils.showSmartWithCancel(activity?.supportFragmentManager, "您的账号尚未认证不能购买，请先认证后再购买！", "立即认证", "暂不认证") {
                    if (state == 3) {
                        ARouter.getInstance()
                            .build("/login/authResult").navigation()
                    } else if (!StringUtils.isEmpty(appealApproveStatus)) {
                        ARouter.getInstance()
                            .build("/login/applyResult").navigation()
                    } else if (state == 0) {
                        ARouter.getInstance()
                            .build("/login/authChoose").navigation()
                    } else if (state == 1 || state == 3 || state == 4) {
                        ARouter.getInstance()
                            .build("/login/authResult").navigation()
                    }
                }
            }
        })
        // Tick state is restored first so the grouped rows carry it. On page 1, rows are grouped
        // by warehouseName and deptNo in first-seen order. goodsType 3 rows go to the front of an
        // existing group and others to its end. Example: A(w1), B(w2), C(w1, type 3) gives groups
        // w1:[C, A] and w2:[B].
        viewModel?.carListData?.observe(this, Observer {  res: GoodsCarListRes ->
            setCheckedData(res)
            if (pageNum == 1) {
                var list = res.list.rows
                // An empty first page swaps the list for the empty view and requests
                // recommendations to fill it.
                if (list.isNullOrEmpty()) {
                    viewModel?.getWhatYourThink()
                    refreshLayout.visibility = View.GONE
                    emptyView.visibility = View.VISIBLE
                } else {
                    refreshLayout.visibility = View.VISIBLE
                    emptyView.visibility = View.GONE
                }
                // Cleared and refilled in place. carAdapter.data is assigned this same list object
                // below, so the adapter and deptList share one list.
                deptList.clear()
                for ((j, value) in list.withIndex()) {
                    if (j == 0) {
                        val carItem = CarItemBean()
                        carItem.deptNo = value.deptNo
                        carItem.warehouseName = value.warehouseName
                        carItem.spuList = arrayListOf(value)
                        deptList.add(carItem)
                    } else {
                        // singleOrNull returns null when more than one group matches. A group is
                        // added only when none matches, so at most one group exists per
                        // warehouse/dept pair.
                        val carItem =
                            deptList.filter { it.warehouseName == value.warehouseName && it.deptNo == value.deptNo }
                                .singleOrNull()
                        if (carItem == null) {
                            val item = CarItemBean()
                            item.deptNo = value.deptNo
                            item.warehouseName = value.warehouseName
                            item.spuList = arrayListOf(value)
                            deptList.add(item)
                        } else {
                            if (value.goodsType == 3) {
                                (carItem.spuList as MutableList).add(0, value)
                            } else {
                                (carItem.spuList as MutableList).add(value)
                            }
                        }
                    }
                }
            }
            carAdapter.data = deptList
            totalNum = res.list.total
            carAdapter.cancelTimer(false)
            carAdapter.notifyDataSetChanged()
            // Recomputes totals using the select-all flag. Through rememberCheckedState, this also
            // sends the current tick keys back with addBasketTick after every load.
            calculateGoodsTotal(checked)
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadmore()
            // Driven by this response's rows, so a later page with no rows hides the bottom bar.
            llBottom.visibility = if (res.list.rows.isNotEmpty()) View.VISIBLE else View.GONE
            hideLoading()
        })
        // Finds the edited item through the indices and type saved when the request was sent; they
        // must still match carAdapter.data. goodsType 2 keeps stock and quantity on the row
        // itself, other types keep them on the sku at mChildIndex.
        viewModel?.updateStockData?.observe(this, Observer {  res: MineUpdateStockRes ->
            if (mGoodsType == 2) {
                val row = carAdapter.data[mCarIndex].spuList[mParIndex]
                row.stocks = res.stocks
                row.buyNum = mNum
            } else {
                val sku = carAdapter.data[mCarIndex].spuList[mParIndex].skuList[mChildIndex]
                sku.stocks = res.stocks
                sku.buyNum = mNum
            }
            carAdapter.notifyDataSetChanged()
            carAdapter.updatePosition(mCarIndex, mParIndex, mChildIndex)
            calculateGoodsTotal(false)
        })
        // After a delete, the list reloads from page 1 and edit mode is left.
        viewModel?.deleteData?.observe(this, Observer {  _: String ->
            pageNum = 1
            getData()
            isEdit = false
            setEditState()
        })
        // A successful collect then removes the basket entries in mDeleteList, so collecting moves
        // goods out of the cart. tvCollect, tvAddCollection and onCollectSku each reset
        // mDeleteList before collecting.
        viewModel?.collectionData?.observe(this, Observer {  _: String ->
            viewModel?.deleteGoods(mDeleteList)
        })

        // A checked goodsType 1 row is collected. An unchecked row with a checked sku is collected
        // unless its type is 2, 3 or 5, which sets have instead, and so does a checked row of
        // those types. Example: a checked type 1 row plus a checked type 5 row collects the first
        // and shows the unsupported-type toast.
        tvCollect.setOnClickListener {
            mCollectList = arrayListOf()
            mDeleteList = arrayListOf()
            var have = false
            for (item in carAdapter.data) {
                for (value in item.spuList) {
                    if (value.checked) {
                        if (value.goodsType == 1) {
                            mCollectList.add(value.goodsId)
                            mDeleteList.add(value.basketId)
                        }
                    }
                    if (!value.checked && value.skuList.any { e -> e.checked }) {
                        if (value.goodsType == 2 || value.goodsType == 3 || value.goodsType == 5) {
                            have = true
                        } else {
                            mCollectList.add(value.goodsId)
                            mDeleteList.add(value.basketId)
                        }
                    }
                    if (value.checked && (value.goodsType == 2 || value.goodsType == 3 || value.goodsType == 5)) {
                        have = true
                    }
                }
            }
            if (mCollectList.isEmpty() && have) {
                ToastUtils.show("近效期、秒杀或礼品商品不支持收藏")
                return@setOnClickListener
            }
            if (mCollectList.isEmpty()) {
                ToastUtils.show("请选择需要收藏的商品!")
                return@setOnClickListener
            }
            if (have) {
                ToastUtils.show("近效期、秒杀或礼品商品不支持收藏")
            }
            viewModel?.addCollection(mCollectList)
        }
        // Every checked row adds its basketId to goodsList. num counts checked goodsType 2 rows,
        // otherwise checked skus, which also go to skuList. Example: a checked type 1 row with two
        // checked skus gives one basket id, two sku requests and num 2, so both delete calls can
        // be sent.
        tvDeleteGoods.setOnClickListener {

            var num = 0
            val goodsList = arrayListOf<Long>()
            val skuList = arrayListOf<GoodsDeleteSkuReq>()
            for (item in carAdapter.data) {
                for (value in item.spuList) {
                    if (value.checked) {
                        goodsList.add(value.basketId)
                    }
                    if (value.goodsType == 2 && value.checked) {
                        num++
                    } else {
                        for (bean in value.skuList) {
                            if (bean.checked) {
                                skuList.add(GoodsDeleteSkuReq(value.basketId, bean.skuId))
                                num++
                            }
                        }
                    }
                }
            }
            if (skuList.isEmpty() && goodsList.isEmpty()) {
                ToastUtils.show("请选择需要删除的商品或规格!")
                return@setOnClickListener
            }
            DialogUtils.showSmartWithCancel(
                activity?.supportFragmentManager,
                "确定要删除这" + num.toString() + "种商品吗？",
                                "确认",
            "取消"
            ) {
                if (skuList.isNotEmpty()) {
                    viewModel?.deleteGoodsSku(skuList)
                }
                if (goodsList.isNotEmpty()) {
                    viewModel?.deleteGoods(goodsList)
                }
            }
        }
        // Settling builds three lists: list (goodsIds, one entry per checked valid sku, so ids can
        // repeat), checkList (copies of rows holding only their checked skus), and checkSkuList
        // (one request per sku). The clinicAuthStateData and validOrderData observers read these after the auth and
        // validation calls return, so they must stay unchanged until then.
        tvSettle.setOnClickListener {
            // calculateGoodsTotal marks tvSettle selected whenever anything is checked. Taps are
            // ignored while it is not selected.
            if (!tvSettle.isSelected) {
                return@setOnClickListener
            }
            list = arrayListOf()
            checkList = arrayListOf()
            checkSkuList = arrayListOf()
            var enable = true
            for (item in carAdapter.data) {
                for (value in item.spuList) {
                    // Each row gets a fresh copy that carries only its qualifying skus. newSkuList
                    // is handed to the Row constructor and assigned again before the copy joins
                    // checkList.
                    val newSkuList = ArrayList<Sku>()
                    val checkedItem = Row(value.basketId, value.deptNo, value.goodsId, value.time
                    , value.checked, value.goodsName, value.pic, value.price, newSkuList, value.warehouseName, "", null, null, false, false)
                    checkedItem.deptName = value.deptName
                    checkedItem.stationName = value.stationName
                    var deptNo: String? = ""
                    if (value.goodsType == 2 && value.checked) {
                        deptNo = value.deptNo
                    }
                    checkedItem.buyNum = value.buyNum
                    checkedItem.goodsType = value.goodsType
                    checkedItem.subscriptImg = value.subscriptImg
                    for (bean in value.skuList) {

                        // Only checked skus with validFlag 0 count. A sku whose goodsType is not 1
                        // and whose buyNum exceeds stocks shows a dialog, sets enable to false and
                        // breaks out of this sku loop. The check at the end then drops the whole
                        // settle.
                        if (bean.checked && bean.validFlag == 0) {
                            newSkuList.add(bean)
                            if (bean.goodsType != 1 && bean.buyNum > bean.stocks) {
                                DialogUtils.showSmartConfirm(activity?.supportFragmentManager, "您提交的商品库存不足，请调整购买数量！", "", "好的") {}
                                enable = false
                                break
                            }

                            list.add(value.goodsId)
                            checkSkuList.add(
                                GoodsValidOrderReq(
                                    bean.basketId, bean.buyNum,
                                    bean.goodsId, value.goodsType, (bean.price).toString(), bean.skuId
                                )
                            )
                            deptNo = value.deptNo

                        }
                    }
                    // goodsType 2 rows are settled as a whole. A checked row becomes a single Sku
                    // built from the row's own fields, with skuId 0 in its request. The continue
                    // keeps these rows out of the generic add below.
                    if (value.goodsType == 2) {
                        if (value.checked) {
                            // price is a string here; a null or non-numeric value becomes 0.0.
                            val sku = Sku(value.basketId, value.validFlag, value.buyNum, true,
                                    value.goodsId, value.pic?:"", value.goodsNo?:"", value.price?.toDoubleOrNull()?:0.0, value.goodsName  ?:"", value.subscriptImg, 0,
                                   value.stockFlag, value.stocks, "", "", null, null, null, null, false, false,
                            0, 2, value.stocks, null, value.stationName
                               )
                            sku.goodsName = value.goodsName
                            newSkuList.add(sku)
                            checkedItem.skuList = newSkuList
                            checkList.add(checkedItem)
                            checkSkuList.add(GoodsValidOrderReq(value.basketId, value.buyNum, value.goodsId, value.goodsType, value.price.toString(), 0))
                            list.add(value.goodsId)
                        }
                        continue
                    }
                    // Other types join checkList only when at least one sku qualified.
                    if (newSkuList.size != 0) {
                        checkedItem.skuList = newSkuList
                        checkList.add(checkedItem)
                    }
                }
            }
            if (!enable)
                return@setOnClickListener
            // With nothing qualifying, the tap ends without feedback. Otherwise the chain runs
            // getClinicAuthState, then the clinicAuthStateData observer, then validOrder, then the
            // validOrderData observer.
            if (list.size == 0) return@setOnClickListener
            showLoading()
            viewModel?.getClinicAuthState()

        }
        tvEdit.setOnClickListener {
            isEdit = !isEdit
            setEditState()
        }
        // Sets every row and every valid sku to the new flag. Skus with validFlag other than 0
        // keep their previous state.
        tvCheckAll.setOnClickListener {
            checked = !checked
            for (item in carAdapter.data) {
                for (value in item.spuList) {
                    value.checked = checked
                    for (bean in value.skuList) {
                        if (bean.validFlag != 0) {
                            continue
                        }
                        bean.checked = checked
                    }
                }
            }
            carAdapter.notifyDataSetChanged()
            calculateGoodsTotal(checked)
        }
        // Dispatches by the id of the tapped view. carPosition picks the group and position picks
        // the row inside that group's spuList.
        carAdapter.setOnItemClickListener(object : CarListAdapter.onItemClickListener{
            override fun onItemChildClick(view: View, carPosition: Int, position: Int) {
                // Toggles the row at position and copies its new state to each of its valid skus.
                if (view.id == R.id.ivCheck) {
                    for (i in carAdapter.data[carPosition].spuList.indices) {
                        if (position == i) {
                            val item = carAdapter.data[carPosition].spuList[i]
                            item.checked = !item.checked
                            for (bean in item.skuList) {
                                if (bean.validFlag != 0) {
                                    continue
                                }
                                bean.checked = item.checked
                            }
                        }
                    }
                    carAdapter.notifyDataSetChanged()
                    calculateGoodsTotal(false)
                } else if (view.id == R.id.tvDelete) {
                    val ids = arrayListOf<Long>()
                    ids.add(carAdapter.data[carPosition].spuList[position].basketId)
                    viewModel?.deleteGoods(ids)
                } else if (view.id == R.id.tvAddCollection) {
                    val goodsList = arrayListOf<Long>()
                    mDeleteList = arrayListOf()

                    goodsList.add(carAdapter.data[carPosition].spuList[position].goodsId)
                    mDeleteList.add(carAdapter.data[carPosition].spuList[position].basketId)
                    viewModel?.addCollection(goodsList)
                } else if (view.id == R.id.swipeContainer) {
                    val bean = carAdapter.data[carPosition].spuList[position]
                    // validFlag 3 or goodsId 0 marks the row as not purchasable, so only a toast
                    // is shown.
                    if (bean.validFlag == 3 || bean.goodsId == 0L) {
                        ToastUtils.show("该商品已不可购买!")
                    } else {
                        ArouterUtils.withString(
                            "/goods/list",
                            "url",
                            "https://h5.shop.example/goodsDetail?goodsId=" + bean.goodsId.toString() + "&from=app"
                        )
                    }
                }
            }
        })
        carAdapter.setOnItemSkuListener(object : CarListAdapter.OnItemSkuListener{
            // Indices are stored before the request because the updateStockData observer needs them to find
            // the item the response belongs to.
            override fun onClick(carIndex: Int, basketId: Long, skuId: Int, num: Int, parIndex: Int, childIndex: Int, add: Boolean) {
                mCarIndex = carIndex
                mNum = num
                mParIndex = parIndex
                mGoodsType = carAdapter.data[carIndex].spuList[parIndex].goodsType
                mChildIndex = childIndex
                // The new quantity is written into the list only when updateStockData returns with
                // fresh stock.
                viewModel?.updateCarStock(basketId, skuId, num, carAdapter.data[carIndex].spuList[parIndex].goodsType)
            }

            // Opens a number input seeded with the current quantity, the sku's buyStartNo and
            // stocks, and a flag that is true when the sku's goodsType is not 1.
            override fun onUpdateNum(carIndex: Int, basketId: Long, skuId: Int, parIndex: Int, childIndex: Int, num: Int, stocks: Int) {
                val buyStartNo = carAdapter.data[carIndex].spuList[parIndex].skuList[childIndex].buyStartNo
                val isShiZhi = carAdapter.data[carIndex].spuList[parIndex].skuList[childIndex].goodsType != 1
                DialogUtils.showInput(fragmentManager, num, buyStartNo, stocks, isShiZhi) {
                    mCarIndex = carIndex
                    // The indices are stored inside the callback, so they describe this confirmed
                    // edit rather than an earlier tap.
                    mNum = it.toInt()
                    mParIndex = parIndex
                    val bean = carAdapter.data[carIndex].spuList[parIndex].skuList[childIndex]
                    mGoodsType = carAdapter.data[carIndex].spuList[parIndex].goodsType
                    mChildIndex = childIndex
                    // Quantities below the minimum order are refused before any request; for
                    // example, buyStartNo 5 with an entry of 3 shows the minimum-quantity toast.
                    if (mNum < bean.buyStartNo) {
                        ToastUtils.show("起订数量" + bean.buyStartNo + "件")
                        return@showInput
                    }
                    viewModel?.updateCarStock(basketId, skuId, mNum, mGoodsType)
                }
            }

            // Removes one sku from its basket row right away, without a confirm dialog.
            override fun onDeleteSku(carIndex: Int, parIndex: Int, childIndex: Int) {
                val skuList = arrayListOf<GoodsDeleteSkuReq>()
                val basketId = carAdapter.data[carIndex].spuList[parIndex].basketId
                val skuId = carAdapter.data[carIndex].spuList[parIndex].skuList[childIndex].skuId
                skuList.add(GoodsDeleteSkuReq(basketId, skuId))
                viewModel?.deleteGoodsSku(skuList)
            }

            // The request uses the parent row's goodsId, and the later delete removes the whole
            // basket row, not only this sku.
            override fun onCollectSku(carIndex: Int, parIndex: Int, childIndex: Int) {
                val goodsList = arrayListOf<Long>()
                mDeleteList = arrayListOf()
                goodsList.add(carAdapter.data[carIndex].spuList[parIndex].goodsId)
                mDeleteList.add(carAdapter.data[carIndex].spuList[parIndex].basketId)
                viewModel?.addCollection(goodsList)
            }

            // Called after the adapter has changed ticks itself. It recomputes totals and sends
            // the tick keys.
            override fun onCheckUpdate() {
                calculateGoodsTotal(false)
            }

            override fun onSkuClick(carIndex: Int, parIndex: Int, childIndex: Int) {
                val bean = carAdapter.data[carIndex].spuList[parIndex]
                // The check reads the parent row's validFlag and goodsId, not the sku's.
                if (bean.validFlag == 3 || bean.goodsId == 0L) {
                    ToastUtils.show("该商品已不可购买!")
                } else {
                    ArouterUtils.withString(
                        "/goods/list",
                        "url",
                        "https://h5.shop.example/goodsDetail?goodsId=" + bean.goodsId.toString() + "&from=app"
                    )
                }
            }

            // Toggles expansion on the row when it has no skus, otherwise on the sku at
            // childIndex.
            override fun onSkuNameClick(carPosition: Int, parIndex: Int, childIndex: Int) {
                val bean = carAdapter.data[carPosition].spuList[parIndex]
                if (bean.skuList.isNullOrEmpty()) {
                    bean.needExpandSku = !bean.needExpandSku
                } else {
                    val sku = bean.skuList[childIndex]
                    sku.needExpandSku = !sku.needExpandSku
                }
                carAdapter.notifyDataSetChanged()
            }

        })
    }

    /**
     * Sums price × buyNum over checked goodsType 2 rows with a price and checked skus with price
     * >= 0. Example: a sku at 12.5 × 2 plus a row priced "3.00" × 1 shows 28.00. If something is
     * checked but nothing counted toward enable, the price-negotiable text replaces the total.
     */
    @SuppressLint("SetTextI18n")
    private fun calculateGoodsTotal(check: Boolean) {
        var total = 0.0
        var enable = false
        var select = false
        var isAll = true
        for (item in carAdapter.data) {
            for (value in item.spuList) {
                if (value.checked && value.goodsType == 2) {
                    select = true
                    enable = true
                }
                if (value.goodsType == 2 && value.checked) {
                    if (!value.price.isNullOrEmpty()) {
                        total += value.price!!.toDouble() * value.buyNum
                    }
                }
                for (bean in value.skuList) {
                    if (bean.checked) {
                        select = true
                        if (bean.price >= 0)   {
                            total += bean.price * bean.buyNum
                            enable = true
                        }
                    } else if (bean.validFlag == 0) {
                        // isAll looks only at valid skus (delisted ones have no tick), so rows
                        // without skus never clear it.
                        isAll = false
                    }
                }
            }
        }
        // Two decimals through String.format, so 28.0 becomes "28.00".
        val goodsTotal = String.format("%.2f", total)

        if (select) {
            tvTotal.text = if (enable) goodsTotal else "价格面议"
        } else {
            tvTotal.text = goodsTotal
        }
        // 合计价为面议时 合计去掉
        tvTotalLabel.visibility =
            if (isEdit || tvTotal.text == "价格面议") View.GONE else View.VISIBLE
        // Allows or blocks settling; the tvSettle click handler ignores taps while this is false.
        tvSettle.isSelected = select

        // Checked only when the caller passes true and no valid sku is unticked. Row and sku taps
        // pass false, so the icon shows unchecked after them.
        tvCheckAll.setImageResource(if (isAll && check) R.mipmap.goods_checked else R.mipmap.goods_uncheck)
        rememberCheckedState()
    }

    /**
     * Swaps the bottom bar: settle, labels and total outside edit mode, delete and collect inside
     * it.
     */
    private fun setEditState() {
        tvEdit.text = if (isEdit) "完成" else "编辑"
        tvSettle.visibility = if (isEdit) View.GONE else View.VISIBLE
        tvLabel.visibility = if (isEdit) View.GONE else View.VISIBLE
        tvTotalLabel.visibility = if (isEdit) View.GONE else View.VISIBLE
        tvTotal.visibility = if (isEdit) View.GONE else View.VISIBLE
        tvDeleteGoods.visibility = if (isEdit) View.VISIBLE else View.GONE
        tvCollect.visibility = if (isEdit) View.VISIBLE else View.GONE
    }

    /**
     * Visible triggers a load. Hidden cancels the adapter's timer, but only after initView,
     * because carAdapter is lateinit and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            getData()
        } else if (isInit){
            carAdapter.cancelTimer(true)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun rememberCheckedState() {
        try {
            val tick = arrayListOf<String>()
            for (item in carAdapter.data) {
                for (value in item.spuList) {
                    if (value.goodsType == 2 && value.checked) {
                        tick.add("" + value.basketId + value.goodsId)
                        continue
                    }
                    for (sku in value.skuList) {
                        if (sku.checked) {
                            tick.add("" + value.basketId + sku.skuId)
                        }
                    }
                }
            }
            viewModel?.addBasketTick(tick)
        } catch(e: Exception) {

        }
    }

    /**
     * Target of the pending stock update, written by OnItemSkuListener and read by the
     * updateStockData observer. Only one request is tracked, so a later tap overwrites an earlier
     * one.
     */
    private var mCarIndex = 0
    private var mParIndex = 0
    private var mChildIndex = 0
    private var mGoodsType = 1
    private var mNum = 0
    private lateinit var carAdapter: CarListAdapter
    /**
     * Reset to 1 by every refresh path and raised only by load-more.
     */
    private var pageNum = 1
    /**
     * Current grouped cart sections, shared by reference with carAdapter.data.
     */
    private val deptList: MutableList<CarItemBean> = mutableListOf()
    private lateinit var mineGuessLikeAdapter: MineGuessLikeAdapter
    /**
     * Assigned only by tvCollect, where it decides which goods are collected.
     */
    private lateinit var mCollectList: MutableList<Long>
    /**
     * Basket ids to delete once a collection succeeds.
     */
    private var mDeleteList: MutableList<Long> = arrayListOf()
    /**
     * The three settle lists are assigned only by the tvSettle tap. Reading them before a settle
     * throws, and validOrderData relies on them being unchanged since that tap.
     */
    private lateinit var list: MutableList<Long>
    private lateinit var checkList: MutableList<Row>
    private lateinit var checkSkuList: MutableList<GoodsValidOrderReq>

    /**
     * Without login or without a stored oss value, it only stops the refresh indicators. Otherwise
     * it requests getIm(5, location, "") and cart page pageNum with page size "10000".
     */
    private fun getData() {
        if (!SpUtils.isLogin()) {
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadmore()
            return
        }
        if (SpUtils.getOss().isNullOrEmpty()) {
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadmore()
            return
        }
        viewModel?.getIm(5, SpUtils.getLocation(), "")
        viewModel?.getCarList(pageNum, "10000")
    }

}
