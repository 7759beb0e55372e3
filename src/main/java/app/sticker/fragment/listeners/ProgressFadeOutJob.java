package app.sticker.fragment.listeners;

import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

public final class ProgressFadeOutJob implements Runnable {
    public final StickFragment$1 fragment;

    @Override
    public final void run() {
        // Fades out the same lyt_progress, reached through fragment.this$0 when run.
        ViewAnimation.fadeOut(fragment.this$0.lyt_progress);
    }

    public ProgressFadeOutJob(StickFragment$1 fragment) {
        this.fragment = fragment;
    }
}
