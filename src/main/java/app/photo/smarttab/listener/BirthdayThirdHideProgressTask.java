package app.photo.smarttab.listener;

import com.veldara.photo.oncake.birthday.photoeditor.smarttab.BirthdayFragment$3;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

/**
 * A Runnable that fades out lyt_progress, reached through the owner's this$0 field.
 */
public final class BirthdayThirdHideProgressTask implements Runnable {
    public final BirthdayFragment$3 owner;

    @Override
    public final void run() {
        ViewAnimation.fadeOut(this.owner.this$0.lyt_progress);
    }

    public BirthdayThirdHideProgressTask(BirthdayFragment$3 owner) {
        this.owner = owner;
    }
}
