/*
 * A click takes fontarray[fontIndex] as the text font, stores it in textfont and in
 * finalTextStyle, reapplies the style to textSticker, then rebinds the adapter's rows.
 */
package app.clicklisteners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;

public final class FontListClickListener implements View.OnClickListener {
    public final CakeEditActivity.FontListAdapter fontListAdapter;
    public final int fontIndex;

    @Override
    public final void onClick(View view) {
        CakeEditActivity activity = fontListAdapter.outerActivity;
        String[] fontarray = activity.fontarray;
        activity.textfont = fontarray[fontIndex];
        // Slot 1 of finalTextStyle holds the font, so that array needs at least two entries.
        // fontIndex must also lie inside fontarray.
        activity.finalTextStyle[1] = fontarray[fontIndex];
        activity.runtimeTextStickerChanges(activity.textSticker);
        fontListAdapter.notifyDataSetChanged();
    }

    public FontListClickListener(CakeEditActivity.FontListAdapter fontListAdapter, int fontIndex) {
        this.fontListAdapter = fontListAdapter;
        this.fontIndex = fontIndex;
    }
}
