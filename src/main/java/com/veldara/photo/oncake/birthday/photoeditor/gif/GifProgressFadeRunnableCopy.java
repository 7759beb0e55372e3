/*
 * Runnable that fades out lyt_progress on the activity of its owning GifActivityCallback; the view
 * is looked up only when run is called.
 */
package com.veldara.photo.oncake.birthday.photoeditor.gif;

import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

public final class GifProgressFadeRunnableCopy implements Runnable {
    public final GifActivityCallback owner;

    public GifProgressFadeRunnableCopy(final GifActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ViewAnimation.fadeOut(this.owner.activity.lyt_progress);
    }
}
