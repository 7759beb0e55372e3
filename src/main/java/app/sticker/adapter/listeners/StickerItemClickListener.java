/*
 * Click handler for one sticker row that stores the row's file path and its decoded bitmap in
 * FrameUtils statics, then notifies the adapter's sticker_interfce callback.
 */
package app.sticker.adapter.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.sticker_module.adapter_sticker.Offline_Adapter;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

public final class StickerItemClickListener implements View.OnClickListener {
    public final Offline_Adapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        // FrameUtils.images is assigned inside the call, so both statics are set before
        // getsticker() is called.
        FrameUtils.Sticker_bitmap = Offline_Adapter.drawableToBitmap(Drawable.createFromPath(FrameUtils.images = adapter.strings.get(position)));
        adapter.sticker_interfce.getsticker();
    }

    public StickerItemClickListener(Offline_Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
