/*
 * Download progress callback that writes the whole-number percentage into one adapter row's text
 * label and progress bar.
 */
package app.card.listeners;

import com.veldara.photo.oncake.birthday.photoeditor.card.CardFrameAdapter;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

public final class CardProgressListener implements OnProgressListener {
    public final CardFrameAdapter.MyVholder holder;

    @Override
    public final void onProgress(Progress progress) {
        // Integer division truncates, so 512 of 2048 bytes gives 51200/2048 = 25; a totalBytes of
        // 0 throws ArithmeticException.
        long percent = (progress.currentBytes * 100) / progress.totalBytes;
        System.out.println(percent);
        holder.tvPercentage.setText(percent + "%");
        holder.progressBar.setProgress((int) percent);
    }

    public CardProgressListener(CardFrameAdapter.MyVholder myVholder) {
        this.holder = myVholder;
    }
}
