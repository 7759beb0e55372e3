/*
 * Passes the photo list from MediaStoreHelper's result callback straight to the fragment's static
 * onCreatemethod, with the fragment this callback was built with as the first argument.
 */
package app.photo.picker.fragment;

import com.veldara.photo.oncake.birthday.photoeditor.picker.fragment.PhotoPickerFragment;
import com.veldara.photo.oncake.birthday.photoeditor.picker.utils.MediaStoreHelper;

import java.util.List;

public final class PhotosLoadedCallback implements MediaStoreHelper.PhotosResultCallback {
    public final PhotoPickerFragment fragment;

    @Override
    public final void onResultCallback(List list) {
        PhotoPickerFragment photoPickerFragment = this.fragment;
        PhotoPickerFragment.onCreatemethod(photoPickerFragment, list);
    }

    public PhotosLoadedCallback(PhotoPickerFragment photoPickerFragment) {
        this.fragment = photoPickerFragment;
    }
}
