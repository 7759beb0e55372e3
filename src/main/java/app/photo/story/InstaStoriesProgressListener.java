/*
 * Download progress callback for a story item that shows the same whole percentage in two places:
 * the progress notification builder and the adapter's txtpercentage view.
 */
package app.photo.story;

import androidx.core.app.NotificationCompat;

import com.downloader.OnProgressListener;
import com.downloader.Progress;
import com.veldara.photo.oncake.birthday.photoeditor.insta.StoriesListAdapter;

public final class InstaStoriesProgressListener implements OnProgressListener {
    public final StoriesListAdapter adapter;
    public final NotificationCompat.Builder progressNotification;

    public InstaStoriesProgressListener(final StoriesListAdapter adapter, final NotificationCompat.Builder progressNotification) {
        this.adapter = adapter;
        this.progressNotification = progressNotification;
    }

    @Override
    public final void onProgress(Progress progress) {
        // Multiplies before dividing so integer math keeps precision, e.g. 512 of 2048 bytes
        // give 25. The total must be nonzero.
        long percent = progress.currentBytes * 100L / progress.totalBytes;
        // A max of 100 with indeterminate false draws a determinate bar. Changing the builder
        // alone does not refresh a notification already shown; it must be built and posted again.
        this.progressNotification.setProgress(100, (int)percent, false);
        this.progressNotification.setContentText(percent + "%");
        this.adapter.txtpercentage.setText(percent + "%");
    }
}
