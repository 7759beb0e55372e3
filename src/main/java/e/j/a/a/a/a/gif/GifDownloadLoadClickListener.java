package e.j.a.a.a.a.gif;

import android.graphics.Bitmap;
import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.gif.GIFDownlodeActivity;
import com.veldara.photo.oncake.birthday.photoeditor.gif.GifDownloadLoadCallback;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

public final class GifDownloadLoadClickListener implements View.OnClickListener {
    public final GIFDownlodeActivity activity;

    public GifDownloadLoadClickListener(final GIFDownlodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Load the current GIF url as a bitmap into the activity's callback
        final e.d.a.j_2 requestManager = e.d.a.b.h(this.activity);
        // Reads FrameUtils.GIF_Url at click time, so it loads whichever URL the last grid item
        // click stored. The request decodes to Bitmap and passes R.drawable.loading to the
        // builder.
        final e.d.a.i_2 requestBuilder = (e.d.a.i_2) new e.d.a.i_2(requestManager.b_3, requestManager, Bitmap.class, requestManager.f)
                .c(e.d.a.j_2.u).J(FrameUtils.GIF_Url)
                .n(R.drawable.loading);
        // Results go to a GifDownloadLoadCallback bound to this activity.
        requestBuilder.G(new GifDownloadLoadCallback(this.activity), null, requestBuilder, e.d.a.t.e_2.a);
    }
}
