package app.clicklisteners;

import android.widget.TextView;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MoreToolsActivity;

import java.util.concurrent.ExecutionException;

/**
 * Takes the latest version that the check fetched and sets the update icon and text to match.
 */
public final class VersionCheckTask implements Runnable {
    public final MoreToolsActivity activity;


    public VersionCheckTask(MoreToolsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        try {
            // This runs from the check's onPostExecute, so get() returns its result at once. If it
            // throws, latestVersion and the views stay unchanged.
            activity.latestVersion = activity.versionChecker.get();
            // "1.16" is the installed version
            if ("1.16".equals(activity.latestVersion)) {
                activity.update.setImageResource(R.drawable.updated_yes);
                ((TextView) activity.findViewById(R.id.update_txt)).setText(activity.getString(R.string.no_update_available));
            } else {
                activity.update.setImageResource(R.drawable.update_no);
                ((TextView) activity.findViewById(R.id.update_txt)).setText(activity.getString(R.string.no_update_available1));
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
