/*
 * Click handler that forwards a tap to the card editor's onBackPressed, so an on-screen control
 * runs the same handling as the system back key.
 */
package app.card.listeners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardEditActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final CardEditActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public BackPressClickListener(CardEditActivity cardEditActivity) {
        this.activity = cardEditActivity;
    }
}
