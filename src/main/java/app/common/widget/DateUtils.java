/*
 * Converts between Date values and the fixed texts of screens, server and locks, each call
 * building its own SimpleDateFormat so that no formatter is shared between threads. Comparisons go
 * through the minute-level screen text, and the lock time texts are derived from server texts
 * through parseDate.
 */
package app.common.widget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time texts of the app.
 * Screens show "yyyy-MM-dd HH:mm"; the server sends and takes "yyyy-MM-dd HH:mm:ss";
 * the locks take BCD digits: "yyMMddHHmm" for grant times and "yyMMddHHmmss" plus a two-digit
 * weekday (00 = Sunday) for the clock.
 */
public class DateUtils {

    public static final String PATTERN_SHOW = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * 显示用时间，如 2024-05-06 14:00；加上 ":00" 即为服务器格式
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat(PATTERN_SHOW, Locale.getDefault()).format(date);
    }

    /**
     * 服务器格式时间，如 2024-05-06 14:00:00
     */
    public static String formatFullTime(Date date) {
        return new SimpleDateFormat(PATTERN_FULL, Locale.getDefault()).format(date);
    }

    /**
     * Reads a server time: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd".
     * Returns null when the text is none of these.
     */
    public static Date parseDate(String time) {
        if (time == null) {
            return null;
        }
        // The length picks the pattern: over 16 characters read as full time, 11 to 16 as screen
        // time, 10 or fewer as date only; e.g. "2024-05-06 14:00" has 16 and uses PATTERN_SHOW.
        String pattern = time.length() > 16 ? PATTERN_FULL : time.length() > 10 ? PATTERN_SHOW : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // Compares calendar year and day of year in the default time zone, so two times on one day
        // match whatever their hours.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Same time as shown on screen, i.e. to the minute.
     */
    public static boolean isSameTime(Date date1, Date date2) {
        return formatDate(date1).equals(formatDate(date2));
    }

    /**
     * date1 is the same minute as date2 or earlier.
     */
    public static boolean isOnOrBefore(Date date1, Date date2) {
        // Equal minutes count even when date1 is some seconds later than date2, e.g. 14:00:30
        // against 14:00:10.
        return isSameTime(date1, date2) || date1.before(date2);
    }

    /**
     * 服务器给的结束时间已过
     */
    public static boolean isExpired(String endTime) {
        Date end = parseDate(endTime);
        // Text that parseDate cannot read counts as not expired.
        return end != null && end.before(new Date());
    }

    /**
     * Millis of year, month (0-based, as Calendar.MONTH), day and hour; minutes and seconds 0.
     */
    public static long toTimeMillis(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear() also zeroes the milliseconds, so equal arguments always give equal millis.
        calendar.clear();
        calendar.set(year, month, day, hour, 0, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 本机时区，添加设备/网关时上报
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 门锁校时数据：yyMMddHHmmss 加两位星期（00 为星期日）
     */
    public static String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        String time = new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(calendar.getTime());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Sunday gives "00" and Saturday
        // "06".
        return time + "0" + (calendar.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /**
     * 授权起止时间下发门锁：服务器时间转 yyMMddHHmm（5 字节）
     */
    public static String toHexTime(String time) {
        return new SimpleDateFormat("yyMMddHHmm", Locale.US).format(parseDate(time));
    }

    /**
     * The century digits of this year, e.g. "20": locks keep two-digit years.
     */
    public static String getYearPrefix() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) / 100);
    }

    /**
     * A lock record time is a real "yyyy-MM-dd HH:mm:ss" time.
     */
    public static boolean isValidTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_FULL, Locale.US);
        format.setLenient(false);
        try {
            format.parse(time);
            // parse reads from the start and ignores trailing text, and non-lenient parsing still
            // accepts one-digit fields, so the length check rejects "2024-5-6 14:00:00" (17
            // characters) and text with extra characters.
            return time.length() == PATTERN_FULL.length();
        } catch (ParseException e) {
            return false;
        }
    }
}
