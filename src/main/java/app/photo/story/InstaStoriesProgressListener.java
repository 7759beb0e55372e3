package app.photo.story;

import androidx.core.app.NotificationCompat;

import com.veldara.photo.oncake.birthday.photoeditor.insta.StoriesListAdapter;

public final class InstaStoriesProgressListener implements e.f.d_2 {
    public final StoriesListAdapter adapter;
    public final NotificationCompat.Builder progressNotification;

    public InstaStoriesProgressListener(final StoriesListAdapter adapter, final NotificationCompat.Builder progressNotification) {
        this.adapter = adapter;
        this.progressNotification = progressNotification;
    }

    @Override
    public final void a(e.f.g_2 progress) {
        // Multiplies before dividing so integer math keeps precision, e.g. b=512 and f=2048 give
        // 25. f must be nonzero.
        long percent = progress.b * 100L / progress.f;
        this.progressNotification.setProgress(100, (int)percent, false);
        this.progressNotification.setContentText(percent + "%");
        this.adapter.txtpercentage.setText(percent + "%");
    }
}
