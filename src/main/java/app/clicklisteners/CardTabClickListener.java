package app.clicklisteners;

import android.Manifest;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;
import com.veldara.photo.oncake.birthday.photoeditor.activity.CardTabPermissionListener;

public final class CardTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // Requests both storage permissions in one check. The result goes to CardTabPermissionListener and
        // errors go to CardTabPermissionErrorListener, both on the calling thread.
        Dexter.withContext(activity).withPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}).withListener(new CardTabPermissionListener(activity)).withErrorListener(new CardTabPermissionErrorListener(activity)).onSameThread().check();
    }

    public CardTabClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
