/*
 * Lets the user pick a date range for a room and then opens the matching order-creation screen.
 * initData sets the header, registers this activity as the DayPickerView's CalendarController,
 * applies any unselectable-date limits held by MyApplication, and reads the room passed under
 * "DEVINFO". When the picker reports a range through onRangeSelected, goToOrderAdd chooses one of
 * two activities from the room's type, forwards the room's DID and GID plus both end days, and
 * closes this screen. The left header area simply finishes the activity.
 */
package com.brisario.smartapartment.page.order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.widget.DateUtils;
import app.common.base.widget.calendar.CalendarController;
import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.SelDateLimitBean;
import com.brisario.smartapartment.view.ImageViewPlus;
import com.brisario.smartapartment.view.lvcalendar.DayPickerView;
import com.brisario.smartapartment.view.lvcalendar.SimpleMonthAdapter;

import java.util.List;

public class OrderSelDateActivity extends BaseActivity implements CalendarController  {
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_headPic)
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

    /**
     * Set in initData from the launching intent and read by goToOrderAdd to choose the next screen
     * and fill its extras.
     */
    public RoomBean room;

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_sel_date;
    }

    @Override
    public void initData() {
        // INVISIBLE hides the right header area but, unlike GONE, still reserves its layout space.
        rlRight.setVisibility(View.INVISIBLE);
        tvTitle.setText("选择日期");
        calendarView.setController(this);
        calendarView.init();
        List<SelDateLimitBean> dateLimitBeans= MyApplication.getInstance().getDateLimits();
        // Limits are applied only for a non-null, non-empty list; otherwise setUnSelData is never
        // called.
        if(dateLimitBeans!=null && dateLimitBeans.size()>0)
            calendarView.setUnSelData(dateLimitBeans);

        // The extra must have been stored as a RoomBean, or this cast throws ClassCastException.
        room= (RoomBean) getIntent().getSerializableExtra("DEVINFO");
    }

    @Override
    public void onDateRangeChanged(int year, int month, int day) {
        // Only logs the reported date; no state changes.
        Logger.d("======="+
                "data"+year+"--"+month+"--"+day);
    }

    //单击事件响应，会被框架调用
    @OnClick({R.id.rl_left})
    public void onAboutClick(View view) {
        // Only rl_left is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.rl_left:
                //单击左上角返回时，销毁该页面
                finish();
                break;
        }
    }

    @Override
    public void onRangeSelected(SimpleMonthAdapter.DayRange<SimpleMonthAdapter.CalendarDay> range) {
        // Logs the range twice, raw and formatted by DateUtils; neither affects the flow.
        Logger.d("============??"+"data__" + range.getFirst().toString() + "@@@" + range.getLast().toString());
        Logger.d("============"+"data__" + DateUtils.formatDate(range.getFirst().getDate()) + ":::" + DateUtils.formatDate(range.getLast().getDate()));

        goToOrderAdd(range.getFirst(),range.getLast());
    }

    public void goToOrderAdd(SimpleMonthAdapter.CalendarDay startDay,SimpleMonthAdapter.CalendarDay endDay){
        Intent intent=new Intent();
        // An exact, case-sensitive match on "A2" selects A2OrderAddActivity; every other type,
        // including "a2", goes to P01OrderAddActivity.
        if(room.getDtype().equals("A2")){
            intent.setClass(this,A2OrderAddActivity.class);
        }else{
            intent.setClass(this,P01OrderAddActivity.class);
        }
        intent.putExtra("DID",room.getDid());
        intent.putExtra("GID",room.getGid());
        // The CalendarDay objects are stored as objects under TIME_START and TIME_END, so the
        // receiving screen reads them back as CalendarDay values, not as formatted dates.
        intent.putExtra("TIME_START",startDay);
        intent.putExtra("TIME_END",endDay);
        startActivity(intent);
        // Finishing after the launch takes the picker off the back stack, so Back from the order
        // screen returns to whatever screen opened the picker.
        finish();
    }
}
