package app.quote.listeners;

import com.veldara.photo.oncake.birthday.photoeditor.bdayquote.QuoteFragment$1;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

/**
 * Runnable that fades out lyt_progress on the owner's outer instance. It holds the owner until it
 * runs.
 */
public final class FadeOutTask5 implements Runnable {
    public final QuoteFragment$1 owner;

    @Override
    public final void run() {
        ViewAnimation.fadeOut(owner.this$0.lyt_progress);
    }

    public FadeOutTask5(QuoteFragment$1 owner) {
        this.owner = owner;
    }
}
