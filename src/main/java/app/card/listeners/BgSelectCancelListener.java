/*
 * Cancel callback from the sticker fragment's background picker. It removes the activity's
 * stickFragment from the support fragment manager in a new transaction.
 */
package app.card.listeners;

import androidx.fragment.app.FragmentManager;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardEditActivity;
import com.veldara.photo.oncake.birthday.photoeditor.sticker_module.fragment.StickFragment;

public final class BgSelectCancelListener implements StickFragment.BGSelectListener {
    public final CardEditActivity activity;

    @Override
    public final void onBGSelectFragmentCancel() {
        CardEditActivity cardEditActivity = this.activity;
        FragmentManager supportFragmentManager = cardEditActivity.getSupportFragmentManager();
        // commit() only schedules the removal, so the fragment stays attached until the manager
        // runs its pending transactions.
        supportFragmentManager.beginTransaction().remove(cardEditActivity.stickFragment).commit();
    }

    public BgSelectCancelListener(CardEditActivity cardEditActivity) {
        this.activity = cardEditActivity;
    }
}
