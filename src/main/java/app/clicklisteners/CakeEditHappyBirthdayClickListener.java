/*
 * Each click calls CakeEditActivity.Addtext with the fixed string "Happy Birthday!"; the clicked
 * view is not used and the listener keeps only the activity reference.
 */
package app.clicklisteners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;

public final class CakeEditHappyBirthdayClickListener implements View.OnClickListener {
    public final CakeEditActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.Addtext("Happy Birthday!");
    }

    public CakeEditHappyBirthdayClickListener(CakeEditActivity activity) {
        this.activity = activity;
    }
}
