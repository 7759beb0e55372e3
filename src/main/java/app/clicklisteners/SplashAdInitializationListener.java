/*
 * Ad SDK initialization callback for the splash screen with an empty body; its shared INSTANCE
 * carries no state and discards the status it receives.
 */
package app.clicklisteners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class SplashAdInitializationListener implements OnInitializationCompleteListener {
    public static final SplashAdInitializationListener INSTANCE = new SplashAdInitializationListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
