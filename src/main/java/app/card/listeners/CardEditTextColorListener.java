/*
 * Color picker confirm handler that stores the chosen color on the editing activity and then
 * re-runs the activity's text sticker update.
 */
package app.card.listeners;

import android.content.DialogInterface;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardEditActivity;

import com.flask.colorpicker.builder.ColorPickerClickListener;

public final class CardEditTextColorListener implements ColorPickerClickListener {
    public final CardEditActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int color, Integer[] allSelectedColorList) {
        // The color is stored before the sticker refresh call, and the extra list of selected
        // colors is ignored.
        activity.textcolor = color;
        activity.runtimeTextStickerChanges(activity.textSticker);
    }

    public CardEditTextColorListener(CardEditActivity activity) {
        this.activity = activity;
    }
}
