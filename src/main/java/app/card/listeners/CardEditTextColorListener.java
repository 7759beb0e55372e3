package app.card.listeners;

import android.content.DialogInterface;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardEditActivity;

import e.g.a.i.a;

/**
 * Stores the picked value as the text color, then redraws the current text sticker so the change
 * shows at once.
 */
public final class CardEditTextColorListener implements a {
    public final CardEditActivity activity;

    @Override
    public final void a(DialogInterface dialog, int which, Integer[] allSelectedColorList) {
        CardEditActivity activity2 = this.activity;
        activity2.textcolor = which;
        activity2.runtimeTextStickerChanges(activity2.textSticker);
    }

    public CardEditTextColorListener(CardEditActivity activity) {
        this.activity = activity;
    }
}
