/*
 * Launches TabActivity for a result with request code 300, after setting the shared static
 * FrameUtils.clickchake to 101.
 */
package app.clicklisteners;

import android.content.Intent;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;
import com.veldara.photo.oncake.birthday.photoeditor.smarttab.TabActivity;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

public final class CakeEditTabClickListener implements View.OnClickListener {
    public final CakeEditActivity activity;

    @Override
    public final void onClick(View view) {
        // This is written before startActivityForResult, so the static already holds 101 when the
        // new activity starts; the result later comes back to the activity tagged 300.
        FrameUtils.clickchake = 101;
        activity.startActivityForResult(new Intent(activity, TabActivity.class), 300);
    }

    public CakeEditTabClickListener(CakeEditActivity activity) {
        this.activity = activity;
    }
}
