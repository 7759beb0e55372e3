/*
 * Download start or resume callback that makes the given progress text view visible, so the
 * percentage shows once the transfer begins.
 */
package app.photo.story;

import android.view.View;
import android.widget.TextView;

import com.downloader.OnStartOrResumeListener;

public final class InstaProgressStartListener implements OnStartOrResumeListener {
    public final TextView textView;

    public InstaProgressStartListener(final TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onStartOrResume() {
        this.textView.setVisibility(View.VISIBLE);
    }
}
