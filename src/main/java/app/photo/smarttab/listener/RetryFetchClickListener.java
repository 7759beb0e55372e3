/*
 * On click, closes the dialog if it is showing, finishes the tab activity, starts it again from
 * its own intent, and runs a new GetDataFromApi task created from the current instance.
 */
package app.photo.smarttab.listener;

import android.app.Dialog;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.smarttab.TabActivity;

public final class RetryFetchClickListener implements View.OnClickListener {
    public final TabActivity tabActivity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // finish only marks the activity to close, so the startActivity and execute calls after it
        // still run on this same instance.
        tabActivity.finish();
        tabActivity.startActivity(tabActivity.getIntent());
        tabActivity.new GetDataFromApi().execute(new Void[0]);
    }

    public RetryFetchClickListener(TabActivity tabActivity, Dialog dialog) {
        this.tabActivity = tabActivity;
        this.dialog = dialog;
    }
}
