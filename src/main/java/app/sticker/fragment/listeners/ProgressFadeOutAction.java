/*
 * Runnable that, when run, calls ViewAnimation.fadeOut on the progress layout of the StickFragment
 * given at construction.
 */
package app.sticker.fragment.listeners;

import com.veldara.photo.oncake.birthday.photoeditor.sticker_module.fragment.StickFragment;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

public final class ProgressFadeOutAction implements Runnable {
    /**
     * Held as a strong reference, so the fragment stays reachable until this runnable is dropped.
     */
    public final StickFragment fragment;

    @Override
    public final void run() {
        // Hides lyt_progress of the held fragment with a fade.
        ViewAnimation.fadeOut(fragment.lyt_progress);
    }

    public ProgressFadeOutAction(StickFragment fragment) {
        this.fragment = fragment;
    }
}
