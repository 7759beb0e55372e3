/*
 * No-op pause callback for the downloader library; a single stateless INSTANCE is shared by all
 * callers.
 */
package app.photo.story;

import com.downloader.OnPauseListener;

public final class InstaEmptyPauseListener implements OnPauseListener {
    public static final InstaEmptyPauseListener INSTANCE = new InstaEmptyPauseListener();

    @Override
    public final void onPause() {
    }
}
