package app.whatsapp.listeners;

import android.view.View;

public final class WAStatusCloseListener implements View.OnClickListener {
    public final WAStatusActivity activity;

    @Override
    public final void onClick(View view) {
        // Finishes the status screen; the clicked view is not used.
        activity.finish();
    }

    public WAStatusCloseListener(WAStatusActivity activity) {
        this.activity = activity;
    }
}
