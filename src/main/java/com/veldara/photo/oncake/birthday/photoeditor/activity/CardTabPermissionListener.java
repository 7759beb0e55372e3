/*
 * Handles the result of a Dexter multi-permission request for the card tab. Once everything is
 * granted it opens CardTabActivity, but only when a network is available. Otherwise it asks
 * MainActivity to show its no-connection dialog. Unlike most sibling listeners it shows no
 * interstitial and sets no no-animation flag. A permanent denial opens the settings dialog.
 */
package com.veldara.photo.oncake.birthday.photoeditor.activity;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.veldara.photo.oncake.birthday.photoeditor.card.CardTabActivity;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;
import com.veldara.photo.oncake.birthday.photoeditor.utils.SettingDialog;

import java.util.List;

public class CardTabPermissionListener implements MultiplePermissionsListener {

    public final MainActivity mainActivity;

    public CardTabPermissionListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Resumes the request without showing a rationale.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {

        if (report.areAllPermissionsGranted()) {
          if (mainActivity.isNetworkAvailable()){
              // FrameUtils.clickchake is shared static state and must be set before the activity
              // starts. This path writes 0, while TabPermissionListener writes 1 before opening
              // TabActivity.
              FrameUtils.clickchake = 0;
              Intent i = new Intent(mainActivity, CardTabActivity.class);
              mainActivity.startActivity(i);
          }else {
              // checkConnectivity tests the network again itself, then shows the non-cancelable
              // try-again dialog.
              mainActivity.checkConnectivity();
          }
        }

        if (report.isAnyPermissionPermanentlyDenied()) {
            SettingDialog.showSettingDialog(mainActivity);
        }

    }
}
