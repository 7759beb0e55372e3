/*
 * Starts Main_instagram_Activity from the more tools screen with an explicit intent that carries
 * no extras, so that screen sets itself up on its own.
 */
package app.clicklisteners;

import android.content.Intent;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.MoreToolsActivity;
import com.veldara.photo.oncake.birthday.photoeditor.insta.Main_instagram_Activity;

public final class InstagramClickListener implements View.OnClickListener {
    public final MoreToolsActivity activity;


    public InstagramClickListener(MoreToolsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, Main_instagram_Activity.class);
        activity.startActivity(intent);
    }
}
