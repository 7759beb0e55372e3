/*
 * Routes a click to Saveshare_ImageActivity.onBackPressed, so the view behaves like the system
 * back key for that screen.
 */
package app.clicklisteners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.Saveshare_ImageActivity;

public final class SaveShareBackClickListener implements View.OnClickListener {
    public final Saveshare_ImageActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public SaveShareBackClickListener(Saveshare_ImageActivity activity) {
        this.activity = activity;
    }
}
