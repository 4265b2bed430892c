/*
 * Keeps the chosen moment in one Calendar, selected, and keeps the wheels in step with it both
 * ways: any wheel change reads all wheels into selected, and refreshWheels writes selected back,
 * clamping the day to the range and resetting each wheel's bounds. Hidden fields have no
 * NumberPicker, so their values come from selected unchanged. Submit returns selected as a Date.
 */
package app.common.core.widget.picker.view;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.common.core.widget.picker.builder.TimePickerBuilder;
import app.common.core.widget.picker.listener.OnTimeSelectListener;
import com.brisario.smartapartment.R;

import java.util.Calendar;

/**
 * 时间选择器：年、月、日、时、分、秒各一个滚轮（setType 决定显示哪些），
 * 未显示的字段保持 setDate 给的值。
 */
public class TimePickerView extends BasePickerView {
    /**
     * FIELDS, LABELS, pickers and the builder's type array share one index order, year first.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] LABELS = {R.string.pickerview_year, R.string.pickerview_month,
            R.string.pickerview_day, R.string.pickerview_hours, R.string.pickerview_minutes,
            R.string.pickerview_seconds};

    public final OnTimeSelectListener listener;
    public final Calendar rangeStart;
    public final Calendar rangeEnd;
    public final boolean cyclic;
    /**
     * An entry stays null for each field the type array hides.
     */
    public final NumberPicker[] pickers = new NumberPicker[6];
    public final Calendar selected = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context, builder.submitText, builder.cancelText, builder.titleText,
                builder.outSideCancelable, builder.cancelable, builder.dialogMode);
        listener = builder.listener;
        rangeStart = builder.rangeStart;
        rangeEnd = builder.rangeEnd;
        cyclic = builder.cyclic;
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
            }
        };
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(onChange);
            // setSelectionDividerHeight exists only from API 29.
            if (!builder.dividerVisible && Build.VERSION.SDK_INT >= 29) {
                picker.setSelectionDividerHeight(0);
            }
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            wheels.addView(label);
            pickers[i] = picker;
        }
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        // Copies the instant, so the caller's Calendar isn't kept.
        selected.setTimeInMillis(date.getTimeInMillis());
        refreshWheels();
    }

    private int wheelValue(int i) {
        int value = pickers[i] == null ? selected.get(FIELDS[i]) : pickers[i].getValue();
        // The month wheel shows 1 to 12 while Calendar months run 0 to 11, so a shown month is
        // lowered by one; a hidden month already comes 0-based from selected.
        return i == 1 && pickers[i] != null ? value - 1 : value;
    }

    /**
     * Takes the shown wheels into the selection; a day past the month's end becomes its last day.
     */
    public void readWheels() {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = wheelValue(i);
        }
        selected.set(Calendar.DAY_OF_MONTH, 1);
        // Milliseconds aren't set here and keep what setDate gave.
        selected.set(values[0], values[1], 1, values[3], values[4], values[5]);
        // Clamps against the new month: 31 January with the month wheel moved to 2 in 2023 becomes
        // 28 February.
        selected.set(Calendar.DAY_OF_MONTH, Math.min(values[2], selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // setValue in refreshWheels doesn't fire the change listener, so this doesn't loop back
        // into readWheels.
        refreshWheels();
    }

    private static int dayOf(Calendar c) {
        // Orders dates while ignoring time: year times 10000 plus 0-based month times 100 plus
        // day, so 15 March 2024 is 20240215; months and days stay below 100, so numeric order is
        // date order.
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private void copyDay(Calendar from) {
        selected.set(Calendar.DAY_OF_MONTH, 1);
        // Only the date changes; hour, minute and second stay as they were.
        selected.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Keeps the day inside the range, then sets each wheel's bounds and value.
     */
    public void refreshWheels() {
        // Clamping comes before the bounds because the day wheel's maximum depends on the clamped
        // month. With a start of 10 March 2024, choosing February 2024 snaps back to 10 March.
        if (rangeStart != null && dayOf(selected) < dayOf(rangeStart)) {
            copyDay(rangeStart);
        }
        if (rangeEnd != null && dayOf(selected) > dayOf(rangeEnd)) {
            copyDay(rangeEnd);
        }
        int year = selected.get(Calendar.YEAR);
        // Without a range the year bounds follow the selected year: at 2024 they span 1924 to
        // 2124, and after choosing 1924 the next refresh spans 1824 to 2024.
        int[] min = {rangeStart != null ? rangeStart.get(Calendar.YEAR) : year - 100, 1, 1, 0, 0, 0};
        int[] max = {rangeEnd != null ? rangeEnd.get(Calendar.YEAR) : year + 100, 12,
                selected.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = pickers[i];
            if (picker == null) {
                continue;
            }
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            // The month goes back to 1-based for display.
            picker.setValue(i == 1 ? selected.get(Calendar.MONTH) + 1 : selected.get(FIELDS[i]));
            picker.setWrapSelectorWheel(cyclic);
        }
    }

    @Override
    public void onSubmit(View v) {
        // selected is already current, since every wheel change ran readWheels.
        listener.onTimeSelect(selected.getTime(), v);
    }
}
