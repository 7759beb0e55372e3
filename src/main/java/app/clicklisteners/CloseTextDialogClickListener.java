/*
 * Closes the text entry dialog without applying the typed text.
 */
package app.clicklisteners;

import android.app.Dialog;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;

public final class CloseTextDialogClickListener implements View.OnClickListener {
    public final CakeEditActivity activity;
    public final Dialog dialog;


    public CloseTextDialogClickListener(CakeEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        // Clears the activity's isVisible flag, dismisses the dialog, then lets the activity close
        // its text window, in that order.
        activity.isVisible = false;
        dialog.dismiss();
        activity.closeTextWindow();
    }
}
