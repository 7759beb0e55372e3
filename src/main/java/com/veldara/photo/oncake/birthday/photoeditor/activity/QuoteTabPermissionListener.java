/*
 * Handles the result of a Dexter multi-permission request for the quotes screen. With every
 * permission granted and a network available, it opens QuoteTabActivty without a transition
 * animation. It then shows MainActivity's cached interstitial if one exists and the activity is
 * still in the foreground. With permissions granted but no network, it shows the no-connection
 * dialog. A permanent denial routes to the settings dialog.
 */
package com.veldara.photo.oncake.birthday.photoeditor.activity;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.veldara.photo.oncake.birthday.photoeditor.bdayquote.QuoteTabActivty;
import com.veldara.photo.oncake.birthday.photoeditor.utils.SettingDialog;

import java.util.List;

public class QuoteTabPermissionListener implements MultiplePermissionsListener {

    public final MainActivity mainActivity;

    public QuoteTabPermissionListener(MainActivity mainActivity) {

        this.mainActivity = mainActivity;

    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {

        if (report.areAllPermissionsGranted()) {
           // The network is tested only after the grant, so an offline user who allows access sees
           // the retry dialog rather than the quotes screen.
           if (mainActivity.isNetworkAvailable()){
               Intent i = new Intent(mainActivity, QuoteTabActivty.class);
               i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
               mainActivity.startActivity(i);
               try {
                   // Skips the ad when none is loaded, or when isActivityLeft shows the home
                   // screen was paused, stopped or destroyed.
                   if (mainActivity.mInterstitialAd != null && !mainActivity.isActivityLeft) {
                       mainActivity.mInterstitialAd.show(mainActivity);
                       // Tells the app-open manager that a full-screen ad is now up.
                       MyApp.appOpenManager.isAdShow = true;
                   }
               } catch (Exception e) {
                   // Ad errors are printed and ignored, so the started navigation stands.
                   e.printStackTrace();
               }
           }else
           {
               // Shows the non-cancelable try-again dialog.
               mainActivity.checkConnectivity();
           }

        }

        // A permanently denied permission cannot be prompted again, so the user is sent to the
        // settings dialog.
        if (report.isAnyPermissionPermanentlyDenied()) {
            SettingDialog.showSettingDialog(mainActivity);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Resumes the request without a rationale.
        token.continuePermissionRequest();
    }
}
