/*
 * Dialog button handler that finishes the owning CakeEditActivity on any button, because the which
 * argument is never checked.
 */
package app.clicklisteners;

import android.content.DialogInterface;

import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;

public final class CakeEditFinishClickListener implements DialogInterface.OnClickListener {
    public final CakeEditActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }

    public CakeEditFinishClickListener(CakeEditActivity activity) {
        this.activity = activity;
    }
}
