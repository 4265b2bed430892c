/*
 * Collects settings for the multi-wheel time picker through chained setters; build() gives the
 * builder to TimePickerView, which reads every field then. Unset values have meaning there: a null
 * date starts at the current time, and a null range bound leaves that side open, with the year
 * wheel spanning 100 years either way of the selected year.
 */
package app.common.core.widget.picker.builder;

import android.content.Context;

import app.common.core.widget.picker.listener.OnTimeSelectListener;
import app.common.core.widget.picker.view.TimePickerView;

import java.util.Calendar;

/**
 * 时间选择器的设置，build() 生成选择器
 */
public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener listener;
    public String submitText;
    public String cancelText;
    public String titleText;
    /** Shown wheels: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar rangeStart;
    public Calendar rangeEnd;
    public boolean cyclic;
    public boolean dialogMode;
    public boolean outSideCancelable = true;
    public boolean cancelable = true;
    public boolean dividerVisible = true;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        titleText = text;
        return this;
    }

    /**
     * TimePickerView reads indexes 0 to 5, so the array needs at least six entries; it is stored
     * as given, not copied.
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        // The view copies only the instant in milliseconds, so the caller keeps its own Calendar.
        this.date = date;
        return this;
    }

    /**
     * Days before start's day or after end's day can't be picked; the time of day is free.
     */
    public TimePickerBuilder setRangeDate(Calendar start, Calendar end) {
        rangeStart = start;
        // Both Calendars are kept by reference in the built view, so changing them afterwards
        // moves the limits; the year wheel's bounds also come from their years.
        rangeEnd = end;
        return this;
    }

    public TimePickerBuilder setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    /**
     * true: the content is centred as a dialog; false: it sits at the bottom at full width.
     */
    public TimePickerBuilder isDialog(boolean dialogMode) {
        this.dialogMode = dialogMode;
        return this;
    }

    /**
     * A tap outside the content closes the picker.
     */
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    /**
     * The back key closes the picker.
     */
    public TimePickerBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Hiding takes effect only on API 29 and up; older versions keep the divider.
     */
    public TimePickerBuilder setDividerVisible(boolean visible) {
        dividerVisible = visible;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
