/*
 * Stateless dialog button handler with an empty body, so one shared INSTANCE can serve any number
 * of dialogs.
 */
package app.clicklisteners;

import android.content.DialogInterface;

public final class DialogNoOpClickListener implements DialogInterface.OnClickListener {
    public static final DialogNoOpClickListener INSTANCE = new DialogNoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
