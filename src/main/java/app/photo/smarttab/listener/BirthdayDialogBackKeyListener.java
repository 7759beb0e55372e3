/*
 * Closes the given dialog when the back key reaches it, and reports the back key as handled
 * whether or not the dialog was showing.
 */
package app.photo.smarttab.listener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BirthdayDialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final Dialog dialog;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Other keys return false, so the dialog handles them
        // normally.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Returning true consumes the event, so no default back handling runs. onKey fires for
        // both key down and key up, and the isShowing check means the second call does not dismiss
        // again.
        return true;
    }

    public BirthdayDialogBackKeyListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
