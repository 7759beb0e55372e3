/*
 * Opens the rating dialog from the more tools screen, passing false as its second argument; each
 * tap builds and shows a new dialog.
 */
package app.clicklisteners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.MoreToolsActivity;
import com.veldara.photo.oncake.birthday.photoeditor.utils.RateDialog;

public final class RateClickListener implements View.OnClickListener {
    public final MoreToolsActivity activity;


    public RateClickListener(MoreToolsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        new RateDialog(activity, false).show();
    }
}
