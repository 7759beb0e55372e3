package app.photo.story;

import android.widget.TextView;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

public final class InstaProgressUpdateListener implements OnProgressListener {
    public final TextView textView;

    public InstaProgressUpdateListener(final TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onProgress(final Progress progress) {
        // Uses the same percent math as the stories listener: 1 of 4 bytes give 25%. The total
        // must be nonzero.
        this.textView.setText(String.valueOf(progress.currentBytes * 100L / progress.totalBytes) + "%");
    }
}
