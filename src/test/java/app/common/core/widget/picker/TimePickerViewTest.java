/*
 * Robolectric tests of the picker that TimePickerBuilder builds, whose select listener saves the
 * chosen date in picked. Each test sets a date and, where needed, turns a wheel and calls
 * readWheels so the picker takes the wheel values. It then clicks submit and checks the formatted
 * result.
 */
package app.common.core.widget.picker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import app.common.core.widget.picker.builder.TimePickerBuilder;
import app.common.core.widget.picker.listener.OnTimeSelectListener;
import app.common.core.widget.picker.view.TimePickerView;
import app.common.widget.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimePickerViewTest {
    /**
     * Written only by the select listener, so after a submit click it holds the last submitted
     * date.
     */
    private Date picked;

    private TimePickerView build(Calendar start, Calendar end, boolean[] type) {
        // A fully set-up activity gives the builder a real context to build its views in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                picked = date;
            }
        }).setRangeDate(start, end).setType(type).build();
    }

    /**
     * Parsing through DateUtils keeps the inputs in the same local time as the DateUtils
     * formatting used in the asserts.
     */
    private static Calendar at(String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.parseDate(time));
        return calendar;
    }

    @Test
    public void hourOnlyPickKeepsTheDayAndHiddenMinutes() {
        // The order screen passes one day as both range ends and shows only the hour wheel.
        Calendar day = at("2030-05-06 10:25:00");
        // The six flags choose which wheels are shown; only the fourth, the hour wheel, is on
        // here.
        TimePickerView picker = build(day, day, new boolean[]{false, false, false, true, false, false});
        picker.setDate(day);
        picker.show();
        // Wheel 3 set to 18 turns 10:25 into 18:25, while the hidden minutes and seconds keep 25
        // and 00 from the set date.
        picker.pickers[3].setValue(18);
        picker.readWheels();
        picker.submitButton.performClick();
        assertEquals("2030-05-06 18:25:00", DateUtils.formatFullTime(picked));
    }

    @Test
    public void dayOutsideTheRangeIsPulledIn() {
        TimePickerView picker = build(at("2030-05-06 10:00:00"), at("2030-06-01 09:00:00"),
                new boolean[]{true, true, true, true, false, false});
        // A date after the range end is pulled back to the end day but keeps its own hour:
        // 2030-07-15 20:00 becomes 2030-06-01 20:00, even though that is later than the end's
        // 09:00.
        picker.setDate(at("2030-07-15 20:00:00"));
        picker.submitButton.performClick();
        assertEquals("2030-06-01 20:00", DateUtils.formatDate(picked));
        picker.setDate(at("2030-05-31 08:00:00"));
        // Once the second wheel is set to 4, the result lands on the start day, 2030-05-06, and
        // keeps its own 08:00 rather than the start's 10:00.
        picker.pickers[1].setValue(4);
        picker.readWheels();
        picker.submitButton.performClick();
        assertEquals("2030-05-06 08:00", DateUtils.formatDate(picked));
    }
}
