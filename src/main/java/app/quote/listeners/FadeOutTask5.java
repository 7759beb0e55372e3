package app.quote.listeners;

import com.veldara.photo.oncake.birthday.photoeditor.bdayquote.QuoteFragment;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

/**
 * Runnable that fades out the owning fragment's lyt_progress. It holds the owner until it
 * runs.
 */
public final class FadeOutTask5 implements Runnable {
    public final QuoteFragment owner;

    @Override
    public final void run() {
        ViewAnimation.fadeOut(owner.lyt_progress);
    }

    public FadeOutTask5(QuoteFragment owner) {
        this.owner = owner;
    }
}
