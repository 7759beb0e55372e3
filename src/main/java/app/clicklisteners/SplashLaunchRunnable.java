/*
 * Hands off from SplashActivity to MainActivity. It launches MainActivity, shows the loaded
 * interstitial when allowed, then finishes the splash.
 */
package app.clicklisteners;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MyApp;
import com.veldara.photo.oncake.birthday.photoeditor.activity.SplashActivity;

public final class SplashLaunchRunnable implements Runnable {
    public final SplashActivity splashActivity;

    @Override
    public final void run() {
        splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));

        try {
            InterstitialAd mInterstitialAd = splashActivity.mInterstitialAd;
            // Skipped when no ad is loaded or isActivityLeft is true. Otherwise the ad shows and
            // isAdShow is set on the shared appOpenManager.
            if (mInterstitialAd != null && !splashActivity.isActivityLeft) {
                mInterstitialAd.show(splashActivity);
                MyApp.appOpenManager.isAdShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        splashActivity.finish();
    }

    public SplashLaunchRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
}
