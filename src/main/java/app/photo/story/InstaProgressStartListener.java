package app.photo.story;

import android.view.View;
import android.widget.TextView;

public final class InstaProgressStartListener implements e.f.e_2 {
    public final TextView textView;

    public InstaProgressStartListener(final TextView textView) {
        this.textView = textView;
    }

    /**
     * Only makes the text view visible; InstaProgressUpdateListener supplies its text.
     */
    @Override
    public final void a() {
        this.textView.setVisibility(View.VISIBLE);
    }
}
