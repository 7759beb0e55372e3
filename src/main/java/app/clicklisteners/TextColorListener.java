/*
 * Applies a color picked in the color dialog to the current text sticker.
 */
package app.clicklisteners;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;

public final class TextColorListener implements ColorPickerClickListener {
    public final CakeEditActivity activity;


    public TextColorListener(CakeEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int newColor, Integer[] enCodedColors) {
        // Stores the new color on the activity, then reapplies the text settings to textSticker;
        // the encoded colors array goes unused.
        activity.textcolor = newColor;
        activity.runtimeTextStickerChanges(activity.textSticker);
    }
}
