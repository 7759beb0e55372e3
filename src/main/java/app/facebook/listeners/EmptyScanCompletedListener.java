/*
 * Media scan completion callback that ignores its arguments; the single static instance lets
 * callers pass it to any scan without creating a new one.
 */
package app.facebook.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class EmptyScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final EmptyScanCompletedListener instance = new EmptyScanCompletedListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
