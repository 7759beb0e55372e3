/*
 * Restarts MainActivity: it dismisses the dialog, finishes the activity, then launches it again
 * with the intent it was started with.
 */
package app.clicklisteners;

import android.app.Dialog;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;

public final class MainRestartClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        // The dialog is closed first so it is not left on a window being torn down. startActivity
        // still works afterwards because finish only schedules teardown.
        dialog.dismiss();
        activity.finish();
        activity.startActivity(activity.getIntent());
    }

    public MainRestartClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
