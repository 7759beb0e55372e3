/*
 * Shows an AdMob app-open ad each time the app process comes to the foreground. The constructor
 * subscribes to per-activity callbacks, which keep currentActivity on the last started or resumed
 * activity. It also subscribes to the process lifecycle, whose ON_START calls showAdIfAvailable
 * unless isAdShow is set. showAdIfAvailable shows the held ad on currentActivity or falls back to
 * fetchAd. fetchAd's callback stores the ad and its load time, which isAdAvailable checks.
 */
package com.veldara.photo.oncake.birthday.photoeditor.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MyApp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * The activity the ad is shown on. Destroying any activity sets it to null, even if that
     * activity is not the current one.
     */
    public Activity currentActivity;
    public AppOpenAd appOpenAd = null;
    /**
     * While true, onStart skips showing an ad.
     */
    public Boolean isAdShow = false;
    private final MyApp myApplication;
    /**
     * Milliseconds since the epoch at which the held ad finished loading. It is set only in
     * onAdLoaded.
     */
    private long loadTime = 0;
    /**
     * Static, so one flag is shared by every instance. It is set once the ad is on screen and
     * cleared when the ad is dismissed.
     */
    private static boolean isShowingAd = false;

    public AppOpenManager(MyApp myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // Observe the process lifecycle so onStart runs when the app comes to the foreground
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void fetchAd() {
        try {
            // A load is never started while a valid ad is held.
            if (isAdAvailable()) {
                return;
            }
            AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    super.onAdLoaded(ad);
                    appOpenAd = ad;
                    loadTime = new Date().getTime();
                }
            };
            AdRequest request = getAdRequest();
            // Requests a portrait ad, using the ad unit id returned by MyApp.get_Admob_openapp.
            AppOpenAd.load(myApplication, MyApp.get_Admob_openapp(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isAdAvailable() {
        // A loaded app-open ad is valid for four hours.
        return appOpenAd != null && new Date().getTime() - loadTime < 4 * 3600000L;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        String s = "" + currentActivity;
        if (!isAdShow) {
            showAdIfAvailable();
        }
    }

    public void showAdIfAvailable() {
        // An ad is shown only once. Dismissal or a failed show clears it and starts the next
        // load. When no ad is ready, this call only starts a load for a later foreground.
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    try {
                        appOpenAd = null;
                        isShowingAd = false;
                        fetchAd();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show leaves isShowingAd as it was, since only
                    // onAdShowedFullScreenContent sets it.
                    appOpenAd = null;
                    fetchAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                }
            };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        } else {
            fetchAd();
        }
    }

}
