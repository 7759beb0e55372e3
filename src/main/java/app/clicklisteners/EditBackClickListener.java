/*
 * Lets a view act like the back key by calling onBackPressed on the CakeEditActivity given at
 * construction.
 */
package app.clicklisteners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;

public final class EditBackClickListener implements View.OnClickListener {
    public final CakeEditActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public EditBackClickListener(CakeEditActivity activity) {
        this.activity = activity;
    }
}
