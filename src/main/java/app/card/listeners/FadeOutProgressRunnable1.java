/*
 * Runnable that fades out the card fragment's lyt_progress view through ViewAnimation.fadeOut when
 * run.
 */
package app.card.listeners;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardFragment;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

public final class FadeOutProgressRunnable1 implements Runnable {
    public final CardFragment fragment;

    @Override
    public final void run() {
        // The view is read from the fragment when run, not when constructed.
        ViewAnimation.fadeOut(this.fragment.lyt_progress);
    }

    public FadeOutProgressRunnable1(CardFragment fragment) {
        this.fragment = fragment;
    }
}
