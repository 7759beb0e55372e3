/*
 * On a tap, tells the user the app is current when the fetched latest version matches, or else
 * opens the app's store page.
 */
package app.clicklisteners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.veldara.photo.oncake.birthday.photoeditor.activity.MoreToolsActivity;

public final class UpdateClickListener implements View.OnClickListener {
    public final MoreToolsActivity activity;


    public UpdateClickListener(MoreToolsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        // "1.16" is the installed version
        if ("1.16".equals(activity.latestVersion)) {
            Toast.makeText(activity, "APP already updated", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // A latestVersion that is still null, because no check has finished, does not
                // match, so the store page opens.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // A failure to open the page is swallowed with no message.
                activity.startActivity(intent);
            } catch (Exception e) {

            }
        }
    }
}
