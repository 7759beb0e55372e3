/*
 * Shows a freshly loaded native ad on the main screen: it keeps the ad on the activity, fills an
 * inflated ad layout and swaps that layout into the ad frame.
 */
package app.clicklisteners;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;

public final class NativeAdLoadedListener implements com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener {
    public final MainActivity activity;


    public NativeAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {
        activity.nativeAds = unifiedNativeAd;
        // Inflated with no parent, so it can be added to mFrmlay below.
        NativeAdView nativeView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.main_native_add_new, null);
        activity.populateUnifiedNativeAdView(unifiedNativeAd, nativeView);
        // Clearing first leaves only the newest ad in the frame, and the logo spacer is hidden
        // once an ad shows.
        activity.mFrmlay.removeAllViews();
        activity.mFrmlay.addView(nativeView);
        activity.logo_space.setVisibility(View.GONE);
    }
}
