/*
 * Base for a Retrofit callback of Example answers that keeps a final reference to the GIFActivity
 * it serves, so subclasses and the runnables built on them can reach that activity.
 */
package com.veldara.photo.oncake.birthday.photoeditor.gif;

import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.Example;

import retrofit2.Callback;

/**
 * GIFActivity's load-more callback; GifDownloadProgressFadeRunnable reaches the activity through it.
 */
public abstract class GifDownloadProgressCallback implements Callback<Example> {
    public final GIFActivity activity;

    public GifDownloadProgressCallback(GIFActivity activity) {
        this.activity = activity;
    }
}
