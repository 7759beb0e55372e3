/*
 * Share handler for a downloads row that sends the file at the captured position as video/mp4
 * through a FileProvider URI and a chooser titled Share Video!.
 */
package app.facebook.listeners;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.veldara.photo.oncake.birthday.photoeditor.fbdownloder.Insta_Download_Adapter_new;

import java.io.File;

public final class ShareVideoClickListener implements View.OnClickListener {
    public final Insta_Download_Adapter_new adapter;
    public final int position;

    @Override
    public final void onClick(View v) {
        Insta_Download_Adapter_new insta_Download_Adapter_new = this.adapter;
        int i = this.position;
        try {
            // An empty list skips sharing entirely, so the row index is used only when the list
            // has entries.
            if (insta_Download_Adapter_new.strings.size() != 0) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/mp4");
                // The URI authority is the package name plus .provider, the same as in the other
                // share and open handlers.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(insta_Download_Adapter_new.context, insta_Download_Adapter_new.context.getPackageName() + ".provider", new File(insta_Download_Adapter_new.strings.get(i))));
                insta_Download_Adapter_new.context.startActivity(Intent.createChooser(intent, "Share Video!"));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public ShareVideoClickListener(Insta_Download_Adapter_new adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }
}
