/*
 * Click handler that starts a Glide load of the address held in the static FrameUtils.GIF_Url, so
 * it depends on that field having been set, as GifItemClickListener does before opening this
 * screen. Glide.with(activity) ties the request to the activity's lifecycle, and
 * R.drawable.loading is passed to GifDownloadLoadCallback as the placeholder until the bitmap
 * arrives.
 */
package com.veldara.photo.oncake.birthday.photoeditor.gif;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

public final class GifDownloadLoadClickListener implements View.OnClickListener {
    public final GIFDownlodeActivity activity;

    public GifDownloadLoadClickListener(final GIFDownlodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Load the current GIF url as a bitmap into the activity's callback
        final RequestManager requestManager = Glide.with(this.activity);
        final RequestBuilder<Bitmap> requestBuilder = requestManager.asBitmap().load(FrameUtils.GIF_Url)
                .placeholder(R.drawable.loading);
        requestBuilder.into(new GifDownloadLoadCallback(this.activity));
    }
}
