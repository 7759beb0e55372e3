/*
 * Click handler that dismisses the AlertDialog passed to its constructor; the view that was
 * clicked is ignored.
 */
package app.card.listeners;

import android.app.AlertDialog;
import android.view.View;

public final class DismissAlertClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        AlertDialog alertDialog = this.dialog;
        alertDialog.dismiss();
    }

    public DismissAlertClickListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }
}
