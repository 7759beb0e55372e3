/*
 * Handles the result of the storage-permission request started from MainActivity's permission
 * banner. It updates the banner's visibility rather than opening any screen. When the report says
 * everything is granted, it re-tests both storage permissions through MainActivity.hasPermission
 * and hides the banner only if both pass. A permanent denial opens the settings dialog.
 */
package com.veldara.photo.oncake.birthday.photoeditor.activity;

import android.view.View;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.veldara.photo.oncake.birthday.photoeditor.utils.SettingDialog;

import java.util.List;

public class PermissionStateListener implements MultiplePermissionsListener {

    public final MainActivity mainActivity;

    public PermissionStateListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;

    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // Uses the same two-permission test as MainActivity.onResume, so the banner's state
            // agrees between a resume and a fresh grant.
            if (mainActivity.hasPermission(mainActivity.permission[0]) && mainActivity.hasPermission(mainActivity.permission[1])) {
                mainActivity.permission_rel.setVisibility(View.GONE);
                // Returns early so the settings-dialog check below is skipped once access is
                // confirmed.
                return;
            } else {
                // Keeps the banner visible when the direct check disagrees with the report.
                mainActivity.permission_rel.setVisibility(View.VISIBLE);
            }
        }
        // A permanent denial can only be undone in settings, so the dialog is shown.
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
