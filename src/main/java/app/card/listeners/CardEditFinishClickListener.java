/*
 * Dialog button handler that finishes the card editing activity whatever button index it gets, so
 * every button it is attached to closes the editor.
 */
package app.card.listeners;

import android.content.DialogInterface;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardEditActivity;

public final class CardEditFinishClickListener implements DialogInterface.OnClickListener {
    public final CardEditActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }

    public CardEditFinishClickListener(CardEditActivity activity) {
        this.activity = activity;
    }
}
