package app.sticker.fragment.listeners;

import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

public final class ProgressFadeOutAction implements Runnable {
    public final StickFragment$1 fragment;

    @Override
    public final void run() {
        // Hides lyt_progress with a fade, reached through the held fragment's this$0.
        ViewAnimation.fadeOut(fragment.this$0.lyt_progress);
    }

    public ProgressFadeOutAction(StickFragment$1 fragment) {
        this.fragment = fragment;
    }
}
