/*
 * Each click calls showiMAGEDialog on the Saveshare_ImageActivity; the listener keeps only the
 * activity reference passed to its constructor.
 */
package app.clicklisteners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.Saveshare_ImageActivity;

public final class SaveShareImageDialogClickListener implements View.OnClickListener {
    public final Saveshare_ImageActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.showiMAGEDialog();
    }

    public SaveShareImageDialogClickListener(Saveshare_ImageActivity activity) {
        this.activity = activity;
    }
}
