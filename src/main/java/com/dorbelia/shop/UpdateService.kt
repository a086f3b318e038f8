/*
 * Each start runs one download and then stops with its own startId. stopSelf(startId) stops the
 * service only when that id is the latest start, so an older download that finishes does not cut
 * off a newer one.
 */
package com.dorbelia.shop

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.dorbelia.commen.model.bean.RefreshDownLoadFailedMsg
import com.dorbelia.commen.model.bean.RefreshUpgradeMsg
import com.dorbelia.commen.utils.SpUtils
import java.io.File
import org.greenrobot.eventbus.EventBus

/**
 * Downloads the new APK named by the "apkUrl" extra. Progress goes out as RefreshUpgradeMsg; 100 is
 * posted only once the file is complete and its path saved for PackageUtils.installApk. Any
 * failure posts RefreshDownLoadFailedMsg.
 */
class UpdateService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val apkUrl = intent?.getStringExtra("apkUrl")
        // When versioncode is missing, the file is named "dorbelia_.apk".
        val versionCode = intent?.getStringExtra("versioncode") ?: ""
        // With no URL, the failure is posted at once; START_NOT_STICKY keeps the system from
        // restarting the service with a null intent.
        if (apkUrl.isNullOrEmpty()) {
            EventBus.getDefault().post(RefreshDownLoadFailedMsg())
            stopSelf(startId)
            return START_NOT_STICKY
        }
        val apk = File(FileDownloadUtils.downloadDir(), "dorbelia_$versionCode.apk")
        FileDownloadUtils.downloadFile(apkUrl, apk, object : FileDownloadUtils.DownloadCallback {
            override fun onProgress(progress: Int) {
                // FileDownloadUtils can report 100 before the file is closed; dropping that report
                // here leaves 100 to onSuccess.
                if (progress < 100) {
                    EventBus.getDefault().post(RefreshUpgradeMsg(progress))
                }
            }

            override fun onSuccess(file: File) {
                SpUtils.saveApkPath(file.absolutePath)
                EventBus.getDefault().post(RefreshUpgradeMsg(100))
                stopSelf(startId)
            }

            override fun onFailed(message: String) {
                EventBus.getDefault().post(RefreshDownLoadFailedMsg())
                stopSelf(startId)
            }
        })
        return START_NOT_STICKY
    }
}
