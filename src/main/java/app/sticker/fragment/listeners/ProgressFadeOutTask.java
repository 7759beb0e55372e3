package app.sticker.fragment.listeners;

import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

public final class ProgressFadeOutTask implements Runnable {
    public final StickFragment$1 fragment;

    @Override
    public final void run() {
        // Fades out the progress layout of the StickFragment behind fragment.this$0.
        ViewAnimation.fadeOut(fragment.this$0.lyt_progress);
    }

    public ProgressFadeOutTask(StickFragment$1 fragment) {
        this.fragment = fragment;
    }
}
