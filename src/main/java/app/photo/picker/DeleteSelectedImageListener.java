/*
 * Removes one entry from the adapter's selected-image list when a view is clicked, then makes the
 * adapter redraw; the adapter and the index are bound when the listener is made.
 */
package app.photo.picker;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.picker.PhotoPickerActivity;

public final class DeleteSelectedImageListener implements View.OnClickListener {
    public final PhotoPickerActivity.SelectedImageAdapter adapter;
    public final int position;

    /**
     * The index is fixed at construction and is not looked up again: removing index 2 from [a, b,
     * c, d] leaves [a, b, d], and a later click with index 2 then removes d.
     */
    @Override
    public final void onClick(View view) {
        PhotoPickerActivity.SelectedImageAdapter selectedImageAdapter = this.adapter;
        selectedImageAdapter.selectedImageList.remove(position);
        selectedImageAdapter.notifyDataSetChanged();
    }

    public DeleteSelectedImageListener(PhotoPickerActivity.SelectedImageAdapter selectedImageAdapter, int position) {
        this.adapter = selectedImageAdapter;
        this.position = position;
    }
}
