/*
 * Shows the current chain-clinic application record read-only and lets the user save a template
 * image to the gallery. Each onResume asks LoginViewModel for the record, and the
 * clinicChainInfoData observer registered in initListener fills and locks the fields, then styles
 * the status area by approveStatus. The download button goes through a permission popup first.
 * Glide then loads the image as a Bitmap, and saveBitmap writes it to a PNG on a worker thread.
 * Finally handler, on the main thread, inserts the file into MediaStore and broadcasts a media
 * scan.
 */
package com.dorbelia.shop.login

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.BaseApplication
import com.dorbelia.commen.pop.PermissionEntity
import com.dorbelia.commen.pop.PermissionPop
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.GlobalConfig
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.shop.R
import com.dorbelia.shop.model.bean.res.LoginChainClinicInfoRes
import com.dorbelia.shop.viewmodel.LoginViewModel
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ChainClinicApplyResultActivity : BaseActivity<LoginViewModel>() {
    override fun initView() {
        CustomUtils().showNormal(this)
    }

    /**
     * Holds the latest record delivered by the observer and stays null until the first response
     * arrives.
     */
    var mChainInfoRes: LoginChainClinicInfoRes? = null

    var uuId: String = ""

    override fun onResume() {
        // Refetching on every resume means that coming back from the apply screen opened by
        // tvReCommit shows the updated record; the observer below, not this call, updates the
        // views.
        super.onResume()
        viewModel.getClinicChainInfo()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvTitle).text = "连锁诊所申请"
        viewModel.clinicChainInfoData.observe(this, { res ->
            hideDialog()
            mChainInfoRes = res
            // The three fields are filled and then disabled, so the record can be read but not
            // edited on this screen.
            findViewById<EditText>(R.id.etBrand).setText(res.brandName)
            findViewById<EditText>(R.id.etName).setText(res.legalPersonName)
            findViewById<EditText>(R.id.etPhone).setText(res.phone)
            findViewById<EditText>(R.id.etBrand).setEnabled(false)
            findViewById<EditText>(R.id.etName).setEnabled(false)
            findViewById<EditText>(R.id.etPhone).setEnabled(false)


            // Only statuses 0 and 2 change the colour, icon, label and re-submit button, status 1
            // changes only the state text, and any other value leaves the layout as it was.
            when (res.approveStatus) {
                0->{
                    findViewById<TextView>(R.id.tvState).text = "认证审核中"
                    findViewById<TextView>(R.id.tvState).setTextColor(resources.getColor(R.color.bottom_color))
                    findViewById<TextView>(R.id.tvReCommit).text = "修改申请"
                    findViewById<TextView>(R.id.tvLabel).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvReCommit).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvLabel).text = "请耐心等待，预计30分钟审核完成！"
                    findViewById<TextView>(R.id.tvState).setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.auth_audit,
                        0,
                        0,
                        0
                    );
                }
                1->{
                    findViewById<TextView>(R.id.tvState).text = "已通过"
                }
                2->{
                    findViewById<TextView>(R.id.tvState).text = "认证驳回"
                    // A present reject reason is shown as it is, while a null or empty one is
                    // first set as an empty string and then replaced by the fixed prompt below.
                    findViewById<TextView>(R.id.tvLabel).text = res.rejectReason?:""
                    findViewById<TextView>(R.id.tvLabel).visibility = View.VISIBLE
                    if (res.rejectReason.isNullOrEmpty())
                        findViewById<TextView>(R.id.tvLabel).text = "请主动联系平台并提供完整的认证资料"
                    findViewById<TextView>(R.id.tvReCommit).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvReCommit).text = "再次申请"
                    findViewById<TextView>(R.id.tvState).setTextColor(resources.getColor(R.color.yellow2))
                    findViewById<TextView>(R.id.tvState).setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.auth_reject,
                        0,
                        0,
                        0
                    );
                }
                else->{}
            }

        })
        // An error only closes the loading dialog, and the views keep whatever an earlier response
        // set.
        viewModel.errorData.observe(this) {
            hideDialog()
        }

        //下载图片
        findViewById<Button>(R.id.btDownLoad).setOnClickListener {
            requestPermission()
        }
        //再次申请
        findViewById<TextView>(R.id.tvReCommit).setOnClickListener {
            // The same route with edit set to true is used whether status 0 or status 2 made this
            // button visible.
            ArouterUtils.withBoolean("/login/clinicChainApply", "edit", true)
        }

    }


    /**
     * 图片保存完成后写入相册并通知图库
     */
    private val handler: Handler = object : Handler() {
        // The no-argument Handler binds to the looper of the thread that creates the activity, the
        // main thread, so the gallery insert and toast run there even though saveBitmap posts from
        // a worker thread.
        override fun handleMessage(msg: Message) {
            hideDialog()
            // The code 1001 must match what saveBitmap sets; any other message only closes the
            // dialog.
            if (msg.what == 1001) {
                val path = msg.obj as String
                // The title is the text after the last slash, so for a path ending in
                // /DCIM/CAMERA/a.png it is a.png.
                val fileName = path.split("/".toRegex()).toTypedArray()[path.split("/".toRegex())
                    .toTypedArray().size - 1]
                try {
                    MediaStore.Images.Media.insertImage(
                        BaseApplication.getMInstance().contentResolver,
                        path,
                        fileName,
                        null
                    )
                } catch (e: FileNotFoundException) {
                    // A missing file is only logged, and the scan broadcast and toast below still
                    // run.
                    e.printStackTrace()
                }
                //更新图库
                val uri = Uri.parse("file://$path")
                val broadcastIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                BaseApplication.getMInstance().sendBroadcast(broadcastIntent)
                ToastUtils.show("图片已保存到相册")
            }
        }
    }

    /**
     * Image fetched once the storage permission is granted; it is a var, so it can be replaced
     * before the button is tapped.
     */
    var downLoadImgUrl = "http://assets.example/chain_clinic_auth_img.png"
    
    /**
     * 下载图片
     */
    private fun downLoad(url: String, title: String) {
        // Loading through the application context keeps the request apart from this activity's
        // lifecycle, and because only onResourceReady is overridden, a failed load does nothing
        // further.
        Glide.with(BaseApplication.getMInstance()).asBitmap().load(url)
            .into(object : SimpleTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    saveBitmap(title, resource)
                }
            })
    }

    /**
     * 保存图片到相册
     */
    fun saveBitmap(fileName: String, bitmap: Bitmap) {
        // File work runs off the main thread, and the result reaches the UI only through handler.
        Thread {
            val path = Environment.getExternalStorageDirectory().path
            // createNewFile needs this directory to exist; otherwise the IOException is caught and
            // logged, and no message is sent.
            val imagePathDir = "$path/DCIM/CAMERA/"
            val imageFile = File("$imagePathDir$fileName.png")
            val fOut: FileOutputStream
            try {
                // For an existing file createNewFile returns false and FileOutputStream overwrites
                // it, so a repeated download with the same title replaces the earlier file.
                imageFile.createNewFile()
                fOut = FileOutputStream(imageFile)
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                val msg = Message.obtain()
                msg.obj = imageFile.path
                msg.what = 1001 //保存图片
                handler.sendMessage(msg)
                fOut.flush()
                fOut.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }.start()
    }

    override fun initLayout(): Int {
        return R.layout.activity_clinic_chain_result
    }


    /**
     * Only onAllGranted continues the flow: it initialises GlobalConfig with this activity and
     * then downloads with a fixed title that also becomes the file name, while a denial does
     * nothing beyond the interface default.
     */
    fun requestPermission() {
        val popView = PermissionPop(this)
        popView.setOnRequestPermissionsCallback(object : PermissionPop.OnRequestPermissionsCallback {
            override fun onDenied() {
                super.onDenied()
            }

            override fun onAllGranted() {
                GlobalConfig.init(this@ChainClinicApplyResultActivity)
                downLoad(downLoadImgUrl, "授权书模板图片")
            }
        })
        val content = getString(R.string.txt_permission_application)
        popView.requestPermission(
            content,
            this,
            PermissionEntity(
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                "齿哒哒需访问您的存储权限，用于文件保存"
            )
        )
    }
}
