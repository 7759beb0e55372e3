/*
 * Click handler that passes the fixed greeting "Happy Birthday!" to the editor activity's Addtext
 * method; it keeps no state beyond the activity reference.
 */
package app.card.listeners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardEditActivity;

public final class AddHappyBirthdayTextListener implements View.OnClickListener {
    public final CardEditActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.Addtext("Happy Birthday!");
    }

    public AddHappyBirthdayTextListener(CardEditActivity cardEditActivity) {
        this.activity = cardEditActivity;
    }
}
