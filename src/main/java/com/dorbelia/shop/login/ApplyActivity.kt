/*
 * Lets the user pick one image, upload it through LoginViewModel, and submit an appeal with the
 * upload result and the routed id_2. Picking an image from either ivAuth or ivImg shows it
 * locally, hides ivAuth, shows a loading dialog and calls uploadFile. The fileData answer closes
 * that dialog and stores the server result in img. btLogin refuses to submit while img is empty.
 * When appealData answers, the result screen opens with state GO_ON, a RefreshUserInfoMsg is
 * posted on EventBus, and this screen closes.
 */
package com.dorbelia.shop.login

import androidx.core.view.isGone
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.model.bean.RefreshUserInfoMsg
import com.dorbelia.commen.utils.AlbumUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.shop.R
import com.dorbelia.shop.viewmodel.LoginViewModel

import kotlinx.android.synthetic.main.activity_apply.*

import org.greenrobot.eventbus.EventBus

@Route(path = "/login/apply")
class ApplyActivity : BaseActivity<LoginViewModel>() {

    @Autowired
    @JvmField
    var id_2: String = ""

    /**
     * Holds the upload result from fileData and stays empty until an upload answers, which is the
     * condition btLogin checks before submitting.
     */
    var img = ""

    override fun initLayout() = R.layout.activity_apply

    override fun initView() {
        CustomUtils().showNormal(this)
    }
    override fun initListener() {
        ARouter.getInstance().inject(this)
        viewModel.fileData.observe(this, Observer {
            hideDialog()
            img = it.result
        })

        viewModel.appealData.observe(this, Observer {
            //跳转认证申诉提交成功页面
            ARouter.getInstance().build("/login/applyResult").withString("state", "GO_ON").navigation()
            EventBus.getDefault().post(RefreshUserInfoMsg())
            finish()
        })


        ivBack.setOnClickListener { finish() }
        tvTitle.text = "认证申诉"


        btLogin.setOnClickListener {
            if (img.isEmpty()) {
                ToastUtils.show("请上传认证资料")
                return@setOnClickListener
            }
            viewModel.submitAppealData(id_2, img)
        }

    ivAuth.setOnClickListener {
        AlbumUtils.getSingleImage(this) { path, file ->
            GlideUtils.putLocalImg(path,ivImg)
            ivAuth.isGone = true
            // When the picker returns no file, only the local preview changes, and no upload or
            // loading dialog starts.
            file?.let {
                showLoading()
                viewModel.uploadFile(it)

            }

        }

}
ivImg.setOnClickListener {
    AlbumUtils.getSingleImage(this) { path, file ->
        GlideUtils.putLocalImg(path,ivImg)
        ivAuth.isGone = true
        file?.let {
            showLoading()
            viewModel.uploadFile(it)
        }

    }
}


}
}
