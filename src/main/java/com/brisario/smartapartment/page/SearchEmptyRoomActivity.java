/*
 * Empty-room search screen: the user picks a room type with radio buttons and a start and end time
 * with one shared picker, and the search button sends those three values as JSON through
 * groupModle. inti builds the model, list, picker and default times before issuing a first search,
 * since getEmptyRoom reads startDate and endDate. Results come back through queryEmptyRoomSuccess,
 * where each server group gets its didlist entries attached as sub items and the groups are sorted
 * before the adapter is refilled; fail shows an error text.
 */
package com.brisario.smartapartment.page;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.EmptyGroup;
import com.brisario.smartapartment.net.bean.SearchEmptyRoomRequest;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.modle.GroupModle;
import com.brisario.smartapartment.page.mainmodle.EmptyRoomAdapter;
import com.brisario.smartapartment.page.view.EmptyView;
import com.brisario.smartapartment.page.view.timer.builder.TimePickerBuilder;
import com.brisario.smartapartment.page.view.timer.listener.OnTimeSelectListener;
import com.brisario.smartapartment.page.view.timer.view.TimePickerView;
import com.brisario.smartapartment.utils.TimeUtils;
import com.brisario.smartapartment.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SearchEmptyRoomActivity extends BaseActivity {


    View viewStatus;
    ImageView imgLeft;
    ImageView imgHeadPic;
    RelativeLayout rlLeft;
    TextView tvTitle;
    ImageView imgRight;
    TextView tvRight;
    RelativeLayout rlRight;
    RadioButton emptyRoomTypeAll;
    RadioButton emptyRoomTypeOne;
    RadioButton emptyRoomTypeTwo;
    RadioButton emptyRoomTypeThree;
    RadioButton emptyRoomTypeFour;
    RadioGroup emptyRoomSelType;
    TextView emptyRoomStartTime;
    TextView emptyRoomEndTime;
    Button emptyRoomSearch;
    RecyclerView emptyRoomSearchRv;

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_search_empty_room;
    }

    /**
     * Room type sent with each search. It stays "all" until a radio change, which matches the
     * button checked in setSelListen.
     */
    String searchType = "all";

    @Override
    public void inti() {
        rlRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(R.string.search_empty_room);

        // Order matters here: groupModle, the adapter and both dates must exist before
        // getEmptyRoom below runs, or it would hit null fields.
        groupModle = new GroupModle();
        setSelListen();
        setRv();
        initTimePicker();
        getEmptyRoom();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    void onAboutClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.empty_room_start_time:
                selStartTime();
                break;
            case R.id.empty_room_end_time:
                selEndTime();
                break;
            // Changing the type or the times does not query by itself; only this button and the
            // first load in inti do.
            case R.id.empty_room_search:
                getEmptyRoom();
                break;
        }
    }

    /**
     * 设置列表的相关属性
     */
    private void setRv() {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        emptyRoomSearchRv.setLayoutManager(manager);

        // The adapter starts with no data; queryEmptyRoomSuccess fills it later via setNewData.
        emptyRoomAdapter = new EmptyRoomAdapter(this, null);
        emptyRoomSearchRv.setAdapter(emptyRoomAdapter);

        emptyView = new EmptyView(this);
        emptyView.setEmptyTips("没有找到符合条件的记录");
        // The adapter shows this view whenever it has no items, including after a search that
        // returns nothing.
        emptyRoomAdapter.setEmptyView(emptyView);

    }

    void setSelListen() {
        //默认选中全部
        emptyRoomTypeAll.setChecked(true);
        emptyRoomSelType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps each checked id to the type string sent by getEmptyRoom; an id not listed
                // here leaves searchType unchanged.
                switch (checkedId) {
                    case R.id.empty_room_type_all:
                        searchType = "all";
                        break;
                    case R.id.empty_room_type_one:
                        searchType = "1";
                        break;
                    case R.id.empty_room_type_two:
                        searchType = "2";
                        break;
                    case R.id.empty_room_type_three:
                        searchType = "3";
                        break;
                    case R.id.empty_room_type_other:
                        searchType = "other";
                        break;
                }
            }
        });

    }

    //时间选择器
    private TimePickerView pvTime;

    /**
     * 设置时间选择器
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出


        // These lines assign the fields startDate and endDate. The local Calendar named endDate is
        // only declared further down, so it does not shadow the field yet.
        startDate = new Date();
        String startTime = TimeUtils.getemptyRoomTimes(startDate);
        emptyRoomStartTime.setText(startTime);

        //结束时间默认值为24小时之后
        endDate = new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
        String endTime = TimeUtils.getemptyRoomTimes(endDate);
        emptyRoomEndTime.setText(endTime);

        Date date = new Date();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);//当前日期

        // From here on, endDate names this local Calendar, the upper bound of the picker range 50
        // years ahead; the field of the same name is left untouched.
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(date);
        //往后推50年
        endDate.add(Calendar.YEAR, 50);

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // One picker serves both times. isSetStart, set by selStartTime or selEndTime just
                // before show, decides which setter receives the chosen date.
                if (isSetStart) {
                    setStartTime(date);
                } else {
                    setEndTime(date);
                }

            }
        })

                .setCancelText(getString(R.string.cancel))
                .setRangDate(selectedDate, endDate)
                .isCyclic(true)
                .setTitleText("请选择时间")
                .setType(new boolean[]{true, true, true, true, false, false})
                .isDialog(true)
                .build();


        // Pins the dialog content to the bottom edge at full width, with no side margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);

        params.leftMargin = 0;
        params.rightMargin = 0;
        pvTime.getDialogContainerLayout().setLayoutParams(params);
    }

    boolean isSetStart = true;

    void selStartTime() {
        isSetStart = true;
        pvTime.setTitleText("请选择开始时间");
        pvTime.show();
    }

    Date startDate;

    void setStartTime(Date inDate) {

        //获取当前时间
        Date date = new Date();
        // Rejects a start earlier than the moment of choosing. For example, picking 09:00 at 09:30
        // shows the toast and keeps the previous start.
        if (date.after(inDate)) {
            ToastUtil.showToast(this, getString(R.string.time_no_early));
        } else {
            startDate = inDate;
            String string = TimeUtils.getemptyRoomTimes(startDate);
            emptyRoomStartTime.setText(string);
        }
    }

    void selEndTime() {
        isSetStart = false;
        pvTime.setTitleText("请选择结束时间");
        pvTime.show();
    }

    Date endDate;

    void setEndTime(Date inDate) {

        // after is strict, so an end equal to the start is accepted. Only an end before the start,
        // such as 08:00 against a 10:00 start, shows the toast.
        if (startDate.after(inDate)) {
            ToastUtil.showToast(this, getString(R.string.time_no_early));
        } else {
            endDate = inDate;
            String string = TimeUtils.getemptyRoomTimes(endDate);
            emptyRoomEndTime.setText(string);
        }
    }

    GroupModle groupModle;

    void getEmptyRoom() {
        // Sends the current searchType and both times, formatted by TimeUtils.getTimes, and passes
        // this activity to groupModle along with the JSON.
        SearchEmptyRoomRequest request = new SearchEmptyRoomRequest();
        request.setStype(searchType);
        request.setSstart(TimeUtils.getTimes(startDate));
        request.setSend(TimeUtils.getTimes(endDate));
        groupModle.queryEmptyRoom(this, Convert.toJson(request));
    }

    private List<MultiItemEntity> emptyGroupList;
    EmptyRoomAdapter emptyRoomAdapter;
    EmptyView emptyView;

    ArrayList<MultiItemEntity> createBean(BaseRespon<List<EmptyGroup>> respon) {

        //分组在服务器上分好了，这里将分组和子元素拆分开来
        ArrayList<MultiItemEntity> bean = new ArrayList<>();

        // getData() is not null-checked here; queryEmptyRoomSuccess checks it before calling this
        // method.
        for (int i = 0; i < respon.getData().size(); i++) {
            EmptyGroup g = respon.getData().get(i);

            if (g.getDidlist() != null && g.getDidlist().size() > 0) {
                // 循环添加子项到Item
                for (int j = 0; j < g.getDidlist().size(); j++) {
                    // Each didlist entry is added as a sub item of its group; a group with a null
                    // or empty didlist is still added, just with no children.
                    g.addSubItem(g.getDidlist().get(j));
                }
            }
            bean.add(g);
        }

        // Only EmptyGroup objects are in the list at this point, so the casts hold. The groups end
        // up ordered by getRoleid, using its compareTo.
        Collections.sort(bean, new Comparator<MultiItemEntity>() {
            @Override
            public int compare(MultiItemEntity o1, MultiItemEntity o2) {
                EmptyGroup g1 = (EmptyGroup) o1;
                EmptyGroup g2 = (EmptyGroup) o2;
                return g1.getRoleid().compareTo(g2.getRoleid());
            }
        });

        return bean;

    }

    public void queryEmptyRoomSuccess(BaseRespon<List<EmptyGroup>> respon) {
        // A null or empty data list clears the adapter, which brings up the empty view set in
        // setRv.
        if (respon.getData() == null || respon.getData().size() == 0) {
            Logger.d("==========没有公寓");
            emptyRoomAdapter.setNewData(null);
        } else {
            emptyGroupList = createBean(respon);
            // The cast holds because createBean returns an ArrayList.
            emptyRoomAdapter.setNewData((ArrayList<MultiItemEntity>) emptyGroupList);
        }
    }

    public void fail(String str) {
        ToastUtil.showToast(this, str);
    }
}
