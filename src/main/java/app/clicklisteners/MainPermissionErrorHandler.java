/*
 * Error side of the Dexter storage-permission check that FrameTabClickListener starts. Any
 * DexterError gives the same short "Error occurred!" toast, shown with the MainActivity as
 * context.
 */
package app.clicklisteners;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;

public final class MainPermissionErrorHandler implements PermissionRequestErrorListener {
    public final MainActivity activity;

    @Override
    public final void onError(DexterError error) {
        Toast.makeText(activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public MainPermissionErrorHandler(MainActivity activity) {
        this.activity = activity;
    }
}
