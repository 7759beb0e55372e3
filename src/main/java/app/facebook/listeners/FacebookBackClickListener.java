/*
 * Click handler that sends a tap on a view to the Facebook downloader activity's onBackPressed,
 * giving the same navigation as the system back key.
 */
package app.facebook.listeners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.fbdownloder.Main_Facebook_Activity;

public final class FacebookBackClickListener implements View.OnClickListener {
    public final Main_Facebook_Activity activity;

    public FacebookBackClickListener(final Main_Facebook_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.onBackPressed();
    }
}
