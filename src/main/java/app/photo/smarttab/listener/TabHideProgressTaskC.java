package app.photo.smarttab.listener;

import com.veldara.photo.oncake.birthday.photoeditor.smarttab.TabActivity$GetDataFromApi$1;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

/**
 * A Runnable that fades out lyt_progress, reached through task.this$1.this$0.
 */
public final class TabHideProgressTaskC implements Runnable {
    public final TabActivity$GetDataFromApi$1 task;

    @Override
    public final void run() {
        ViewAnimation.fadeOut(this.task.this$1.this$0.lyt_progress);
    }

    public TabHideProgressTaskC(TabActivity$GetDataFromApi$1 task) {
        this.task = task;
    }
}
