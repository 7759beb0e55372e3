package app.photo.story;

/**
 * Stateless no-op, shared as INSTANCE wherever an onPause callback is required.
 */
public final class EmptyPauseListener implements e.f.c_2 {
    public static final EmptyPauseListener INSTANCE = new EmptyPauseListener();

    @Override
    public final void onPause() {
    }
}
