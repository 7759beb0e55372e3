/*
 * Error listener for the storage-permission request that AgeCalculatorClickListener starts. It
 * reports any DexterError only through one short toast shown with the MainActivity as context.
 */
package app.clicklisteners;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;

public final class MainPermissionFailureToast implements PermissionRequestErrorListener {
    public final MainActivity activity;

    @Override
    public final void onError(DexterError error) {
        Toast.makeText(activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public MainPermissionFailureToast(MainActivity activity) {
        this.activity = activity;
    }
}
