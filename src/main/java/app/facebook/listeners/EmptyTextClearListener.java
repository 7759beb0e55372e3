/*
 * Click handler that empties the static text field Fragment_Facebook.mEt_text; because it keeps no
 * state, one shared instance is provided.
 */
package app.facebook.listeners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.fbdownloder.Fragment_Facebook;

public final class EmptyTextClearListener implements View.OnClickListener {
    public static final EmptyTextClearListener instance = new EmptyTextClearListener();

    @Override
    public final void onClick(View v) {
        Fragment_Facebook.mEt_text.setText("");
    }
}
