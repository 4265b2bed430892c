/*
 * Lets the user create a rental order for a device, between a start day and an end day passed in
 * through the launching Intent, with a main tenant and optional co-residents. The gap between the
 * two days picks one of four modes: same day, under 7 days, 7 to 366 days, or over 366 days. The
 * mode sets the default hours, limits what the time picker offers and decides how a new start
 * moves the end. The chosen times live only as text in the two time TextViews, and that text is
 * what gets submitted. Create runs confirmAddOrder's checks, a confirmation dialog, then
 * sendAddOrderRequest, which builds the request JSON for OrderRequests.addOrder.
 */
package com.brisario.smartapartment.page.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.core.net.json.JsonUtils;
import app.common.presenter.OrderRequests;
import app.common.widget.ValidatorUtils;
import app.common.widget.ScreenUtil;
import app.common.widget.DateUtils;
import app.common.widget.ToastUtil;
import app.common.core.widget.picker.builder.TimePickerBuilder;
import app.common.core.widget.picker.listener.OnTimeSelectListener;
import app.common.core.widget.picker.view.TimePickerView;
import shared.logging.core.Logger;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.OrderAddRequest;
import com.brisario.smartapartment.net.bean.Tenant;
import com.brisario.smartapartment.page.devopr.P01OprPublicActivity;
import com.brisario.smartapartment.page.order.adapter.TenantAdapter;
import com.brisario.smartapartment.view.lvcalendar.SimpleMonthAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class A2OrderAddActivity extends BaseActivity {
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;
    // 订单开始时间
    @BindView(R.id.order_add_starttime)
    public LinearLayout orderAddStarttime;
    // 订单结束时间
    @BindView(R.id.order_add_endtime)
    public LinearLayout orderAddEndtime;
    @BindView(R.id.order_add_starttime_tv)
    public TextView orderAddStarttimeTv;
    @BindView(R.id.order_add_endtime_tv)
    public TextView orderAddEndtimeTv;
    // 是否发送开锁密码
    @BindView(R.id.order_add_cansend_pwd_cb)
    public CheckBox orderAddCansendPwdCb;
    @BindView(R.id.order_add_cansend_pwd)
    public RelativeLayout orderAddCansendPwd;
    // 是否允许蓝牙开锁
    @BindView(R.id.order_add_can_cb)
    public CheckBox orderAddCanCb;
    @BindView(R.id.order_add_can_ble)
    public RelativeLayout orderAddCanBle;
    // 订单金额
    @BindView(R.id.order_add_money)
    public EditText orderAddMoney;
    // 添加同住人
    @BindView(R.id.order_add_people)
    public TextView orderAddPeople;
    // 添加订单
    @BindView(R.id.order_add_create_order)
    public TextView orderAddCreateOrder;
    // 同住人信息
    @BindView(R.id.order_add_rv)
    public RecyclerView orderAddRv;
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_headPic)
    public ImageView imgHeadPic;
    @BindView(R.id.img_right)
    public ImageView imgRight;

    /**
     * Routes the shared picker callback: true sends the picked date to setStartTime, false to
     * setEndTime. The show methods set it just before showing the picker.
     */
    public boolean selectingStart = true;

    public TenantAdapter tenantAdapter;
    /**
     * Index 0 is the main tenant and every later entry is a co-resident. Submission reads get(0),
     * so the list must never be empty or an IndexOutOfBoundsException follows.
     */
    public List<Tenant> tenants;
    public String deviceId;
    public String groupId;
    /**
     * Rebuilt by showTimePicker each time a prepare method runs, so a prepare call must come
     * before setTitleText and show.
     */
    public TimePickerView timePicker;
    /**
     * Current order start, compared against picked end times. Set by initDefaultTimes and
     * setStartTime, and reset to startDay's own date whenever the start picker is prepared.
     */
    public Date startDate;
    public OrderRequests orderPresenter;
    /**
     * Both days come from Intent extras and must be non-null, because every range check and picker
     * setup dereferences them.
     */
    public SimpleMonthAdapter.CalendarDay startDay;
    public SimpleMonthAdapter.CalendarDay endDay;
    public int selectMode =0; //100：当天，106：7天内，107：7天及以上，366：超过366天

    /**
     * Six flags handed to the picker builder's setType. The default enables only the fourth entry;
     * the over-366-day end picker enables only the first.
     */
    public boolean[] dayFlags = null;

    @Override
    public int getLayoutId() {
        return R.layout.act_a2_order_add2;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @OnClick({R.id.rl_left, R.id.order_add_starttime, R.id.order_add_endtime, R.id.order_add_cansend_pwd, R.id.order_add_can_ble,
            R.id.order_add_create_order, R.id.order_add_people})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.order_add_starttime: {
                showStartTimePicker();

                break;
            }

            case R.id.order_add_endtime: {
                showEndTimePicker();

                break;
            }
            case R.id.order_add_cansend_pwd: {
                // This row only ever checks the password box, while the Bluetooth row below
                // toggles its box.
                orderAddCansendPwdCb.setChecked(true);
                break;
            }
            case R.id.order_add_can_ble: {
                orderAddCanCb.toggle();
                break;
            }
            case R.id.order_add_create_order: {
                confirmAddOrder();
                break;
            }
            case R.id.order_add_people: {
                addTenant();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Adds a blank co-resident row through the adapter; the name, ID and account edit listeners
     * fill it in later by position.
     */
    public void addTenant() {
        tenantAdapter.addData(new Tenant("", "", ""));
        tenantAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        rlRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(R.string.orders_add);
        // GID and DID are copied into the request unchanged. TIME_START and TIME_END are cast to
        // CalendarDay, so those extras must hold that type.
        Intent intent = getIntent();
        groupId = intent.getStringExtra("GID");
        deviceId = intent.getStringExtra("DID");
        startDay = (SimpleMonthAdapter.CalendarDay) intent.getSerializableExtra("TIME_START");
        endDay = (SimpleMonthAdapter.CalendarDay) intent.getSerializableExtra("TIME_END");
        orderAddCansendPwdCb.setChecked(true);
        initTenantList();
        // Must run after the views are bound and the days are read. It fills both time labels,
        // which are the values submitted later.
        initDefaultTimes();

        orderPresenter = new OrderRequests();
    }

    /**
     * Seeds one blank main-tenant row. Each edit callback writes the typed text into tenants at
     * the row's position, and deletion removes from tenants and then refreshes the adapter.
     */
    public void initTenantList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        orderAddRv.setLayoutManager(layoutManager);
        tenants = new ArrayList<>();
        tenants.add(new Tenant("", "", ""));
        tenantAdapter = new TenantAdapter(this, tenants);
        tenantAdapter.setListener(new TenantAdapter.InputChangeListener() {
            @Override
            public void onNameChanged(Editable s, int position) {
                tenants.get(position).setName(s.toString());
            }

            @Override
            public void onIdcardChanged(Editable s, int position) {
                tenants.get(position).setIdcard(s.toString());
            }

            @Override
            public void onAccountChanged(Editable s, int position) {
                tenants.get(position).setAccount(s.toString());
            }
        });
        tenantAdapter.setDelTenantsListener(new TenantAdapter.DelTenantListener() {
            @Override
            public void onDeleteClick(int position) {
                tenants.remove(position);
                tenantAdapter.notifyDataSetChanged();
            }
        });
        orderAddRv.setAdapter(tenantAdapter);
    }

    /**
     * Sets the default start and end text from the passed days by mode. Same day: end is endDay
     * plus 3 hours. Under 7 days: start at 14 and end at 12. From 7 to 366 days: both at 14. Over
     * 366 days: the end keeps endDay's year but takes start's month and day, hour 14. For example,
     * start on month 3 day 10 with an end two years later on month 5 day 1 gives an end of month 3
     * day 10 at 14, two years later.
     */
    public final void initDefaultTimes() {

        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        calendar.setTime(startDay.getDate());
        calendar1.setTime(endDay.getDate());

        // Order matters: isShortRange is also true for the same day, so isSameDay must be tested
        // first.
        if (isSameDay()) {
            //当天默认三小时
            calendar1.add(Calendar.HOUR_OF_DAY, 3);
        }else if (isShortRange()) {
            //7天内默认时间
            calendar.set(Calendar.HOUR_OF_DAY, 14);
            calendar1.set(Calendar.HOUR_OF_DAY, 12);

        }else if (isWeekRange() && !isLongRange()) {
            //7天及以上默认时间
            calendar.set(Calendar.HOUR_OF_DAY, 14);
            calendar1.set(Calendar.HOUR_OF_DAY, 14);
        }else if ( isLongRange()){
            //长期
            calendar.set(Calendar.HOUR_OF_DAY, 14);
            calendar1.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            calendar1.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
            calendar1.set(Calendar.HOUR_OF_DAY, 14);
        }else {
            Logger.log("=======================fuck date");
        }

        Date d = new Date(calendar.getTime().getTime());
        Date d1 = new Date(calendar1.getTime().getTime());

        // Only the start is stored as a Date; the end exists only as the label text.
        startDate = calendar.getTime();
        orderAddStarttimeTv.setText(DateUtils.formatDate(d));
        orderAddEndtimeTv.setText(DateUtils.formatDate(d1));
    }
    /**
     * 显示结束时间选择器
     */
    public void showEndTimePicker() {
        // The picker is built before the mode check, so in the 7-to-366-day mode the toast shows
        // and the freshly built picker is never shown.
        prepareEndSelection();
        if (selectMode == 107) {
            ToastUtil.showShortToast(this,"时间大于7天无法调整结束时间");
            return;
        }
        selectingStart = false;
        timePicker.setTitleText("请选择结束时间");
        timePicker.show();

    }

    public void showStartTimePicker() {
        prepareStartSelection();
        selectingStart = true;
        timePicker.setTitleText("请选择开始时间");
        timePicker.show();

    }



    /**
     * By default the selectable range starts and ends on endDay's date itself. Over 366 days, the
     * range runs from startDay plus one year to endDay's month and day in the year fifty years
     * from now.
     */
    public void prepareEndSelection() {
        Calendar startC = Calendar.getInstance();
        startC.setTime(endDay.getDate());
        Calendar endC = Calendar.getInstance();
        endC.setTime(endDay.getDate());

        dayFlags = new boolean[]{false, false, false, true, false, false};
        if (isSameDay()) {
            //100 当天
            selectMode = 100;
        }else if (isShortRange()) {
            //106
            selectMode = 106;
        }else if (isWeekRange() && !isLongRange()) {
            //107
            selectMode = 107;

        }else if ( isLongRange()){
            //366天
            selectMode = 366;

            dayFlags = new boolean[]{true, false, false, false, false, false};
            //至少需要1年
            startC.setTime(startDay.getDate());
            startC.add(Calendar.YEAR,1);
            Calendar c = Calendar.getInstance();
            // Shifts endC by the gap between that year and endDay's year. For example, if the
            // current year is Y, endC lands in Y+50 whatever endDay's year was.
            c.add(Calendar.YEAR,50);
            int year =c.get(Calendar.YEAR) - endC.get(Calendar.YEAR);
            endC.add(Calendar.YEAR,year);


        }
        Logger.log("============handleSelEnd"+DateUtils.formatDate(startC.getTime())+":"+DateUtils.formatDate(endC.getTime()));

        showTimePicker(startC,endC,dayFlags);

    }
    /**
     * Computes selectMode the same way as prepareEndSelection, so setStartTime knows how to move
     * the end. The start picker's range is limited to startDay's date.
     */
    public void prepareStartSelection() {
        Calendar startC = Calendar.getInstance();
        Calendar endC = Calendar.getInstance();
        startC.setTime(startDay.getDate());
        startDate = startC.getTime();
        dayFlags = new boolean[]{false, false, false, true, false, false};
        endC.setTime(endDay.getDate());
        if (isSameDay()) {
            //100 当天
            selectMode = 100;

        }else if (isShortRange()) {
            //106
            selectMode = 106;

        }else if (isWeekRange() && !isLongRange()) {
            //107
            selectMode = 107;

        }else if ( isLongRange()){
            //366天
            selectMode = 366;
        }

        // The same calendar is passed as both range ends, so the picker opens at and stays on
        // startDay's date.
        showTimePicker(startC,startC,dayFlags);
    }

    /**
     * Builds a bottom-anchored dialog picker, stretched to the screen width, whose initial date is
     * the range start.
     */
    public final void showTimePicker(Calendar calstart, Calendar calend, boolean[] dayFlags) {

        TimePickerBuilder pickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (selectingStart) {
                    setStartTime(date);
                }else {
                    setEndTime(date);
                }
            }
        });
        pickerBuilder.setCancelText(getString(R.string.cancel));
        pickerBuilder.setRangeDate(calstart, calend);
        pickerBuilder.setDate(calstart);
        pickerBuilder.setType(dayFlags);

        pickerBuilder.setCyclic(false);
        pickerBuilder.isDialog(true);
        timePicker = pickerBuilder.build();
        Dialog timeDialog = timePicker.getDialog();
        // The full screen width with zero side margins makes the sheet span the screen; the window
        // gravity below pins it to the bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScreenUtil.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        timePicker.getDialogContainerLayout().setLayoutParams(params);

        Window window = timeDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.timePicker);
            window.setGravity(Gravity.BOTTOM);
        }
    }


    /**
     * Rejects a start before the current hour, then stores it and updates the label. The start
     * label is written before the end is adjusted. In the under-7-day mode the end label is left
     * as it was.
     */
    public void setStartTime(Date date) {

        if (isBeforeCurrentHour(date)) {
            ToastUtil.showShortToast(this,"生效时间不能早于当前时间");
            return;
        }
        startDate = date;

        String time = DateUtils.formatDate(date);
        orderAddStarttimeTv.setText(time);
        // Keeps the end consistent with the start. The 107 mode copies only the hour onto endDay.
        // The 366 mode copies month, day and hour. The 100 mode (same day) ends 3 hours later.
        if (selectMode == 107) {

            updateEndHour(date);
        }else if (selectMode == 366) {

            updateEndDay(date);
        }else if (selectMode == 100) {
            //同一天：结束时间默认 +3小时
            Calendar end = Calendar.getInstance();
            end.setTime(date);
            end.add(Calendar.HOUR_OF_DAY, 3);
            orderAddEndtimeTv.setText(DateUtils.formatDate(end.getTime()));
        }
    }

    /**
     * Takes endDay's date, replaces only its hour with the picked hour and writes that as the end
     * label. For example, endDay at 14 with a pick at 9 gives endDay at 9.
     */
    public void updateEndHour(Date date) {

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDay.getDate());
        Calendar d = Calendar.getInstance();
        d.setTime(date);
        int hour = d.get(Calendar.HOUR_OF_DAY);
        endCal.set(Calendar.HOUR_OF_DAY, hour);
        orderAddEndtimeTv.setText(DateUtils.formatDate(endCal.getTime()));
    }
    /**
     * Keeps endDay's year and minutes but takes the picked month, day and hour.
     */
    public void updateEndDay(Date date) {

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDay.getDate());
        Calendar d = Calendar.getInstance();
        d.setTime(date);

        int month1 = d.get(Calendar.MONTH);
        int day1 = d.get(Calendar.DAY_OF_MONTH);
        int hour1 = d.get(Calendar.HOUR_OF_DAY);
        endCal.set(Calendar.MONTH, month1);
        endCal.set(Calendar.DAY_OF_MONTH, day1);
        endCal.set(Calendar.HOUR_OF_DAY, hour1);

        orderAddEndtimeTv.setText(DateUtils.formatDate(endCal.getTime()));
    }

    /**
     * Rejects an end equal to or before startDate. Otherwise it shows the pick, except over 366
     * days, where only the picked year is kept and the month, day and hour come from the start.
     */
    public void setEndTime(Date date) {

        Logger.log("=============setEndTime startDate"+ DateUtils.formatDate(startDate));
        Logger.log("=============setEndTime selDate  "+ DateUtils.formatDate(date));
        if (isSameOrEarlier(startDate,date)) {

            ToastUtil.showShortToast(this, getString(R.string.pickerview_wheel_endtime_errors));
            return;
        }
        String time = DateUtils.formatDate(date);
        orderAddEndtimeTv.setText(time);
        if (selectMode == 366) {

            Calendar endCal = Calendar.getInstance();
            endCal.setTime(date);
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startDate);

            int month = startCal.get(Calendar.MONTH);
            int day = startCal.get(Calendar.DAY_OF_MONTH);
            int hour = startCal.get(Calendar.HOUR_OF_DAY);
            endCal.set(Calendar.MONTH,month);
            endCal.set(Calendar.DAY_OF_MONTH,day);
            endCal.set(Calendar.HOUR_OF_DAY,hour);
            orderAddEndtimeTv.setText(DateUtils.formatDate(endCal.getTime()));
        }
    }


    /**
     * Returns false when the target has the same year, month and hour of day as now. Otherwise it
     * returns true only when now is after the target, so a pick earlier within the current hour
     * passes.
     */
    public boolean isBeforeCurrentHour(Date target) {
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTime(target);
        Date now = new Date();
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(now);

        boolean sameHour =( targetCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
                && targetCal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH)
                && targetCal.get(Calendar.HOUR_OF_DAY) == nowCal.get(Calendar.HOUR_OF_DAY));

        if (sameHour) {
            return false;
        }else {
            return now.after(target);
        }

    }

    /**
     * True when selected equals start to the millisecond or is earlier.
     */
    public boolean isSameOrEarlier(Date start,Date selected) {

        if (selected.getTime() == start.getTime()) {
            return true;
        }else {
            if (selected.before(start)) {
                return true;
            }else {
                return false;
            }

        }

    }
    /**
     *
     * 提交新增订单
     */

    public void sendAddOrderRequest() {
        // The times are sent exactly as the labels show them, in DateUtils.formatDate's format.
        String starttime = orderAddStarttimeTv.getText().toString();
        String endtime = orderAddEndtimeTv.getText().toString();
        String money = orderAddMoney.getText().toString();
        int sendpassflag = 0;
        int btauthflag = 0;

        if (orderAddCansendPwdCb.isChecked()) {
            //是否发送密码
            sendpassflag = 1;
        }
        //是否允许蓝牙
        if (orderAddCanCb.isChecked()) {
            btauthflag = 1;
        }

        // Empty or non-integer input, such as 12.5 or text over the int range, is sent as price 0,
        // which also keeps the parseInt below from throwing.
        if (!isNumeric(money)) {
            money = "0";
        }

        Tenant mainTenantObj = tenants.get(0);

        if (TextUtils.isEmpty(mainTenantObj.getAccount())) {
            showToast(getString(R.string.account_hint));
            return;
        }else if (TextUtils.isEmpty(mainTenantObj.getName())) {
            showToast(getString(R.string.tenants_hint));
            return;
        }else if (!ValidatorUtils.isPhoneNumber(mainTenantObj.getAccount())) {
            showToast(getString(R.string.phone_regex_error_tips));
            return;
        }

        boolean tenantsIsEmpty = false;
        // Only co-resident names are checked here; their account format was checked in
        // confirmAddOrder.
        for (int i = 1; i <tenants.size(); i++) {
            if (TextUtils.isEmpty(tenants.get(i).getName())) {
                tenantsIsEmpty = true;
                break;
            }
        }
        if (tenantsIsEmpty) {
            ToastUtil.showShortToast(this,"同住人名字不能为空");
            return;
        }
        //租客账号不能重复
        boolean isEq = hasDuplicatePhone();
        if (isEq) {
            ToastUtil.showShortToast(this,"租客电话号码不能相同");
            return;
        }

        OrderAddRequest request = new OrderAddRequest();

        if (tenants.size() >1) {
            //有同住人
            ArrayList<Tenant> mates  = new ArrayList<>();

            for (int i = 1; i < tenants.size(); i++) {
                // Each co-resident is copied through the Tenant copy constructor before being
                // serialized to JSON; with no co-residents an empty string is sent.
                Tenant tenant = new Tenant(tenants.get(i));
                mates.add(tenant);
            }
            String mateinfo = JsonUtils.toJson(mates);
            request.setMateinfo(mateinfo);
        }else {
            request.setMateinfo("");
        }

        request.setDid(deviceId);
        request.setGid(groupId);
        request.setPrice(Integer.parseInt(money));
        request.setAccount(mainTenantObj.getAccount());
        request.setName(mainTenantObj.getName());
        request.setIdcard(mainTenantObj.getIdcard());
        request.setStarttime(starttime);
        request.setEndtime(endtime);

        request.setSendpassflag(sendpassflag);
        request.setBtauthflag(btauthflag);
        orderPresenter.addOrder(this,JsonUtils.toJson(request));
    }

    //租客账号是否有重复
    public boolean hasDuplicatePhone() {
        HashMap<String,String> hashMap = new HashMap<>();
        for (int i = 0; i < tenants.size(); i++) {
            hashMap.put(tenants.get(i).getAccount(),tenants.get(i).getAccount());
        }
        if (hashMap.size() <tenants.size()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Counts as numeric only what Integer.parseInt accepts: an optional sign and digits within the
     * int range.
     */
    public boolean isNumeric(String str){
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Sets the static hasOrders flag on P01OprPublicActivity, shows a success toast and closes
     * this screen.
     */
    public void onOrderAddSuccess(BaseRespon response) {
        P01OprPublicActivity.hasOrders = true;
        ToastUtil.showShortToast(this,getString(R.string.success));
        finish();
    }

    public void showToast(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    /**
     * Checks the main tenant's account, name and phone format, then each co-resident's name,
     * account and phone format, stopping at the first failure with a toast. Only when all pass
     * does it open the confirmation dialog, whose confirm button submits.
     */
    public void confirmAddOrder() {
        Tenant mainTenantObj = tenants.get(0);
        if (TextUtils.isEmpty(mainTenantObj.getAccount())) {
            showToast(getString(R.string.account_hint));
            return;
        }else if (TextUtils.isEmpty(mainTenantObj.getName())) {
            showToast(getString(R.string.tenants_hint));
            return;
        }else if (!ValidatorUtils.isPhoneNumber(mainTenantObj.getAccount())) {
            showToast(getString(R.string.phone_regex_error_tips));
            return;
        }

        //同住人信息是否完整
        boolean isValide1 = true;
        for (int i = 1; i < tenants.size(); i++) {
            if (TextUtils.isEmpty(tenants.get(i).getName())) {
                isValide1 = false;
                break;
            }
        }
        if (!isValide1) {
            showToast("同住人名字不能为空");
            return;
        }

        boolean isValide2 = true;
        for (int i = 1; i < tenants.size(); i++) {
            if (TextUtils.isEmpty(tenants.get(i).getAccount())) {
                isValide2 = false;
                break;
            }
        }
        if (!isValide2) {
            showToast("同住人账号不能为空");
            return;
        }

        //判断手机号码是否合法
        boolean isValide3 = true;
        for (int i = 1; i < tenants.size(); i++) {
            if (!ValidatorUtils.isPhoneNumber(tenants.get(i).getAccount())) {
                isValide3 = false;
                break;
            }
        }
        if (!isValide3) {
            showToast("同住人手机号码格式不正确");
            return;
        }

        String content = "是否确定添加订单？";
        dialogBuilder.setRightText("确定");
        dialogBuilder.setLeftText(getString(R.string.cancel));
        dialogBuilder.setMessage(content);
        dialogBuilder.setTitle("提示");
        // The dialogBuilder is inherited from BaseActivity; the dialog is dismissed before the
        // request is sent.
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                sendAddOrderRequest();
            }
        });
        dialogBuilder.createConfirmDialog(this).show();
    }

    /**
     * Compares calendar fields only, so the times of day on the two days do not matter.
     */
    public boolean isSameDay() {
        boolean same = startDay.getYear() == endDay.getYear()
                && startDay.getMonth() == endDay.getMonth()
                && startDay.getDay() == endDay.getDay();
        return same;
    }
    //相差至少7天
    public boolean isWeekRange() {
        // Whole days between the two timestamps plus one, counting both ends. For example, day 1
        // and day 7 at the same time differ by 6 days, giving 7, so this is true. 1000*3600*24 is
        // 86,400,000, which fits in an int.
        int days = (int) ((endDay.getDate().getTime() - startDay.getDate().getTime())/(1000*3600*24)) + 1;
        if (days >=7 ) {
            return true;
        }else {
            return false;
        }
    }

    public boolean isLongRange() {
        // Uses the same inclusive count; a count of 367 or more is long range.
        int days = (int) ((endDay.getDate().getTime() - startDay.getDate().getTime())/(1000*3600*24)) + 1;
        if (days > 366 ) {
            return true;
        }else {
            return false;
        }
    }

    public boolean isShortRange() {
        // Also true for zero or negative counts, which occur when the end is on the same day as or
        // before the start.
        int days = (int) ((endDay.getDate().getTime() - startDay.getDate().getTime())/(1000*3600*24)) + 1;
        if (days < 7 ) {
            return true;
        }else {
            return false;
        }
    }


}
