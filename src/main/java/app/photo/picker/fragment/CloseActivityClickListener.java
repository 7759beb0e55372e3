/*
 * Finishes the activity that hosts the given fragment on any click. requireActivity throws
 * IllegalStateException if the fragment is detached, so the fragment must still be attached when
 * the click comes.
 */
package app.photo.picker.fragment;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.picker.fragment.PhotoPickerFragment;

public final class CloseActivityClickListener implements View.OnClickListener {
    public final PhotoPickerFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.requireActivity().finish();
    }

    public CloseActivityClickListener(PhotoPickerFragment photoPickerFragment) {
        this.fragment = photoPickerFragment;
    }
}
