/*
 * Click handler that calls the fragment's SliderDialog method on each tap; its only state is the
 * fragment reference.
 */
package app.facebook.listeners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.fbdownloder.Fragment_Facebook;

public final class SliderDialogClickListener implements View.OnClickListener {
    public final Fragment_Facebook fragment;

    @Override
    public final void onClick(View v) {
        this.fragment.SliderDialog();
    }

    public SliderDialogClickListener(Fragment_Facebook fragment) {
        this.fragment = fragment;
    }
}
