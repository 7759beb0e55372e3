/*
 * Click handler that closes the fragment's current dialog if it is showing, ignores any exception
 * from dismiss, and then sets the dialog field to null.
 */
package app.facebook.listeners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.fbdownloder.Fragment_Facebook;

public final class FacebookDialogDismissListener implements View.OnClickListener {
    public final Fragment_Facebook fragment;

    @Override
    public final void onClick(View v) {
        Fragment_Facebook fragment_Facebook = this.fragment;
        try {
            if (fragment_Facebook.dialog != null && fragment_Facebook.dialog.isShowing()) {
                fragment_Facebook.dialog.dismiss();
            }
        } catch (Exception unused) {
        } finally {
            // Because this runs in finally, the field is null after every click, even when dismiss
            // throws or no dialog was showing.
            fragment_Facebook.dialog = null;
        }
    }

    public FacebookDialogDismissListener(Fragment_Facebook fragment) {
        this.fragment = fragment;
    }
}
