/*
 * Handles a tap on the more tools screen's back control by handing it to the activity's normal
 * back handling.
 */
package app.clicklisteners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.MoreToolsActivity;

public final class MoreToolsBackClickListener implements View.OnClickListener {
    public final MoreToolsActivity activity;


    public MoreToolsBackClickListener(MoreToolsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
