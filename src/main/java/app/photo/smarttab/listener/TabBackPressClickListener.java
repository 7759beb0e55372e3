/*
 * Passes a click to the tab activity's onBackPressed, so an on-screen button has the same effect
 * as the system back key.
 */
package app.photo.smarttab.listener;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.smarttab.TabActivity;

public final class TabBackPressClickListener implements View.OnClickListener {
    public final TabActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public TabBackPressClickListener(TabActivity tabActivity) {
        this.activity = tabActivity;
    }
}
