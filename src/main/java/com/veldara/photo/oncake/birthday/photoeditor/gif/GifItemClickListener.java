/*
 * Click handler for one GIF list item: it stores that item's image address in the static
 * FrameUtils.GIF_Url, then opens GIFDownlodeActivity without animation.
 */
package com.veldara.photo.oncake.birthday.photoeditor.gif;

import android.content.Intent;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

public final class GifItemClickListener implements View.OnClickListener {
    public final GIFAdapter adapter;
    public final int position;

    public GifItemClickListener(final GIFAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(this.adapter.mcontext, GIFDownlodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Set before startActivity so the new screen reads this item's address; the static field
        // is shared, so the last click wins.
        FrameUtils.GIF_Url = this.adapter.mlistiem.get(this.position).getImage();
        this.adapter.mcontext.startActivity(intent);
    }
}
