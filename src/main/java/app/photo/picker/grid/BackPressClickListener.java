/*
 * Triggers back navigation on click only when the stored context is an Activity that is not
 * finishing. Any other context, such as an application context, makes the click do nothing.
 */
package app.photo.picker.grid;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class BackPressClickListener implements View.OnClickListener {
    public final Context context;

    @Override
    public final void onClick(View view) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                activity.onBackPressed();
            }
        }
    }

    public BackPressClickListener(Context context) {
        this.context = context;
    }
}
