/*
 * Handles errors of the Dexter storage-permission request made by GifClickListener. The
 * DexterError is not inspected; a short toast on the MainActivity is the only response.
 */
package app.clicklisteners;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;

public final class MainPermissionFailureNotifier implements PermissionRequestErrorListener {
    public final MainActivity activity;

    @Override
    public final void onError(DexterError error) {
        Toast.makeText(activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public MainPermissionFailureNotifier(MainActivity activity) {
        this.activity = activity;
    }
}
