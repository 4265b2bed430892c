/*
 * Drives DayPickerView under Robolectric with a controller that keeps the range it is given,
 * supplies one booking, and then checks through the view's adapter which days can be picked and
 * which taps complete a range.
 */
package com.brisario.smartapartment.view.lvcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.common.base.widget.calendar.CalendarController;
import com.brisario.smartapartment.net.bean.SelDateLimitBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DayPickerViewTest {
    /**
     * Set only by the controller's onRangeSelected, and null until the adapter reports a completed
     * range.
     */
    private SimpleMonthAdapter.DayRange<SimpleMonthAdapter.CalendarDay> range;

    /**
     * Today's date moved by the given number of days (negative for the past). Calendar rolls the
     * month and year over, and the zero-based Calendar.MONTH is passed on unchanged.
     */
    private static SimpleMonthAdapter.CalendarDay daysAhead(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleMonthAdapter.CalendarDay(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void bookedAndPastDaysAreBlockedAndTwoTapsGiveTheRange() {
        DayPickerView view = new DayPickerView(RuntimeEnvironment.getApplication());
        view.setController(new CalendarController() {
            @Override
            public void onDateRangeChanged(int year, int month, int day) {
            }

            @Override
            public void onRangeSelected(SimpleMonthAdapter.DayRange<SimpleMonthAdapter.CalendarDay> r) {
                range = r;
            }
        });
        view.init();
        // An order from day 9, 14:00 to day 11, 12:00 takes all of day 10 only.
        SimpleMonthAdapter.CalendarDay in = daysAhead(9);
        SimpleMonthAdapter.CalendarDay out = daysAhead(11);
        SelDateLimitBean booked = new SelDateLimitBean();
        booked.setStartYear(in.getYear());
        booked.setStartMouth(in.getMonth());
        booked.setStartDay(in.getDay());
        booked.setStartHour(14);
        booked.setEndYear(out.getYear());
        booked.setEndMouth(out.getMonth());
        booked.setEndDay(out.getDay());
        booked.setEndHour(12);
        view.setUnSelData(Collections.singletonList(booked));
        SimpleMonthAdapter adapter = view.adapter;
        assertFalse(adapter.isSelectable(daysAhead(10)));
        assertTrue(adapter.isSelectable(in));
        assertTrue(adapter.isSelectable(out));
        // Today is selectable and yesterday is not, so the cut-off for past days is the start of
        // today.
        assertTrue(adapter.isSelectable(daysAhead(0)));
        assertFalse(adapter.isSelectable(daysAhead(-1)));

        // Day 5 is tapped, then day 3, and no range results. Day 8 then completes a range that
        // starts at day 3, so the earlier second tap replaced day 5 as the start.
        adapter.onDayClick(daysAhead(5));
        adapter.onDayClick(daysAhead(3));
        assertNull(range);
        adapter.onDayClick(daysAhead(8));
        // The days are compared as strings, so the check rests on CalendarDay.toString and not on
        // its equals.
        assertEquals(daysAhead(3).toString(), range.getFirst().toString());
        assertEquals(daysAhead(8).toString(), range.getLast().toString());
    }
}
