package app.clicklisteners;

import android.Manifest;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;
import com.veldara.photo.oncake.birthday.photoeditor.activity.TabPermissionListener;

public final class FrameTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // Asks for read and write storage together. TabPermissionListener receives the result and
        // MainPermissionErrorHandler the request errors, with callbacks on this same thread.
        Dexter.withContext(activity).withPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}).withListener(new TabPermissionListener(activity)).withErrorListener(new MainPermissionErrorHandler(activity)).onSameThread().check();
    }

    public FrameTabClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
