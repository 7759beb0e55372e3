/*
 * Click handler that sends a tap to the GIF download activity's onBackPressed, matching the system
 * back key.
 */
package com.veldara.photo.oncake.birthday.photoeditor.gif;

import android.view.View;

public final class GifDownloadBackClickListener implements View.OnClickListener {
    public final GIFDownlodeActivity activity;

    public GifDownloadBackClickListener(final GIFDownlodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.onBackPressed();
    }
}
