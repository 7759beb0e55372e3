package app.card.listeners;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardTabActivity$1;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

/**
 * Runnable that fades out lyt_progress on the owner's outer instance. It holds the owner until it
 * runs.
 */
public final class FadeOutTask7 implements Runnable {
    public final CardTabActivity$1 owner;

    @Override
    public final void run() {
        ViewAnimation.fadeOut(this.owner.this$0.lyt_progress);
    }

    public FadeOutTask7(CardTabActivity$1 cardTabActivity$1) {
        this.owner = cardTabActivity$1;
    }
}
