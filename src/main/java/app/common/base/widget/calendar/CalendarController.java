/*
 * Interface a range-picking calendar calls back through; it holds no state, and the range type
 * comes from SimpleMonthAdapter.
 */
package app.common.base.widget.calendar;

import com.brisario.smartapartment.view.lvcalendar.SimpleMonthAdapter;

/**
 * 日历区间选择的回调：每点一天回调一次，选好起止两天后回调区间
 */
public interface CalendarController {
    /**
     * A day was tapped; month is 0-based as in Calendar.
     */
    void onDateRangeChanged(int year, int month, int day);

    void onRangeSelected(SimpleMonthAdapter.DayRange<SimpleMonthAdapter.CalendarDay> range);
}
