/*
 * Closes the AlertDialog given at construction whenever the view is clicked, and ignores which
 * view was clicked.
 */
package app.clicklisteners;

import android.app.AlertDialog;
import android.view.View;

public final class AlertDialogDismissClickListener implements View.OnClickListener {
    public final AlertDialog alertDialog;

    @Override
    public final void onClick(View view) {
        alertDialog.dismiss();
    }

    public AlertDialogDismissClickListener(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }
}
