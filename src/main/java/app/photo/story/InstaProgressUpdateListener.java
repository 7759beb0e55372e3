package app.photo.story;

import android.widget.TextView;

public final class InstaProgressUpdateListener implements e.f.d_2 {
    public final TextView textView;

    public InstaProgressUpdateListener(final TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void a(final e.f.g_2 progress) {
        // Uses the same percent math as the stories listener: b=1 and f=4 give 25%. f must be
        // nonzero.
        this.textView.setText(String.valueOf(progress.b * 100L / progress.f) + "%");
    }
}
