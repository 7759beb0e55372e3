/*
 * Handles the result of a Dexter multi-permission request for the creations screen. When all
 * permissions are granted it opens CreationTabActivity without a transition. It does no network
 * check. It then shows MainActivity's cached interstitial, provided one is loaded and the activity
 * has not been paused, stopped or destroyed. A permanent denial routes to the settings dialog.
 */
package com.veldara.photo.oncake.birthday.photoeditor.activity;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.veldara.photo.oncake.birthday.photoeditor.creation.CreationTabActivity;
import com.veldara.photo.oncake.birthday.photoeditor.utils.SettingDialog;

import java.util.List;

public class CreationPermissionListener implements MultiplePermissionsListener {

    public final MainActivity mainActivity;

    public CreationPermissionListener(MainActivity mainActivity) {

        this.mainActivity = mainActivity;

    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {

        if (report.areAllPermissionsGranted()) {
            Intent i = new Intent(mainActivity, CreationTabActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            mainActivity.startActivity(i);
            try {
                // The interstitial is null while loading, after a failed load and once shown, so
                // this guard also stops the same ad from being shown twice.
                if (mainActivity.mInterstitialAd != null && !mainActivity.isActivityLeft) {
                    mainActivity.mInterstitialAd.show(mainActivity);
                    // Tells the app-open manager that a full-screen ad is on screen.
                    MyApp.appOpenManager.isAdShow = true;
                }
            } catch (Exception e) {
                // Only printed, so an ad failure cannot stop the already-started navigation.
                e.printStackTrace();
            }

        }

        // A permanently denied permission cannot be requested again through the prompt, so the
        // only way on is the settings dialog.
        if (report.isAnyPermissionPermanentlyDenied()) {
            SettingDialog.showSettingDialog(mainActivity);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues the request without showing any rationale.
        token.continuePermissionRequest();
    }
}
