/*
 * Shows the saved picture and offers sharing, a full-screen preview, and a way back home, with ads
 * around these actions. onCreate starts an interstitial and a native ad request, finds the views,
 * wires the buttons, and loads the picture named by the "Edit" extra. The value "Frame" shows the
 * bitmap held in FrameUtils.Saveingbitmap, and any other value is loaded by Glide. Leaving by home
 * or back first shows the interstitial if one is loaded and isActivityLeft is false; the lifecycle
 * callbacks keep that flag in step with whether the screen is in the foreground. onDestroy
 * releases the native ad and clears the shared bitmap.
 */
package com.veldara.photo.oncake.birthday.photoeditor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;
import com.veldara.photo.oncake.birthday.photoeditor.utils.RateDialog;
import com.veldara.photo.oncake.birthday.photoeditor.utils.SharePreferenceUtil;

import app.clicklisteners.InstagramShareClickListener;
import app.clicklisteners.SaveShareBackClickListener;
import app.clicklisteners.SaveShareImageDialogClickListener;
import app.clicklisteners.WhatsAppShareClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.Objects;

public class Saveshare_ImageActivity extends AppCompatActivity {
    public static final int Rate_count = 0;
    public static int Rate_diloge;
    /**
     * Full-screen preview dialog. InitAction creates it, showiMAGEDialog fills and shows it, and
     * dismissProgressDialog closes it.
     */
    public Dialog dddialog;
    public ImageView finalimag;
    public FrameLayout frameLayout;
    /**
     * True after onPause, onStop or onDestroy and false after onCreate or onResume. Both
     * ad-showing paths check it, so the interstitial is not shown once the screen has left the
     * foreground.
     */
    public boolean isActivityLeft;
    /**
     * Set in onAdLoaded and reset to null when the ad fails to load, is shown or is dismissed, so
     * each loaded ad is shown at most once.
     */
    private InterstitialAd mInterstitialAd;
    private NativeAd nativeAds;
    /**
     * Holds the "Edit" extra. "Frame" means the picture is the in-memory framed bitmap; any other
     * value is handed to Glide. The load, share and preview code branch on it.
     */
    public String sessionId;

    public SharedPreferences sharedPreferences;

    /**
     * Must run after FindByIds, because it loads the picture into finalimag and sets a listener on
     * it.
     */
    private void ClickListeners() {
        // Starts MainActivity with CLEAR_TOP, so an existing instance is reused and the screens
        // above it are removed. It then shows a ready interstitial and finishes this screen.
        findViewById(R.id.btnhome).setOnClickListener(view -> {
            Intent intent = new Intent(Saveshare_ImageActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

            try {
                if (mInterstitialAd != null && !isActivityLeft) {
                    mInterstitialAd.show(Saveshare_ImageActivity.this);
                    // Marks a full-screen ad as showing in the shared app-open manager. The
                    // callbacks set in LoadAdInterstitial set it back to false on dismissal or
                    // show failure.
                    MyApp.appOpenManager.isAdShow = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        });

        // OpenRateDiloge runs later in onCreate and reassigns this field to the "mypref3"
        // preferences.
        sharedPreferences = getSharedPreferences("Collage", MODE_PRIVATE);
        try {
            // If the extra is missing, sessionId is null and equals throws a NullPointerException.
            // The catch logs it, and finalimag stays empty.
            sessionId = getIntent().getStringExtra("Edit");
            if (sessionId.equals("Frame")) {
                finalimag.setImageBitmap(FrameUtils.Saveingbitmap);
            } else {
                // The load is asynchronous. Both listener methods return false, so Glide still
                // does its own handling of success and failure. Skipping the memory cache makes a
                // file saved again under the same path load afresh.
                Glide.with(this).load(sessionId).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target,
                            boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).apply(new RequestOptions().skipMemoryCache(true)).into(finalimag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.btnShare).setOnClickListener(view -> shareImagesDialogShow());
        findViewById(R.id.btn_whatsapp).setOnClickListener(new WhatsAppShareClickListener(this));
        findViewById(R.id.btn_insta).setOnClickListener(new InstagramShareClickListener(this));
        finalimag.setOnClickListener(new SaveShareImageDialogClickListener(this));
        findViewById(R.id.img_back).setOnClickListener(new SaveShareBackClickListener(this));
    }


    /**
     * NativeadsLoad runs before this in onCreate, which works because its callback arrives on the
     * main thread only after onCreate has returned and frameLayout has been set.
     */
    private void FindByIds() {
        frameLayout = findViewById(R.id.frm_add);
        finalimag = findViewById(R.id.finalimag);
    }

    /**
     * Creates the single preview dialog. On displays at least 1280 pixels tall it requests a
     * second native ad. For example, a 1920-pixel-tall display makes two requests, while a
     * 1080-pixel one makes only the request from onCreate. Whichever ad arrives later is shown and
     * the earlier one is destroyed.
     */
    private void InitAction() {

        dddialog = new Dialog(this, R.style.CustomDialogTheme);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        if (height >= 1280) {
            NativeadsLoad();
        }
    }

    /**
     * Requests one native ad with the ID currently stored in MyApp. On success it fills the
     * main_native_add_new layout and puts it in frameLayout.
     */
    private void NativeadsLoad() {
        new AdLoader.Builder(this, MyApp.get_Admob_native_Id())
                .forNativeAd(nativeAds -> {
                    // Kept so onDestroy can release the ad; an earlier ad that this one replaces
                    // is released here.
                    if (Saveshare_ImageActivity.this.nativeAds != null) {
                        Saveshare_ImageActivity.this.nativeAds.destroy();
                    }
                    Saveshare_ImageActivity.this.nativeAds = nativeAds;
                    NativeAdView adView = (NativeAdView) getLayoutInflater()
                            .inflate(R.layout.main_native_add_new, null);
                    populateUnifiedNativeAdView(nativeAds, adView);
                    // Cleared first so that repeated loads leave only one ad view in the
                    // container.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }).withAdListener(new AdListener() {
                    // A failed load leaves frameLayout as it was.
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the rate dialog each time this screen opens, unless the "orientation" flag in
     * "mypref3" is true. A missing flag counts as false.
     */
    private void OpenRateDiloge() {
        sharedPreferences = getSharedPreferences("mypref3", MODE_PRIVATE);
        if (!this.sharedPreferences.getBoolean("orientation", false)) {
            new RateDialog(Saveshare_ImageActivity.this, false).show();
        }
    }

    /**
     * Dismisses only when the dialog exists and is showing.
     */
    private void dismissProgressDialog() {
        Dialog ddS = dddialog;
        if (ddS != null && ddS.isShowing()) {
            dddialog.dismiss();
        }
    }

    private void shareImagesDialogShow() {
        try {
            // The authority must be this package name plus ".provider" to match the declared
            // FileProvider. As with the WhatsApp and Instagram buttons, a "Frame" session shares
            // the framed file and any other the GIF. If the file is null or outside the
            // provider's paths, getUriForFile throws, the catch logs it, and no chooser opens.
            Uri photoURI = FileProvider.getUriForFile(Saveshare_ImageActivity.this,
                    getPackageName() + ".provider",
                    sessionId.equals("Frame") ? SharePreferenceUtil.file : FrameUtils.GIF_path);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Load Ad Interstitial */
    public void LoadAdInterstitial() {
        // The load is asynchronous, and mInterstitialAd stays null until onAdLoaded. A back or
        // home press before then leaves without an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, MyApp.get_Admob_interstitial_Id(), adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load also clears the shared ad-showing flag.
                        mInterstitialAd = null;
                        MyApp.appOpenManager.isAdShow = false;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // The callback is attached before any show, so every show keeps isAdShow
                        // and mInterstitialAd in step.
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
                                // Dropped as soon as it is shown, because an interstitial object
                                // can be shown only once. A later back or home press then leaves
                                // directly.
                                mInterstitialAd = null;
                                MyApp.appOpenManager.isAdShow = true;
                            }
                        });
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Shows a loaded interstitial, then finishes without waiting for it to close. Any
        // exception from show is logged, so finish still runs.
        try {
            if (mInterstitialAd != null && !isActivityLeft) {
                mInterstitialAd.show(Saveshare_ImageActivity.this);
                MyApp.appOpenManager.isAdShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_image_demo);
        // Sets no window background drawable, so nothing is drawn behind the layout.
        getWindow().setBackgroundDrawable(null);
        isActivityLeft = false;
        // Both ad calls only start requests, so they may come before the views are found; their
        // results arrive after onCreate returns.
        LoadAdInterstitial();
        NativeadsLoad();
        // FindByIds has to come before ClickListeners, which uses finalimag.
        FindByIds();
        ClickListeners();
        InitAction();
        // Runs last, so its reassignment of sharedPreferences is the one that remains.
        OpenRateDiloge();
    }

    @Override
    public void onDestroy() {
        // Destroys whichever native ad was shown last; earlier ones were destroyed when they were
        // replaced.
        NativeAd nativeAd = this.nativeAds;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (FrameUtils.Saveingbitmap != null) {
            // Drops the static reference so the framed bitmap is no longer held once this screen
            // is gone.
            FrameUtils.Saveingbitmap = null;
        }
        // Set before super.onDestroy, so any ad path that checks the flag afterwards skips
        // showing.
        isActivityLeft = true;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar Up arrow behaves like back, including the interstitial.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only onResume and onCreate set the flag to false, so it is false only while the screen
        // is active.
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

    public void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Registers the asset views with the NativeAdView before filling them. setNativeAd is
        // called last, after every asset is in place.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());

        // A missing body or call to action keeps its space as INVISIBLE, while a missing icon
        // collapses to GONE.
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    public void showiMAGEDialog() {
        // Sets the content again on each call, rebuilding the same dialog. This needs InitAction
        // to have run first, since dddialog is null until then.
        dddialog.setCancelable(true);
        dddialog.setContentView(R.layout.tutorial_dialog);
        ImageView img = dddialog.findViewById(R.id.Image_dial);
        try {
            // As in ClickListeners, a null sessionId throws here and is caught, leaving the image
            // empty.
            if (sessionId.equals("Frame")) {
                img.setImageBitmap(FrameUtils.Saveingbitmap);
            } else {
                Glide.with(this).load(sessionId).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target,
                            boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).apply(new RequestOptions().skipMemoryCache(true)).into(img);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView okk = dddialog.findViewById(R.id.ok_bbtn);
        LinearLayout rlty = dddialog.findViewById(R.id.image_rel);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Sizes the content to the full display, for example 1080 by 2340 pixels on a phone of
        // that resolution.
        rlty.getLayoutParams().width = width;
        rlty.getLayoutParams().height = height;
        // The catch handles only OutOfMemoryError; any other error from dismissing propagates.
        okk.setOnClickListener(vi -> {
            try {
                dismissProgressDialog();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        });

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The window attributes are changed before show, so the dialog is created at full-display
        // size.
        dddialog.getWindow().getAttributes().width = displayMetrics.widthPixels;
        dddialog.getWindow().getAttributes().height = displayMetrics.heightPixels;
        dddialog.show();
    }
}
