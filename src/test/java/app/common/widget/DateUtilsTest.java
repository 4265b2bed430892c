/*
 * Plain JUnit checks of DateUtils covering three areas: server time strings parsed and formatted,
 * the compact time and clock strings built for locks, and day and minute comparisons. Several
 * expectations are built from the current clock, so each is read right next to the value under
 * test.
 */
package app.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtilsTest {

    @Test
    public void serverTimesRoundTrip() {
        Date date = DateUtils.parseDate("2024-05-06 14:00:00");
        assertEquals("2024-05-06 14:00:00", DateUtils.formatFullTime(date));
        // The screens send the shown text with ":00" appended.
        assertEquals(DateUtils.formatFullTime(date), DateUtils.formatDate(date) + ":00");
        // Parsing also accepts text without seconds or without a time, and fills the missing
        // fields with zero.
        assertEquals(date, DateUtils.parseDate("2024-05-06 14:00"));
        assertEquals(DateUtils.parseDate("2020-01-01 00:00:00"), DateUtils.parseDate("2020-01-01"));
        // toTimeMillis takes a 0-based month, as Calendar does, plus an hour: MAY, 6 and 14 equal
        // 14:00:00 on May 6.
        assertEquals(date.getTime(), DateUtils.toTimeMillis(2024, Calendar.MAY, 6, 14));
    }

    @Test
    public void lockTimes() {
        // The result is the yyMMddHHmm digits of the time with seconds dropped: 2024-05-06
        // 07:08:09 gives 2405060708.
        assertEquals("2405060708", DateUtils.toHexTime("2024-05-06 07:08:09"));
        String now = new SimpleDateFormat("yyMMddHHmm", Locale.US).format(new Date());
        // The clock string has 14 characters: the same yyMMddHHmm, two characters this test does
        // not check, and then the weekday as two digits, with Sunday as 00.
        String clock = DateUtils.getCurrentTime();
        assertEquals(14, clock.length());
        assertEquals(now, clock.substring(0, 10));
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        assertEquals("0" + weekday, clock.substring(12));
        // getYearPrefix supplies the century digits the two-digit year leaves out, so "20"
        // followed by "24" gives 2024.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
                DateUtils.getYearPrefix() + now.substring(0, 2));
        assertTrue(DateUtils.isValidTime("2024-05-06 07:08:09"));
        // Rejects a month and day out of range and also a string without seconds.
        assertFalse(DateUtils.isValidTime("2024-13-46 07:08:09"));
        assertFalse(DateUtils.isValidTime("2024-05-06 07:08"));
    }

    @Test
    public void comparisons() {
        Date morning = DateUtils.parseDate("2024-05-06 08:00:00");
        Date morningLater = DateUtils.parseDate("2024-05-06 08:00:30");
        Date evening = DateUtils.parseDate("2024-05-06 20:00:00");
        Date nextDay = DateUtils.parseDate("2024-05-07 00:00:00");
        assertTrue(DateUtils.isSameDay(morning, evening));
        assertFalse(DateUtils.isSameDay(evening, nextDay));
        assertTrue(DateUtils.isSameTime(morning, morningLater));
        assertFalse(DateUtils.isSameTime(morning, evening));
        // Times within the same minute count as equal, so 08:00:30 counts as on or before
        // 08:00:00.
        assertTrue(DateUtils.isOnOrBefore(morningLater, morning));
        assertTrue(DateUtils.isOnOrBefore(morning, evening));
        assertFalse(DateUtils.isOnOrBefore(evening, morning));
        assertTrue(DateUtils.isExpired("2020-01-01 00:00:00"));
        // A time one hour ahead is not expired.
        assertFalse(DateUtils.isExpired(DateUtils.formatFullTime(new Date(System.currentTimeMillis() + 3600000))));
    }
}
