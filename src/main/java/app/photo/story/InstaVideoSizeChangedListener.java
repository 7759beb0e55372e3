/*
 * On each video size change, re-anchors the activity's media controller to its videoView. Width
 * and height are ignored; the call only keeps the controller attached to that view.
 */
package app.photo.story;

import android.media.MediaPlayer;

import com.veldara.photo.oncake.birthday.photoeditor.insta.ShowInstaCreationActivity;

public final class InstaVideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final ShowInstaCreationActivity activity;

    public InstaVideoSizeChangedListener(final ShowInstaCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoSizeChanged(final MediaPlayer player, final int width, final int height) {
        this.activity.mediaController.setAnchorView(this.activity.videoView);
    }
}
