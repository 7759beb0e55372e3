/*
 * Dialog click listener with an empty handler; its single shared INSTANCE serves any button that
 * needs no extra action.
 */
package app.card.listeners;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
