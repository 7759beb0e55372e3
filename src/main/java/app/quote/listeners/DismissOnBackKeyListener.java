/*
 * Key listener that handles the back key for the dialog it wraps: it dismisses the dialog when it
 * is showing and reports the key as handled.
 */
package app.quote.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DismissOnBackKeyListener implements DialogInterface.OnKeyListener {
    public final Dialog dialog;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Other keys return false so the dialog handles them as usual.
        if (i != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Called for both down and up events; the second call finds the dialog already closed and
        // only consumes the key.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        return true;
    }

    public DismissOnBackKeyListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
