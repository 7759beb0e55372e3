package app.facebook.listeners;

import android.widget.EditText;

import com.veldara.photo.oncake.birthday.photoeditor.fbdownloder.Fragment_Facebook;

import e.f.c_2;

public final class FragmentPauseListener implements c_2 {
    /**
     * Shared stateless instance used as the pause callback.
     */
    public static final FragmentPauseListener instance = new FragmentPauseListener();

    @Override
    public final void onPause() {
        EditText editText = Fragment_Facebook.mEt_text;
    }
}
