/*
 * Key listener that dismisses the held dialog on the back key and consumes that key; any other key
 * returns false and gets default handling.
 */
package app.sticker.fragment.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final Dialog dialog;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Returns true even when the dialog was not showing, so the back key is always
            // consumed.
            return true;
        }
        return false;
    }

    public DialogBackKeyListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
