/*
 * Switches the photo grid to another folder when a row in the folder popup is picked. It closes
 * the popup, shows that folder's name in the label and gives the grid adapter the new directory
 * index.
 */
package app.photo.picker.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.veldara.photo.oncake.birthday.photoeditor.picker.fragment.PhotoPickerFragment;

public final class DirectoryItemClickListener implements AdapterView.OnItemClickListener {
    public final PhotoPickerFragment fragment;
    public final TextView label;

    /**
     * The row position is used directly as the index into the fragment's directories list and as
     * the adapter's directory index, so popup rows must keep the same order as that list. When the
     * popup is null, only the label and the grid change.
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        PhotoPickerFragment photoPickerFragment = this.fragment;
        TextView textView = this.label;
        ListPopupWindow listPopupWindow = photoPickerFragment.listPopupWindow;
        if (listPopupWindow != null) {
            listPopupWindow.dismiss();
        }
        textView.setText(photoPickerFragment.directories.get(position).getName());
        photoPickerFragment.photoGridAdapter.setCurrentDirectoryIndex(position);
        photoPickerFragment.photoGridAdapter.notifyDataSetChanged();
    }

    public DirectoryItemClickListener(PhotoPickerFragment photoPickerFragment, TextView textView) {
        this.fragment = photoPickerFragment;
        this.label = textView;
    }
}
