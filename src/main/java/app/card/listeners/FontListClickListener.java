/*
 * Per-row click handler for the font list. It sets the editor's font to the entry at its position,
 * restyles the current sticker and refreshes the list.
 */
package app.card.listeners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardEditActivity;

public final class FontListClickListener implements View.OnClickListener {
    public final CardEditActivity.FontListAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        CardEditActivity.FontListAdapter fontListAdapter = this.adapter;
        int i = this.position;
        CardEditActivity cardEditActivity = fontListAdapter.outerActivity;
        cardEditActivity.textfont = cardEditActivity.fontarray[i];
        // finalTextStyle[1] is the slot ApplyTextStickerClickListener loads the typeface asset
        // from, so it and textfont are kept in step here.
        cardEditActivity.finalTextStyle[1] = cardEditActivity.fontarray[i];
        cardEditActivity.runtimeTextStickerChanges(cardEditActivity.textSticker);
        fontListAdapter.notifyDataSetChanged();
    }

    public FontListClickListener(CardEditActivity.FontListAdapter fontListAdapter, int i) {
        this.adapter = fontListAdapter;
        this.position = i;
    }
}
