/*
 * Click handler that sends a tap on a view to the Instagram activity's onBackPressed, giving the
 * same navigation as the system back key.
 */
package app.photo.story;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.insta.Main_instagram_Activity;

public final class InstaBackClickListener implements View.OnClickListener {
    public final Main_instagram_Activity activity;

    public InstaBackClickListener(final Main_instagram_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.onBackPressed();
    }
}
