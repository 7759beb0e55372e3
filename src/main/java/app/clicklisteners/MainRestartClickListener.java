package app.clicklisteners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;

import java.util.Objects;

public final class MainRestartClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        Dialog dialog = this.dialog;
        Objects.requireNonNull(activity);
        // Restarts by finishing and relaunching with the same intent. startActivity still works
        // after finish(), because finish only schedules teardown.
        dialog.dismiss();
        activity.finish();
        activity.startActivity(activity.getIntent());
    }

    public MainRestartClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
