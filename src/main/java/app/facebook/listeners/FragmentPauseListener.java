/*
 * Download pause callback that does nothing; the static instance serves callers that need no pause
 * handling.
 */
package app.facebook.listeners;

import com.downloader.OnPauseListener;

public final class FragmentPauseListener implements OnPauseListener {
    public static final FragmentPauseListener instance = new FragmentPauseListener();

    @Override
    public final void onPause() {
    }
}
