/*
 * downloadFile with a URL alone derives a file name and delegates to the other overload, which
 * enqueues the call on one shared OkHttpClient and streams the body to the target on OkHttp's
 * worker thread. Progress, success and failure are all posted to the main looper. Every failure
 * goes through deliverFailed, which shows a toast when no callback is given. downloadDir picks the
 * folder that this object and its callers share.
 */
package com.dorbelia.shop

import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.dorbelia.commen.BaseApplication
import com.dorbelia.commen.utils.ToastUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Downloads a file over HTTP into the app's own download folder. Results are delivered on the main
 * thread; without a callback the result is shown as a toast.
 */
object FileDownloadUtils {

    interface DownloadCallback {
        /** Whole percent received so far; only called when the server gives a length. */
        fun onProgress(progress: Int) {}

        fun onSuccess(file: File)

        fun onFailed(message: String)
    }

    /**
     * One client for every download, so all calls share its connection pool and dispatcher.
     */
    private val client = OkHttpClient()

    /**
     * Saves under the last path segment of url, e.g. ".../abc.pdf" becomes "abc.pdf".
     */
    @JvmStatic
    fun downloadFile(url: String, callback: DownloadCallback?) {
        // A URL with no path segment is saved as "download"; two URLs with the same last segment
        // write to the same file, and the later download overwrites the earlier one.
        val name = Uri.parse(url).lastPathSegment
        downloadFile(url, File(downloadDir(), if (name.isNullOrEmpty()) "download" else name), callback)
    }

    @JvmStatic
    fun downloadFile(url: String, target: File, callback: DownloadCallback?) {
        // Request.Builder.url throws IllegalArgumentException for a malformed or non-HTTP URL, and
        // that becomes an immediate failure instead of a crash.
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            deliverFailed(callback, "下载地址无效")
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                deliverFailed(callback, "文件下载失败")
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body()
                    // A non-2xx status is a failure too; the target has not been opened yet, so no
                    // file is created.
                    if (!it.isSuccessful || body == null) {
                        deliverFailed(callback, "文件下载失败")
                        return
                    }
                    try {
                        target.parentFile?.mkdirs()
                        // contentLength is -1 when the server sends no length, and that turns
                        // progress reporting off.
                        val total = body.contentLength()
                        var received = 0L
                        var lastProgress = -1
                        body.byteStream().use { input ->
                            FileOutputStream(target).use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read == -1) break
                                    output.write(buffer, 0, read)
                                    received += read
                                    if (total > 0) {
                                        // Multiplying before dividing gives whole percents, e.g. 3
                                        // 000 of 12 000 bytes gives 25. lastProgress makes each
                                        // percent post once, not once per 8 KB buffer.
                                        val progress = (received * 100 / total).toInt()
                                        if (progress != lastProgress) {
                                            lastProgress = progress
                                            Handler(Looper.getMainLooper()).post { callback?.onProgress(progress) }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // A failed read or write deletes the partial file, so no half-written file
                        // is left at the target path.
                        target.delete()
                        deliverFailed(callback, "文件下载失败")
                        return
                    }
                    // Success is posted only after both streams are closed, so the file is
                    // complete when onSuccess runs.
                    Handler(Looper.getMainLooper()).post {
                        if (callback != null) callback.onSuccess(target)
                        else ToastUtils.show("文件已保存至" + target.absolutePath)
                    }
                }
            }
        })
    }

    fun downloadDir(): File {
        val context = BaseApplication.mInstance
        // Prefers the app's own external Downloads folder; getExternalFilesDir gives null when
        // external storage is unavailable, and then the internal download folder is used.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(context.filesDir, "download")
    }

    private fun deliverFailed(callback: DownloadCallback?, message: String) {
        // Posting to the main looper lets callbacks touch views and show toasts even though
        // failures come from an OkHttp thread.
        Handler(Looper.getMainLooper()).post {
            if (callback != null) callback.onFailed(message) else ToastUtils.show(message)
        }
    }
}
