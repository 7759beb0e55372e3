package app.sticker.fragment.listeners;

import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

public final class ProgressFadeOutRunnable implements Runnable {
    public final StickFragment$1 fragment;

    @Override
    public final void run() {
        // Fades out lyt_progress of the StickFragment reached through fragment.this$0.
        ViewAnimation.fadeOut(fragment.this$0.lyt_progress);
    }

    public ProgressFadeOutRunnable(StickFragment$1 fragment) {
        this.fragment = fragment;
    }
}
