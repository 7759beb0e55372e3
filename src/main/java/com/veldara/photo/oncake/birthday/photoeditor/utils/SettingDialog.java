/*
 * Two static helpers for a permission the user has blocked. One shows an alert whose buttons are
 * handled by OpenSettingsClickListener and CancelDialogClickListener. The other opens this app's
 * details page in the system settings.
 */
package com.veldara.photo.oncake.birthday.photoeditor.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.veldara.photo.oncake.birthday.photoeditor.R;

import app.dialog.listeners.CancelDialogClickListener;
import app.dialog.listeners.OpenSettingsClickListener;

/**
 * Tells the user that a permission was denied for good and offers the app's system settings page.
 */
public class SettingDialog {

    public static void showSettingDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.permission_needed_title);
        builder.setMessage(R.string.permission_needed_message);
        // A new positive listener is built with this activity on each call, while the negative
        // button reuses one shared instance.
        builder.setPositiveButton(R.string.goto_settings, new OpenSettingsClickListener(activity));
        builder.setNegativeButton(R.string.cancel, CancelDialogClickListener.instance);
        builder.show();
    }

    public static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI names this app, so settings opens on this app's own details page and
        // not on a list of apps.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
