/*
 * Receives request errors from the storage-permission check that CreationTabClickListener starts.
 * Every error kind produces the same short toast shown on the MainActivity.
 */
package app.clicklisteners;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;

public final class MainPermissionErrorToastNotifier implements PermissionRequestErrorListener {
    public final MainActivity activity;

    @Override
    public final void onError(DexterError error) {
        Toast.makeText(activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public MainPermissionErrorToastNotifier(MainActivity activity) {
        this.activity = activity;
    }
}
