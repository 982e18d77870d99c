// Stand-in for ThinDownloadManager's DefaultRetryPolicy (the library is not served).
package com.thin.downloadmanager;

public class DefaultRetryPolicy implements RetryPolicy {
}
