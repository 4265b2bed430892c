/*
 * Builds every month row by hand as a vertical LinearLayout holding a title, a weekday header and
 * a 6×7 grid of day cells; getView reuses and refills these rows. Each filled cell carries its
 * CalendarDay as its view tag, so one shared click listener can pass the tapped day to onDayClick.
 * onDayClick updates the single DayRange and redraws all rows. On every bind, whether a day can be
 * picked is worked out again from the current time and unSelData. The range ends, and the days
 * between them, are coloured from the same DayRange.
 */
package com.brisario.smartapartment.view.lvcalendar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.base.widget.calendar.CalendarController;
import app.common.widget.DateUtils;
import com.brisario.smartapartment.net.bean.SelDateLimitBean;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One row per month from this month on. Past days and days wholly inside a booked period are
 * greyed out; the first tap picks the start, a tap on the same or a later day picks the end.
 */
public class SimpleMonthAdapter extends BaseAdapter {
    /**
     * Rows 0 through 35 cover the current month and the 35 months after it.
     */
    public static final int MONTH_COUNT = 36;
    /**
     * Headers follow Calendar's DAY_OF_WEEK order starting at Sunday, which is why getView shifts
     * day 1 by DAY_OF_WEEK - 1.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    public final Context context;
    public final CalendarController controller;
    /**
     * One selection shared by every row. first is set by a start tap, and last stays null until an
     * end tap completes the range.
     */
    public final DayRange<CalendarDay> range = new DayRange<>();
    public List<SelDateLimitBean> unSelData;

    public SimpleMonthAdapter(Context context, CalendarController controller) {
        this.context = context;
        this.controller = controller;
    }

    /**
     * Redraws so every bound month checks its days again against the new periods; null means there
     * are no booked periods.
     */
    public void setUnSelData(List<SelDateLimitBean> unSelData) {
        this.unSelData = unSelData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return MONTH_COUNT;
    }

    /**
     * The first day of the month at this row.
     */
    @Override
    public Calendar getItem(int position) {
        // Moving to day 1 before adding months keeps Calendar from clamping. From the 31st, adding
        // one month could land on the 28th, but from the 1st it always lands on the 1st of the
        // target month. The time of day is left as it is and getView never uses it.
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, position);
        return month;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isSelectable(CalendarDay day) {
        // clear() zeroes every field before the date is set, so start is the local midnight that
        // begins the day and end, one day later, is the next midnight.
        Calendar dayStart = Calendar.getInstance();
        dayStart.clear();
        dayStart.set(day.getYear(), day.getMonth(), day.getDay());
        long start = dayStart.getTimeInMillis();
        dayStart.add(Calendar.DAY_OF_MONTH, 1);
        long end = dayStart.getTimeInMillis();
        // A day is refused only once its end has passed, so today stays pickable until midnight.
        if (end <= System.currentTimeMillis()) {
            return false;
        }
        if (unSelData != null) {
            for (SelDateLimitBean limit : unSelData) {
                long bookedStart = DateUtils.toTimeMillis(limit.getStartYear(), limit.getStartMouth(), limit.getStartDay(), limit.getStartHour());
                long bookedEnd = DateUtils.toTimeMillis(limit.getEndYear(), limit.getEndMouth(), limit.getEndDay(), limit.getEndHour());
                // A day is refused only when it lies wholly inside a single period. For example,
                // if a period ends at 12:00 on the 10th, the 10th stays pickable because its end,
                // midnight, is later than 12:00.
                if (start >= bookedStart && end <= bookedEnd) {
                    return false;
                }
            }
        }
        return true;
    }

    public void onDayClick(CalendarDay day) {
        // The controller hears about every tap before the range changes, including taps that will
        // restart the range.
        controller.onDateRangeChanged(day.getYear(), day.getMonth(), day.getDay());
        CalendarDay first = range.getFirst();
        // A tap completes the range only when a start exists, no end is set yet, and the tapped
        // day's key is equal to or later than the start's. For example, with a start on May 10, a
        // tap on May 12 ends the range and fires onRangeSelected, while a tap on May 8 becomes the
        // new start. Any tap after a completed range starts over.
        if (first != null && range.getLast() == null && day.key() >= first.key()) {
            range.setLast(day);
            controller.onRangeSelected(range);
        } else {
            range.setFirst(day);
            range.setLast(null);
        }
        notifyDataSetChanged();
    }

    private TextView newCell() {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 24, 0, 24);
        return cell;
    }

    private LinearLayout newRow(LinearLayout month) {
        LinearLayout row = new LinearLayout(context);
        month.addView(row);
        return row;
    }

    private LinearLayout createMonthView() {
        LinearLayout month = new LinearLayout(context);
        month.setOrientation(LinearLayout.VERTICAL);
        TextView title = newCell();
        title.setTextSize(16);
        month.addView(title);
        LinearLayout header = newRow(month);
        for (String name : WEEK) {
            TextView cell = newCell();
            cell.setText(name);
            // Zero width with weight 1 splits each row into seven equal columns; the day cells
            // below use the same layout.
            header.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // 6 rows of 7 cells cover the longest layout: a 31-day month that starts on a Saturday
        // needs offset 6 + 31 = 37 cells.
        TextView[] cells = new TextView[42];
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDayClick((CalendarDay) v.getTag());
            }
        };
        LinearLayout row = null;
        // When i is 0, i % 7 is 0, so row is assigned before its first use and is never null at
        // addView.
        for (int i = 0; i < cells.length; i++) {
            if (i % 7 == 0) {
                row = newRow(month);
            }
            cells[i] = newCell();
            cells[i].setOnClickListener(onClick);
            row.addView(cells[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // The cell array is kept in the month view's tag so that getView can refill a recycled row
        // without walking through its children.
        month.setTag(cells);
        return month;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is expected to be a row from createMonthView, because getView reads the
        // cell array from its tag.
        LinearLayout monthView = convertView != null ? (LinearLayout) convertView : createMonthView();
        Calendar month = getItem(position);
        int year = month.get(Calendar.YEAR);
        int monthIndex = month.get(Calendar.MONTH);
        ((TextView) monthView.getChildAt(0)).setText(year + "年" + (monthIndex + 1) + "月");
        // Example: for a month whose 1st falls on a Wednesday, DAY_OF_WEEK is 4, so the offset is
        // 3; cells 0 to 2 stay blank and cell 3 shows day 1.
        int offset = month.get(Calendar.DAY_OF_WEEK) - 1;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        CalendarDay first = range.getFirst();
        CalendarDay last = range.getLast();
        TextView[] cells = (TextView[]) monthView.getTag();
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int day = i - offset + 1;
            // The background is reset on every bind because a recycled cell can still carry
            // another month's range colour.
            cell.setBackgroundColor(Color.TRANSPARENT);
            if (day < 1 || day > days) {
                cell.setText("");
                // Padding cells lose their tag and are disabled, so no click on them reaches
                // onDayClick with a null day.
                cell.setTag(null);
                cell.setEnabled(false);
                continue;
            }
            CalendarDay calendarDay = new CalendarDay(year, monthIndex, day);
            boolean selectable = isSelectable(calendarDay);
            cell.setText(String.valueOf(day));
            cell.setTag(calendarDay);
            cell.setEnabled(selectable);
            cell.setTextColor(selectable ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
            int key = calendarDay.key();
            boolean isEnd = (first != null && key == first.key()) || (last != null && key == last.key());
            // Ends are matched by key because each bind creates new CalendarDay objects. While
            // last is null, only the start is highlighted. The end colours override the grey text
            // even when the day itself is disabled.
            if (isEnd) {
                cell.setBackgroundColor(Color.parseColor("#1E88E5"));
                cell.setTextColor(Color.WHITE);
            } else if (first != null && last != null && key > first.key() && key < last.key()) {
                // Only days strictly between the two ends get the light fill. Comparing keys is
                // the same as comparing dates, because the month (0–11) and the day (1–31) each
                // fit in two decimal digits.
                cell.setBackgroundColor(Color.parseColor("#BBDEFB"));
            }
        }
        return monthView;
    }

    /**
     * A picked day; month is 0-based as in Calendar. getDate() is that day at the time of day
     * it was picked.
     */
    public static class CalendarDay implements Serializable {
        public int year;
        public int month;
        public int day;
        /**
         * Captured when the object is built, which happens in getView on every bind. Calendar.set
         * leaves the time of day taken from getInstance unchanged.
         */
        public long time;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            time = calendar.getTimeInMillis();
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public Date getDate() {
            return new Date(time);
        }

        int key() {
            // Example: year 2025, month 4 and day 6 give 20250406.
            return year * 10000 + month * 100 + day;
        }

        @Override
        public String toString() {
            // Adds 1 so the month prints 1-based, as in 2025-5-6.
            return year + "-" + (month + 1) + "-" + day;
        }
    }

    /**
     * Holds a start and an end with no check on their order; onDayClick keeps last either null or
     * not earlier than first.
     */
    public static class DayRange<K> {
        public K first;
        public K last;

        public K getFirst() {
            return first;
        }

        public K getLast() {
            return last;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
