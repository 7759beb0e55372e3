/*
 * Share button handler that wraps the file at the activity's imgpah in a FileProvider content URI
 * and offers it through a Share via chooser.
 */
package app.facebook.listeners;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.veldara.photo.oncake.birthday.photoeditor.fbdownloder.View_Image_Activity;

import java.io.File;

public final class ShareImageClickListener implements View.OnClickListener {
    public final View_Image_Activity activity;

    @Override
    public final void onClick(View v) {
        View_Image_Activity view_Image_Activity = this.activity;
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The wildcard MIME type matches every receiver, whatever the file's real type.
            intent.setType("*/*");
            File file = new File(view_Image_Activity.imgpah);
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(view_Image_Activity, view_Image_Activity.getPackageName() + ".provider", file));
            view_Image_Activity.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ShareImageClickListener(View_Image_Activity activity) {
        this.activity = activity;
    }
}
