// Stand-in for ThinDownloadManager's DownloadRequest (the library is not served).
package com.thin.downloadmanager;

import android.net.Uri;

/**
 * What to download, where to, and whom to tell.
 */
public class DownloadRequest {
    public enum Priority {
        LOW
    }

    final Uri uri;
    Uri destinationUri;
    DownloadStatusListener listener;
    volatile boolean cancelled;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    /**
     * This stub ignores priority, retry policy and context, while the library stores each on the
     * request.
     */
    public DownloadRequest setPriority(Priority priority) {
        return this;
    }

    public DownloadRequest setRetryPolicy(RetryPolicy retryPolicy) {
        return this;
    }

    public DownloadRequest setDownloadContext(Object downloadContext) {
        return this;
    }

    public DownloadRequest setDownloadListener(DownloadStatusListener listener) {
        this.listener = listener;
        return this;
    }
}
