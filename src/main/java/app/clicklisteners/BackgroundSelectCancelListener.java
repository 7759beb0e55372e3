/*
 * Closes the sticker picker fragment when it reports a cancel, by removing the activity's
 * stickFragment in one fragment transaction.
 */
package app.clicklisteners;

import androidx.fragment.app.FragmentManager;

import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;

public final class BackgroundSelectCancelListener implements com.veldara.photo.oncake.birthday.photoeditor.sticker_module.fragment.StickFragment.BGSelectListener {
    public final CakeEditActivity activity;


    public BackgroundSelectCancelListener(CakeEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onBGSelectFragmentCancel() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // commit schedules the removal on the main thread rather than running it at once.
        fragmentManager.beginTransaction().remove(activity.stickFragment).commit();
    }
}
