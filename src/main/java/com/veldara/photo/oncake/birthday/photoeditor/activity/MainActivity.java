/*
 * Home screen activity. In onCreate it initialises the ad, analytics, crash-reporting and
 * OneSignal SDKs, starts loading an interstitial and a native ad, and asks a remote endpoint
 * whether to show a promo button. It also binds each home tile to a click listener. The permission
 * listeners in this package read its public fields (mInterstitialAd, isActivityLeft, permission,
 * permission_rel) and call isNetworkAvailable, checkConnectivity and hasPermission once a
 * permission request ends. isActivityLeft is false from onCreate or onResume until onPause, onStop
 * or onDestroy, so interstitials appear only while this screen is in front. One interstitial is
 * cached at a time: it is cleared when shown and reloaded when dismissed.
 */
package com.veldara.photo.oncake.birthday.photoeditor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.APIClient;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.APIInterface;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.Model_Btn;
import com.onesignal.OneSignal;

import java.util.Objects;

import app.clicklisteners.DialogBackKeyListener;
import app.clicklisteners.MainRestartClickListener;
import app.clicklisteners.NativeAdLoadedListener;
import app.clicklisteners.OpenAdClickListener;
import app.clicklisteners.FrameTabClickListener;
import app.clicklisteners.CardTabClickListener;
import app.clicklisteners.QuoteTabClickListener;
import app.clicklisteners.CreationTabClickListener;
import app.clicklisteners.AgeCalculatorClickListener;
import app.clicklisteners.GifClickListener;
import app.clicklisteners.StoragePermissionClickListener;
import app.clicklisteners.StoragePermissionRetryClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    public static final int NO_FLAGS = 0;

    /**
     * These are the two storage permissions. Index 0 and index 1 are each tested by onResume and
     * PermissionStateListener to decide whether the permission banner shows.
     */
    public final String[] permission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Banner asking for storage access. It is visible whenever either entry of permission is not
     * granted.
     */
    public RelativeLayout permission_rel;
    public FrameLayout mFrmlay;
    /**
     * Released in onDestroy when it is non-null.
     */
    public NativeAd nativeAds;
    private Dialog loaddialog;
    /**
     * The only cached interstitial. It is null while a load is pending, after a failed load and
     * once shown, and every caller tests it for null before calling show.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Lifecycle flag shared with the permission listeners and the back-press delay. When true,
     * showing an interstitial is skipped.
     */
    public boolean isActivityLeft;


    public ImageView logo_space, btnopenad;

    @SuppressLint("MissingPermission")
    public void initialize() {
        // The completion callback is empty, and onCreate goes on to request ads right away without
        // waiting for it.
        MobileAds.initialize(this, initializationStatus -> {
        });
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        FirebaseAnalytics.getInstance(this);
        FirebaseCrashlytics.getInstance();
        OneSignal.initWithContext(this);
        // The OneSignal app id is read from a string resource, after initWithContext.
        OneSignal.setAppId(getResources().getString(R.string.one_signal_app_id));

    }

    /**
     * Asks the remote endpoint whether to show the promo button. It is shown only for an HTTP 200
     * response with a non-null body, a true status, non-null data and a set flag. A false flag
     * hides it. Any other code, a null body, a false status or a network failure leaves its
     * visibility as it was.
     */
    private void GetUrl() {
        APIClient.getClient1().create(APIInterface.class).getBtnAd().enqueue(new Callback<Model_Btn>() {
            @Override
            public void onResponse(Call<Model_Btn> call, Response<Model_Btn> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().isStatus() && response.body().getData() != null) {
                            if (response.body().getData().isFlage()) {
                                btnopenad.setVisibility(View.VISIBLE);
                                // The image at the returned URL is loaded through the application
                                // context, so the Glide request is bound to the application rather
                                // than to this activity's lifecycle.
                                Glide.with(getApplicationContext()).load(response.body().getData().getUrl()).into(btnopenad);
                                // Binds the click handler only when the button is shown.
                                btnopenad.setOnClickListener(new OpenAdClickListener(MainActivity.this));
                            } else {
                                btnopenad.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Btn> call, Throwable t) {
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void RefreshAd() {
        AdLoader.Builder builder = new AdLoader.Builder(MainActivity.this, MyApp.get_Admob_native_Id());
        builder.forNativeAd(new NativeAdLoadedListener(MainActivity.this));

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                logo_space.setVisibility(View.VISIBLE);
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds a full-width, wrap-height, centred loading dialog on a transparent background.
     * The dialog cannot be cancelled, so only code can dismiss it.
     */
    private void ShowDialog1() {
        loaddialog = new Dialog(this, android.R.style.Theme_Material_Dialog);
        loaddialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loaddialog.setContentView(R.layout.loading_view);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the dialog window's current attributes so that only width, height and gravity are
        // overridden.
        layoutParams.copyFrom(loaddialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        loaddialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loaddialog.getWindow().setAttributes(layoutParams);
        loaddialog.setCancelable(false);
        loaddialog.show();
    }

    /**
     * Returns true only when checkSelfPermission reports PERMISSION_GRANTED.
     */
    final boolean hasPermission(String permission) {

        if (isAboveLollipop()) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    private boolean isAboveLollipop() {
        return true;
    }

    /**
     * True only when an active network exists and reports it is connected. A null active network,
     * as with no link at all, gives false.
     */
    final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MainActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Must run after setContentView. It caches the views that the ad, promo and permission code
     * change later, then binds every home tile to its listener.
     */
    public void FindID() {
        btnopenad = findViewById(R.id.btnopenad);
        mFrmlay = findViewById(R.id.fl_adplaceholder);
        logo_space = findViewById(R.id.card_ads_banner);
        permission_rel = findViewById(R.id.permission_rel);

        View mainlay = findViewById(R.id.card_start_ads);
        // Forces software rendering for this ad card container.
        mainlay.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        findViewById(R.id.stories_all).setOnClickListener(new FrameTabClickListener(MainActivity.this));
        findViewById(R.id.Bday_Card_all).setOnClickListener(new CardTabClickListener(MainActivity.this));
        // Both this button and more_option trigger storage-permission flows. Their results reach
        // PermissionStateListener or one of the screen listeners.
        findViewById(R.id.button_per).setOnClickListener(new StoragePermissionClickListener(MainActivity.this));
        findViewById(R.id.quote).setOnClickListener(new QuoteTabClickListener(MainActivity.this));
        findViewById(R.id.creation_lay).setOnClickListener(new CreationTabClickListener(MainActivity.this));
        findViewById(R.id.calcu).setOnClickListener(new AgeCalculatorClickListener(MainActivity.this));
        findViewById(R.id.gif).setOnClickListener(new GifClickListener(MainActivity.this));
        findViewById(R.id.more_option).setOnClickListener(new StoragePermissionRetryClickListener(MainActivity.this));

    }

    /**
     * Loads one interstitial into mInterstitialAd. On failure the field stays null, isAdShow is
     * cleared and no retry is made here. On success a full-screen callback keeps isAdShow in step
     * with what is on screen.
     */
    public void LoadAdInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, MyApp.get_Admob_interstitial_Id(), adRequest, new InterstitialAdLoadCallback() {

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
                        // Starts the next load after the ad closes, so a later navigation or back
                        // press finds a fresh ad ready.
                        LoadAdInterstitial();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // The failed ad stays in mInterstitialAd, so a later navigation may try to
                        // show it again.
                        MyApp.appOpenManager.isAdShow = false;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad appears, so no listener can show the same
                        // one-shot ad a second time.
                        mInterstitialAd = null;
                        MyApp.appOpenManager.isAdShow = true;
                    }
                });

            }
        });

    }

    /**
     * Does nothing while online. Offline, it shows a non-cancelable dialog whose try-again button
     * is handled by MainRestartClickListener, with key presses routed to DialogBackKeyListener.
     */
    public void checkConnectivity() {
        if (!isNetworkAvailable()) {
            Dialog dialog = null;
            try {
                dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // requireNonNull makes a missing window throw inside the try, where the exception
                // is printed and the dialog abandoned.
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.no_connection_dialog);
                dialog.setCancelable(false);
                Button tryAgain = dialog.findViewById(R.id.tryagain);
                tryAgain.setOnClickListener(new MainRestartClickListener(MainActivity.this, dialog));
                dialog.show();
                dialog.setOnKeyListener(new DialogBackKeyListener(dialog));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. Back shows the loading dialog for 2000 ms, then
        // opens Exit_Activity and, if possible, an interstitial over it.
        ShowDialog1();
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // Dismisses only if the dialog is still showing, so an already-closed dialog is not
            // dismissed again.
            if (loaddialog.isShowing()) {
                loaddialog.dismiss();
            }
            Intent i = new Intent(MainActivity.this, Exit_Activity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(i);
            try {
                // If the user left during the 2000 ms wait, isActivityLeft is true and the ad is
                // skipped, but Exit_Activity still starts.
                if (mInterstitialAd != null && !isActivityLeft) {
                    mInterstitialAd.show(MainActivity.this);
                    MyApp.appOpenManager.isAdShow = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 2000);




    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setBackgroundDrawable(null);
        initialize();
        isActivityLeft = false;

        // The interstitial load touches no views, so it may start before FindID. RefreshAd and
        // GetUrl come after FindID because their callbacks use logo_space and btnopenad.
        LoadAdInterstitial();
        FindID();
        RefreshAd();
        GetUrl();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActivityLeft = true;
        // Frees the native ad held by nativeAds, if one was stored.
        if (nativeAds != null)
            nativeAds.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until onResume, no listener or delayed back-press task will show an
        // interstitial.
        isActivityLeft = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables ads once the screen is back in front.
        isActivityLeft = false;
        // Re-checked on every resume, so the banner reflects permissions granted or revoked in
        // system settings while the app was away.
        if (hasPermission(permission[0]) && hasPermission(permission[1])) {
            permission_rel.setVisibility(View.GONE);
        } else {
            permission_rel.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        isActivityLeft = true;
    }

    /**
     * Fills adView from the native ad's assets. The headline view is required: requireNonNull
     * throws if the layout lacks it. A missing body or call-to-action makes that view INVISIBLE,
     * which keeps its space, while a missing icon is set GONE. setNativeAd is called last, after
     * every asset view has been registered and filled.
     */
    public void populateUnifiedNativeAdView(NativeAd ad, NativeAdView adView) {

        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(ad.getHeadline());

        if (ad.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(ad.getBody());
        }

        if (ad.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);

            ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
        }

        if (ad.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(
                    ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(ad);
    }

}
