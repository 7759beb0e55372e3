/*
 * Stateless dialog button handler that only dismisses the dialog it was clicked in; the static
 * instance can serve any number of dialogs.
 */
package app.facebook.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
