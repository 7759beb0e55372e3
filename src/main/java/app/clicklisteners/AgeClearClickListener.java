/*
 * Resets the age calculator when its clear control is tapped by calling the activity's clear
 * method, which holds all of the reset logic.
 */
package app.clicklisteners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.AgeCalculatorActivity;

public final class AgeClearClickListener implements View.OnClickListener {
    public final AgeCalculatorActivity activity;


    public AgeClearClickListener(AgeCalculatorActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.clear();
    }
}
