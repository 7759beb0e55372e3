/*
 * Runnable that fades out lyt_progress on the activity reached through the owning
 * GifDownloadProgressCallback, reading that view when it runs rather than when it is created.
 */
package com.veldara.photo.oncake.birthday.photoeditor.gif;

import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

public final class GifDownloadProgressFadeRunnable implements Runnable {
    public final GifDownloadProgressCallback owner;

    public GifDownloadProgressFadeRunnable(final GifDownloadProgressCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ViewAnimation.fadeOut(this.owner.activity.lyt_progress);
    }
}
