/*
 * Handles a tap on the age calculator's back control by handing it to the activity's own back
 * handling, so both ways out behave the same.
 */
package app.clicklisteners;

import android.view.View;

import com.veldara.photo.oncake.birthday.photoeditor.activity.AgeCalculatorActivity;

public final class AgeBackClickListener implements View.OnClickListener {
    public final AgeCalculatorActivity activity;


    public AgeBackClickListener(AgeCalculatorActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
