/*
 * Ends the picker activity and returns its first selected image path as the result, or shows a
 * toast and keeps the activity open when nothing has been selected.
 */
package app.photo.picker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.veldara.photo.oncake.birthday.photoeditor.picker.PhotoPickerActivity;

public final class DoneClickListener implements View.OnClickListener {
    public final PhotoPickerActivity photoPickerActivity;

    /**
     * Only element 0 goes into the result under SELECTED_PHOTOS, even when the list holds several
     * paths; setResult runs before finish so that the caller receives RESULT_OK with this intent.
     */
    @Override
    public final void onClick(View view) {
        if (photoPickerActivity.selectedImageList.size() == 0) {
            Toast.makeText(photoPickerActivity, "Please select Image First.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("SELECTED_PHOTOS", photoPickerActivity.selectedImageList.get(0));
        photoPickerActivity.setResult(Activity.RESULT_OK, intent);
        photoPickerActivity.finish();
    }

    public DoneClickListener(PhotoPickerActivity photoPickerActivity) {
        this.photoPickerActivity = photoPickerActivity;
    }
}
