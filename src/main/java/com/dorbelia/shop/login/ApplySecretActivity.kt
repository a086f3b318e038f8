/*
 * Runs a screen where the user uploads one stamped document image and submits it either as a
 * password-change request or, when fromBind is set, as a phone-unbinding request. Route extras are
 * injected at the start of initView, and the labels are then set from them. Picking an image with
 * ivAuth or ivImg uploads it, and the fileData observer stores the server result in img. The
 * submit button needs that value before it calls one of three view model methods, and the
 * appealData observer then opens the result page. Separately, tvDownLoad asks for permissions,
 * then fetches a template bitmap, writes it on a worker thread, and hands the path to the handler,
 * which adds it to the gallery.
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
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.BaseApplication
import com.dorbelia.commen.pop.PermissionEntity
import com.dorbelia.commen.pop.PermissionPop
import com.dorbelia.commen.utils.AlbumUtils
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.commen.utils.GlobalConfig
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.shop.R
import com.dorbelia.shop.viewmodel.LoginViewModel
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * 申请修改密码
 */
class ApplySecretActivity : BaseActivity<LoginViewModel>() {

    /**
     * Filled from the "name" extra and sent with password submissions; when empty, the result page
     * gets the stored clinic number instead.
     */
    @JvmField
    var name: String = ""

    /**
     * Filled from the "id" extra; a non-empty value makes unbind submission update that
     * application instead of creating a new one.
     */
    @JvmField
    var id_2: String = ""

    /**
     * Only chooses the title between the forgot-password and change-password texts, and only when
     * fromBind is false.
     */
    @JvmField
    var fromLogin = true

    /**
     * Switches labels, title, the download link, the submit call and the result extras between
     * unbinding and password mode.
     */
    @JvmField
    var fromBind = false

    /**
     * Server result of the last successful upload; while empty, submission is refused with a
     * toast.
     */
    var img: String = ""

    /**
     * Built on the main thread with the looper-less constructor, so it binds to the main looper
     * and receives saveBitmap's file path from the worker thread.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // The dialog is hidden for every message, even one whose what is not 1001.
            hideDialog()
            if (msg.what == 1001) {
                val targetPath = msg.obj as String
                // The gallery title is the last path segment, so ".../DCIM/CAMERA/a.png" gives
                // "a.png".
                val strings = targetPath.split("/".toRegex()).toTypedArray()
                val fileName = strings[strings.size - 1]
                try {
                    // A FileNotFoundException is only logged; the scan broadcast and the toast
                    // below still run.
                    MediaStore.Images.Media.insertImage(
                        BaseApplication.mInstance.contentResolver,
                        targetPath,
                        fileName,
                        null
                    )
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                BaseApplication.mInstance.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://$targetPath")
                    )
                )
                ToastUtils.show("图片已保存到相册")
            }
        }
    }

    override fun initLayout(): Int {
        return R.layout.activity_apply
    }

    override fun initView() {
        // Must run before the checks below so that fromBind reflects the launch extras rather than
        // its default.
        ArouterUtils.inject(this@ApplySecretActivity)
        CustomUtils().showNormal(this@ApplySecretActivity)

        // The template download link is shown only in password mode.
        if (!fromBind) {
            findViewById<TextView>(R.id.tvDownLoad).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.tvLabel2).text =
            if (fromBind) "提交盖章证明文件后平台会进行审核，审核通过会有短信发送至新绑定的手机号，请留意查看"
            else "提示：修改密码需提交书面申请加盖口腔机构公章，平台审核通过后方可修改"

        findViewById<TextView>(R.id.tvLabel1).text =
            if (fromBind) "证明文件(盖章)" else "密码修改申请提交"

    }


    /**
     * Glide decodes the URL into a bitmap asynchronously, and only onResourceReady is handled, so
     * a failed load saves nothing and shows no message.
     */
    private fun downLoad(url: String, title: String) {
        Glide.with(BaseApplication.mInstance).asBitmap().load(url).into(object :
            SimpleTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                saveBitmap(title, resource)
            }
        })
    }

    fun saveBitmap(fileName: String, bitmap: Bitmap) {
        // File I/O runs off the main thread, and the result reaches the UI only through handler.
        Thread {
            val path = Environment.getExternalStorageDirectory().path
            // With title "模板图片" this becomes <external storage>/DCIM/CAMERA/模板图片.png.
            val file =
                File("$path/DCIM/CAMERA/$fileName.png")
            try {
                // createNewFile returns false if the file exists, and the stream below then
                // overwrites it.
                file.createNewFile()
                val fos = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                val message = Message.obtain()
                message.obj = file.path
                message.what = 1001
                handler.sendMessage(message)
                fos.flush()
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }.start()

    }

    /**
     * Asks for camera and storage access with a reason for each, and the template download starts
     * only from onAllGranted.
     */
    fun requestPermission() {
        val permissionPop = PermissionPop(this)
        permissionPop.setOnRequestPermissionsCallback(object :
            PermissionPop.OnRequestPermissionsCallback {
            //申请权限成功后执行以下方法
            override fun onAllGranted() {
                GlobalConfig.init(this@ApplySecretActivity)
                downLoad(
                    "https://assets.example/template.png",
                    "模板图片"
                )
            }
        })
        permissionPop.requestPermission(
            getString(R.string.txt_permission_application),
            this,
            PermissionEntity(
                Manifest.permission.CAMERA,
                "牙小助需访问您的相机及照片，用于拍摄图片获取图片上传申述材料"
            ),
            PermissionEntity(
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                "牙小助需访问您的存储权限，用于获取图片上传申述材料"
            )
        )
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tvDownLoad).setOnClickListener {
            requestPermission()
        }

        // Completes the upload started by a picker; it closes the loading dialog opened by
        // showLoading and keeps the server result for submission.
        viewModel.fileData.observe(this, Observer {
            hideDialog()
            img = it.result
        })

        // 提交成功
        viewModel.appealData.observe(this, Observer {
            // The password step is recorded only for password requests.
            if (!fromBind) {
                SpUtils.savePasswordStep("1")
            }
            // Opens the result page with the name, or the clinic number when name is empty, plus
            // the mode flag, then closes this screen.
            ArouterUtils.withStringBoolean(
                "/login/applyPwdResult",
                "name",
                if (name.isEmpty()) SpUtils.getClinicNo() else name,
                "fromBind",
                fromBind
            )
            finish()
        })

        // 返回
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // fromBind takes priority over fromLogin when choosing the title.
        findViewById<TextView>(R.id.tvTitle).text =
            if (fromBind) "解绑手机号" else if (fromLogin) "忘记密码" else "修改密码"

        // 提交申请
        findViewById<Button>(R.id.btLogin).setOnClickListener {
            if (img.isEmpty()) {
                ToastUtils.show(if (fromBind) "请上传证明文件" else "请上传认证资料")
                return@setOnClickListener
            }
            // The three paths are a new unbind request, an update when id_2 is set, or a password
            // request carrying name.
            if (fromBind) {
                if (StringUtils.isEmpty(id_2)) viewModel.unbindApplication(img)
                else
                    viewModel.updateUnbindApplication(img, id_2)
            } else {
                viewModel.submitSecretAuditMaterials(img, name)
            }
        }

        // 申述图
        findViewById<ImageView>(R.id.ivAuth).setOnClickListener {
            // A null file restores the placeholder icon and label and uploads nothing; a picked
            // file is previewed in ivImg and uploaded.
            AlbumUtils.getSingleImage(this) { path: String?, file: File? ->
                if (file != null) {
                    GlideUtils.putLocalImg(path, findViewById(R.id.ivImg))
                    findViewById<ImageView>(R.id.ivAuth).visibility = View.GONE
                    findViewById<TextView>(R.id.tvLabel1).visibility = View.GONE

                    showLoading()
                    viewModel.uploadFile(file)
                } else {
                    findViewById<ImageView>(R.id.ivAuth).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvLabel1).visibility = View.VISIBLE
                }
            }
        }

        // 图片
        findViewById<ImageView>(R.id.ivImg).setOnClickListener {
            // Uses the same logic as ivAuth so that tapping the preview replaces the chosen image
            // and uploads it again.
            AlbumUtils.getSingleImage(this) { path: String?, file: File? ->
                if (file != null) {
                    GlideUtils.putLocalImg(path, findViewById(R.id.ivImg))
                    findViewById<ImageView>(R.id.ivAuth).visibility = View.GONE
                    findViewById<TextView>(R.id.tvLabel1).visibility = View.GONE

                    showLoading()
                    viewModel.uploadFile(file)
                } else {
                    findViewById<ImageView>(R.id.ivAuth).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvLabel1).visibility = View.VISIBLE
                }
            }
        }

    }

}
