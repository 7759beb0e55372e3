/*
 * Drives the age calculator screen through its own widgets. Each test opens a fresh activity,
 * types or picks a birth date, taps calculate and compares the shown text with the age_result
 * string filled from java.time's Period between that date and today. Bad input is checked two
 * ways: the result stays empty and the latest toast has the matching message. Clear is checked
 * through the boxes, back through the finishing flag. Expected ages come from LocalDate.now(), so
 * the screen and the test must see the same day.
 */
package com.veldara.photo.oncake.birthday.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.veldara.photo.oncake.birthday.photoeditor.AppTestBase;
import com.veldara.photo.oncake.birthday.photoeditor.R;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The age calculator. */
public class AgeCalculatorTest extends AppTestBase {
    /**
     * Rebuilt before every test, so typed text and an earlier result never carry over.
     */
    private AgeCalculatorActivity screen;

    @Before
    public void open() {
        // setup() runs create, start and resume, so the views exist and clicks reach their
        // handlers.
        screen = Robolectric.buildActivity(AgeCalculatorActivity.class).setup().get();
    }

    /** Types the date into the boxes, taps calculate and returns the result shown. */
    private String ageOf(String day, String month, String year) {
        // The three boxes are filled before the click because calculate reads them when it is
        // tapped.
        screen.etbdate.setText(day);
        screen.etbmonth.setText(month);
        screen.etbyear.setText(year);
        screen.findViewById(R.id.age_calculate).performClick();
        // The result is read straight after the click with no idle(), so the calculation must run
        // inside the click itself.
        return screen.result.getText().toString();
    }

    /** The age in years, months and days that java.time gives from the birth date to today. */
    private String age(LocalDate birth) {
        // Period counts whole years, then months, then days. For example, 5 March 2001 to 4 March
        // 2024 gives 22 years, 11 months and 28 days.
        Period p = Period.between(birth, LocalDate.now());
        return screen.getString(R.string.age_result, p.getYears(), p.getMonths(), p.getDays());
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void pickedDateFillsTheBoxesAndGivesTheAge() {
        // Opening the picker stores the dialog in datePickerDialog, which the test reads back.
        screen.findViewById(R.id.age_pick_date).performClick();
        DatePickerDialog dialog = screen.datePickerDialog;
        assertTrue(dialog.isShowing());
        DatePicker picker = dialog.getDatePicker();
        LocalDate today = LocalDate.now();
        // DatePicker months run from zero, hence the +1.
        assertEquals(today, LocalDate.of(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
        // The picker's maximum date is today, so no future date can be picked.
        assertEquals(today, Instant.ofEpochMilli(picker.getMaxDate()).atZone(ZoneId.systemDefault()).toLocalDate());

        // updateDate also takes a zero-based month: 2 is March, and the boxes expect "03" and
        // "05", padded to two digits.
        dialog.updateDate(2001, 2, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's set handler fills the boxes; idle() lets any posted work finish first.
        idle();
        assertEquals("05", text(screen.etbdate));
        assertEquals("03", text(screen.etbmonth));
        assertEquals("2001", text(screen.etbyear));
        screen.findViewById(R.id.age_calculate).performClick();
        assertEquals(age(LocalDate.of(2001, 3, 5)), text(screen.result));
    }

    @Test
    public void ageBorrowsMonthsAndDaysAcrossMonthEnds() {
        // 31 December borrows a month (every month but December) and a day (every day but the 31st)
        assertEquals(age(LocalDate.of(1999, 12, 31)), ageOf("31", "12", "1999"));
        // 29 February of the leap year 2000 must give the same age as Period.
        assertEquals(age(LocalDate.of(2000, 2, 29)), ageOf("29", "2", "2000"));
        LocalDate today = LocalDate.now();
        // A birth date of today must give 0 years, 0 months and 0 days.
        assertEquals(screen.getString(R.string.age_result, 0, 0, 0),
                ageOf("" + today.getDayOfMonth(), "" + today.getMonthValue(), "" + today.getYear()));
    }

    @Test
    public void emptyImpossibleOrFutureDatesShowNoAge() {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // The three rejected cases are: an empty day; 29 February in 2001, which is not a leap
        // year; and tomorrow.
        String[][] dates = {{"", "03", "2001"}, {"29", "02", "2001"},
                {"" + tomorrow.getDayOfMonth(), "" + tomorrow.getMonthValue(), "" + tomorrow.getYear()}};
        // Index-aligned with dates: each bad date has its own toast.
        int[] toasts = {R.string.age_empty_date, R.string.age_impossible_date, R.string.age_future_date};
        for (int i = 0; i < dates.length; i++) {
            // A valid date first puts a result on screen, so the empty result that follows shows
            // the bad date cleared it.
            ageOf("05", "03", "2001");
            assertEquals("", ageOf(dates[i][0], dates[i][1], dates[i][2]));
            assertEquals(screen.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void clearEmptiesTheBoxesAndTheResult() {
        ageOf("05", "03", "2001");
        screen.findViewById(R.id.age_clear).performClick();
        // The joined text is empty only if all four views are empty.
        assertEquals("", text(screen.etbdate) + text(screen.etbmonth) + text(screen.etbyear) + text(screen.result));
    }

    @Test
    public void backLeavesTheScreen() {
        screen.findViewById(R.id.age_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
