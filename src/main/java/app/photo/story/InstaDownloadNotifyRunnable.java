/*
 * Runnable that shows the download task's notification by building the current state of its
 * builder; posting it again with id 150 replaces the earlier one instead of adding another.
 */
package app.photo.story;

import com.veldara.photo.oncake.birthday.photoeditor.insta.Instagram_main_fragment;

public final class InstaDownloadNotifyRunnable implements Runnable {
    public final Instagram_main_fragment.DownloadFileAsync task;

    public InstaDownloadNotifyRunnable(final Instagram_main_fragment.DownloadFileAsync task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.notificationManagerCompat.notify(150, this.task.notificationBuilder.build());
    }
}
