/*
 * Click handler for a pager page that opens the media at the stored position. Paths containing mp4
 * open in Video_View, paths containing .mp3 open in an external viewer through a FileProvider
 * content URI, and anything else is ignored.
 */
package app.facebook.listeners;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.veldara.photo.oncake.birthday.photoeditor.fbdownloder.PagerAdapetr_new;
import com.veldara.photo.oncake.birthday.photoeditor.fbdownloder.Video_View;

import java.io.File;

public final class MediaItemClickListener implements View.OnClickListener {
    public final PagerAdapetr_new adapter;
    public final int position;

    @Override
    public final void onClick(View v) {
        PagerAdapetr_new pagerAdapetr_new = this.adapter;
        int i = this.position;
        Intent intent;
        // Any path containing "mp4" anywhere opens in Video_View. The flag suppresses the
        // transition animation.
        if (pagerAdapetr_new.allImages.get(i).contains("mp4")) {
            if (pagerAdapetr_new.allImages.size() == 0) {
                return;
            }
            intent = new Intent(pagerAdapetr_new.animeContx, Video_View.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("path", pagerAdapetr_new.allImages.get(i));
        } else if (!pagerAdapetr_new.allImages.get(i).contains(".mp3") || pagerAdapetr_new.allImages.size() == 0) {
            return;
        } else {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the provider's configured paths.
            File file = new File(pagerAdapetr_new.allImages.get(i));
            // The audio URI uses the "<package>.provider" authority.
            // The read grant lets the viewer read it.
            intent.setDataAndType(FileProvider.getUriForFile(pagerAdapetr_new.animeContx, pagerAdapetr_new.animeContx.getPackageName() + ".provider", file), "audio/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Every path that reaches this line has set the intent, because each other case returned
        // earlier.
        pagerAdapetr_new.animeContx.startActivity(intent);
    }

    public MediaItemClickListener(PagerAdapetr_new adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }
}
