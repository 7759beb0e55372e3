package app.sticker.fragment.listeners;

import com.veldara.photo.oncake.birthday.photoeditor.sticker_module.fragment.StickFragment;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

public final class ProgressFadeOutJob implements Runnable {
    public final StickFragment fragment;

    @Override
    public final void run() {
        // Fades out the same lyt_progress of the held fragment when run.
        ViewAnimation.fadeOut(fragment.lyt_progress);
    }

    public ProgressFadeOutJob(StickFragment fragment) {
        this.fragment = fragment;
    }
}
