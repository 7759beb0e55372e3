/*
 * Guards saving in CakeEditActivity: a click opens SaveDialog only when the drawable check on
 * imggallerys passes.
 */
package app.clicklisteners;

import android.view.View;
import android.widget.Toast;

import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;

public final class CakeEditSaveClickListener implements View.OnClickListener {
    public final CakeEditActivity activity;

    @Override
    public final void onClick(View view) {
        // A true result means saving is refused and the user is asked to choose an image.
        if (CakeEditActivity.hasNullOrEmptyDrawable(activity.imggallerys)) {
            Toast.makeText(activity, "Please select image", Toast.LENGTH_SHORT).show();
        } else {
            activity.SaveDialog();
        }

    }

    public CakeEditSaveClickListener(CakeEditActivity activity) {
        this.activity = activity;
    }
}
