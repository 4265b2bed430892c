/*
 * Shows a calendar for picking a date range and hands the chosen range back to the screen that
 * started it. initData fills the header and wires the DayPickerView to this activity as its
 * CalendarController. The picker then calls onRangeSelected, which logs the range and passes its
 * first and last days to returnSelectedDays. That method packs both days into a result intent
 * under "startDay" and "endDay", sets RESULT_OK and closes the screen.
 */
package com.brisario.smartapartment.page.other;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.widget.DateUtils;
import app.common.base.widget.calendar.CalendarController;
import shared.logging.core.Logger;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.view.ImageViewPlus;
import com.brisario.smartapartment.view.lvcalendar.DayPickerView;
import com.brisario.smartapartment.view.lvcalendar.SimpleMonthAdapter;

public class ExportDataSelDateActivity extends BaseActivity implements CalendarController {
    @BindView(R.id.img_left)
    public ImageView imgLeft;//左
    @BindView(R.id.img_head_pic)
    public ImageViewPlus imgHeadPic;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;
    @BindView(R.id.calendar_view)
    public DayPickerView calendarView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_export_date_sel;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * Only logs the three values; no state or result changes here.
     */
    @Override
    public void onDateRangeChanged(int year, int month, int day) {
        Logger.debug("=======data" + year + "--" + month + "--" + day);
    }

    @Override
    public void initData() {
        // INVISIBLE hides the right header slot but keeps its space in the layout, so the title
        // stays where it is.
        rlRight.setVisibility(View.INVISIBLE);
        tvTitle.setText("选择时间");

        // The controller must be set before init so the calendar has a receiver for its
        // callbacks.
        calendarView.setController(this);
        calendarView.init();

        Intent intent = getIntent();
        SimpleMonthAdapter.CalendarDay startDay = (SimpleMonthAdapter.CalendarDay) intent.getSerializableExtra("startDay");
        SimpleMonthAdapter.CalendarDay endDay = (SimpleMonthAdapter.CalendarDay) intent.getSerializableExtra("endDay");


    }


    /**
     * Leaving this way sets no result, so the caller receives the default cancelled result.
     */
    @OnClick(R.id.rl_left)
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }

    @Override
    public void onRangeSelected(SimpleMonthAdapter.DayRange<SimpleMonthAdapter.CalendarDay> range) {
        Logger.debug("============??data__" + range.getFirst().toString() + "@@@" + range.getLast().toString());

        Logger.debug("============data__" + DateUtils.formatDate(range.getFirst().getDate()) + ":::" + DateUtils.formatDate(range.getLast().getDate()));

        // The two days just logged become the returned result.
        returnSelectedDays(range.getFirst(), range.getLast());

    }

    /**
     * Uses the same extra keys that initData reads, and CalendarDay values go in as Serializable
     * extras to match the getSerializableExtra casts there.
     */
    public void returnSelectedDays(SimpleMonthAdapter.CalendarDay startDay, SimpleMonthAdapter.CalendarDay endDay) {
        Intent intent = new Intent(ExportDataSelDateActivity.this, ExportDataActivity.class);
        intent.putExtra("startDay", startDay);
        intent.putExtra("endDay", endDay);
        // setResult has to run before finish for the caller to receive the days.
        setResult(RESULT_OK, intent);
        finish();
    }

}
