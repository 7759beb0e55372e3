/*
 * Shows download progress in one frame list row. Each report becomes a whole-number percentage,
 * which is printed to standard output, written to the row's text view and set on its progress bar.
 */
package app.photo.smarttab.listener;

import com.veldara.photo.oncake.birthday.photoeditor.smarttab.FrameAdapter;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

public final class ProgressUpdateListener implements OnProgressListener {
    public final FrameAdapter.MyVholder holder;

    @Override
    public final void onProgress(Progress progress) {
        long downloaded = progress.currentBytes;
        // Integer division truncates. 999 of 1000 bytes give 99, shown as "99%" and set as the
        // bar's progress.
        long percent = (downloaded * 100) / progress.totalBytes;
        System.out.println(percent);
        holder.tvPercentage.setText(percent + "%");
        // A ProgressBar's default maximum is 100, which matches this 0 to 100 percentage scale.
        holder.progressBar.setProgress((int) percent);
    }

    public ProgressUpdateListener(FrameAdapter.MyVholder myVholder) {
        this.holder = myVholder;
    }
}
