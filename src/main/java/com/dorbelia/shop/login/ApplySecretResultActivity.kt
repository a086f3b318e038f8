/*
 * Shows the review status of either a password-reset application or, when fromBind is set, a
 * binding application, and sends the user onward. initView injects the extras and creates a
 * MineViewModel, and the binding-details request starts there. The password query is reissued in
 * every onResume. Each LiveData observer maps a status code to the icon, label, colour and button
 * visibility. The click handlers read fromBind, name, mId and mImg, which injection and the
 * observers fill in.
 */
package com.dorbelia.shop.login

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.launcher.ARouter
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.mine.model.ben.res.BindDetailsRes
import com.dorbelia.mine.viewmodel.MineViewModel
import com.dorbelia.shop.R
import com.dorbelia.shop.model.bean.res.LoginApplyResultRes
import com.dorbelia.shop.viewmodel.LoginViewModel
import kotlinx.android.synthetic.main.activity_apply_secret_result.*

class ApplySecretResultActivity : BaseActivity<LoginViewModel>() {
    // Filled from the "name" extra. It is sent to getApplySecretInfo and forwarded to the reset
    // and reapply screens.
    @JvmField
    var name = ""

    @JvmField
    var fromLogin = true

    // Binding mode skips the password query, blanks the title and changes where both buttons lead.
    @JvmField
    var fromBind = false

    lateinit var mineViewModel: MineViewModel

    override fun initLayout(): Int = R.layout.activity_apply_secret_result

    override fun initView() {
        // Must run before fromBind is read below, otherwise the field still holds its default
        // false and the binding request never starts.
        ARouter.getInstance().inject(this)
        // A second view model scoped to this activity, alongside the base class's LoginViewModel.
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        if (fromBind) {
            mineViewModel.unbindApplicationDetails()
        }
        CustomUtils().showNormal(this)

    }

    // Review image URL from the latest applyResultData. Until that emits, the view button passes
    // an empty "pic".
    private var mImg = ""

    override fun initListener() {
        // Binding application review: 1 pending, 2 approved, 3/4 rejected
        mineViewModel.unbindApplicationDetailsData.observe(this, Observer<BindDetailsRes> {
            // Kept for the reapply button, which sends it as "id".
            mId = it.id
            // A status outside 1 to 4 leaves the layout unchanged.
            when (it.applicationStatus) {
                1 -> {
                    ivAuth.setImageResource(R.mipmap.auth_ing)
                    tvState.text = "审核中"
                    tvLabel2.text = "恭喜您：申请已提交，请耐心等待平台审核"
                    btLogin.visibility = View.VISIBLE
                    btLogin.text = "返回首页"
                    btLogin.setBackgroundColor(resources.getColor(R.color.blue))

                    tvState.setTextColor(resources.getColor(R.color.blue))
                }
                2 -> {
                    ivAuth.setImageResource(R.mipmap.auth_sucess)
                    tvState.text = "审核成功"
                    tvLabel2.visibility = View.GONE
                    btLogin.visibility = View.VISIBLE

                    btLogin.setTextColor(resources.getColor(R.color.white))
                    btLogin.text = "返回首页"
                    btLogin.setBackgroundColor(resources.getColor(R.color.green))
                    tvState.setTextColor(resources.getColor(R.color.green))
                }
                3, 4 -> {
                    ivAuth.setImageResource(R.mipmap.auth_failed)
                    tvLabel2.text = it.reasonRejection ?: ""
                    tvState.text = "审核失败"
                    btLogin.visibility = View.GONE
                    btReCommit.visibility = View.VISIBLE
                    tvState.setTextColor(resources.getColor(R.color.red))
                }
            }
        })
        // Emits after each getApplySecretInfo call made from onResume.
        viewModel.applyResultData.observe(this, Observer<LoginApplyResultRes> {
            mImg = it.passwordReviewImg
            ivAuth2.visibility = View.VISIBLE
            tvLook.visibility = View.VISIBLE
            GlideUtils.put(it.passwordReviewImg, ivAuth2, R.mipmap.auth_standard)
            // The status here is a string, unlike the binding status. An unmatched value leaves
            // the state views as they were, though the image views above are already shown.
            when (it.passwordReviewStatus) {
                "1" -> {
                    ivAuth.setImageResource(R.mipmap.auth_ing)
                    tvState.text = "审核中"
                    tvState.setTextColor(resources.getColor(R.color.blue))
                }
                "2" -> {
                    ivAuth.setImageResource(R.mipmap.auth_sucess)
                    tvState.text = "审核成功"
                    tvLabel2.visibility = View.GONE
                    // In this observer only the approved state shows btLogin. Pending and rejected
                    // leave its visibility as the layout set it.
                    btLogin.visibility = View.VISIBLE
                    tvState.setTextColor(resources.getColor(R.color.green))
                }
                "3" -> {
                    ivAuth.setImageResource(R.mipmap.auth_failed)
                    tvLabel2.text = it.passwordReviewAdvice
                    tvState.text = "审核失败"
                    btReCommit.visibility = View.VISIBLE
                    tvState.setTextColor(resources.getColor(R.color.red))
                }
            }
        })
        tvLook.setOnClickListener {
            ArouterUtils.withString("/login/lookpic", "pic", mImg)
        }
        ivBack.setOnClickListener { finish() }
        // The title is empty in binding mode. Otherwise a non-empty stored token selects the
        // second label and a missing token selects the first.
        tvTitle.text = if (fromBind) "" else if (StringUtils.isEmpty(SpUtils.getToken())) "忘记密码" else "修改密码"
        btLogin.setOnClickListener {
            // Binding mode goes back to the main route. Password mode opens the reset screen for
            // the same name.
            if (fromBind) {
                ArouterUtils.to("/app/main")
            } else
                ArouterUtils.withString("/login/forgetClinic", "name", name)
        }
        tvLook.setOnClickListener { ArouterUtils.withString("/login/lookpic", "pic", mImg) }
        btReCommit.setOnClickListener {
            if (fromBind) {
                ArouterUtils.withStringBoolean("/login/applyPwd", "id", mId, "fromBind", true)
            } else
                ARouter.getInstance().build("/login/applyPwd").withString("name", name).navigation()
            // Closes this screen in both branches, so going back from the reapply screen does not
            // return here.
            finish()
        }
    }

    // Binding application id from the latest unbindApplicationDetailsData. It stays empty until
    // that arrives.
    private var mId = ""
    override fun onResume() {
        super.onResume()
        // Only password mode refreshes on resume. Binding details are fetched once, in initView.
        if (!fromBind)
            viewModel.getApplySecretInfo(name)
    }
}
