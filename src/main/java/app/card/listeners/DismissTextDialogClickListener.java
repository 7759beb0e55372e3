/*
 * Cancel handler for the text dialog that clears the editor's isVisible flag, dismisses the
 * dialog, then calls closeTextWindow on the activity.
 */
package app.card.listeners;

import android.app.Dialog;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardEditActivity;

public final class DismissTextDialogClickListener implements View.OnClickListener {
    public final CardEditActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        CardEditActivity cardEditActivity = this.activity;
        // The flag is cleared before closeTextWindow runs, so that method already sees it as
        // false.
        cardEditActivity.isVisible = false;
        dialog.dismiss();
        cardEditActivity.closeTextWindow();
    }

    public DismissTextDialogClickListener(CardEditActivity cardEditActivity, Dialog dialog) {
        this.activity = cardEditActivity;
        this.dialog = dialog;
    }
}
