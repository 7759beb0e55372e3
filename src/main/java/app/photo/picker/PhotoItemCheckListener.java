/*
 * Handles a photo check from the grid by adding the photo's path to the activity's selected list,
 * up to maxCount entries, and rebuilding the horizontal strip that shows the selection. The list
 * and the strip's adapter live on the activity, and DoneClickListener reads that same list later.
 */
package app.photo.picker;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.veldara.photo.oncake.birthday.photoeditor.picker.PhotoPickerActivity;
import com.veldara.photo.oncake.birthday.photoeditor.picker.entity.Photo;
import com.veldara.photo.oncake.birthday.photoeditor.picker.event.OnItemCheckListener;

public final class PhotoItemCheckListener implements OnItemCheckListener {
    public final PhotoPickerActivity photoPickerActivity;
    public final int maxCount;

    /**
     * position and selectedItemCount are ignored, and the limit is checked against the list's own
     * size. With maxCount 1 and one path already held, a second check only shows the toast.
     * Returns false on both branches.
     */
    @Override
    public final boolean onItemCheck(int position, Photo photo, int selectedItemCount) {
        if (photoPickerActivity.selectedImageList.size() >= maxCount) {
            Toast.makeText(photoPickerActivity, "can't select more than " + maxCount + " image", Toast.LENGTH_SHORT).show();
        } else {
            photoPickerActivity.selectedImageList.add(photo.getPath());
            // Each accepted check builds a new adapter and a new horizontal layout manager and
            // sets both on the recycler view, replacing the ones set before.
            photoPickerActivity.selectedImageAdapter = new PhotoPickerActivity.SelectedImageAdapter(photoPickerActivity, photoPickerActivity.selectedImageList);
            photoPickerActivity.recyclerView.setLayoutManager(new LinearLayoutManager(photoPickerActivity, LinearLayoutManager.HORIZONTAL, false));
            photoPickerActivity.recyclerView.setAdapter(photoPickerActivity.selectedImageAdapter);
            photoPickerActivity.selectedImageAdapter.notifyDataSetChanged();
        }
        return false;
    }

    public PhotoItemCheckListener(PhotoPickerActivity photoPickerActivity, int maxCount) {
        this.photoPickerActivity = photoPickerActivity;
        this.maxCount = maxCount;
    }
}
