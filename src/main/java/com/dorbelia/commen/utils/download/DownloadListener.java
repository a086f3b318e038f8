/*
 * Callbacks through which a downloader reports percentage progress and then either the saved path
 * or an error message.
 */
package com.dorbelia.commen.utils.download;

/**
 * Download progress and result. Called on the download thread, not the main thread.
 */
public interface DownloadListener {
    void onDownloadFail(String errorMsg);

    /** Percent done, 0-100. */
    void onDownloadProgress(int progress);

    /** filePath: where the file was saved. */
    void onDownloadSuccess(String filePath);
}
