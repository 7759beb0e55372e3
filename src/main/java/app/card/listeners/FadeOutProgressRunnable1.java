package app.card.listeners;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardFragment$1;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

public final class FadeOutProgressRunnable1 implements Runnable {
    public final CardFragment$1 fragment;

    @Override
    public final void run() {
        // Fades out the progress layout of the fragment that owns this callback; holds no other
        // state.
        ViewAnimation.fadeOut(this.fragment.this$0.lyt_progress);
    }

    public FadeOutProgressRunnable1(CardFragment$1 fragment) {
        this.fragment = fragment;
    }
}
