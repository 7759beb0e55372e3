package app.clicklisteners;

import android.Manifest;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;
import com.veldara.photo.oncake.birthday.photoeditor.activity.GifPermissionListener;

public final class GifClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // Asks for read and write storage together. GifPermissionListener gets the outcome and
        // MainPermissionFailureNotifier gets request errors. onSameThread delivers the callbacks
        // on the calling thread.
        Dexter.withContext(activity).withPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}).withListener(new GifPermissionListener(activity)).withErrorListener(new MainPermissionFailureNotifier(activity)).onSameThread().check();
    }

    public GifClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
