/*
 * Shows the signed-in user's basic profile and lets them replace their avatar. initView asks the
 * view model for the profile, and the userInfoData observer fills the screen and posts
 * RefreshUserInfoMsg. Tapping the portrait or the arrow first passes the permission popup, then
 * opens the camera or gallery. The picked image is previewed at once, compressed with Luban and
 * uploaded. The upload result then arrives through fileData, which calls updateHeadImg.
 */
package com.dorbelia.mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.BaseApplication
import com.dorbelia.commen.model.bean.RefreshUserInfoMsg
import com.dorbelia.commen.pop.PermissionEntity
import com.dorbelia.commen.pop.PermissionPop
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.DialogUtils
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.view.CircleImageView
import com.dorbelia.mine.viewmodel.MineViewModel
import com.yanzhenjie.album.Album

import java.io.File

import org.greenrobot.eventbus.EventBus

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class UserInfoActivity : BaseActivity<MineViewModel>() {
    override fun initLayout(): Int {
        return R.layout.mine_activity_info
    }

    override fun initView() {
        viewModel.getInfo()
        CustomUtils().showNormal(this)
    }

    /**
     * Either path previews the image before compressing it. Because onError is empty, a
     * compression error uploads nothing but leaves the preview in place.
     */
    private fun showImageChooser() {
        DialogUtils.showChooseImg(this)  {
            val isCamera = it
            // The chooser's callback passes true for the camera and false for the gallery.
            if (isCamera) {
                Album.camera(this)
                    .image() // Set image mode.
                    .onResult { // Callback when successful.
                        Glide.with(BaseApplication.mInstance).load(it).into(findViewById<CircleImageView>(R.id.ivPortrait))
                        // With ignoreBy(50), Luban leaves files under 50 KB uncompressed and
                        // passes them on as they are.
                        Luban.with(this).load(it).ignoreBy(50).setCompressListener(object :
                            OnCompressListener {
                            override fun onStart() {

                            }

                            override fun onSuccess(file: File?) {
                                // A null file skips the upload, so fileData never fires for it.
                                if (null != file) {
                                    viewModel.uploadFile(file)
                                }
                            }

                            override fun onError(e: Throwable?) {

                            }
                        }).launch()
                    }
                    .onCancel { // Callback when user cancels selection, can be ignored.

                    } .start()
            }else{
                // singleChoice returns exactly one picked image, which is why only result[0] is
                // read. camera(true) also allows shooting from inside the gallery.
                Album.image(this) // Image selection.
                    .singleChoice()
                    .camera(true)
                    .onResult { result -> // Callback when successful.
                        Glide.with(BaseApplication.mInstance).load(result[0].path).into(findViewById<CircleImageView>(R.id.ivPortrait))
                        Luban.with(this).load(result[0].path).ignoreBy(50).setCompressListener(object :
                            OnCompressListener {
                            override fun onStart() {

                            }

                            override fun onSuccess(file: File?) {
                                if (null != file) {
                                    viewModel
                                        .uploadFile(file)
                                }
                            }

                            override fun onError(e: Throwable?) {

                            }
                        }).launch()
                    }
                    .start()
            }
        }
    }

    override fun initListener() {
        viewModel.fileData.observe(this,  {
            // The user id is turned into a string, and the uploaded file's result is stored as the
            // new head image.
            viewModel.updateHeadImg("${SpUtils.getUserId()}", it.result)
        })
        viewModel.userInfoData.observe(this,  {
            findViewById<TextView>(R.id.tvName).text = it.accountNo
            findViewById<TextView>(R.id.tvId).text = it.clinicName
            findViewById<TextView>(R.id.tvCode).text = it.clinicNo
            // These rows become visible only when approveStatus is 2. Nothing here hides them
            // again, so on any other status they keep their state from the layout.
            if (it.approveStatus == 2) {
                findViewById<TextView>(R.id.tvCode).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvLabel4).visibility = View.VISIBLE
                findViewById<View>(R.id.view_divider).visibility = View.VISIBLE
            }
            // The avatar address is the stored OSS prefix followed by avatarImg. R.mipmap.portrait
            // is handed to GlideUtils together with it.
            GlideUtils.put(
                SpUtils.getOss() + it.avatarImg,
                findViewById<CircleImageView>(R.id.ivPortrait),
                R.mipmap.portrait
            )
            // Posted after every profile update, including the one after an avatar change, so that
            // other listeners can reload the user.
            EventBus.getDefault().post(RefreshUserInfoMsg())
        })
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvTitle).text = "基本信息"
        // The portrait and the arrow share one entry point, so the permission check always runs
        // before the chooser.
        findViewById<CircleImageView>(R.id.ivPortrait).setOnClickListener {
            requestPermission()
        }
        findViewById<ImageView>(R.id.ivInto).setOnClickListener {
            requestPermission()
        }
        findViewById<TextView>(R.id.tvName).setOnClickListener {
            // The account name screen (type "1") renames the signed-in user.
            ARouter.getInstance().build("/mine/accountEditDetails").withString("id", "${SpUtils.getUserId()}").withString("type", "1").navigation()
        }
    }

    /**
     * Only onAllGranted is handled, so a denied permission leaves the screen as it was. Each
     * PermissionEntity pairs a permission name with the text the popup shows for it.
     */
    fun requestPermission() {
        val permissionPop = PermissionPop(this)
        permissionPop.setOnRequestPermissionsCallback(object : PermissionPop.OnRequestPermissionsCallback {
            override fun onAllGranted() {
                showImageChooser()
            }
        })
        // The image chooser opens only after both permissions are granted, because showImageChooser
        // is called only from onAllGranted.
        permissionPop.requestPermission(getString(R.string.txt_permission_application), this,
            PermissionEntity("android.permission.CAMERA", "示例应用需访问您的相机及照片，用于拍摄图片获取图片上传头像"),
            PermissionEntity("android.permission.MANAGE_EXTERNAL_STORAGE", "示例应用需访问您的存储权限，用于获取图片上传头像")
        )

    }
}
