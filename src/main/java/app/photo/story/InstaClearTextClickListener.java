/*
 * Click handler that empties the text in the fragment's static et_text field, so one shared
 * INSTANCE works without holding any fragment reference.
 */
package app.photo.story;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.insta.Instagram_main_fragment;

public final class InstaClearTextClickListener implements View.OnClickListener {
    public static final InstaClearTextClickListener INSTANCE = new InstaClearTextClickListener();

    @Override
    public final void onClick(final View view) {
        Instagram_main_fragment.et_text.setText("");
    }
}
