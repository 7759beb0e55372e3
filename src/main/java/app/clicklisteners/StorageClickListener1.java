package app.clicklisteners;

import android.Manifest;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;
import com.veldara.photo.oncake.birthday.photoeditor.activity.TabPermissionListener;

import java.util.Objects;

public final class StorageClickListener1 implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // Asks for read and write storage together. TabPermissionListener receives the result and
        // MainPermissionErrorHandler the request errors, with callbacks on this same thread.
        Dexter.withContext(activity).withPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}).withListener(new TabPermissionListener(activity)).withErrorListener(new MainPermissionErrorHandler(activity)).onSameThread().check();
    }

    public StorageClickListener1(MainActivity activity) {
        this.activity = activity;
    }
}
