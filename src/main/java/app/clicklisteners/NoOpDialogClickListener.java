/*
 * A dialog button listener that does nothing; its one shared instance can serve every button that
 * needs no action.
 */
package app.clicklisteners;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener instance = new NoOpDialogClickListener();

    public NoOpDialogClickListener() {
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
