/*
 * Forwards each click to CakeEditActivity.Stickselect and keeps no state beyond the activity
 * passed to the constructor.
 */
package app.clicklisteners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;

public final class CakeEditStickerClickListener implements View.OnClickListener {
    public final CakeEditActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.Stickselect();
    }

    public CakeEditStickerClickListener(CakeEditActivity activity) {
        this.activity = activity;
    }
}
