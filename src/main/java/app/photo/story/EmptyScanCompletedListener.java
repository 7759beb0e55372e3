/*
 * No-op media scan callback: the scanned path and the resulting Uri are ignored, and one stateless
 * INSTANCE is shared.
 */
package app.photo.story;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class EmptyScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final EmptyScanCompletedListener INSTANCE = new EmptyScanCompletedListener();

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
    }
}
