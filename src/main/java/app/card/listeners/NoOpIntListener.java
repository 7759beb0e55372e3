package app.card.listeners;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardEditActivity;

/**
 * Shared listener that ignores its int argument and does nothing.
 */
public final class NoOpIntListener implements e.g.a.d_2 {
    public static final NoOpIntListener INSTANCE = new NoOpIntListener();

    @Override
    public final void a(int i) {
        int activityCode = CardEditActivity.ACTIVITY;
    }
}
