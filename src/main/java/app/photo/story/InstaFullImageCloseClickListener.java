/*
 * Click handler that closes the full-image screen by finishing its activity, which returns the
 * user to the screen below it.
 */
package app.photo.story;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.insta.FullImage_Activity;

public final class InstaFullImageCloseClickListener implements View.OnClickListener {
    public final FullImage_Activity activity;

    public InstaFullImageCloseClickListener(final FullImage_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}
