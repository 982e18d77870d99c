/*
 * Asks the system media scanner to index one file. The constructor connects at once. Once the
 * connection is up, the scanner is given the file's path, and the connection is closed when that
 * scan reports back. Each instance scans exactly one file.
 */
package sysatec.vigovideostatus.videostatus.support;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Has the system's media scanner scan one file, so that galleries and players see it.
 */
public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private final MediaScannerConnection connection;
    private final File file;

    public SingleMediaScanner(Context context, File file) {
        this.file = file;
        // Built on the application context, so the connection does not depend on the calling
        // activity.
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A scan can start only after connecting. A null MIME type lets the scanner infer the type
        // from the file extension.
        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Disconnects after the one scan, which ends this object's use.
        connection.disconnect();
    }
}
