/*
 * Delete button handler for a row of the downloads adapter: it asks for confirmation and, on yes,
 * hands the adapter, row position and clicked view to DeleteItemConfirmListener. The no button
 * uses the shared DismissDialogListener, which only closes the dialog.
 */
package app.facebook.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.fbdownloder.Insta_Download_Adapter_new;

public final class DeleteConfirmClickListener implements View.OnClickListener {
    public final Insta_Download_Adapter_new adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        Insta_Download_Adapter_new insta_Download_Adapter_new = this.adapter;
        int i = this.position;
        // An empty list shows no dialog at all, so this listener never offers to delete from an
        // empty list.
        if (insta_Download_Adapter_new.strings.size() != 0) {
            // Builds a yes/no confirmation dialog that is not cancelable
            AlertDialog.Builder builder = new AlertDialog.Builder(insta_Download_Adapter_new.context);
            builder.setMessage(R.string.collage_lib_delete_message);
            // The clicked view is passed on so the snackbar shown after deletion has a view to
            // attach to.
            DeleteItemConfirmListener deleteItemConfirmListener = new DeleteItemConfirmListener(insta_Download_Adapter_new, i, view);
            builder.setPositiveButton(R.string.yes, deleteItemConfirmListener);
            DismissDialogListener dismissDialogListener = DismissDialogListener.instance;
            builder.setNegativeButton(R.string.no, dismissDialogListener);
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    public DeleteConfirmClickListener(Insta_Download_Adapter_new adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }
}
