/*
 * Login button handler for the Instagram fragment that branches on the stored IsInstaLogin flag.
 * When the flag is false it starts LoginActivity for a result. When it is true it shows a
 * confirmation dialog whose yes button runs InstaLogoutDialogListener and whose cancel button only
 * closes the dialog.
 */
package app.photo.story;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.insta.Instagram_main_fragment;
import com.veldara.photo.oncake.birthday.photoeditor.insta.LoginActivity;
import com.veldara.photo.oncake.birthday.photoeditor.insta.SharePrefs;

public final class InstaLoginClickListener implements View.OnClickListener {
    public final Instagram_main_fragment fragment;

    public InstaLoginClickListener(final Instagram_main_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        if (!SharePrefs.getInstance(this.fragment.getActivity()).getBoolean("IsInstaLogin")) {
            // Started through the fragment, so the fragment's own onActivityResult receives
            // request code 100 for this launch.
            this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), LoginActivity.class), 100);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getActivity());
            alertDialog.setPositiveButton(fragment.getResources().getString(R.string.yes), new InstaLogoutDialogListener(fragment));
            alertDialog.setNegativeButton(fragment.getResources().getString(R.string.cancel), InstaCancelDialogListener.INSTANCE);
            AlertDialog create = alertDialog.create();
            create.setTitle(fragment.getResources().getString(R.string.do_u_want_to_download_media_from_pvt));
            create.show();
        }
    }
}
