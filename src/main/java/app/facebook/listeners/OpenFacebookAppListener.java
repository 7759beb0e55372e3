/*
 * Click handler that passes its activity and a fixed Android package id to Utils.OpenApp, leaving
 * the launch itself to that helper.
 */
package app.facebook.listeners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.fbdownloder.Main_Facebook_Activity;
import com.veldara.photo.oncake.birthday.photoeditor.insta.Utils;

public final class OpenFacebookAppListener implements View.OnClickListener {
    public final Main_Facebook_Activity activity;

    @Override
    public final void onClick(View v) {
        Utils.OpenApp(this.activity, "com.facebook.katana");
    }

    public OpenFacebookAppListener(Main_Facebook_Activity activity) {
        this.activity = activity;
    }
}
