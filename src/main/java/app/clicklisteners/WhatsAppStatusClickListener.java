/*
 * Opens the WhatsApp status screen from more tools; on newer systems it first asks for the extra
 * access they need.
 */
package app.clicklisteners;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.MoreToolsActivity;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.WAStatusActivity;

public final class WhatsAppStatusClickListener implements View.OnClickListener {
    public final MoreToolsActivity activity;


    public WhatsAppStatusClickListener(MoreToolsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // Above Q means Android 11 or later, where the check_permission preference, false by
        // default, must be true before the screen opens; otherwise grantAnd11permission runs
        // instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (activity.preferences.getBoolean("check_permission", false)) {
                Intent intent = new Intent(activity, WAStatusActivity.class);
                activity.startActivity(intent);
            } else {
                activity.grantAnd11permission();
            }
        } else {
            Intent intent = new Intent(activity, WAStatusActivity.class);
            activity.startActivity(intent);
        }
    }
}
