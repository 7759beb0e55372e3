/*
 * Opens the camera through the fragment on click, but only when both the camera and the
 * write-storage permission checks return true. The second check runs only after the first passes.
 */
package app.photo.picker.fragment;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.picker.fragment.PhotoPickerFragment;
import com.veldara.photo.oncake.birthday.photoeditor.picker.utils.PermissionsUtils;

public final class OpenCameraClickListener implements View.OnClickListener {
    public final PhotoPickerFragment fragment;

    /**
     * If either check returns false, this method does nothing more, and the user has to tap again
     * to retry.
     */
    @Override
    public final void onClick(View view) {
        PhotoPickerFragment photoPickerFragment = this.fragment;
        if (PermissionsUtils.checkCameraPermission(photoPickerFragment) && PermissionsUtils.checkWriteStoragePermission(photoPickerFragment)) {
            photoPickerFragment.openCamera();
        }
    }

    public OpenCameraClickListener(PhotoPickerFragment photoPickerFragment) {
        this.fragment = photoPickerFragment;
    }
}
