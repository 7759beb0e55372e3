package app.photo.smarttab.listener;

import com.veldara.photo.oncake.birthday.photoeditor.smarttab.BirthdayFragment$1;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

/**
 * A Runnable that fades out lyt_progress, reached through the owner's this$0 field.
 */
public final class BirthdayFirstHideProgressTaskC implements Runnable {
    public final BirthdayFragment$1 owner;

    @Override
    public final void run() {
        ViewAnimation.fadeOut(this.owner.this$0.lyt_progress);
    }

    public BirthdayFirstHideProgressTaskC(BirthdayFragment$1 owner) {
        this.owner = owner;
    }
}
