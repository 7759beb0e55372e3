package app.clicklisteners;

import android.content.DialogInterface;

import com.veldara.photo.oncake.birthday.photoeditor.activity.CakeEditActivity;

/**
 * Does nothing extra on click. An AlertDialog button still closes its dialog by itself.
 */
public final class DialogNoOpClickListener implements DialogInterface.OnClickListener {
    public static final DialogNoOpClickListener INSTANCE = new DialogNoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CakeEditActivity cakeactivity = CakeEditActivity.cakeactivity;
    }
}
