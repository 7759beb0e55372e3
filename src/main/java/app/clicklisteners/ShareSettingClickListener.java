/*
 * Builds a plain-text ACTION_SEND intent on the held activity and starts it through a chooser
 * titled Share via, so the user picks the target app.
 */
package app.clicklisteners;

import android.content.Intent;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MoreToolsActivity;

/**
 * Shares the app's name and store link as text through the system chooser.
 */
public final class ShareSettingClickListener implements View.OnClickListener {
    public final MoreToolsActivity activity;


    public ShareSettingClickListener(MoreToolsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text is the app name, a line break, then the store URL built from the running
        // package name, so it follows the installed package id with no constant to keep in step.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
