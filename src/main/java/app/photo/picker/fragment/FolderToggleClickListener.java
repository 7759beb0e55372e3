/*
 * Opens or closes the fragment's folder popup on each click and swaps the arrow drawable to match:
 * arrow_up while closed, arrow while open.
 */
package app.photo.picker.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.ListPopupWindow;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.picker.fragment.PhotoPickerFragment;

public final class FolderToggleClickListener implements View.OnClickListener {
    public final PhotoPickerFragment fragment;
    public final ImageView arrow;

    @Override
    public final void onClick(View view) {
        PhotoPickerFragment photoPickerFragment = this.fragment;
        ImageView imageView = this.arrow;
        // A popup that is showing is dismissed. Otherwise it is opened, but only while the
        // activity is not finishing, so no popup opens over an activity that is going away.
        if (photoPickerFragment.listPopupWindow.isShowing() && photoPickerFragment.listPopupWindow != null) {
            photoPickerFragment.listPopupWindow.dismiss();
            imageView.setImageResource(R.drawable.arrow_up);
        } else if (!photoPickerFragment.requireActivity().isFinishing()) {
            // adjustHeight is called on every open, and always before show.
            photoPickerFragment.adjustHeight();
            imageView.setImageResource(R.drawable.arrow);
            ListPopupWindow listPopupWindow = photoPickerFragment.listPopupWindow;
            if (listPopupWindow != null) {
                listPopupWindow.show();
            }
        }
    }

    public FolderToggleClickListener(PhotoPickerFragment photoPickerFragment, ImageView imageView) {
        this.fragment = photoPickerFragment;
        this.arrow = imageView;
    }
}
