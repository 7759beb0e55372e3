/*
 * Handles the result of a Dexter multi-permission request for the frames tab. When all permissions
 * are granted and a network is available, it sets FrameUtils.clickchake to 1 and opens
 * TabActivity. It then shows MainActivity's interstitial if one is loaded and the screen is still
 * in the foreground. Offline, it shows the no-connection dialog instead. A permanent denial opens
 * the settings dialog.
 */
package com.veldara.photo.oncake.birthday.photoeditor.activity;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.veldara.photo.oncake.birthday.photoeditor.smarttab.TabActivity;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;
import com.veldara.photo.oncake.birthday.photoeditor.utils.SettingDialog;

import java.util.List;

public class TabPermissionListener implements MultiplePermissionsListener {

    public final MainActivity mainActivity;


    public TabPermissionListener(MainActivity mainActivity) {

        this.mainActivity = mainActivity;

    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {

        if (report.areAllPermissionsGranted()) {
           if (mainActivity.isNetworkAvailable()){
               // Shared static state that must be written before TabActivity starts. This path
               // writes 1, while CardTabPermissionListener writes 0.
               FrameUtils.clickchake = 1;
               Intent i = new Intent(mainActivity, TabActivity.class);
               // Unlike most sibling listeners, no no-animation flag is set, so the default
               // transition plays.
               mainActivity.startActivity(i);
               try {
                   // The null test covers loading, failed and already-shown states. isActivityLeft
                   // prevents showing an ad over a home screen that is no longer in front.
                   if (mainActivity.mInterstitialAd != null && !mainActivity.isActivityLeft) {
                       mainActivity.mInterstitialAd.show(mainActivity);
                       MyApp.appOpenManager.isAdShow = true;
                   }
               } catch (Exception e) {
                   // Printed only, so a failure to show the ad cannot cancel the navigation.
                   e.printStackTrace();
               }
           }else {
               // Asks MainActivity to show its try-again dialog.
               mainActivity.checkConnectivity();
           }

        }

        // A permanent denial can only be reversed from settings, so the settings dialog is shown.
        if (report.isAnyPermissionPermanentlyDenied()) {
            SettingDialog.showSettingDialog(mainActivity);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues the request without a rationale.
        token.continuePermissionRequest();
    }
}
