/*
 * Click handler that calls the card editor's Stickselect method; it holds only the activity
 * reference and ignores which view was clicked.
 */
package app.card.listeners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardEditActivity;

public final class StickerSelectClickListener implements View.OnClickListener {
    public final CardEditActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.Stickselect();
    }

    public StickerSelectClickListener(CardEditActivity cardEditActivity) {
        this.activity = cardEditActivity;
    }
}
