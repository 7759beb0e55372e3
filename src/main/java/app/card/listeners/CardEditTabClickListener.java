/*
 * Click handler that writes a value into the shared static FrameUtils.clickchake and then starts
 * CardTabActivity from the card editor.
 */
package app.card.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardEditActivity;
import com.veldara.photo.oncake.birthday.photoeditor.card.CardTabActivity;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

/**
 * Opens CardTabActivity with FLAG_ACTIVITY_NO_ANIMATION, so there is no transition.
 */
public final class CardEditTabClickListener implements View.OnClickListener {
    public final CardEditActivity activity;

    @Override
    public final void onClick(View view) {
        Activity cardEditActivity = this.activity;
        // Set before startActivity, so code in the new screen that reads clickchake sees 4;
        // because the field is static, the value stays until another path overwrites it.
        FrameUtils.clickchake = 4;
        Intent intent = new Intent(cardEditActivity, CardTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        cardEditActivity.startActivity(intent);
    }

    public CardEditTabClickListener(CardEditActivity cardEditActivity) {
        this.activity = cardEditActivity;
    }
}
