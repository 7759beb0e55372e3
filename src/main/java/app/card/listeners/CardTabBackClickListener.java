/*
 * Click handler that calls the card tab activity's onBackPressed, giving an on-screen back button
 * the same handling as the system back key.
 */
package app.card.listeners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardTabActivity;

public final class CardTabBackClickListener implements View.OnClickListener {
    public final CardTabActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public CardTabBackClickListener(CardTabActivity cardTabActivity) {
        this.activity = cardTabActivity;
    }
}
