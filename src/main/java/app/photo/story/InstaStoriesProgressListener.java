package app.photo.story;

import com.veldara.photo.oncake.birthday.photoeditor.insta.StoriesListAdapter;

public final class InstaStoriesProgressListener implements e.f.d_2 {
    public final StoriesListAdapter adapter;
    public final d.i.e.k_2 progressNotification;

    public InstaStoriesProgressListener(final StoriesListAdapter adapter, final d.i.e.k_2 progressNotification) {
        this.adapter = adapter;
        this.progressNotification = progressNotification;
    }

    @Override
    public final void a(e.f.g_2 progress) {
        // Multiplies before dividing so integer math keeps precision, e.g. b=512 and f=2048 give
        // 25. f must be nonzero.
        long percent = progress.b * 100L / progress.f;
        this.progressNotification.i(100, (int)percent, false);
        this.progressNotification.c(percent + "%");
        this.adapter.txtpercentage.setText(percent + "%");
    }
}
