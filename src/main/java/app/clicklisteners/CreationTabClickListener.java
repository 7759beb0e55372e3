package app.clicklisteners;

import android.Manifest;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;
import com.veldara.photo.oncake.birthday.photoeditor.activity.CreationPermissionListener;

public final class CreationTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // Checks read and write storage together. CreationPermissionListener handles the result and
        // MainPermissionErrorToastNotifier the errors, with both callbacks on the calling thread.
        Dexter.withContext(activity).withPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}).withListener(new CreationPermissionListener(activity)).withErrorListener(new MainPermissionErrorToastNotifier(activity)).onSameThread().check();
    }

    public CreationTabClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
