/*
 * Starts Main_Facebook_Activity from the more tools screen with an explicit intent that carries no
 * extras, so that screen sets itself up on its own.
 */
package app.clicklisteners;

import android.content.Intent;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.MoreToolsActivity;
import com.veldara.photo.oncake.birthday.photoeditor.fbdownloder.Main_Facebook_Activity;

public final class FacebookClickListener implements View.OnClickListener {
    public final MoreToolsActivity activity;


    public FacebookClickListener(MoreToolsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, Main_Facebook_Activity.class);
        activity.startActivity(intent);
    }
}
