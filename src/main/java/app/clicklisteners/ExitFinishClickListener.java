/*
 * Closes the app from the exit screen by finishing this activity and the ones below it in the same
 * task.
 */
package app.clicklisteners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.Exit_Activity;

public final class ExitFinishClickListener implements View.OnClickListener {
    public final Exit_Activity activity;


    public ExitFinishClickListener(Exit_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.finishAffinity();
    }
}
