// Stand-in for Google Mobile Ads (not served): the main-thread poster and the full-screen show that the
// stand-in ads share. Every callback is posted at once to the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandInAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** A full-screen ad reports it was shown, then that it was dismissed. */
    public static void show(final FullScreenContentCallback callback) {
        post(callback::onAdShowedFullScreenContent);
        post(callback::onAdDismissedFullScreenContent);
    }
}
