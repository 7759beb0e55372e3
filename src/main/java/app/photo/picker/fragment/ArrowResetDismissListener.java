/*
 * When the popup it is attached to is dismissed, for any reason, it sets the bound image view back
 * to the arrow_up drawable.
 */
package app.photo.picker.fragment;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.veldara.photo.oncake.birthday.photoeditor.R;

public final class ArrowResetDismissListener implements PopupWindow.OnDismissListener {
    public final ImageView arrow;

    @Override
    public final void onDismiss() {
        ImageView imageView = this.arrow;
        imageView.setImageResource(R.drawable.arrow_up);
    }

    public ArrowResetDismissListener(ImageView imageView) {
        this.arrow = imageView;
    }
}
