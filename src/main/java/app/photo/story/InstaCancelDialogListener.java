/*
 * Dialog button handler that only cancels its dialog; one stateless INSTANCE serves every dialog,
 * including the logout prompt's negative button.
 */
package app.photo.story;

import android.content.DialogInterface;

public final class InstaCancelDialogListener implements DialogInterface.OnClickListener {
    public static final InstaCancelDialogListener INSTANCE = new InstaCancelDialogListener();

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.cancel();
    }
}
