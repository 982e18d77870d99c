// Stand-in for ThinDownloadManager (the library is not served): downloads each request's URL to
// its destination on worker threads and tells its listener on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, DownloadRequest> running = new ConcurrentHashMap<>();

    public ThinDownloadManager(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    /**
     * Queues the request and returns its download id.
     */
    public int add(final DownloadRequest request) {
        // Each request gets one attempt in this stub and is queued with no regard to priority,
        // whereas the library orders its queue by priority and retries failed downloads as the
        // request's retry policy allows.
        final int id = nextId.getAndIncrement();
        running.put(id, request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(id, request);
                running.remove(id);
            }
        });
        return id;
    }

    public void cancel(int downloadId) {
        DownloadRequest request = running.get(downloadId);
        if (request != null) {
            request.cancelled = true;
        }
    }

    public void cancelAll() {
        for (DownloadRequest request : running.values()) {
            request.cancelled = true;
        }
    }

    /**
     * Writes to a .part file beside the destination and renames it once whole; a cancelled or
     * failed download leaves no file.
     */
    private void download(final int id, DownloadRequest request) {
        final DownloadStatusListener listener = request.listener;
        File destination = new File(request.destinationUri.getPath());
        File part = new File(destination.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            final int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadFailed(id, code, "HTTP " + code);
                    }
                });
                return;
            }
            final long total = connection.getContentLengthLong();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (request.cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final long downloaded = done;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(id, total, downloaded, progress);
                            }
                        });
                    }
                }
            }
            if (request.cancelled) {
                part.delete();
                return;
            }
            if (!part.renameTo(destination)) {
                throw new IOException("cannot write " + destination);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadComplete(id);
                }
            });
        } catch (final IOException e) {
            part.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    // Every I/O failure reports error code 0 in this stub, whereas the library
                    // passes one of its own error-code constants.
                    listener.onDownloadFailed(id, 0, e.getMessage());
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
