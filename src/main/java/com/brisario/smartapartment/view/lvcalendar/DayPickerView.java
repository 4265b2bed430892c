/*
 * ListView that shows one SimpleMonthAdapter row per month and passes day taps on through the
 * CalendarController. The controller must be set before init, because init hands it to the new
 * adapter. setUnSelData must come after init, because it calls straight into that adapter.
 */
package com.brisario.smartapartment.view.lvcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import app.common.base.widget.calendar.CalendarController;
import com.brisario.smartapartment.net.bean.SelDateLimitBean;

import java.util.List;

/**
 * 竖向月份列表的日历：依次点开始日和结束日选出一个区间
 */
public class DayPickerView extends ListView {
    public CalendarController controller;
    public SimpleMonthAdapter adapter;

    public DayPickerView(Context context) {
        super(context);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(CalendarController controller) {
        this.controller = controller;
    }

    /**
     * Call after setController.
     */
    public void init() {
        adapter = new SimpleMonthAdapter(getContext(), controller);
        // No divider, so the month blocks stack with no line between them.
        setDivider(null);
        setAdapter(adapter);
    }

    /**
     * Days wholly inside these booked periods can't be picked.
     */
    public void setUnSelData(List<SelDateLimitBean> limits) {
        adapter.setUnSelData(limits);
    }
}
