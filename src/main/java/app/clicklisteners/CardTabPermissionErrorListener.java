/*
 * Reports a failed Dexter permission request on the main activity with a short toast; the error
 * value itself is neither shown nor logged.
 */
package app.clicklisteners;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;

public final class CardTabPermissionErrorListener implements PermissionRequestErrorListener {
    public final MainActivity activity;


    public CardTabPermissionErrorListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onError(DexterError error) {
        Toast.makeText(activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
