/*
 * Dexter permission-request error listener for MainActivity. It ignores the DexterError passed in
 * and always shows one short toast, using the activity held since construction as its context.
 */
package app.clicklisteners;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;

public final class MainPermissionErrorReporter implements PermissionRequestErrorListener {
    public final MainActivity activity;

    @Override
    public final void onError(DexterError error) {
        Toast.makeText(activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public MainPermissionErrorReporter(MainActivity activity) {
        this.activity = activity;
    }
}
