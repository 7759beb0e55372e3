/*
 * Shares the saved image with WhatsApp by sending a content URI for the saved file to that package
 * through a chooser.
 */
package app.clicklisteners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.veldara.photo.oncake.birthday.photoeditor.activity.Saveshare_ImageActivity;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;
import com.veldara.photo.oncake.birthday.photoeditor.utils.SharePreferenceUtil;

public final class WhatsAppShareClickListener implements View.OnClickListener {
    public final Saveshare_ImageActivity activity;


    public WhatsAppShareClickListener(Saveshare_ImageActivity activity) {
        this.activity = activity;
    }
    @SuppressLint({"WrongConstant", "IntentReset"})
    @Override
    public final void onClick(View v) {
        try {

            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("image/*");
            share.setPackage("com.whatsapp");
            // Frame sessions send SharePreferenceUtil.file and all others send
            // FrameUtils.GIF_path; either file is turned into a content URI so the receiving app
            // can read it.
            if (activity.sessionId.equals("Frame")) {
                // The .provider suffix on the package name must match the app's FileProvider
                // authority, and the file must lie under its declared paths or getUriForFile
                // throws.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", SharePreferenceUtil.file));
            } else {
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", FrameUtils.GIF_path));
            }
            activity.startActivity(Intent.createChooser(share, "Share image using"));
        } catch (Exception e) {

            // Any failure shows this toast, whether it is a missing app, a bad file or a null
            // session.
            Toast.makeText(activity, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
