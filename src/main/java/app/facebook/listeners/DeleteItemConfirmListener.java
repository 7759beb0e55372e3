/*
 * Yes-button handler of the delete confirmation: it deletes the file at the stored row index if it
 * exists, removes that row from the adapter's list, refreshes the adapter and shows a snackbar on
 * the clicked view.
 */
package app.facebook.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.fbdownloder.Insta_Download_Adapter_new;

import java.io.File;

public final class DeleteItemConfirmListener implements DialogInterface.OnClickListener {
    public final Insta_Download_Adapter_new adapter;
    public final int position;
    public final View view;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Insta_Download_Adapter_new insta_Download_Adapter_new = this.adapter;
        int i = this.position;
        File file = new File(insta_Download_Adapter_new.strings.get(i));
        // A missing file skips the deletion and callBroadCast, but its row is still removed below.
        if (file.exists()) {
            file.delete();
            insta_Download_Adapter_new.callBroadCast(String.valueOf(file));
        }
        // remove(int) shifts later rows down: removing index 1 from [a, b, c] leaves [a, c], and
        // notifyDataSetChanged then redraws every row.
        insta_Download_Adapter_new.strings.remove(i);
        insta_Download_Adapter_new.notifyDataSetChanged();
        Snackbar.make(view, insta_Download_Adapter_new.context.getString(R.string.photo_delete), Snackbar.LENGTH_SHORT).show();
    }

    public DeleteItemConfirmListener(Insta_Download_Adapter_new adapter, int i, View view) {
        this.adapter = adapter;
        this.position = i;
        this.view = view;
    }
}
