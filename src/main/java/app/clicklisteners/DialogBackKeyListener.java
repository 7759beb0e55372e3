/*
 * Lets the back key close the held dialog, and leaves every other key to the dialog's normal
 * handling.
 */
package app.clicklisteners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final Dialog dialog;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Returns true only for KEYCODE_BACK, which consumes it. Other keys return false. Both the
        // down and up events of back reach this method.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            handled = true;
        }

        return handled;
    }

    public DialogBackKeyListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
