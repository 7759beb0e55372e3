/*
 * Once the player is prepared, starts playback in the activity's videoView and only then registers
 * InstaVideoSizeChangedListener, so the size listener is attached to the prepared player.
 */
package app.photo.story;

import android.media.MediaPlayer;

import com.veldara.photo.oncake.birthday.photoeditor.insta.ShowInstaCreationActivity;

public final class InstaVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ShowInstaCreationActivity activity;

    public InstaVideoPreparedListener(final ShowInstaCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(final MediaPlayer player) {
        this.activity.videoView.start();
        player.setOnVideoSizeChangedListener(new InstaVideoSizeChangedListener(this.activity));
    }
}
