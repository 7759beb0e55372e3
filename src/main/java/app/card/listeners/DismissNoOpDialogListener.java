package app.card.listeners;

import android.content.DialogInterface;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardEditActivity;

/**
 * Shared dialog click handler that does nothing; the dialog's own default behaviour still applies.
 */
public final class DismissNoOpDialogListener implements DialogInterface.OnClickListener {
    public static final DismissNoOpDialogListener INSTANCE = new DismissNoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int activityCode = CardEditActivity.ACTIVITY;
    }
}
