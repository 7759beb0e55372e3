/*
 * Key listener that dismisses its stored dialog when the Back key arrives and reports the key as
 * handled.
 */
package app.card.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    public final Dialog dialog;

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts on the dialog given at construction, not the callback argument; Back returns true
        // even if the dialog is already hidden, so the default Back handling never runs.
        Dialog dialog2 = this.dialog;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog2.isShowing()) {
                dialog2.dismiss();
            }
            return true;
        }
        return false;
    }

    public BackKeyDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
