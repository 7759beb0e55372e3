/*
 * Click handler that calls the card editor's SaveDialog method and nothing else; it keeps only the
 * activity reference.
 */
package app.card.listeners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardEditActivity;

public final class SaveDialogClickListener implements View.OnClickListener {
    public final CardEditActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.SaveDialog();
    }

    public SaveDialogClickListener(CardEditActivity cardEditActivity) {
        this.activity = cardEditActivity;
    }
}
