/*
 * Handles the result of a Dexter multi-permission request for the more-tools screen. When every
 * permission is granted it opens MoreToolsActivity without a transition animation. It does no
 * network check and shows no interstitial. A permanent denial opens the settings dialog instead.
 */
package com.veldara.photo.oncake.birthday.photoeditor.activity;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.veldara.photo.oncake.birthday.photoeditor.utils.SettingDialog;

import java.util.List;

public class MoreToolsPermissionListener implements MultiplePermissionsListener {

    public final MainActivity mainActivity;

    public MoreToolsPermissionListener(MainActivity mainActivity) {

        this.mainActivity = mainActivity;

    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {

        if (report.areAllPermissionsGranted()) {
            Intent i = new Intent(mainActivity, MoreToolsActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Starts the new screen from MainActivity's context. The only extra launch option is
            // the no-animation flag.
            mainActivity.startActivity(i);
        }

        // Checked separately. A permanently denied permission can only be re-enabled by the user,
        // so the settings dialog is the remaining path.
        if (report.isAnyPermissionPermanentlyDenied()) {
            SettingDialog.showSettingDialog(mainActivity);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues the request immediately, with no rationale shown first.
        token.continuePermissionRequest();
    }
}
