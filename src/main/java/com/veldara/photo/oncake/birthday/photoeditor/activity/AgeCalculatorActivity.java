package com.veldara.photo.oncake.birthday.photoeditor.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.veldara.photo.oncake.birthday.photoeditor.R;

import app.clicklisteners.AgeBackClickListener;
import app.clicklisteners.AgeClearClickListener;
import app.clicklisteners.DatePickerClickListener;

import java.util.Calendar;

/**
 * Age calculator: the date of birth is typed into the day, month and year boxes or picked with
 * the date picker, and the age up to today is shown in years, months and days.
 */
public class AgeCalculatorActivity extends AppCompatActivity {

    public EditText etbdate, etbmonth, etbyear;
    public DatePickerDialog datePickerDialog;
    public TextView result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_calculator);
        etbdate = findViewById(R.id.etbdate);
        etbmonth = findViewById(R.id.etbmonth);
        etbyear = findViewById(R.id.etbyear);
        result = findViewById(R.id.age_result);
        findViewById(R.id.age_pick_date).setOnClickListener(new DatePickerClickListener(this));
        findViewById(R.id.age_clear).setOnClickListener(new AgeClearClickListener(this));
        findViewById(R.id.age_back).setOnClickListener(new AgeBackClickListener(this));
        findViewById(R.id.age_calculate).setOnClickListener(v -> calculate());
    }

    public void clear() {
        etbdate.setText("");
        etbmonth.setText("");
        etbyear.setText("");
        result.setText("");
    }

    /**
     * Shows the years, months and days from the date in the boxes to today. An empty, impossible
     * or future date shows no age and a toast that says what is wrong.
     */
    public void calculate() {
        result.setText("");
        String day = etbdate.getText().toString().trim();
        String month = etbmonth.getText().toString().trim();
        String year = etbyear.getText().toString().trim();
        if (day.isEmpty() || month.isEmpty() || year.isEmpty()) {
            Toast.makeText(this, R.string.age_empty_date, Toast.LENGTH_SHORT).show();
            return;
        }
        Calendar birth = Calendar.getInstance();
        birth.clear();
        birth.setLenient(false);
        try {
            birth.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
            // A non-lenient calendar rejects a day or month out of range when it computes.
            birth.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, R.string.age_impossible_date, Toast.LENGTH_SHORT).show();
            return;
        }
        Calendar now = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        today.clear();
        today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        if (birth.after(today)) {
            Toast.makeText(this, R.string.age_future_date, Toast.LENGTH_SHORT).show();
            return;
        }
        int months = (today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12
                + today.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        // The last whole-month date on or before today (a 31st falls back to a shorter month's end).
        Calendar anchor = (Calendar) birth.clone();
        anchor.add(Calendar.MONTH, months);
        int days = (int) Math.round((today.getTimeInMillis() - anchor.getTimeInMillis()) / 86400000.0);
        int years = months / 12;
        months = months % 12;
        result.setText(getString(R.string.age_result, years, months, days));
    }
}
