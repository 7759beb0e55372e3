package app.clicklisteners;

import android.Manifest;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;
import com.veldara.photo.oncake.birthday.photoeditor.activity.AgeCalculatorPermissionListener;

public final class AgeCalculatorClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // Requests both storage permissions in one check. Outcomes go to AgeCalculatorPermissionListener and errors
        // go to MainPermissionFailureToast, delivered on the calling thread.
        Dexter.withContext(activity).withPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}).withListener(new AgeCalculatorPermissionListener(activity)).withErrorListener(new MainPermissionFailureToast(activity)).onSameThread().check();
    }

    public AgeCalculatorClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
