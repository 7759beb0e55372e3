package app.clicklisteners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.veldara.photo.oncake.birthday.photoeditor.activity.MainActivity;

/**
 * Closes the dialog on the back key and consumes that key. Every other key returns false, so the
 * dialog keeps its normal handling.
 */
public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final Dialog dialog;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        int NO_FLAGS = MainActivity.NO_FLAGS;
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            handled = true;
        }

        return handled;
    }

    public DialogBackKeyListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
