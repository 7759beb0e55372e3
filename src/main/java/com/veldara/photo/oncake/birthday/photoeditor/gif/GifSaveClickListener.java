/*
 * Click handler that forwards a tap to the GIF download activity's SaveDialog method; the clicked
 * view is ignored.
 */
package com.veldara.photo.oncake.birthday.photoeditor.gif;

import android.view.View;

public final class GifSaveClickListener implements View.OnClickListener {
    public final GIFDownlodeActivity activity;

    public GifSaveClickListener(final GIFDownlodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.SaveDialog();
    }
}
