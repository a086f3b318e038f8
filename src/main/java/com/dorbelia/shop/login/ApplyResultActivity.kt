/*
 * Shows the state of the user's certification appeal and offers only the follow-up actions that
 * state allows. getApplyInfo is requested on start. Its applyResultData answer fills id_2 and
 * mImg, loads the appeal image, and picks the icon, texts, colour and visible buttons from
 * appealApproveStatus. Revoking goes through a confirm dialog to returnAppeal, and its appealData
 * answer posts RefreshUserInfoMsg and closes the screen. Re-apply and re-commit route to other
 * screens with id_2 and close this one.
 */
package com.dorbelia.shop.login

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.model.bean.RefreshUserInfoMsg
import com.dorbelia.commen.utils.AlbumStyle
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.DialogUtils
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.commen.utils.LogUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.shop.R
import com.dorbelia.shop.viewmodel.LoginViewModel
import com.yanzhenjie.album.Album

import java.io.File

import kotlinx.android.synthetic.main.activity_apply_result.*

import org.greenrobot.eventbus.EventBus

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 认证申诉结果
 */
@Route(path = "/login/applyResult")
class ApplyResultActivity : BaseActivity<LoginViewModel>() {

    @Autowired
    @JvmField
    var id_2 = ""

    override fun initLayout() = R.layout.activity_apply_result

    override fun initView() {
        // inject runs before getApplyInfo so any routed id_2 is set first, and applyResultData
        // later overwrites it with clinicId.
        ARouter.getInstance().inject(this)
        CustomUtils().showNormal(this)
        viewModel.getApplyInfo()

    }

    /**
     * Empty until applyResultData arrives; tvLook passes whatever it holds at tap time.
     */
    private var mImg = ""

    override fun initListener() {


        viewModel.applyResultData.observe(this, Observer {

            //认证申诉结果
            id_2 = it.clinicId.toString()
            GlideUtils.put(it.appealImg, ivAuth2,R.mipmap.auth_standard)
            mImg = it.appealImg
            // Status 0 shows the pending state with the revoke button, 1 shows approval with the
            // hint hidden, and 2 shows rejection with the reviewer's advice and both retry
            // buttons. Any other value leaves the layout as it was.
            when (it.appealApproveStatus) {
                0 -> {
                    ivAuth.setImageResource(R.mipmap.auth_ing_new)
                    tvState.text = "申诉审核中"
                    btReturnApply.isVisible = true
                    tvLabel2.text = "请耐心等待，预计1-3个工作日审核完成！"
                    tvState.setTextColor(resources.getColor(R.color.yellow_new))
                }
                1 -> {
                    ivAuth.setImageResource(R.mipmap.auth_sucess_new)
                    tvState.text = "审核成功"

                    tvLabel2.isGone = true
                    tvState.setTextColor(resources.getColor(R.color.bottom_color))
                }

                2 -> {
                    ivAuth.setImageResource(R.mipmap.auth_failed_new)
                    tvLabel2.text = it.appealApproveAdvice
                    tvState.text = "申诉审核失败"
                    btReApply.isVisible = true
                    btReCommit.isVisible = true
                    tvState.setTextColor(resources.getColor(R.color.red_new))
                }

            }

        })

        // On this screen appealData answers returnAppeal; the refresh event is posted before the screen
        // closes.
        viewModel.appealData.observe(this, Observer {
            //撤销申诉结果
            ToastUtils.show("撤销申诉成功")
            EventBus.getDefault().post(RefreshUserInfoMsg())
            finish()

        })


        ivBack.setOnClickListener { finish() }
        tvTitle.text = "认证申诉"

        btReturnApply.setOnClickListener {
            // The callback receives the tapped button's label, so only the same "确认" literal
            // passed as the confirm text triggers returnAppeal, and tapping cancel does nothing.
            DialogUtils.showSmartWithCancelClick(supportFragmentManager, "确认撤销申诉？", "撤销后需要重新提交认证申诉", "确认", "取消") {
                if (it == "确认") viewModel.returnAppeal()
            }
        }
        btReCommit.setOnClickListener {
            // Both retry paths pass id_2 under the key id and then finish, so leaving the next
            // screen does not return to this older result.
            ARouter.getInstance().build("/login/clinicAuth").withString("id", id_2).navigation()
            finish()
        }
        tvLook.setOnClickListener {
            ArouterUtils.withString("/login/lookpic", "pic",mImg)

        }
        btReApply.setOnClickListener {
            ARouter.getInstance().build("/login/apply").withString("id",id_2).navigation()
            finish()
        }

        // Picks one image with the camera allowed, previews the first result in ivAuth, and runs
        // it through Luban, which leaves files under 50 KB uncompressed.
        ivAuth.setOnClickListener {
            Album.image(this) // Image selection.
                .singleChoice()
                .widget(AlbumStyle.get(this))
                .camera(true)
                .onResult { list ->
                    GlideUtils.put(list[0].path, ivAuth)

                    Luban.with(this)
                        .load(list[0].path)
                        .ignoreBy(50)
                        .setCompressListener(object : OnCompressListener {
                            // Compression errors are only logged, and the preview already shown in
                            // ivAuth stays in place.
                            override fun onError(e: Throwable?) {
                                LogUtils.e(e.toString())
                            }

                            override fun onStart() {

                            }

                            override fun onSuccess(file: File?) {

                            }
                        }).launch()

                }
                .start()
        }

    }

    override fun needTranslucentStatus() = false
}
