/*
 * Click handler that closes the slider screen by finishing the adapter's context. The cast
 * requires that context to be an Activity, or the click throws ClassCastException.
 */
package app.photo.story;

import android.app.Activity;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.insta.Insta_SliderAdapter;

public final class InstaSliderCloseClickListener implements View.OnClickListener {
    public final Insta_SliderAdapter adapter;

    public InstaSliderCloseClickListener(final Insta_SliderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        ((Activity)this.adapter.context).finish();
    }
}
