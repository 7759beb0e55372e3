/*
 * Download start or resume callback that makes the stories adapter's txtpercentage view visible,
 * so the percentage written by InstaStoriesProgressListener can be seen.
 */
package app.photo.story;

import android.view.View;

import com.downloader.OnStartOrResumeListener;
import com.veldara.photo.oncake.birthday.photoeditor.insta.StoriesListAdapter;

public final class InstaStoriesStartListener implements OnStartOrResumeListener {
    public final StoriesListAdapter adapter;

    public InstaStoriesStartListener(final StoriesListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onStartOrResume() {
        this.adapter.txtpercentage.setVisibility(View.VISIBLE);
    }
}
