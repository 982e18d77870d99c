// Stand-in for ThinDownloadManager's RetryPolicy (the library is not served).
package com.thin.downloadmanager;

/**
 * How a request retries. This stand-in's manager makes one attempt.
 */
public interface RetryPolicy {
}
