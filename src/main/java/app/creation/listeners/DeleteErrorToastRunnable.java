/*
 * Runnable that shows a short toast with the activity's file_delete_error string each time it
 * runs.
 */
package app.creation.listeners;

import android.widget.Toast;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.creation.ShowActivity;

public final class DeleteErrorToastRunnable implements Runnable {
    public final ShowActivity activity;

    @Override
    public final void run() {
        // The application context keeps the toast independent of
        // this activity's window.
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.file_delete_error), Toast.LENGTH_SHORT).show();
    }

    public DeleteErrorToastRunnable(ShowActivity activity) {
        this.activity = activity;
    }
}
