/*
 * Click handler that closes the WAStatusActivity it was built with by calling finish() on it,
 * whichever view was clicked.
 */
package app.whatsapp.listeners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.WAStatusActivity;

public final class WAStatusCloseListener implements View.OnClickListener {
    public final WAStatusActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    public WAStatusCloseListener(WAStatusActivity activity) {
        this.activity = activity;
    }
}
