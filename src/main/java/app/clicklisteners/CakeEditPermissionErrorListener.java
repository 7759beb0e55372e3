/*
 * Error side of the Dexter storage-permission check that CakeEditPermissionClickListener starts.
 * Every DexterError, whatever its kind, gives the same short toast, with the activity as the toast
 * context.
 */
package app.clicklisteners;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;

public final class CakeEditPermissionErrorListener implements PermissionRequestErrorListener {
    public final CakeEditActivity activity;

    @Override
    public final void onError(DexterError error) {
        Toast.makeText(activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public CakeEditPermissionErrorListener(CakeEditActivity activity) {
        this.activity = activity;
    }
}
