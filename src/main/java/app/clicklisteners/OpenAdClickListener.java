/*
 * Turns a click into an interstitial show, and sets the app-open manager's isAdShow flag only
 * after show returns without throwing.
 */
package app.clicklisteners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MyApp;

/**
 * The home screen's remote button: shows a ready interstitial while the screen is in front.
 */
public final class OpenAdClickListener implements View.OnClickListener {
    public final MainActivity activity;


    public OpenAdClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // Any exception from show, or from a null app-open manager, is printed and swallowed
        // instead of reaching the click dispatch.
        try {
            if (activity.mInterstitialAd != null && !activity.isActivityLeft) {
                activity.mInterstitialAd.show(activity);
                MyApp.appOpenManager.isAdShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
