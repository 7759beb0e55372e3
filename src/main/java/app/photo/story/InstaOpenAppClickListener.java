/*
 * Click handler that asks Utils.OpenApp to open the app with package name com.instagram.android,
 * passing the Instagram activity along with it.
 */
package app.photo.story;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.insta.Main_instagram_Activity;
import com.veldara.photo.oncake.birthday.photoeditor.insta.Utils;

public final class InstaOpenAppClickListener implements View.OnClickListener {
    public final Main_instagram_Activity activity;

    public InstaOpenAppClickListener(final Main_instagram_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        Utils.OpenApp(this.activity, "com.instagram.android");
    }
}
