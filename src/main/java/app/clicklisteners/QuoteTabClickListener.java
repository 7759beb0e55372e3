package app.clicklisteners;

import android.Manifest;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;
import com.veldara.photo.oncake.birthday.photoeditor.activity.QuoteTabPermissionListener;

public final class QuoteTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // Both storage permissions are checked at once. QuoteTabPermissionListener handles the outcome and
        // PermissionErrorListener handles request errors, with callbacks delivered on the calling
        // thread.
        Dexter.withContext(activity).withPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}).withListener(new QuoteTabPermissionListener(activity)).withErrorListener(new PermissionErrorListener(activity)).onSameThread().check();
    }

    public QuoteTabClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
