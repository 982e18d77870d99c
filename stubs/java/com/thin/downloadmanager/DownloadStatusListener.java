// Stand-in for ThinDownloadManager's DownloadStatusListener (the library is not served).
package com.thin.downloadmanager;

/**
 * Told on the main thread how a download goes; progress is a percentage.
 */
public interface DownloadStatusListener {
    void onDownloadComplete(int id);

    void onDownloadFailed(int id, int errorCode, String errorMessage);

    void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
