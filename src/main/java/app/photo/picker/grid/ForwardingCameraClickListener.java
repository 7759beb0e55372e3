/*
 * Forwards a click to the adapter's onCameraClickListener. The field is read at click time, so a
 * listener set on the adapter after this object is built is still used; when it is null, the click
 * is ignored.
 */
package app.photo.picker.grid;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.picker.adapter.PhotoGridAdapter;

public final class ForwardingCameraClickListener implements View.OnClickListener {
    public final PhotoGridAdapter adapter;

    @Override
    public final void onClick(View view) {
        View.OnClickListener onClickListener = this.adapter.onCameraClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public ForwardingCameraClickListener(PhotoGridAdapter photoGridAdapter) {
        this.adapter = photoGridAdapter;
    }
}
