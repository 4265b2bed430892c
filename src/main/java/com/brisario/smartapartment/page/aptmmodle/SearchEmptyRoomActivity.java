/*
 * Drives a screen that searches for empty rooms over a date range and a room type, then lists the
 * results grouped. initData wires the type radio group, the result list and one shared time
 * picker, then fires a first search. The picker must be set up before searchEmptyRooms runs,
 * because that method reads startDate and endDate. Tapping either date field sets
 * pickingStartTime, which tells the picker's single callback which date to update. Results given
 * to renderGroups go through prepareGroups, which wraps each group's rooms, sorts them by block,
 * floor and room, flags where headers appear, and orders the groups.
 */
package com.brisario.smartapartment.page.aptmmodle;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import butterknife.BindView;
import butterknife.OnClick;

import app.common.core.net.json.JsonUtils;
import app.common.presenter.ApartmentApi;
import app.common.core.widget.picker.builder.TimePickerBuilder;
import app.common.core.widget.picker.listener.OnTimeSelectListener;
import app.common.core.widget.picker.view.TimePickerView;
import app.common.widget.DateUtils;
import app.common.core.util.PrivateBindPage;
import app.common.widget.ToastUtil;
import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.EmptyGroup;
import com.brisario.smartapartment.net.bean.EmptyRoom;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.SearchEmptyRoomRequest;
import com.brisario.smartapartment.page.aptmmodle.adapter.EmptyGyAdapter;
import com.brisario.smartapartment.view.EmptyView;
import com.brisario.smartapartment.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SearchEmptyRoomActivity extends BaseActivity {

    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_head_pic)
    public ImageView imgHeadPic;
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
    @BindView(R.id.empty_room_start_time)
    public TextView emptyRoomStartTime;
    @BindView(R.id.empty_room_end_time)
    public TextView emptyRoomEndTime;
    @BindView(R.id.empty_room_type_all)
    public RadioButton emptyRoomTypeAll;
    @BindView(R.id.empty_room_type_one)
    public RadioButton emptyRoomTypeOne;
    @BindView(R.id.empty_room_type_two)
    public RadioButton emptyRoomTypeTwo;
    @BindView(R.id.empty_room_type_three)
    public RadioButton emptyRoomTypeThree;
    @BindView(R.id.empty_room_type_four)
    public RadioButton emptyRoomTypeFour;
    @BindView(R.id.empty_room_sel_type)
    public RadioGroup emptyRoomSelType;
    @BindView(R.id.empty_room_search)
    public Button emptyRoomSearch;
    @BindView(R.id.empty_room_search_rv)
    public RecyclerView emptyRoomSearchRv;
    /**
     * Sends search requests; searchEmptyRooms passes this activity along with the JSON body.
     */
    public ApartmentApi presenter;
    /**
     * Room-type filter sent as the request's stype: one of "all", "1", "2", "3" or "other", kept
     * in step with the radio group by initRoomTypeFilter. The initial "all" matches the button
     * checked at start.
     */
    public String roomType = "all";
    /**
     * Last list prepared by prepareGroups and handed to the adapter; it is the response's own
     * list, sorted in place.
     */
    public List<EmptyGroup> emptyGroups;
    public EmptyGyAdapter adapter;
    public EmptyView emptyView;

    /**
     * One picker shared by both date fields; pickingStartTime decides which field a selection goes
     * to.
     */
    public TimePickerView timePicker;
    /**
     * Current search bounds. Both are null until initTimePicker runs, and searchEmptyRooms and
     * both setters dereference them.
     */
    public Date startDate,endDate;
    /**
     * Set to true by showStartTimePicker and to false by showEndTimePicker before the picker
     * opens; read in the picker's select callback.
     */
    public boolean pickingStartTime = true;

    @Override
    public int getLayoutId() {
        return 2131427400;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void initData() {
        // INVISIBLE hides the right-hand header action but still keeps its space in the layout.
        rlRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(2131689788);
        presenter = new ApartmentApi();
        initRoomTypeFilter();
        initRecyclerView();
        initTimePicker();
        // Must come last: initTimePicker fills startDate and endDate, which this first automatic
        // search reads.
        searchEmptyRooms();
    }

    /**
     * Checks the range and, only if it passes, posts a request with the room type and both dates
     * formatted by DateUtils.formatFullTime. An end before the start, or an end that
     * DateUtils.isSameDay reports as the start's day, only shows a toast and sends nothing. With
     * the default range of now to three days ahead, the first search goes out.
     */
    public void searchEmptyRooms() {
        if ( endDate.before(startDate)) {
            ToastUtil.showShortToast(this, "起始时间必须小于结束时间");
        }else if(DateUtils.isSameDay(startDate,endDate)){
            ToastUtil.showShortToast(this, "起始时间必须小于结束时间");
        }else {
            SearchEmptyRoomRequest request = new SearchEmptyRoomRequest();
            request.setStype(roomType);
            request.setSstart(DateUtils.formatFullTime(startDate));
            request.setSend(DateUtils.formatFullTime(endDate));
            presenter.searchEmptyRooms(this, JsonUtils.toJson(request));
        }
    }

    /**
     * Sets the default range, shows both dates in their text fields, and builds the shared picker.
     */
    public final void initTimePicker() {
        startDate = new Date();//当前系统时间
        emptyRoomStartTime.setText(DateUtils.formatDate(startDate));
        long currentTime = System.currentTimeMillis();
        // 1000*60*60*24 = 86,400,000 ms per day; times 3L gives 259,200,000 ms, so the default end
        // is exactly three days after now.
        long dayTime = 1000*60*60*24*3L;
        endDate = new Date(currentTime+dayTime);//默认3天
        emptyRoomEndTime.setText(DateUtils.formatDate(endDate));
        Date currentDate = new Date();
        // These Calendar locals shadow the Date fields. They only bound the picker's selectable
        // range, from now to 50 years ahead, and leave the fields untouched.
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(currentDate);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(currentDate);
        endDate.add(Calendar.YEAR,50);
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The same callback serves both fields, so the flag set by the show methods picks
                // the target.
                if(pickingStartTime){
                    setStartDate(date);
                }else {
                    setEndDate(date);
                }
            }
        });
        timePickerBuilder.setSubmitText(getString(2131689546));
        timePickerBuilder.setRangeDate(startDate , endDate);
        // Tapping outside the picker does not dismiss it.
        timePickerBuilder.setOutSideCancelable(false);
        timePickerBuilder.setTitleText("请选择时间");
        timePickerBuilder.setType(new boolean[]{true, true, true, true, false, false});
        timePickerBuilder.setCyclic(true);
        timePicker = timePickerBuilder.build();
        // The dialog container is stretched to full width, with zero side margins, and pinned to
        // the bottom of its frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        timePicker.getDialogContainerLayout().setLayoutParams(params);
    }

    /**
     * Stores and displays the new start even when it breaks the range. The two checks match those
     * in searchEmptyRooms but only warn here; the search checks again before sending.
     */
    public void setStartDate(Date startDate){
        this.startDate = startDate;
        String dateDisplay = DateUtils.formatDate(startDate);
        emptyRoomStartTime.setText(dateDisplay);
        if(endDate.before(startDate)){
            ToastUtil.showShortToast(this, "起始时间必须小于结束时间");
        }else if(DateUtils.isSameDay(startDate,endDate)){
            ToastUtil.showShortToast(this, "起始时间必须小于结束时间");
        }
    }

    /**
     * Mirror of setStartDate for the end date: startDate.after(endDate) is the same test as
     * endDate.before(startDate).
     */
    public void setEndDate(Date endDate){
        this.endDate = endDate;
        String dateDisplay = DateUtils.formatDate(endDate);
        emptyRoomEndTime.setText(dateDisplay);
        if(startDate.after(endDate)){
            ToastUtil.showShortToast(this, "起始时间必须小于结束时间");
        }else if(DateUtils.isSameDay(endDate,startDate)){
            ToastUtil.showShortToast(this, "起始时间必须小于结束时间");
        }
    }

    /**
     * Single handler for the back area, both date fields and the search button; the binding class
     * routes all four clicks here.
     */
    @OnClick({R.id.rl_left, R.id.empty_room_start_time, R.id.empty_room_end_time, R.id.empty_room_search})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.empty_room_start_time://开始时间
                showStartTimePicker();
                break;
            case R.id.empty_room_end_time://结束时间
                showEndTimePicker();
                break;
            case R.id.empty_room_search:
                searchEmptyRooms();
                break;
            default:
                break;
        }
    }

    /**
     * Marks the next selection as the end date and opens the picker on the current end, so it
     * starts from the value shown.
     */
    public void showEndTimePicker(){
        pickingStartTime = false;
        timePicker.setTitleText("请选择结束时间");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        timePicker.setDate(calendar);
        timePicker.show();
    }

    /**
     * Start-date counterpart of showEndTimePicker.
     */
    public void showStartTimePicker(){
        pickingStartTime = true;
        timePicker.setTitleText("请选择开始时间");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        timePicker.setDate(calendar);
        timePicker.show();
    }

    /**
     * Sets up a vertical list with 10dp spacing converted to pixels, and an adapter that starts
     * with no data. It also registers an empty view with a tip text on the adapter.
     */
    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        emptyRoomSearchRv.setLayoutManager(layoutManager);
        emptyRoomSearchRv.addItemDecoration(new SpacesItemDecoration(PrivateBindPage.dp2px(this,10f)));
        adapter = new EmptyGyAdapter(this,null);
        emptyRoomSearchRv.setAdapter(adapter);
        emptyView = new EmptyView(this);
        emptyView.setEmptyTips("没有找到符合条件的记录");
        adapter.setEmptyView(emptyView);
    }

    /**
     * The all button is checked before the listener is attached, so that fires no change and
     * roomType keeps its initial "all". Each later change maps the checked button to the code sent
     * as stype; the fourth button maps to "other", not "4". Only the filter changes here, and a
     * new search waits for the search button.
     */
    public void initRoomTypeFilter() {
        emptyRoomTypeAll.setChecked(true);
        emptyRoomSelType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.empty_room_type_all://全部
                        roomType = "all";
                        break;
                    case R.id.empty_room_type_one:
                        roomType = "1";
                        break;
                    case R.id.empty_room_type_two:
                        roomType = "2";
                        break;
                    case R.id.empty_room_type_three:
                        roomType = "3";
                        break;
                    case R.id.empty_room_type_four:
                        roomType = "other";
                }
            }
        });
    }

    /**
     * A null or empty data list passes null to the adapter. Otherwise the prepared groups replace
     * its data.
     */
    public void renderGroups(BaseRespon<List<EmptyGroup>> respon){
        if(respon.getData()!=null&&respon.getData().size()!=0){
            emptyGroups = prepareGroups(respon);
            adapter.setNewData(emptyGroups);
        }else {
            Logger.d("==========没有公寓");
            adapter.setNewData(null);
        }

    }

    /**
     * Works on the response's own list. Each group with a non-empty room list gets wrapped, sorted
     * and header-flagged RoomBeans, and groups without rooms are left as they are. The list itself
     * is then sorted in place and returned.
     */
    public List<EmptyGroup> prepareGroups(BaseRespon<List<EmptyGroup>> respon){
        List<EmptyGroup> emptyGroups = respon.getData();

        for(int i=0;i<emptyGroups.size();i++){
            EmptyGroup group = emptyGroups.get(i);
            if(group.getDidlist()!=null&&group.getDidlist().size()>0){
                List<RoomBean> roomBeanList = toRoomBeans(group,group.getDidlist());
                Logger.d("====="+roomBeanList.size());
                // Attaching before sorting still works: sortRooms reorders this same list object
                // in place, so the group ends up holding the sorted, flagged rooms.
                group.setRoomBeanList(roomBeanList);
                sortRooms(roomBeanList);
                // Must follow sortRooms, since the header flags compare each room with its
                // neighbour in the final order.
                markBlockAndFloorVisibility(roomBeanList);
            }
        }

        // groups ordered by role id, descending
        Collections.sort(emptyGroups, new Comparator<EmptyGroup>() {
            // Arguments are swapped so higher role ids come first; a null role id would throw
            // here.
            public int compare(EmptyGroup demo1, EmptyGroup demo2){
                return demo2.getRoleid().compareTo(demo1.getRoleid());
            }
        });
        return emptyGroups;
    }
    /**
     * One RoomBean per room, in the same order, each carrying its group's gid, priority and
     * dhotelkey.
     */
    public List<RoomBean> toRoomBeans(EmptyGroup roomGroup, List<EmptyRoom> rooms){
        List<RoomBean> rbs = new ArrayList<>();
        for(int i=0;i<rooms.size();i++){
            rbs.add(new RoomBean(roomGroup.getGid(),roomGroup.getPriority(),roomGroup.getDhotelkey(),rooms.get(i)));
        }

        return rbs;
    }

    /**
     * Orders rooms by block, then floor, then room. Two rooms with no block name compare by floor
     * and room alone, and named blocks compare as strings. Equal floor strings go to compareRooms
     * and different ones to compareFloors.
     */
    public void sortRooms(List<RoomBean> rbs){
        Collections.sort(rbs, new Comparator<RoomBean>() {
            public int compare(RoomBean demo1, RoomBean demo2) {
                if(demo1.getBlockname()==null||demo2.getBlockname()==null){
                    // A room without a block name sorts before a room with one.
                    if(demo1.getBlockname()!=null||demo2.getBlockname()!=null){
                        return demo1.getBlockname()==null?-1:1;
                    }
                    if(demo1.getDfloor().equals(demo2.getDfloor())){
                        return compareRooms(demo1,demo2);
                    }else {
                        return compareFloors(demo1.getDfloor(),demo2.getDfloor());
                    }
                }else {
                    if (demo1.getBlockname().equals(demo2.getBlockname())) {
                        if(demo1.getDfloor().equals(demo2.getDfloor())){
                            return compareRooms(demo1,demo2);
                        }else {
                            return compareFloors(demo1.getDfloor(),demo2.getDfloor());
                        }
                    }else{
                        return demo1.getBlockname().compareTo(demo2.getBlockname());
                    }
                }
            }
        });
    }

    /**
     * Rooms whose dpubflag sorts higher come first, because the arguments are swapped. Then
     * shorter names come before longer ones, then plain string order. Example: names "9" and "10"
     * have lengths 1 and 2, so 1-2 = -1 puts "9" first, where string order would put "10" first;
     * "101" and "102" have equal length and fall to compareTo.
     */
    public int compareRooms(RoomBean r1,RoomBean r2){
        if (!r1.getDpubflag().equals(r2.getDpubflag())){
            return r2.getDpubflag().compareTo(r1.getDpubflag());
        }else {
            if(r1.getName().length()!=r2.getName().length()){
                return r1.getName().length()-r2.getName().length();
            }else {
                return r1.getName().compareTo(r2.getName());
            }
        }
    }

    // floor labels carry a trailing "楼", compared by their number
    public int compareFloors(String floor1,String floor2){
        // Example: "2楼" and "10楼" become 2 and 10, giving -8, so floor 2 sorts before floor 10. A
        // label that is not a number once 楼 is removed makes parseInt throw NumberFormatException,
        // which aborts the sort.
        int f1 = Integer.parseInt(floor1.replace("楼",""));
        int f2 = Integer.parseInt(floor2.replace("楼",""));
        return f1-f2;
    }

    // block and floor headers are shown only where they change from the previous room
    public void markBlockAndFloorVisibility(List<RoomBean> rbs){
        // Must run on the sorted list. The first room always shows its floor, and its block only
        // when the block name is non-empty. Later rooms with no block name never show a block, and
        // show the floor only when it differs from the previous room's. A named block that differs
        // from the previous room's, including a previous room with no block, shows both headers.
        // isEmpty treats an empty string as no block, while sortRooms only tests for null.
        for(int i=0;i<rbs.size();i++){
            boolean showBlock,showFloor;
            if(i==0){
                showBlock = !TextUtils.isEmpty(rbs.get(i).getBlockname());
                showFloor = true;
            }else {
                if(TextUtils.isEmpty(rbs.get(i).getBlockname())){
                    if(rbs.get(i).getDfloor().equals(rbs.get(i-1).getDfloor())){
                        showBlock = false;
                        showFloor = false;
                    }else {
                        showBlock = false;
                        showFloor = true;
                    }
                }else {
                    if(rbs.get(i).getBlockname().equals(rbs.get(i-1).getBlockname())){
                        if(rbs.get(i).getDfloor().equals(rbs.get(i-1).getDfloor())){
                            showBlock = false;
                            showFloor = false;
                        }else {
                            showBlock = false;
                            showFloor = true;
                        }
                    }else {
                        showBlock = true;
                        showFloor = true;
                    }
                }
            }

            rbs.get(i).setShowBlock(showBlock);
            rbs.get(i).setShowFloor(showFloor);
        }
    }

    /**
     * Public wrapper around ToastUtil that shows a short message on this activity.
     */
    public void showToast(String s) {
        ToastUtil.showShortToast(this, s);
    }
}
