/*
 * Per-row click handler for the font colour list. It looks up the colour string at its position in
 * FrameUtils.gridColor, makes that the editor's text colour, reapplies the style to the current
 * sticker and refreshes the list.
 */
package app.card.listeners;

import android.graphics.Color;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardEditActivity;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

public final class FontColorClickListener implements View.OnClickListener {
    public final CardEditActivity.FontColorAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        CardEditActivity.FontColorAdapter fontColorAdapter = this.adapter;
        int i = this.position;
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and
        // position must be a valid index into gridColor.
        fontColorAdapter.outerActivity.textcolor = Color.parseColor(FrameUtils.gridColor[i]);
        CardEditActivity cardEditActivity = fontColorAdapter.outerActivity;
        cardEditActivity.runtimeTextStickerChanges(cardEditActivity.textSticker);
        // Refreshes every row of the adapter, not just the one that was clicked.
        fontColorAdapter.notifyDataSetChanged();
    }

    public FontColorClickListener(CardEditActivity.FontColorAdapter fontColorAdapter, int i) {
        this.adapter = fontColorAdapter;
        this.position = i;
    }
}
