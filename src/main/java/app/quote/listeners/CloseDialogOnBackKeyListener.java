/*
 * Dialog key listener that swallows the back key and dismisses the dialog given at construction if
 * it is still showing.
 */
package app.quote.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class CloseDialogOnBackKeyListener implements DialogInterface.OnKeyListener {
    public final Dialog dialog;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Other keys return false and pass through to the dialog's
        // default handling.
        if (i != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // onKey is called for both key down and key up, so the isShowing check keeps the second
        // call from dismissing again.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        return true;
    }

    public CloseDialogOnBackKeyListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
