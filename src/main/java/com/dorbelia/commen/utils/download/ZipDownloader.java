/*
 * Runs one blocking OkHttp GET on a new thread and creates the target folder if needed. It streams
 * the body into a file while reporting whole-percent progress, and ends with a call to
 * onDownloadSuccess or onDownloadFail, both made from the worker thread. A failed stream deletes
 * the partly written file.
 */
package com.dorbelia.commen.utils.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file (a zip the web page offers) into Download/&lt;dirName&gt; on shared storage,
 * on its own thread. The file keeps the name the URL ends with.
 */
public class ZipDownloader {
    private final String dirName;
    private final String url;

    /** context: the screen starting the download; it is not kept. */
    public ZipDownloader(Context context, String dirName, String url) {
        this.dirName = dirName;
        this.url = url;
    }

    public void start(DownloadListener listener) {
        new Thread(() -> download(listener), "ZipDownloader").start();
    }

    private void download(DownloadListener listener) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), dirName);
        // mkdirs is only tried when the folder is missing. If the folder cannot be created, the
        // download stops before any request.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            listener.onDownloadFail("无法创建下载目录");
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        // A URL with no last path segment, such as one ending at the host, saves as dirName +
        // ".zip". An existing file with the same name is overwritten.
        File file = new File(dir, name == null || name.isEmpty() ? dirName + ".zip" : name);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // Non-2xx responses report "HTTP" plus the status code, and no file has been created
            // at this point.
            if (!response.isSuccessful() || body == null) {
                listener.onDownloadFail("HTTP " + response.code());
                return;
            }
            // contentLength is -1 when unknown, and then only the initial 0 is reported before
            // success.
            long total = body.contentLength();
            listener.onDownloadProgress(0);
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Progress is sent only when the whole percent changes. Of 2,000,000
                        // bytes, 8192 read gives 0 (no call) and 20480 read gives 1.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            listener.onDownloadProgress(percent);
                        }
                    }
                }
            }
            listener.onDownloadSuccess(file.getAbsolutePath());
        } catch (Exception e) {
            // Removes the partial file. The message falls back to toString when the exception has
            // none.
            file.delete();
            listener.onDownloadFail(e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }
}
