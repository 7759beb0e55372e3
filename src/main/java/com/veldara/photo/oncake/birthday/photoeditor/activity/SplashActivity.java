/*
 * Splash screen that runs the startup ad setup. It starts the Mobile Ads SDK, fetches ad unit IDs
 * from a remote service into MyApp, loads an interstitial, and shows a pulse spinner. Five seconds
 * later a SplashLaunchRunnable built with this activity runs. The ID fetch returns only after
 * onCreate ends, so the interstitial request uses whatever interstitial ID MyApp holds when it is
 * made. Back presses are ignored.
 */
package com.veldara.photo.oncake.birthday.photoeditor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.admodels.APIInterFace;
import com.veldara.photo.oncake.birthday.photoeditor.admodels.AdsModel;

import app.clicklisteners.SplashAdInitializationListener;
import app.clicklisteners.SplashLaunchRunnable;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Pulse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashActivity extends AppCompatActivity {

    public static final int defaultValue = 0;
    /**
     * False only between onCreate or onResume and the next onPause, onStop or onDestroy.
     */
    public boolean isActivityLeft;
    /**
     * Set when the interstitial loads; cleared when it is shown, dismissed, or fails to load.
     */
    public InterstitialAd mInterstitialAd;

    /* Ads Data */
    public void getAdsData() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL comes from the ads.api.url system property and falls back to the built-in
        // address. Retrofit requires it to end with a slash.
        builder.baseUrl(System.getProperty("ads.api.url", "https://ads-management.example/api/"));
        GsonConverterFactory factory = GsonConverterFactory.create();
        builder.addConverterFactory(factory);

        Retrofit b = builder.build();
        APIInterFace publisherClient = b.create(APIInterFace.class);
        Call<AdsModel> call = publisherClient.getads(30);

        // Runs asynchronously, and Retrofit on Android delivers the callback on the main thread.
        call.enqueue(new Callback<AdsModel>() {
            @Override
            public void onResponse(@NonNull Call<AdsModel> call, @NonNull Response<AdsModel> response) {

                String admob_Open_id;
                // Every path sets the native, interstitial and open-app IDs. Remote values are
                // used only for HTTP 200 with a body, status true, data present,
                // MyApp.get_AdsInt() then reporting 1, and a publishers and admob block present.
                // Each missing piece falls back to the string resources. For example, status true
                // with publisher id 2 takes the fallback for all three.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().isStatus() && response.body().getData() != null) {
                        // Stored before the check below, which reads it back.
                        MyApp.set_AdsInt(response.body().getData().getPublisher_id());
                        if (response.body().getData().getPublishers() != null && MyApp.get_AdsInt() == 1) {
                            if (response.body().getData().getPublishers().getAdmob() != null) {
                                // Inside the admob block, each of the three IDs falls back to its
                                // resource on its own when its entry is null.
                                MyApp.set_Admob_interstitial_Id(response.body().getData().getPublishers().getAdmob().getAdmob_interstitial() != null ?
                                        response.body().getData().getPublishers().getAdmob().getAdmob_interstitial().getAdmob_interstitial_id() : getResources().getString(R.string.intertials_id));
                                MyApp.set_Admob_native_Id(response.body().getData().getPublishers().getAdmob().getAdmob_native() != null ?
                                        response.body().getData().getPublishers().getAdmob().getAdmob_native().getAdmob_Native_id() : getResources().getString(R.string.small_native_ad));
                                admob_Open_id = response.body().getData().getPublishers().getAdmob().getAdmob_open() != null ? response.body().getData().getPublishers().getAdmob().getAdmob_open().getAdmob_Open_id() : getResources().getString(R.string.open_app_ad_id);
                            } else {
                                MyApp.set_Admob_native_Id(getResources().getString(R.string.small_native_ad));
                                MyApp.set_Admob_interstitial_Id(getResources().getString(R.string.intertials_id));
                                admob_Open_id = getResources().getString(R.string.open_app_ad_id);
                            }
                        } else {
                            MyApp.set_Admob_native_Id(getResources().getString(R.string.small_native_ad));
                            MyApp.set_Admob_interstitial_Id(getResources().getString(R.string.intertials_id));
                            admob_Open_id = getResources().getString(R.string.open_app_ad_id);
                        }
                    } else {
                        MyApp.set_Admob_native_Id(getResources().getString(R.string.small_native_ad));
                        MyApp.set_Admob_interstitial_Id(getResources().getString(R.string.intertials_id));
                        admob_Open_id = getResources().getString(R.string.open_app_ad_id);
                    }
                } else {
                    MyApp.set_Admob_native_Id(getResources().getString(R.string.small_native_ad));
                    MyApp.set_Admob_interstitial_Id(getResources().getString(R.string.intertials_id));
                    admob_Open_id = getResources().getString(R.string.open_app_ad_id);
                }
                // Set once after the branches, since every branch assigns admob_Open_id.
                MyApp.set_Admob_openapp(admob_Open_id);
            }

            @Override
            public void onFailure(@NonNull Call<AdsModel> call, @NonNull Throwable t) {

                // Network errors or a body that cannot be converted end here, and all three IDs
                // use the resources.
                MyApp.set_Admob_native_Id(getResources().getString(R.string.small_native_ad));
                MyApp.set_Admob_interstitial_Id(getResources().getString(R.string.intertials_id));
                MyApp.set_Admob_openapp(getResources().getString(R.string.open_app_ad_id));
            }
        });
    }

    /* Set Animation */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setAnimation() {
        ProgressBar progressBar;
        // Builds the layout in code: a large progress bar drawing a white Pulse, 110 by 110
        // pixels, centred at the bottom with a 20-pixel bottom margin.
        final RelativeLayout rlPg = new RelativeLayout(this);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        Sprite flatUI = new Pulse();
        flatUI.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(flatUI);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, 110);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, 0, 20);
        rlPg.addView(progressBar, params);
        setContentView(rlPg);
    }

    /* Load Ad Interstitial */
    public void LoadAdInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Same load-once pattern as the save screen: the field stays null until onAdLoaded.
        InterstitialAd.load(this, MyApp.get_Admob_interstitial_Id(), adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                        MyApp.appOpenManager.isAdShow = false;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                MyApp.appOpenManager.isAdShow = false;
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                MyApp.appOpenManager.isAdShow = false;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared on show, because an interstitial object can be shown
                                // only once.
                                mInterstitialAd = null;
                                MyApp.appOpenManager.isAdShow = true;
                            }
                        });
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SDK initialization and the ID fetch start together, and neither is awaited.
        MobileAds.initialize(this, SplashAdInitializationListener.INSTANCE);
        getAdsData();

        // Marks a full-screen ad as showing from the start of the splash. The interstitial
        // callbacks reset it to false on load failure, dismissal or show failure.
        MyApp.appOpenManager.isAdShow = true;

        isActivityLeft = false;
        LoadAdInterstitial();
        // onCreate already runs on the UI thread, so runOnUiThread calls setAnimation at once.
        runOnUiThread(this::setAnimation);
        // A Handler with no explicit looper binds to this thread's main looper, and the runnable
        // receives this activity after 5000 ms.
        new Handler().postDelayed(new SplashLaunchRunnable(this), 5000);
    }

    @Override
    public void onDestroy() {
        isActivityLeft = true;
        super.onDestroy();
    }

    /**
     * Left empty, so back cannot close the splash before the launch runnable runs.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only onResume and onCreate set the flag to false.
        isActivityLeft = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityLeft = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActivityLeft = true;
    }
}
