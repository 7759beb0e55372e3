/*
 * Copies a date picked in the dialog into the activity's day, month and year fields, padding day
 * and month to two digits.
 */
package app.clicklisteners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.veldara.photo.oncake.birthday.photoeditor.activity.AgeCalculatorActivity;

public final class AgeDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final AgeCalculatorActivity activity;


    public AgeDateSetListener(AgeCalculatorActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months count from 0, so add 1: March arrives as 2 and becomes 3.
        int month = (monthOfYear + 1);
        activity.etbdate.setText(dayOfMonth + "");
        activity.etbmonth.setText(month + "");
        activity.etbyear.setText(year + "");
        // These last two writes set the final text, so 5 March 2020 ends as 05, 03 and 2020.
        activity.etbmonth.setText(month<10?String.format("%02d",month):month + "");
        activity.etbdate.setText(dayOfMonth<10?String.format("%02d",dayOfMonth):dayOfMonth + "");
    }
}
