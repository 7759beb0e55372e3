package app.card.listeners;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardTabActivity;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

/**
 * Runnable that fades out lyt_progress on the owner activity. It holds the owner until it
 * runs.
 */
public final class FadeOutTask8 implements Runnable {
    public final CardTabActivity owner;

    @Override
    public final void run() {
        ViewAnimation.fadeOut(this.owner.lyt_progress);
    }

    public FadeOutTask8(CardTabActivity cardTabActivity) {
        this.owner = cardTabActivity;
    }
}
