/*
 * Passes a click on a grid photo to the adapter's onItemCheckListener, along with the holder's
 * current adapter position and the selection count the click would lead to.
 */
package app.photo.picker.grid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldara.photo.oncake.birthday.photoeditor.picker.adapter.PhotoGridAdapter;
import com.veldara.photo.oncake.birthday.photoeditor.picker.entity.Photo;

public final class PhotoItemClickListener implements View.OnClickListener {
    public final PhotoGridAdapter adapter;
    public final PhotoGridAdapter.PhotoViewHolder holder;
    public final Photo photo;

    @Override
    public final void onClick(View view) {
        PhotoGridAdapter photoGridAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        // The count is the current selection size plus 1 for an unselected photo and minus 1 for a
        // selected one. With 3 selected, tapping a new photo gives 4 and tapping a selected one
        // gives 2. The boolean result is discarded.
        photoGridAdapter.onItemCheckListener.onItemCheck(viewHolder.getAdapterPosition(), photo, photoGridAdapter.getSelectedPhotos().size() + (photoGridAdapter.isSelected(photo) ? -1 : 1));
    }

    public PhotoItemClickListener(PhotoGridAdapter photoGridAdapter, PhotoGridAdapter.PhotoViewHolder photoViewHolder, Photo photo) {
        this.adapter = photoGridAdapter;
        this.holder = photoViewHolder;
        this.photo = photo;
    }
}
