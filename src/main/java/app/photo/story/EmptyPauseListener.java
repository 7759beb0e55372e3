/*
 * No-op pause callback for the downloader library; one stateless INSTANCE serves all callers.
 */
package app.photo.story;

import com.downloader.OnPauseListener;

public final class EmptyPauseListener implements OnPauseListener {
    public static final EmptyPauseListener INSTANCE = new EmptyPauseListener();

    @Override
    public final void onPause() {
    }
}
