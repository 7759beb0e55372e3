/*
 * Requests the same two storage permissions as StoragePermissionClickListener but sends the
 * outcome to the more tools listeners instead.
 */
package app.clicklisteners;

import android.Manifest;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MoreToolsPermissionListener;

public final class StoragePermissionRetryClickListener implements View.OnClickListener {
    /**
     * The main activity serves as the Dexter context and is handed to both the result listener and
     * the error listener.
     */
    public final MainActivity activity;


    public StoragePermissionRetryClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // Results go to MoreToolsPermissionListener and errors to MoreToolsPermissionErrorListener. Callbacks arrive
        // on the calling thread.
        Dexter.withContext(activity).
                withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MoreToolsPermissionListener(activity)).withErrorListener(new MoreToolsPermissionErrorListener(activity)).onSameThread().check();
    }
}
