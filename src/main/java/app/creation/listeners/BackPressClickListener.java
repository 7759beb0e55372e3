/*
 * Click handler that turns a tap into a call to the creation tab activity's onBackPressed, so the
 * tap follows the same back handling.
 */
package app.creation.listeners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.creation.CreationTabActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final CreationTabActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }

    public BackPressClickListener(CreationTabActivity activity) {
        this.activity = activity;
    }
}
