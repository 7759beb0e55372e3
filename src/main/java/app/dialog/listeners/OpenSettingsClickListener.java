/*
 * Dialog button handler that closes its dialog and then passes the activity it was built with to
 * SettingDialog.openSettings.
 */
package app.dialog.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import com.veldara.photo.oncake.birthday.photoeditor.utils.SettingDialog;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Cancelling first means the dialog is already gone when the settings screen is opened.
        dialogInterface.cancel();
        SettingDialog.openSettings(activity);
    }

    public OpenSettingsClickListener(Activity activity) {
        this.activity = activity;
    }
}
