/*
 * Key listener for a dialog that consumes the back key and dismisses the dialog it holds, leaving
 * every other key to default handling.
 */
package com.veldara.photo.oncake.birthday.photoeditor.gif;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class GifDialogKeyDismissListener implements DialogInterface.OnKeyListener {
    public final Dialog dialog;

    public GifDialogKeyDismissListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(final DialogInterface dialogInterface, final int keyCode, final KeyEvent keyEvent) {
        // Back key closes the dialog
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            // Returns true for both the down and up back events, even when the dialog is already
            // dismissed, so default back handling never runs.
            return true;
        }
        return false;
    }
}
