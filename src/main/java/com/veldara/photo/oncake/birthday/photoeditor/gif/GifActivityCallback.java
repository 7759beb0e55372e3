package com.veldara.photo.oncake.birthday.photoeditor.gif;

import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.Example;

import retrofit2.Callback;

/**
 * GIFActivity's first-page callback; the progress fade runnables reach the activity through it.
 */
public abstract class GifActivityCallback implements Callback<Example> {
    public final GIFActivity activity;

    public GifActivityCallback(GIFActivity activity) {
        this.activity = activity;
    }
}
