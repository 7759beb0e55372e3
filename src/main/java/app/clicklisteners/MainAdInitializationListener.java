/*
 * Completion callback for Mobile Ads initialization whose body is empty, so the status is
 * discarded; having no state, one shared INSTANCE serves every caller.
 */
package app.clicklisteners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MainAdInitializationListener implements OnInitializationCompleteListener {
    public static final MainAdInitializationListener INSTANCE = new MainAdInitializationListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
