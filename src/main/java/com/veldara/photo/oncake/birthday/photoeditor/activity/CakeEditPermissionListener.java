package com.veldara.photo.oncake.birthday.photoeditor.activity;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.veldara.photo.oncake.birthday.photoeditor.picker.PhotoPickerActivity;
import com.veldara.photo.oncake.birthday.photoeditor.utils.SettingDialog;

import java.util.List;

/**
 * Storage permission result for the editor's photo button: when both are granted it opens the
 * photo picker for a result; a permanent denial opens the settings dialog.
 */
public class CakeEditPermissionListener implements MultiplePermissionsListener {

    public final CakeEditActivity activity;

    public CakeEditPermissionListener(CakeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            activity.startActivityForResult(new Intent(activity, PhotoPickerActivity.class), CakeEditActivity.REQUEST_PHOTO);
        }
        if (report.isAnyPermissionPermanentlyDenied()) {
            SettingDialog.showSettingDialog(activity);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
