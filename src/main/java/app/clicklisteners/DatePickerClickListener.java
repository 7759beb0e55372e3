/*
 * Opens a date picker set to today for the age calculator and sends the chosen date to
 * AgeDateSetListener, which fills the fields.
 */
package app.clicklisteners;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.veldara.photo.oncake.birthday.photoeditor.activity.AgeCalculatorActivity;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener {
    public final AgeCalculatorActivity activity;


    public DatePickerClickListener(AgeCalculatorActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // The dialog is kept on the activity in datePickerDialog, replacing any earlier one.
        activity.datePickerDialog = new DatePickerDialog(
                activity, new AgeDateSetListener(activity), year, month, dayOfMonth);
        DatePicker datePicker = activity.datePickerDialog.getDatePicker();
        // The maximum is now plus one second, so today can be picked but no later day.
        datePicker.setMaxDate(System.currentTimeMillis() + 1000);
        activity.datePickerDialog.show();
    }
}
