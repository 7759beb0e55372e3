/*
 * Click handler that dismisses the AlertDialog given at construction; dismiss has no effect if the
 * dialog is already closed.
 */
package com.veldara.photo.oncake.birthday.photoeditor.gif;

import android.app.AlertDialog;
import android.view.View;

public final class GifDownloadDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public GifDownloadDismissClickListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
