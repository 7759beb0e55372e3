package app.card.listeners;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardTabActivity$1;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

public final class FadeOutTask6 implements Runnable {
    public final CardTabActivity$1 owner;

    @Override
    public final void run() {
        ViewAnimation.fadeOut(this.owner.this$0.lyt_progress);
    }

    public FadeOutTask6(CardTabActivity$1 cardTabActivity$1) {
        this.owner = cardTabActivity$1;
    }
}
