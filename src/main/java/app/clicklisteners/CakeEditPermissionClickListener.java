package app.clicklisteners;

import android.Manifest;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;
import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditPermissionListener;

public final class CakeEditPermissionClickListener implements View.OnClickListener {
    public final CakeEditActivity activity;

    @Override
    public final void onClick(View view) {
        // Both storage permissions are requested together. CakeEditPermissionListener receives the
        // result and CakeEditPermissionErrorListener the errors, with callbacks delivered on this thread.
        Dexter.withContext(activity).withPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}).withListener(new CakeEditPermissionListener(activity)).withErrorListener(new CakeEditPermissionErrorListener(activity)).onSameThread().check();
    }

    public CakeEditPermissionClickListener(CakeEditActivity activity) {
        this.activity = activity;
    }
}
