/*
 * Builds the account tab: getData asks MineViewModel for ten results, and the LiveData observers
 * registered in initListener write each one into the views and into SpUtils. Loads are triggered
 * when the tab becomes visible, on pull-to-refresh, on a RefreshUserInfoMsg event and after a
 * clinic switch. Observers and click listeners share state through fields such as state,
 * appealState, chainApproveState, vipMoney and mVipClickEvent. A click before the first response
 * therefore sees their defaults. The store switcher is a bottom sheet built from the chain-list
 * response; the pick is held in selectedClinicNo and sent through switchClinic, whose result
 * reloads everything.
 */
package com.dorbelia.mine

import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.dorbelia.commen.BaseFragment
import com.dorbelia.commen.model.bean.RefreshUserInfoMsg
import com.dorbelia.commen.pop.PermissionEntity
import com.dorbelia.commen.pop.PermissionPop
import com.dorbelia.commen.recycleview.GridDividerItemDecoration
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.AuthUtils
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.mine.adapter.SelectStoreAdapter
import com.dorbelia.mine.model.ben.res.MineChainListRes
import com.dorbelia.mine.model.ben.res.MineVipClickEvent
import com.dorbelia.mine.viewmodel.MineViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sobot.chat.ZCSobotApi
import com.sobot.chat.api.apiUtils.SobotBaseUrl

import kotlinx.android.synthetic.main.mine_fragment.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * getLayoutId, initView and initListener override BaseFragment hooks. initListener reads
 * viewModel, so it depends on initView having run first.
 */
class MineFragment : BaseFragment() {
    private lateinit var viewModel: MineViewModel

    private lateinit var mineToolAdapter: MineToolAdapter

    private lateinit var mineGuessLikeAdapter: MineGuessLikeAdapter

    lateinit var selectStoreAdapter: SelectStoreAdapter
    /**
     * Filled by the vipLevelData observer and passed unchanged to the VIP level page when ivLevel
     * is tapped. Until that response they stay 0.0 and an empty string.
     */
    var vipMoney = 0.0
    var vipExpireTime = ""
    /**
     * Copy of approveStatus. The tvToApprove listener also reacts to 3 and 4, which the note
     * beside this field does not list.
     */
    var state = 0 //实名认证状态 0 未认证  1 审核中  2 已认证
    /**
     * When non-empty, tvToApprove opens the apply-result page instead of the state-based route,
     * except when state is 3.
     */
    var appealState: String? = null
    var userType = 0
    /**
     * chainStatus as text. The tvChain listener compares it with "9" and "1", so it is kept as a
     * string rather than an Int.
     */
    var chainApproveState: String? = null
    /**
     * Reset to the stored clinic number each time a non-empty chain list arrives, changed by taps
     * in the store sheet, and sent by its confirm button.
     */
    private var selectedClinicNo = ""
    /**
     * Rebuilt in step with clinicNos for every non-empty chain list, so index i in both lists
     * refers to the same clinic.
     */
    private var clinicNames: MutableList<String> = ArrayList()
    private var clinicNos: MutableList<String> = ArrayList()
    /**
     * Replaced with a new dialog on every showSelectStoreDialog call. It is null when the fragment
     * has no context at that moment.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Stays null until vipClickEventData delivers. While null, the two VIP images ignore taps.
     */
    var mVipClickEvent: MineVipClickEvent? = null
    /**
     * Last offset reported by onSlide. The sheet callback dismisses the dialog when the sheet
     * settles after the offset reached -1, the fully hidden position.
     */
    var slideOffset = 0f
    override fun getLayoutId(): Int {
        return R.layout.mine_fragment
    }

    /**
     * Only the switch to visible triggers a load, so every return to this tab refetches all
     * sections.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            getData()
        }
    }

    /**
     * On resume only the unread badge is refreshed, not the full data set.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getUnreadMessagesCount()
    }

    /**
     * Runs on the main thread because getData leads to view updates. Registration happens in
     * initListener and removal in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(refreshMsg: RefreshUserInfoMsg) {
        // The event content is ignored; any RefreshUserInfoMsg reloads everything.
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initView() {
        viewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)

        // The spinner started here is stopped only in the userInfoData observer, so it keeps
        // spinning until the user info arrives.
        refreshLayout.setOnRefreshListener {
            getData()
        }
        // Only pull-to-refresh is used; this screen does no paging.
        refreshLayout.setEnableLoadmore(false)
        refreshLayout.setEnableAutoLoadmore(false)
        // Two columns for the guess-like grid. Its adapter is attached at the end of initView,
        // after the header has been set.
        rvList.layoutManager = GridLayoutManager(context, 2)
        mineGuessLikeAdapter = MineGuessLikeAdapter()
        rvList.addItemDecoration(GridDividerItemDecoration(context))

        // The tool grid shows four entries per row.
        rvToolList.layoutManager = GridLayoutManager(context, 4)
        mineToolAdapter = MineToolAdapter()
        rvToolList.adapter = mineToolAdapter

        // Each counter and its label share one target, so either can be tapped.
        tvCountCollect.setOnClickListener { ArouterUtils.to("/mine/collection") }
        tvCountCollectLabel.setOnClickListener { ArouterUtils.to("/mine/collection") }
        tvCountLook.setOnClickListener { ArouterUtils.to("/mine/integral") }
        tvCountLookLabel.setOnClickListener { ArouterUtils.to("/mine/integral") }
        tvCountCoupon.setOnClickListener {
            ArouterUtils.withString(
                "/goods/list",
                "url",
                "https://h5.app.example" + "/coupon"
            )
        }
        tvCountCouponLabel.setOnClickListener {
            ArouterUtils.withString(
                "/goods/list",
                "url",
                "https://h5.app.example" + "/coupon"
            )
        }

        // Routes a tapped tool by toolType after the auth check. Type 0 maps toolUrl to a native
        // page and ignores unknown paths. Type 1 opens the web page with toolUrl appended. Every
        // other type asks for camera and audio permission first, then opens the financial page.
        mineToolAdapter.setOnItemClickListener { adapter, view, position ->
            var mineToolRes = mineToolAdapter.data[position]
            if (!AuthUtils.isAuth(activity)) {
                return@setOnItemClickListener
            }

            when (mineToolRes.toolType) {
                0 -> {
                    when (mineToolRes.toolUrl) {
                        "/collectionManager" -> {
                            ArouterUtils.to("/mine/collection")
                        }
                        "/stockOutManager" -> {
                            ArouterUtils.to("/mine/stockOut")
                        }
                        "/addressManager" -> {
                            ArouterUtils.to("/mine/addressManager")
                        }
                        "/accountManager" -> {
                            ArouterUtils.to("/mine/accountManager")
                        }
                    }
                }
                1 -> {
                    ArouterUtils.withString(
                        "/goods/list",
                        "url",
                        "https://h5.app.example" + mineToolRes.toolUrl
                    )
                }
                else -> {
                    // Uri.encode escapes reserved characters so the whole auth string stays one
                    // query value. For example, a toolUrl of "/card" becomes "/card?authParams="
                    // followed by the encoded params.
                    requestPermission(mineToolRes.toolUrl + "?authParams=" + Uri.encode(AuthUtils.getParams(context)))
                }
            }
        }

        // Unverified users get no navigation. Everyone else opens the goods detail page for the
        // tapped item's goodsId, marked as coming from the app.
        mineGuessLikeAdapter.setOnItemClickListener { adapter, view, position ->
            if (!AuthUtils.isAuth(activity)) {
                return@setOnItemClickListener
            }
            var item = mineGuessLikeAdapter.data[position]
            ArouterUtils.withString(
                "/goods/list",
                "url",
                "https://h5.app.example" + "/goodsDetail?goodsId=" + item.goodsId + "&from=app"
            )
        }

        // The guessLikeData observer later shows or hides mine_imageview2 through
        // getViewByPosition(0, ...).
        var headView = View.inflate(context, R.layout.mine_header_guess_like, null)
        mineGuessLikeAdapter.setHeaderView(headView)
        rvList.adapter = mineGuessLikeAdapter
    }

    /**
     * Index values come from the order buttons: 0 all, 1 pay, 2 send, 3 receive, 4 complete. The
     * value is appended as the index query parameter of the order list page.
     */
    private fun toOrderIndex(index: Int) {
        if (!AuthUtils.isAuth(activity)) {
            return
        }
        ArouterUtils.withString(
            "/goods/list",
            "url",
            "https://h5.app.example" + "/orderList?index=" + index
        )
    }

    /**
     * Maps certificateExpired to the top drawable of tvApprove: 1 and 2 give the two invalid
     * icons, and any other value, including 0, keeps the success icon.
     */
    private fun setAuthState(state: Int) {
        var image = R.mipmap.mine_icon_auth_sucess
        when (state) {
            1 -> {
                image = R.mipmap.mine_icon_auth_invalid
            }
            2 -> {
                image = R.mipmap.mine_icon_auth_invalid_alread
            }
        }
        tvApprove.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
    }

    /**
     * Does nothing when not logged in, so a pull-to-refresh in that state never reaches
     * finishRefresh. Needs viewModel, which initView sets. The requests run independently, and
     * their observers may fire in any order.
     */
    private fun getData() {
        if (!SpUtils.isLogin()) {
            return
        }

        viewModel.getInfo()
        viewModel.getWhatYourThink()
        viewModel.getUnreadMessagesCount()
        viewModel.systemMyToolList()
        viewModel.getOrderCount()
        viewModel.getMineCount()
        viewModel.getVipLevel()
        viewModel.getRulesClickEvent()
        // Uses the dept number stored by an earlier user-info response, since the one requested
        // just above has not arrived yet.
        viewModel.getUserIntegralSwitch(SpUtils.getDeptNo())
        viewModel.getIm(5, SpUtils.getLocation(), "")
    }

    override fun initListener() {

        // EventBus rejects registering the same subscriber twice, so the guard lets initListener
        // run again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        viewModel.userInfoData.observe(this, Observer {
            // Ends the pull-to-refresh animation that getData's refresh listener started.
            refreshLayout.finishRefresh()

            // userType 1 shows the user name; any other type shows the clinic number with a
            // managed-account suffix.
            tvName.text =
                if (it.userType == 1) it.userName else it.clinicNo + "(管理账号)"

            state = it.approveStatus
            appealState = it.appealApproveStatus
            userType = it.userType
            chainApproveState = it.chainStatus.toString() + ""

            tvChain.text =
                if (it.chainStatus == 1) "连锁诊所" else "连锁诊所认证"

            // Type 0 accounts see the switch-clinic entry when oldClinicLevel is 1. Other accounts
            // see it when isJurisdiction is 1.
            if (it.userType == 0) {
                tvExchangeClinic.visibility =
                    if (it.oldClinicLevel == 1) View.VISIBLE else View.GONE
            } else {
                tvExchangeClinic.visibility =
                    if (it.isJurisdiction == 1) View.VISIBLE else View.GONE
            }

            // Persists the profile so other screens can read it from SpUtils without refetching.
            SpUtils.saveApproveStatus(it.approveStatus.toString() + "")
            SpUtils.saveOrganType(it.organizationType)
            SpUtils.saveUserId(it.userId)
            SpUtils.saveUserType(it.userType)
            SpUtils.saveClinicLevel(it.clinicLevel)
            SpUtils.saveClinicOriginalLevel(it.oldClinicLevel)
            SpUtils.saveCertificateExpired(it.certificateExpired)
            SpUtils.saveCertificateEndTime(it.validPeriodEnd)
            SpUtils.saveClinicName(it.clinicName)
            SpUtils.saveAppealStatus(it.appealApproveStatus ?: "")
            // The two views are exclusive: only approveStatus 2 shows the success block.
            llAuthSucessView.visibility =
                if (it.approveStatus == 2) View.VISIBLE else View.GONE
            llAuthFailView.visibility = if (it.approveStatus != 2) View.VISIBLE else View.GONE
            // Statuses outside 0 to 4 leave tvToApprove, tvClinicName and the stored auth flag as
            // they were.
            when (it.approveStatus) {
                0, 1 -> {
                    SpUtils.saveIsAuth(false)
                    tvClinicName.visibility = View.GONE
                    when (it.approveStatus) {
                        0 -> {
                            tvToApprove.text = "去认证"
                            tvToApprove.setCompoundDrawablesWithIntrinsicBounds(
                                R.mipmap.mine_unauth_1,
                                0,
                                0,
                                0
                            )
                        }
                        1 -> {
                            tvToApprove.text = "审核中"
                            tvToApprove.setCompoundDrawablesWithIntrinsicBounds(
                                R.mipmap.mine_unauth_2,
                                0,
                                0,
                                0
                            )
                        }
                        else -> {
                            tvToApprove.text = "重新认证"
                            tvToApprove.setCompoundDrawablesWithIntrinsicBounds(
                                R.mipmap.mine_unauth_1,
                                0,
                                0,
                                0
                            )
                        }
                    }
                }
                // setAuthState sets the icon for every organization type, but only type 0 shows
                // expiry wording. Type 1 also hides the chain entry.
                2 -> {
                    setAuthState(it.certificateExpired)
                    if (it.organizationType == 0) {
                        setAuthState(it.certificateExpired)
                        when (it.certificateExpired) {
                            1 -> {
                                tvApprove.text = "认证即将到期"
                            }
                            2 -> {
                                tvApprove.text = "认证已到期"
                            }
                            else -> {
                                tvApprove.text = "已认证"
                            }
                        }
                    } else {
                        tvApprove.text = "已认证"
                    }

                    tvChain.visibility =
                        if (it.organizationType == 1) View.GONE else View.VISIBLE
                    SpUtils.saveIsAuth(true)
                    tvClinicName.visibility = View.VISIBLE
                    tvClinicName.text = it.clinicName

                }
                // For 3 and 4 the inner when falls to its else branch, so the label becomes the
                // re-verify text with mine_unauth_1.
                3, 4 -> {
                    SpUtils.saveIsAuth(false)
                    tvClinicName.visibility = View.GONE
                    when (it.approveStatus) {
                        0 -> {
                            tvToApprove.text = "去认证"
                            tvToApprove.setCompoundDrawablesWithIntrinsicBounds(
                                R.mipmap.mine_unauth_1,
                                0,
                                0,
                                0
                            )
                        }
                        1 -> {
                            tvToApprove.text = "审核中"
                            tvToApprove.setCompoundDrawablesWithIntrinsicBounds(
                                R.mipmap.mine_unauth_2,
                                0,
                                0,
                                0
                            )
                        }
                        else -> {
                            tvToApprove.text = "重新认证"
                            tvToApprove.setCompoundDrawablesWithIntrinsicBounds(
                                R.mipmap.mine_unauth_1,
                                0,
                                0,
                                0
                            )
                        }
                    }
                }
            }

            SpUtils.savePasswordStep(it.passwordReviewStatus)

            SpUtils.saveClinicName(it.clinicName)

            SpUtils.saveClinicNo(it.clinicNo)

            SpUtils.saveDeptNo(it.deptNo)

            // Builds the avatar URL by prefixing the stored OSS base to avatarImg, with a portrait
            // placeholder while loading or on failure.
            GlideUtils.put(SpUtils.getOss() + it.avatarImg, ivImg, R.mipmap.portrait)

            // An empty email does not overwrite one stored earlier; avatarImg below follows the
            // same rule.
            if (StringUtils.isNotEmpty(it.email)) {
                SpUtils.saveEmail(it.email)
            }

            // An accountNo of exactly 11 characters is stored as the phone. Any other length falls
            // back to the phone field.
            if (it.accountNo.isNotEmpty() && it.accountNo.length == 11) {
                SpUtils.savePhone(it.accountNo)
            } else {
                SpUtils.savePhone(it.phone)
            }

            if (StringUtils.isNotEmpty(it.avatarImg)) {
                SpUtils.saveAvator(it.avatarImg)
            }
        })

        // Sets the API host, then starts the customer-service SDK with the response app key and
        // the stored token. The group id and key are saved for later chat sessions.
        viewModel.customerInfoData?.observe(this, Observer {
            SobotBaseUrl.setApi_Host("https://www.soboten.com")
            ZCSobotApi.initSobotSDK(context, it.appKey, SpUtils.getToken())
            SpUtils.saveCustomGroupId(it.groupId)
            SpUtils.saveCustomAppKey(it.appKey)
        })

        // integralSwitch 1 selects the footprint label for the second counter; any other value
        // selects the coin label.
        viewModel.mineCountData?.observe(this) {
            tvCountCollect.text = it.favoritesCount.toString()
            tvCountLook.text = it.browsingHistoryCount.toString()
            tvCountCoupon.text = it.myCouponCount.toString()
            tvCountLookLabel.text = if (it.integralSwitch == 1) {
                "浏览足迹"
            } else {
                "我的咔咔币"
            }

        }

        // Counts above 99 show "99+", and a count of 0 or less hides the badge. For example, 150
        // shows "99+" and 0 shows nothing.
        viewModel.unreadMsgCountData.observe(this, Observer {
            if (it.messagesCount > 99) {
                tvUnReadCount.text = "99+"
            } else {
                tvUnReadCount.text = "" + it.messagesCount
            }
            tvUnReadCount.visibility = if (it.messagesCount > 0) View.VISIBLE else View.GONE
        })

        // Replaces the whole list and redraws it. The header image is hidden when the list is
        // empty.
        viewModel.guessLikeData.observe(this, Observer {
            run {
                mineGuessLikeAdapter.data = it.toMutableList()
                mineGuessLikeAdapter.notifyDataSetChanged()
                mineGuessLikeAdapter.getViewByPosition(0, R.id.mine_imageview2)?.visibility =
                    if (it.isEmpty()) View.GONE else View.VISIBLE
            }
        })

        viewModel.toolListData.observe(this, Observer {
            run {
                mineToolAdapter.data = it.toMutableList()
                mineToolAdapter.notifyDataSetChanged()
            }
        })

        // Keeps the member and rules flags that decide whether ivVipLeft and ivVipRight react.
        viewModel.vipClickEventData.observe(this, Observer {
            mVipClickEvent = it
        })

        // Level 0 or above makes the badge visible. Levels 1 to 4 each get their own icon and
        // title; 0 and any other value use the normal icon and title.
        viewModel.vipLevelData.observe(this, Observer {
            run {
                // Also stores the member level and keeps sumPrice and expireTime for the ivLevel
                // click.
                SpUtils.saveUserVipLevel(it.memberLevel)
                vipMoney = it.sumPrice
                vipExpireTime = it.expireTime.toString() + ""
                ivLevel.visibility = if (it.memberLevel >= 0) View.VISIBLE else View.GONE
                ivLevel.setCompoundDrawablesWithIntrinsicBounds(
                    0, when (it.memberLevel) {
                        1 -> {
                            R.mipmap.mine_vip_iron
                        }
                        2 -> {
                            R.mipmap.mine_vip_copper
                        }
                        3 -> {
                            R.mipmap.mine_vip_sliver
                        }
                        4 -> {
                            R.mipmap.mine_vip_gold
                        }
                        else -> {
                            R.mipmap.mine_vip_normal
                        }
                    }, 0, 0
                )

                ivLevel.text = when (it.memberLevel) {
                    1 -> {
                        "铁冠会员"
                    }
                    2 -> {
                        "铜冠会员"
                    }
                    3 -> {
                        "银冠会员"
                    }
                    4 -> {
                        "金冠会员"
                    }
                    else -> {
                        "普通会员"
                    }
                }
            }
        })

        // Each order badge follows the unread rule: over 99 shows "99+", and 0 hides it. For
        // example, send = 3 shows "3", and confirm = 0 hides that badge.
        viewModel.orderCountData.observe(this, Observer {
            if (it.nopay > 99) {
                tvPayCount.text = "99+"
            } else {
                tvPayCount.text = "" + it.nopay
            }

            if (it.send > 99) {
                tvSendCount.text = "99+"
            } else {
                tvSendCount.text = "" + it.send
            }

            if (it.confirm > 99) {
                tvReceiveCount.text = "99+"
            } else {
                tvReceiveCount.text = "" + it.confirm
            }

            tvPayCount.visibility = if (it.nopay > 0) View.VISIBLE else View.GONE
            tvSendCount.visibility = if (it.send > 0) View.VISIBLE else View.GONE
            tvReceiveCount.visibility = if (it.confirm > 0) View.VISIBLE else View.GONE
        })

        // hideLoading closes the indicator opened by the tvExchangeClinic click. An empty list
        // stops here, so no sheet appears.
        viewModel.chainListData.observe(this, Observer {
            hideLoading()
            if (it.size == 0) {
                return@Observer
            }
            clinicNames = ArrayList()
            clinicNos = ArrayList()
            for (item in it) {
                clinicNames.add(item.clinicName)
                clinicNos.add(item.clinicNo)
            }

            // Seeds the selection with the stored clinic, so confirming without a tap sends the
            // current clinic.
            selectedClinicNo = SpUtils.getClinicNo()

            showSelectStoreDialog("选择门店", it.toMutableList())
        })

        // After a switch, every section reloads so the screen reflects the new clinic.
        viewModel.clinicChangeData.observe(this, Observer {
            getData()
        })

        viewModel.integralSwitchData.observe(this, Observer {

        })

        ivSetting.setOnClickListener {
            ARouter.getInstance().build("/mine/setting").navigation()
        }

        ivImg.setOnClickListener { ArouterUtils.to("/mine/info") }

        ivAlarm.setOnClickListener {
            if (!AuthUtils.isAuth(activity)) {
                return@setOnClickListener
            }

            ArouterUtils.withString(
                "/goods/list",
                "url",
                "https://h5.app.example" + "/message?from=app&type=1"
            )
        }

        tvMoreOrder.setOnClickListener { toOrderIndex(0) }

        tvPay.setOnClickListener { toOrderIndex(1) }

        tvSend.setOnClickListener { toOrderIndex(2) }

        tvReceive.setOnClickListener { toOrderIndex(3) }

        tvComplete.setOnClickListener { toOrderIndex(4) }

        // Before the VIP response, this passes 0.0 and an empty time.
        ivLevel.setOnClickListener {
            ArouterUtils.withDoubleString(
                "/mine/vipLevel",
                "money",
                vipMoney,
                "time",
                vipExpireTime
            )
        }

        // The left image opens VIP details with ruleCenter false, but only when the response
        // marked member as true.
        ivVipLeft.setOnClickListener {
            if (mVipClickEvent != null && mVipClickEvent!!.member) {
                ArouterUtils.withBoolean("/mine/vipDetails", "ruleCenter", false)
            }
        }

        // The right image opens the rules list with ruleCenter true, but only when rules is true.
        ivVipRight.setOnClickListener {
            if (mVipClickEvent != null && mVipClickEvent!!.rules) {
                ArouterUtils.withBoolean("/mine/vipDetailsList", "ruleCenter", true)
            }
        }

        // Unverified users get no navigation; others open the refund list page.
        tvRepair.setOnClickListener {
            if (!AuthUtils.isAuth(activity)) {
                return@setOnClickListener
            }
            ArouterUtils.withString(
                "/goods/list",
                "url",
                "https://h5.app.example" + "/refundList"
            )
        }

        // Shows loading and requests the chain list. The chainListData observer hides the
        // indicator and opens the sheet.
        tvExchangeClinic.setOnClickListener {
            showLoading()
            viewModel.getClinicChainList()
        }

        // "9" opens the chain application and "1" does nothing. Any other non-empty status opens
        // the application result page.
        tvChain.setOnClickListener {
            if (StringUtils.isEmpty(chainApproveState)) {
                return@setOnClickListener
            }
            if (chainApproveState == "9") {
                ARouter.getInstance().build("/login/clinicChainApply").navigation()
            } else if (chainApproveState != "1") {
                ARouter.getInstance().build("/login/clinicChainApplyResult").navigation()
            }
        }
        // State 3 wins over any appeal. Next, a non-empty appealState opens the apply result page.
        // Otherwise 0 opens the auth choice page, 1, 3 and 4 open the auth result page, and 2 does
        // nothing. For example, state 0 with appealState "1" opens the apply result page.
        tvToApprove.setOnClickListener {
            if (state == 3) {
                ARouter.getInstance().build("/login/authResult").navigation()
            } else if (!StringUtils.isEmpty(appealState)) {
                ARouter.getInstance().build("/login/applyResult").navigation()
            } else {
                when (state) {
                    0 -> {
                        ARouter.getInstance().build("/login/authChoose").navigation()
                    }
                    1, 3, 4 -> {
                        ARouter.getInstance().build("/login/authResult").navigation()
                    }
                }
            }
        }

        // The verified badge always leads to the auth result page, whatever the certificate state.
        tvApprove.setOnClickListener {
            ARouter.getInstance().build("/login/authResult").navigation()
        }


    }

    /**
     * The callback is attached before the request so a grant shown right away is not missed. Only
     * onAllGranted navigates to the financial page with the given url; no other outcome is handled
     * here.
     */
    fun requestPermission(url: String) {
        var requestPermissionPop = PermissionPop(context)
        requestPermissionPop.setOnRequestPermissionsCallback(object :
            PermissionPop.OnRequestPermissionsCallback {
            override fun onAllGranted() {
                ArouterUtils.withDoubleString(
                    "/mine/financialH5",
                    "url",
                    url,
                    "title",
                    "虚拟信用卡"
                )
            }
        })
        // Requests camera and microphone together, each with its own explanation text shown by
        // PermissionPop.
        requestPermissionPop.requestPermission(
            getString(R.string.txt_permission_application),
            activity,
            PermissionEntity(
                "android.permission.CAMERA",
                "咔咔需访问您的相机权限，用于实人认证"
            ),
            PermissionEntity(
                "android.permission.RECORD_AUDIO",
                "咔咔需访问您的录音权限，用于实人认证"
            )
        )
    }


    /**
     * Builds a fresh sheet, adapter and listeners on every call. The passed list stays the
     * unfiltered source for searching, and its items carry the isSelect flags.
     */
    private fun showSelectStoreDialog(
        mTitle: String,
        list: MutableList<MineChainListRes>
    ) {
        val inflate: View = View.inflate(
            context,
            R.layout.dialog_smart_bottom_with_select_search,
            null
        )
        bottomSheetDialog =
            if (context != null) BottomSheetDialog(
                context!!,
                R.style.BottomSheetStyle
            ) else null
        val btLogin: Button = inflate.findViewById<Button>(R.id.btLogin)
        val ivClose: ImageView = inflate.findViewById<ImageView>(R.id.ivClose)
        val tvTitle: TextView = inflate.findViewById<TextView>(R.id.tvTitle)
        val etSearch: EditText = inflate.findViewById<EditText>(R.id.etSearch)
        val rvContent: RecyclerView = inflate.findViewById<RecyclerView>(R.id.rvContent)

        // Preselect the entry whose clinic number equals selectedClinicNo, the currently stored clinic.
        for (item in list) {
            item.isSelect = item.clinicNo == selectedClinicNo
        }

        // A new adapter per dialog, with an empty view whose title and image are set here, shown
        // when a search matches nothing.
        selectStoreAdapter = SelectStoreAdapter()
        rvContent.adapter = selectStoreAdapter
        selectStoreAdapter.setEmptyView(R.layout.empty_view)
        selectStoreAdapter.emptyLayout?.findViewById<TextView>(R.id.tvTitle)?.text =
            "暂无门店"
        selectStoreAdapter.emptyLayout?.findViewById<ImageView>(R.id.ivImg)
            ?.setImageResource(R.mipmap.empty_look)
        selectStoreAdapter.setList(list)
        // Keeps a single selection by clinic number. position indexes the adapter's current data,
        // which is the filtered list while a search is active, and selectedClinicNo records the pick for the
        // confirm button.
        selectStoreAdapter.setOnItemClickListener { adapter, view, position ->
            var data = adapter.data as MutableList<MineChainListRes>
            for (i in 0 until data.size) {
                data[i].isSelect = data[i].clinicNo == data[position].clinicNo
            }

            selectedClinicNo = data[position].clinicNo

            selectStoreAdapter.notifyDataSetChanged()
        }
        // Closing drops the pick without calling switchClinic. selectedClinicNo keeps the tapped
        // value until the next chain list resets it.
        ivClose.setOnClickListener { bottomSheetDialog!!.dismiss() }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Filters the full original list on every edit, with a case-sensitive substring match
            // on clinicName. Empty text matches every item, because indexOf("") is 0. Items are
            // shared objects, so isSelect set before filtering is still shown. For example, typing
            // "East" keeps only names that contain "East".
            override fun afterTextChanged(s: Editable) {
                val str = s.toString()
                val filteredList: MutableList<MineChainListRes> = ArrayList()
                for (item in list) {
                    if (item.clinicName.indexOf(str) != -1) {
                        filteredList.add(item)
                    }
                }
                selectStoreAdapter.setKeyWords(str)
                selectStoreAdapter.setList(filteredList)
            }
        })


        // With an empty title, the layout's own title text stays.
        if (!StringUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle)
        }
        // Makes the material bottom-sheet container transparent, so only the inflated layout's
        // background is visible.
        val parent =
            bottomSheetDialog!!.getDelegate().findViewById<View>(R.id.design_bottom_sheet)
        if (parent != null) {
            parent.setBackgroundColor(
                context!!.getResources()
                    .getColor(android.R.color.transparent)
            )
        }

        // Sends whichever clinic number selectedClinicNo holds. That is the stored one when the user confirms
        // without picking.
        btLogin.setOnClickListener {
            viewModel.switchClinic(selectedClinicNo)
            bottomSheetDialog!!.dismiss()
        }

        // setContentView must come before BottomSheetBehavior.from, because inflate.parent exists
        // only once the view is placed in the sheet container.
        bottomSheetDialog?.setContentView(inflate)
        bottomSheetDialog?.setCanceledOnTouchOutside(false)

        val bottomSheetBehavior =
            BottomSheetBehavior.from(inflate.parent as View)
        // Peek height equals the full display height, so the collapsed state already shows the
        // whole sheet. For example, a 2340 px display gives a 2340 px peek.
        bottomSheetBehavior.setPeekHeight((activity!!.windowManager.defaultDisplay.height * 1.0).toInt())
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int
            ) {
                // A hidden state is pulled back to collapsed. The sheet only closes through
                // dismiss when it settles after sliding fully down.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.state =
                        BottomSheetBehavior.STATE_COLLAPSED
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    if (slideOffset <= -1) {
                        bottomSheetDialog!!.dismiss()
                    }
                }
            }

            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float
            ) {
                // The parameter shadows the field, so the qualified this@MineFragment is needed to
                // store it.
                this@MineFragment.slideOffset = slideOffset
            }
        })
        // Clears any offset left by a previous sheet, so the new one is not dismissed on its first
        // settle.
        slideOffset = 0f
        bottomSheetDialog!!.show()
    }

}
