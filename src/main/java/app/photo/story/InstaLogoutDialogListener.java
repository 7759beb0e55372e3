/*
 * Confirms an Instagram logout: it clears the stored login flag and session values, updates the
 * fragment's views to match the flag, then closes the dialog. It writes straight to the fragment's
 * public view fields, so those views must exist when the button is pressed.
 */
package app.photo.story;

import android.content.DialogInterface;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.insta.Instagram_main_fragment;
import com.veldara.photo.oncake.birthday.photoeditor.insta.SharePrefs;

public final class InstaLogoutDialogListener implements DialogInterface.OnClickListener {
    public final Instagram_main_fragment fragment;

    public InstaLogoutDialogListener(final Instagram_main_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        SharePrefs.getInstance(fragment.getActivity()).putBoolean("IsInstaLogin", Boolean.FALSE);
        // The cookies, csrf token, session id and user id are overwritten with empty strings
        // rather than removed.
        SharePrefs.getInstance(fragment.getActivity()).putString("Cookies", "");
        SharePrefs.getInstance(fragment.getActivity()).putString("csrf", "");
        SharePrefs.getInstance(fragment.getActivity()).putString("session_id", "");
        SharePrefs.getInstance(fragment.getActivity()).putString("user_id", "");
        // The flag is read back instead of assumed, so the views follow whatever SharePrefs now
        // holds.
        if (SharePrefs.getInstance(fragment.getActivity()).getBoolean("IsInstaLogin")) {
            this.fragment.loginornot.setText("Logout From Instagram");
            this.fragment.tvViewStories.setVisibility(View.GONE);
        } else {
            // The logged-out state hides both lists and shows the view-stories prompt.
            this.fragment.loginornot.setText("Login to view story");
            this.fragment.RVUserList.setVisibility(View.GONE);
            this.fragment.RVStories.setVisibility(View.GONE);
            this.fragment.tvViewStories.setVisibility(View.VISIBLE);
            this.fragment.tvViewStories.setText(this.fragment.requireActivity().getResources().getText(R.string.view_stories));
        }
        dialogInterface.cancel();
    }
}
