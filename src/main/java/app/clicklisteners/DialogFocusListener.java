/*
 * Watches a view's focus and changes the held dialog's window soft-input mode only when focus is
 * gained. Losing focus changes nothing, so the mode stays as set.
 */
package app.clicklisteners;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

public final class DialogFocusListener implements View.OnFocusChangeListener {
    public final Dialog dialog;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // show the soft keyboard while the field has focus
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    public DialogFocusListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
