/*
 * The fragment is fixed at construction, but its lyt_progress field is read only when run
 * executes, so ViewAnimation.fadeOut gets whatever view the field holds at that moment.
 */
package app.photo.smarttab.listener;

import com.veldara.photo.oncake.birthday.photoeditor.smarttab.BirthdayFragment;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

/**
 * A Runnable that fades out the owner fragment's lyt_progress.
 */
public final class BirthdayFirstHideProgressTaskA implements Runnable {
    public final BirthdayFragment owner;

    @Override
    public final void run() {
        ViewAnimation.fadeOut(this.owner.lyt_progress);
    }

    public BirthdayFirstHideProgressTaskA(BirthdayFragment owner) {
        this.owner = owner;
    }
}
