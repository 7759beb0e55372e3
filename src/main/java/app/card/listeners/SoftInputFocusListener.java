/*
 * Focus listener for a view in a dialog. When the view gains focus, it sets the dialog window's
 * soft input mode to SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard is shown whenever that
 * window takes focus.
 */
package app.card.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

public final class SoftInputFocusListener implements View.OnFocusChangeListener {
    public final Dialog dialog;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus leaves the current mode as it
        // is.
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public SoftInputFocusListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
