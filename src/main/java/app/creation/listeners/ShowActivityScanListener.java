/*
 * Media scan completion callback that ignores its path and URI; the one static instance can be
 * shared by every scan request.
 */
package app.creation.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ShowActivityScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final ShowActivityScanListener instance = new ShowActivityScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
