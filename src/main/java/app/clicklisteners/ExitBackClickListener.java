/*
 * Handles a tap on the exit screen's back control by passing it to the activity's normal back
 * handling.
 */
package app.clicklisteners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.Exit_Activity;

public final class ExitBackClickListener implements View.OnClickListener {
    public final Exit_Activity activity;


    public ExitBackClickListener(Exit_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
