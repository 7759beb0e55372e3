/*
 * Keeps the TabActivity passed in and reads its lyt_progress field each time run executes, so
 * ViewAnimation.fadeOut gets whatever view the field holds then.
 */
package app.photo.smarttab.listener;

import com.veldara.photo.oncake.birthday.photoeditor.smarttab.TabActivity;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ViewAnimation;

/**
 * A Runnable that fades out lyt_progress, reached through the activity.
 */
public final class TabHideProgressTaskB implements Runnable {
    public final TabActivity task;

    @Override
    public final void run() {
        ViewAnimation.fadeOut(this.task.lyt_progress);
    }

    public TabHideProgressTaskB(TabActivity task) {
        this.task = task;
    }
}
