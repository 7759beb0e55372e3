/*
 * On a tap on the main screen, asks for read and write external storage, using Dexter to run the
 * request.
 */
package app.clicklisteners;

import android.Manifest;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;
import com.veldara.photo.oncake.birthday.photoeditor.activity.PermissionStateListener;

public final class StoragePermissionClickListener implements View.OnClickListener {
    /**
     * The main activity is the Dexter context and is also handed to the result and error
     * listeners.
     */
    public final MainActivity activity;


    public StoragePermissionClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // Results go to PermissionStateListener and errors to MainPermissionErrorReporter. onSameThread
        // delivers callbacks on the calling thread.
        Dexter.withContext(activity).
                withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionStateListener(activity)).withErrorListener(new MainPermissionErrorReporter(activity)).onSameThread().check();
    }
}
