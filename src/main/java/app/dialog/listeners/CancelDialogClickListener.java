/*
 * Cancels whichever dialog was clicked; the one shared instance holds no state, so any dialog can
 * reuse it.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public static final CancelDialogClickListener instance = new CancelDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
