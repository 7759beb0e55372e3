package app.photo.story;

public final class InstaEmptyPauseListener implements e.f.c_2 {
    public static final InstaEmptyPauseListener INSTANCE = new InstaEmptyPauseListener();

    /**
     * Stateless no-op, shared as INSTANCE wherever an onPause callback is required.
     */
    @Override
    public final void onPause() {
    }
}
