/*
 * Runnable that, when run, calls ViewAnimation.fadeOut on the lyt_progress view of the
 * StickFragment given at construction.
 */
package app.sticker.fragment.listeners;

import com.veldara.photo.oncake.birthday.photoeditor.sticker_module.fragment.StickFragment;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

public final class ProgressFadeOutTask implements Runnable {
    /**
     * Held as a strong reference, so the fragment stays reachable until this runnable is dropped.
     */
    public final StickFragment fragment;

    @Override
    public final void run() {
        // Fades out the progress layout of the held StickFragment.
        ViewAnimation.fadeOut(fragment.lyt_progress);
    }

    public ProgressFadeOutTask(StickFragment fragment) {
        this.fragment = fragment;
    }
}
