/*
 * Click handler that sends a tap on the image viewer's button to the activity's onBackPressed, so
 * it goes through the activity's normal back handling.
 */
package app.facebook.listeners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.fbdownloder.View_Image_Activity;

public final class ImageBackPressListener implements View.OnClickListener {
    public final View_Image_Activity activity;

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }

    public ImageBackPressListener(View_Image_Activity activity) {
        this.activity = activity;
    }
}
