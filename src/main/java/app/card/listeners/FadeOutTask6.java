/*
 * Runnable that fades out the card tab activity's lyt_progress view when it runs; it keeps a
 * strong reference to the activity until then.
 */
package app.card.listeners;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardTabActivity;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

public final class FadeOutTask6 implements Runnable {
    public final CardTabActivity owner;

    @Override
    public final void run() {
        ViewAnimation.fadeOut(this.owner.lyt_progress);
    }

    public FadeOutTask6(CardTabActivity cardTabActivity) {
        this.owner = cardTabActivity;
    }
}
