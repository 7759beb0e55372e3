/*
 * Dialog button listener with an empty handler; its single shared INSTANCE serves any button that
 * needs no action of its own.
 */
package app.card.listeners;

import android.content.DialogInterface;

public final class DismissNoOpDialogListener implements DialogInterface.OnClickListener {
    public static final DismissNoOpDialogListener INSTANCE = new DismissNoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
