/*
 * Lets the user create an order for one room: the intent supplies the group id, the room id and a
 * chosen day range, and the screen collects a start and end time, a price, the tenants and a set
 * of shared locks. The start and end defaults come from how long that range is. The pickers set
 * rangeCode, and setStartTime then uses it to move the end time along. confirmOrder checks the
 * tenant rows and asks for confirmation, then submitOrder checks again, builds an OrderAddRequest
 * and sends it as JSON through OrderRequests. On success a static flag on P01OprPublicActivity is
 * set and the screen closes.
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
import android.view.Window;
import android.view.WindowManager;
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
import app.common.ui.dialog.LockAuthDialog;
import app.common.core.widget.picker.builder.TimePickerBuilder;
import app.common.core.widget.picker.listener.OnTimeSelectListener;
import app.common.core.widget.picker.view.TimePickerView;
import shared.logging.core.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.OrderAddRequest;
import com.brisario.smartapartment.net.bean.PubLockSelBean;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.Tenant;
import com.brisario.smartapartment.page.devopr.P01OprPublicActivity;
import com.brisario.smartapartment.page.order.adapter.TenantAdapter;
import com.brisario.smartapartment.view.ImageViewPlus;
import com.brisario.smartapartment.view.lvcalendar.SimpleMonthAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**

添加订单
*/
public class P01OrderAddActivity extends BaseActivity {
    @BindView(R.id.img_head_pic)
    public ImageViewPlus imgHeadPic;
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.p01_order_add_starttime)
    public LinearLayout p01OrderAddStarttime;
    @BindView(R.id.p01_order_add_starttime_tv)
    public TextView p01OrderAddStarttimeTv;
    @BindView(R.id.p01_order_add_endtime)
    public LinearLayout p01OrderAddEndtime;
    @BindView(R.id.p01_order_add_endtime_tv)
    public TextView p01OrderAddEndtimeTv;
    @BindView(R.id.p01_order_add_pub_sel_ll)
    public LinearLayout p01OrderAddPubSelLL;
    @BindView(R.id.p01_order_add_money)
    public EditText p01OrderAddMoney;
    @BindView(R.id.p01_order_add_people)
    public TextView p01OrderAddPeople;
    @BindView(R.id.p01_order_add_rv)
    public RecyclerView p01OrderAddRv;
    @BindView(R.id.p01_order_add_create_order)
    public TextView p01OrderAddCreateOrder;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /*房间id*/
    public String roomId;
    /**
     * Both bounds are read from the intent in initData and never change afterwards; every
     * range-length test and every default time is derived from them.
     */
    public SimpleMonthAdapter.CalendarDay rangeStart;
    public SimpleMonthAdapter.CalendarDay rangeEnd;
    public TenantAdapter tenantAdapter;
    /**
     * The first entry is the main tenant and the rest are co-residents; submitOrder and
     * confirmOrder read entry 0 unconditionally, so they expect at least one row.
     */
    public List<Tenant> tenants;

    public OrderRequests orderPresenter;

    public LockAuthDialog pubLockSelector; // 可选公共锁列表对话框实例
    /*小区id*/
    public String groupId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_add;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * The list starts with one blank row for the main tenant, and the adapter's listeners write
     * each edit straight into the Tenant at that position, so the list always holds the current
     * field values.
     */
    public void setupTenantList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        p01OrderAddRv.setLayoutManager(layoutManager);
        tenants = new ArrayList<>();
        Tenant tmp = new Tenant("", "", "");
        tenants.add(tmp);
        tenantAdapter = new TenantAdapter(this, tenants);
        tenantAdapter.setListener(new TenantAdapter.InputChangeListener() {
            @Override
            public void onIdcardChanged(Editable editable, int pos) {
                Tenant val = tenants.get(pos);
                val.setIdcard(editable.toString());
            }

            @Override
            public void onNameChanged(Editable editable, int pos) {

                Tenant val = tenants.get(pos);
                val.setName(editable.toString());
            }

            @Override
            public void onAccountChanged(Editable editable, int pos) {

                Tenant val = tenants.get(pos);
                val.setAccount(editable.toString());
            }
        });
        tenantAdapter.setDelTenantsListener(new TenantAdapter.DelTenantListener() {
            @Override
            public void onDeleteClick(int pos) {
                // Removes by position and redraws the whole list.
                tenants.remove(pos);
                tenantAdapter.notifyDataSetChanged();
            }
        });
        // 设置适配器
        p01OrderAddRv.setAdapter(tenantAdapter);
    }

    /**
     * Chooses which handler the shared picker callback calls: setStartTime when true, setEndTime
     * when false.
     */
    public boolean pickingStart = true;

    /**
     * 0 until a picker is first opened, then 100 for a one-day range, 106 for under 7 days, 107
     * for 7 to 366 days and 366 for longer; setStartTime and setEndTime branch on it.
     */
    public int rangeCode = 0;
    /**
     * Column flags handed to the time picker; showEndPicker switches to a year-only set (first
     * flag only) for long ranges.
     */
    public boolean[] enabledDays = null;
    /**
     * The effective start time; setEndTime compares against it and copies its month, day and hour
     * for long ranges.
     */
    public Date startDate;

    /**
     * Days are counted inclusively (see isShortRange), so a range covering the first to the third
     * of a month counts 3 days and gets a start at 14:00 on the first and an end at 12:00 on the
     * third.
     */
    public final void initDefaultTimes() {
        Calendar tmpStart = Calendar.getInstance();
        Calendar tmpEnd = Calendar.getInstance();
        tmpStart.setTime(rangeStart.getDate());
        tmpEnd.setTime(rangeEnd.getDate());
        //同一天
        if (isSameDay()) {
            //结束时间默认 +3小时
            tmpEnd.add(Calendar.HOUR_OF_DAY, 3);
        } else {
            //时间少于一周
            if (isShortRange()) {
                // Ranges under 7 days start at 14:00 and end at 12:00 on the last day.
                tmpStart.set(Calendar.HOUR_OF_DAY, 14);
                tmpEnd.set(Calendar.HOUR_OF_DAY, 12);
            } else if (isWeekOrMore() && !isLongRange()) {
                // Ranges from 7 to 366 days use 14:00 at both ends.
                tmpStart.set(Calendar.HOUR_OF_DAY, 14);
                tmpEnd.set(Calendar.HOUR_OF_DAY, 14);
            } else if (isLongRange()) {
                tmpStart.set(Calendar.HOUR_OF_DAY, 14);
                //结束时间的月日与开始时间相同
                tmpEnd.set(Calendar.MONTH, tmpStart.get(Calendar.MONTH));
                // For ranges over 366 days, the end keeps rangeEnd's year but takes the start's
                // month and day, so the stay lasts whole years.
                tmpEnd.set(Calendar.DATE, tmpStart.get(Calendar.DATE));
                tmpEnd.set(Calendar.HOUR_OF_DAY, 14);
            } else {
                Logger.log("=======================error fuck date");

            }
        }
        Date _s = new Date(tmpStart.getTime().getTime());
        Date _e = new Date(tmpEnd.getTime().getTime());
        // startDate must be set here, because setEndTime compares against it before any start has
        // been picked.
        startDate = tmpStart.getTime();
        p01OrderAddStarttimeTv.setText(DateUtils.formatDate(_s));
        p01OrderAddEndtimeTv.setText(DateUtils.formatDate(_e));
    }

    @Override
    public void initData() {
        rlRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(R.string.page_add_order);
        // 初始化参数
        Intent intent = getIntent();
        // The extras must be read before setupTenantList and initDefaultTimes, since
        // initDefaultTimes dereferences rangeStart and rangeEnd.
        groupId = intent.getStringExtra("GID");
        roomId = intent.getStringExtra("DID");
        rangeStart = (SimpleMonthAdapter.CalendarDay) intent.getSerializableExtra("TIME_START");
        rangeEnd = (SimpleMonthAdapter.CalendarDay) intent.getSerializableExtra("TIME_END");

        setupTenantList();
        initDefaultTimes();
        orderPresenter = new OrderRequests();
        // The shared-lock row is shown only when the app holds at least one room marked as a
        // public lock.
        List<PubLockSelBean> list = buildPubLockList();

        if (list == null || list.size() == 0) {
            p01OrderAddPubSelLL.setVisibility(View.GONE);
        } else {
            p01OrderAddPubSelLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The times are sent exactly as the text views show them, so each picker handler must have
     * written its result there.
     */
    public void submitOrder() {
        String startTime = p01OrderAddStarttimeTv.getText().toString();
        String endTime = p01OrderAddEndtimeTv.getText().toString();
        String price = p01OrderAddMoney.getText().toString();

        // Anything that Integer.parseInt rejects, such as an empty field, "12.5" or a value beyond
        // int range, is sent as price 0.
        if (!isNumeric(price)) {
            price = "0";
        }

        List<Tenant> tenants1 = tenants;
        //租户信息
        Tenant mainTenant = tenants1.get(0);

        if (TextUtils.isEmpty(mainTenant.getAccount())) {
            ToastUtil.showShortToast(this, getString(R.string.input_order_num));
            return;
        }
        if (TextUtils.isEmpty(mainTenant.getName())) {
            ToastUtil.showShortToast(this, getString(R.string.input_order_name));
            return;
        }
        if (!ValidatorUtils.isPhoneOrEmail(mainTenant.getAccount())) {
            ToastUtil.showShortToast(this, getString(R.string.input_order_num_err));
            return;
        }

        // Only co-residents (index 1 onward) need a name here; the main tenant was checked above.
        boolean hasError = false;
        //同行人名字
        for (int i = 1; i < tenants1.size(); i++) {
            if (TextUtils.isEmpty(tenants1.get(i).getName())) {
                hasError = true;
                break;
            }
        }
        if (hasError) {
            ToastUtil.showShortToast(this, "同住人名字不能为空");
            return;
        }

        // Runs only here and not in confirmOrder, so duplicate accounts are caught after the user
        // has confirmed.
        if (hasDuplicatePhone()) {
            ToastUtil.showShortToast(this, "租客电话号码不能相同");
            return;
        }

        OrderAddRequest orderAddRequest = new OrderAddRequest();
        // Co-residents are copied through the Tenant copy constructor and serialised as a JSON
        // array; with only the main tenant, mateinfo is an empty string.
        if (tenants1.size() > 1) {
            List<Tenant> ms = new ArrayList<>();
            for (int i = 1; i < tenants1.size(); i++) {
                ms.add(new Tenant(tenants1.get(i)));
            }
            String mate = JsonUtils.toJson(ms);
            orderAddRequest.setMateinfo(mate);
        } else {
            orderAddRequest.setMateinfo("");
        }
        orderAddRequest.setDid(roomId);
        orderAddRequest.setGid(groupId);
        // Safe to parse because isNumeric already replaced anything unparseable with "0".
        orderAddRequest.setPrice(Integer.parseInt(price));
        orderAddRequest.setAccount(mainTenant.getAccount());
        orderAddRequest.setName(mainTenant.getName());
        orderAddRequest.setIdcard(mainTenant.getIdcard());

        orderAddRequest.setStarttime(startTime);
        orderAddRequest.setEndtime(endTime);

        List<String> pubs = getSelectedPubIds();
        // If the selector was never opened, the default selection from buildPubLockList is sent.
        if (pubs == null) {
            List<PubLockSelBean> pbl = buildPubLockList();
            if (pbl != null && pbl.size() > 0) {
                // The new dialog is kept in the field, so a later showPubLockSelector reuses it
                // instead of rebuilding.
                pubLockSelector = new LockAuthDialog(this);
                pubLockSelector.setData(pbl);
                pubs = getSelectedPubIds();
            }
        }
        // An empty list is sent in place of null when nothing is selected or no public locks
        // exist.
        if (pubs != null && pubs.size() > 0) {
            orderAddRequest.setPublist(pubs);
        } else {
            orderAddRequest.setPublist(new ArrayList<String>());
        }
        orderPresenter.addP01Order(this, JsonUtils.toJson(orderAddRequest));
    }

    @OnClick({R.id.rl_left, R.id.p01_order_add_starttime, R.id.p01_order_add_endtime,
            R.id.p01_order_add_pub_sel_ll, R.id.p01_order_add_people, R.id.p01_order_add_create_order})
    public void onAboutClick(View v) {
        // Only the create button goes through confirmOrder; submitOrder is reached solely from its
        // confirm dialog.
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.p01_order_add_starttime:
                onStartTimeClick();
                break;
            case R.id.p01_order_add_endtime:
                onEndTimeClick();
                break;
            case R.id.p01_order_add_pub_sel_ll:
                showPubLockSelector();
                break;
            case R.id.p01_order_add_people:
                addTenant();
                break;
            case R.id.p01_order_add_create_order:
                confirmOrder();
                break;
        }
    }

    public void onAddOrderSuccess(BaseRespon baseRespon) {
        // A static flag on P01OprPublicActivity is set before this screen closes.
        P01OprPublicActivity.hasOrders = true;
        ToastUtil.showShortToast(this, getString(R.string.add_order_success));
        finish();
    }

    public void showToast(String text) {
        ToastUtil.showShortToast(this, text);
    }

    /**
     * 添加租客
     */
    public void addTenant() {
        // Appends a blank co-resident row through the adapter and redraws all rows.
        Tenant t = new Tenant("", "", "");
        tenantAdapter.addData(t);
        tenantAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference makes getSelectedPubIds return null afterwards.
        pubLockSelector = null;
    }


    /**
     * Rebuilt by showDatePicker on every open, so onStartTimeClick and onEndTimeClick must call
     * the show*Picker method before using it.
     */
    public TimePickerView timePickerView;   //时间选择器

    /**
     * Both bounds and the preselected date come from the caller, and the single callback hands the
     * picked Date to the start or end handler according to pickingStart.
     */
    public final void showDatePicker(Calendar startDate, Calendar endDate/*日期可选范围*/, boolean[] type) {

        //时间选择器
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (pickingStart) {
                    setStartTime(date);

                } else {
                    setEndTime(date);
                }
            }
        })
                .setTitleText(getString(R.string.cancel))
                .setRangeDate(startDate, endDate)//要显示的时间的范围
                .setDate(startDate)//传入默认选中的日期
                .setType(type)
                .setOutSideCancelable(false)
                .setCyclic(true)
                .build();
        // The container is stretched to the full screen width and the dialog window is anchored to
        // the bottom with the action-sheet animation.
        Dialog dialog = timePickerView.getDialog();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScreenUtil.getScreenWidth(this),
                WindowManager.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);

        params.leftMargin = 0;
        params.rightMargin = 0;
        timePickerView.getDialogContainerLayout().setLayoutParams(params);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);//修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
        }

    }


    /**
     * 设置结束时间：只更改小时，其他日期不变
     *
     * @param date 选择的时间
     */
    public void setEndHour(Date date) {
        // The base is rangeEnd's day, so the end date stays fixed and only the hour follows the
        // picked start: picking 09:00 as start gives an end of 09:00 on the last day.
        Calendar today = Calendar.getInstance();
        today.setTime(rangeEnd.getDate());

        //获取选择的小时
        Calendar selDate = Calendar.getInstance();
        selDate.setTime(date);
        int hour = selDate.get(Calendar.HOUR_OF_DAY);

        //结束的小时设为选择的小时
        today.set(Calendar.HOUR_OF_DAY, hour);

        String dateText = DateUtils.formatDate(today.getTime());
        p01OrderAddEndtimeTv.setText(dateText);
    }

    /**
     * 设置结束时间：月、日、小时取选择的时间，年份不变
     *
     * @param date 选择的时间
     */
    public void setEndDateTime(Date date) {
        // The year comes from rangeEnd while month, day and hour come from the picked start,
        // keeping a multi-year stay on the same calendar date at both ends.
        Calendar today = Calendar.getInstance();
        today.setTime(rangeEnd.getDate());

        Calendar selDate = Calendar.getInstance();
        selDate.setTime(date);
        int month = selDate.get(Calendar.MONTH);
        int day = selDate.get(Calendar.DATE);
        int hour = selDate.get(Calendar.HOUR_OF_DAY);
        today.set(Calendar.MONTH, month);
        today.set(Calendar.DATE, day);
        today.set(Calendar.HOUR_OF_DAY, hour);
        p01OrderAddEndtimeTv.setText(DateUtils.formatDate(today.getTime()));
    }

    /**
     * 设置结束时间
     *
     * @param date 结束时间
     */
    public void setEndTime(Date date) {
        Logger.log("=============setEndTime startDate" + DateUtils.formatDate(startDate));
        Logger.log("=============setEndTime selDate  " + DateUtils.formatDate(date));
        // Rejects an end equal to or earlier than startDate, and leaves the shown end time
        // unchanged.
        if (isEndNotAfterStart(startDate, date)) {
            ToastUtil.showShortToast(P01OrderAddActivity.this, getString(R.string.time_err));
            return;
        }

        String dateText = DateUtils.formatDate(date);
        p01OrderAddEndtimeTv.setText(dateText);

        // For long ranges only the picked year is kept; month, day and hour are copied from
        // startDate, so picking year Y+2 for a start at 14:00 on some date gives 14:00 on that
        // same month and day in year Y+2.
        if (rangeCode == 366) {
            Calendar today = Calendar.getInstance();
            today.setTime(date);
            Calendar selDate = Calendar.getInstance();
            selDate.setTime(startDate);
            int month = selDate.get(Calendar.MONTH);
            int day = selDate.get(Calendar.DATE);
            int hour = selDate.get(Calendar.HOUR_OF_DAY);
            today.set(Calendar.MONTH, month);
            today.set(Calendar.DATE, day);
            today.set(Calendar.HOUR_OF_DAY, hour);
            p01OrderAddEndtimeTv.setText(DateUtils.formatDate(today.getTime()));
        }
    }

    /**
     * 设置开始时间
     *
     * @param date 选择的开始时间
     */
    public void setStartTime(Date date) {
        // A start judged in the past is rejected before startDate or the text changes.
        if (isDateInPast(date)) {
            ToastUtil.showShortToast(P01OrderAddActivity.this, "生效时间不能早于当前时间");
            return;
        }

        startDate = date;
        String dateText = DateUtils.formatDate(date);
        p01OrderAddStarttimeTv.setText(dateText);
        // The end is adjusted according to the range kind set when the start picker opened; for
        // 106 the end is left as it was.
        if (rangeCode == 107) {
            setEndHour(date);
        } else if (rangeCode == 366) {
            setEndDateTime(date);
        } else if (rangeCode == 100) {
            //同一天：结束时间默认 +3小时
            Calendar end = Calendar.getInstance();
            end.setTime(date);
            end.add(Calendar.HOUR_OF_DAY, 3);
            p01OrderAddEndtimeTv.setText(DateUtils.formatDate(end.getTime()));
        }
    }

    /**
     * 用户选择的时间 是否是在当前时间之前
     *
     * @param time 用户选择的时间
     */
    public boolean isDateInPast(Date time) {
        Calendar userDate = Calendar.getInstance();
        userDate.setTime(time);

        Date now = new Date();
        Calendar today = Calendar.getInstance();
        today.setTime(now);

        // If the year, month and hour of day match the current time, the pick counts as not in the
        // past, whatever its minutes. The day of month is not part of this match, so otherwise the
        // full timestamps are compared.
        boolean same = userDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                userDate.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                userDate.get(Calendar.HOUR_OF_DAY) == today.get(Calendar.HOUR_OF_DAY);
        //年月小时相同 视为不早于当前时间
        if (same) {
            return false;
        } else {
            //对比时间
            return userDate.before(today);
        }
    }

    /**
     * 对比开始时间和结束时间
     *
     * @param start 开始时间
     * @param end   结束时间
     * @return true 开始时间 大于等于结束时间  false 开始时间小于结束时间
     */
    public boolean isEndNotAfterStart(Date start, Date end) {
        // Equal instants count as "not after", so a zero-length order is refused.
        long s = start.getTime();
        long e = end.getTime();
        if (s == e) {
            return true;
        }
        return end.before(start);
    }

    /**
     * 是不是在同一天
     *
     * @return true:是  false:不是
     */
    public boolean isSameDay() {
        // Compares the calendar fields only, not the time of day.
        int startDay = rangeStart.getDay();
        int startMonth = rangeStart.getMonth();
        int startYear = rangeStart.getYear();
        int endDay = rangeEnd.getDay();
        int endMonth = rangeEnd.getMonth();
        int endYear = rangeEnd.getYear();
        return startYear == endYear && startMonth == endMonth && startDay == endDay;
    }

    /**
     * 时间段少于一周
     */
    public boolean isShortRange() {
        // Day count is the millisecond difference integer-divided by 86,400,000, plus one, so a
        // start and end two days apart give 3.
        int daysCount = (int) ((rangeEnd.getDate().getTime() - rangeStart.getDate().getTime()) / (1000 * 60 * 60 * 24)) + 1;
        return daysCount < 7;
    }

    /**
     * 是不是长期：时间段超过一年
     */
    public boolean isLongRange() {
        // 367 inclusive days or more counts as long; exactly 366 does not.
        int daysCount = (int) ((rangeEnd.getDate().getTime() - rangeStart.getDate().getTime()) / (1000 * 60 * 60 * 24)) + 1;
        return (daysCount > 366);
    }

    /**
     * 是不是不少于一周
     */
    public boolean isWeekOrMore() {
        // Together with isShortRange this splits every range at 7 inclusive days.
        int daysCount = (int) ((rangeEnd.getDate().getTime() - rangeStart.getDate().getTime()) / (1000 * 60 * 60 * 24)) + 1;
        return (daysCount >= 7);
    }

    /**
     * 设置结束时间的可选范围并创建选择框
     */
    public void showEndPicker() {
        // By default both picker bounds are rangeEnd's date, so only the enabled column can move
        // within that day.
        Calendar tmpStart = Calendar.getInstance();
        Calendar tmpEnd = Calendar.getInstance();
        //开始时间 结束时间默认为信息里面选择的时间
        tmpStart.setTime(rangeEnd.getDate());

        //设置结束时间的可选择范围
        tmpEnd.setTime(rangeEnd.getDate());

        //初始化可选年月日时分
        enabledDays = new boolean[]{false, false, false, true, false, false};
        // The same classification as in showStartPicker; recomputing it here keeps rangeCode
        // current whichever picker opened last.
        if (isSameDay()) {
            //同一天
            rangeCode = 100;
        } else if (isShortRange()) {
            //时间少于一周
            rangeCode = 106;
        } else if (isWeekOrMore() && !isLongRange()) {
            //不少于7天,不超过一年
            rangeCode = 107;
        } else if (isLongRange()) {
            //时间段超过一年
            rangeCode = 366;
            //只可选择年
            enabledDays = new boolean[]{true, false, false, false, false, false};
            //设置开始时间 为最小可选择的日期
            tmpStart.setTime(rangeStart.getDate());
            //大于一年的 最小日期 + 1 为结束时间的年份
            tmpStart.add(Calendar.YEAR, 1);

            //可选范围的结束年份为当前年份 + 50年
            Calendar tmpEndLimit = Calendar.getInstance();
            // The upper bound keeps rangeEnd's month, day and time but moves its year to the
            // current year plus 50: if rangeEnd is in year Y and now+50 is Y+48, 48 years are
            // added.
            tmpEndLimit.add(Calendar.YEAR, 50);
            tmpEnd.add(Calendar.YEAR, tmpEndLimit.get(Calendar.YEAR) -  tmpEnd.get(Calendar.YEAR));

        }
        Logger.log("============handleSelEnd" + DateUtils.formatDate(tmpStart.getTime()) + ":" + DateUtils.formatDate(tmpEnd.getTime()));
        //创建选择框
        showDatePicker(tmpStart, tmpEnd, enabledDays);
    }

    /**
     * 设置开始时间的可选范围并创建选择框
     */
    public void showStartPicker() {
        Calendar tmpStart = Calendar.getInstance();
        Calendar tmpEnd = Calendar.getInstance();
        //开始时间为选择范围的开始日期
        tmpStart.setTime(rangeStart.getDate());
        // Opening the start picker resets startDate to rangeStart's date, dropping any earlier
        // start choice or the 14:00 default until a new time is picked.
        startDate = tmpStart.getTime();

        //初始化可选日期时间
        enabledDays = new boolean[]{false, false, false, true, false, false};

        // The same Calendar is passed as both lower and upper bound, so the start can only be
        // picked within rangeStart's date.
        tmpEnd.setTime(rangeEnd.getDate());
        if (isSameDay()) {
            //同一天
            rangeCode = 100;
        } else if (isShortRange()) {
            //时间少于一周
            rangeCode = 106;
        } else if (isWeekOrMore() && !isLongRange()) {
            //不少于7天,不超过一年
            rangeCode = 107;
        } else if (isLongRange()) {
            //时间段超过一年
            rangeCode = 366;
        }

        //创建选择框
        showDatePicker(tmpStart, tmpStart, enabledDays);
    }

    /**
     * 确认订单信息
     */
    public void confirmOrder() {
        // Beyond the checks in submitOrder, co-residents must also have a non-empty account in
        // phone or email format here.
        List<Tenant> tenants1 = tenants;
        //租户信息
        Tenant mainTenant = tenants1.get(0);

        if (TextUtils.isEmpty(mainTenant.getAccount())) {
            ToastUtil.showShortToast(this, getString(R.string.input_order_num));
            return;
        }
        if (TextUtils.isEmpty(mainTenant.getName())) {
            ToastUtil.showShortToast(this, getString(R.string.input_order_name));
            return;
        }
        if (!ValidatorUtils.isPhoneOrEmail(mainTenant.getAccount())) {
            ToastUtil.showShortToast(this, getString(R.string.input_order_num_err));
            return;
        }

        boolean hasError = false;
        //同行人名字
        for (int i = 1; i < tenants.size(); i++) {
            if (TextUtils.isEmpty(tenants.get(i).getName())) {
                hasError = true;
                break;
            }
        }
        if (hasError) {
            ToastUtil.showShortToast(this, "同住人名字不能为空");
            return;
        }
        //同行人账号
        hasError = false;
        for (int i = 1; i < tenants.size(); i++) {
            if (TextUtils.isEmpty(tenants.get(i).getAccount())) {
                hasError = true;
                break;
            }
        }
        if (hasError) {
            ToastUtil.showShortToast(this, "同住人账号不能为空");
            return;
        }
        //同行人手机或者邮箱
        hasError = false;
        for (int i = 1; i < tenants.size(); i++) {
            String value = tenants.get(i).getAccount();

            if (!ValidatorUtils.isPhoneOrEmail(value)) {
                hasError = true;
                break;
            }
        }
        if (hasError) {
            ToastUtil.showShortToast(this, "同住人手机或邮箱格式不正确");
            return;
        }


        // The dialog builder is configured anew on every call, and its right button triggers the
        // actual submission.
        dialogBuilder.setRightText("确定");
        dialogBuilder.setLeftText(getString(R.string.cancel));
        dialogBuilder.setMessage("是否确定添加订单？");
        dialogBuilder.setTitle("提示");

        dialogBuilder.setRightListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                submitOrder();
            }
        });
        dialogBuilder.createConfirmDialog(this).show();
    }

    /**
     * 开始时间点击
     */
    public void onStartTimeClick() {
        // pickingStart must be set before show so the callback routes the choice to setStartTime.
        showStartPicker();
        pickingStart = true;
        timePickerView.setTitleText("请选择开始时间");
        timePickerView.show();
    }

    /**
     * 结束时间点击：
     */
    public void onEndTimeClick() {
        // The picker is built first because this call also sets rangeCode; for 7-to-366-day ranges
        // the end is fixed and the picker is never shown.
        showEndPicker();
        if (rangeCode == 107) {
            ToastUtil.showShortToast(P01OrderAddActivity.this, "时间大于7天无法调整结束时间");
            return;
        }
        pickingStart = false;
        timePickerView.setTitleText("请选择结束时间");
        timePickerView.show();
    }

    /**
     * 是否有重复的号码
     */
    public boolean hasDuplicatePhone() {
        // Accounts are map keys, so any repeated account, including two empty ones, leaves fewer
        // keys than tenants; the main tenant is part of the comparison.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < this.tenants.size(); i++) {
            map.put(this.tenants.get(i).getAccount(), this.tenants.get(i).getAccount());
        }
        return map.size() < this.tenants.size();
    }

    /**
     * 检查字符串是否是整数
     */
    public boolean isNumeric(String str) {
        // Negative integers such as "-5" pass; decimals and values beyond int range do not.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            Integer.parseInt(str);

        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /*显示公共锁选择框*/
    public void showPubLockSelector() {
        // The dialog and its list are built once, on first open; later opens keep whatever the
        // user selected.
        if (pubLockSelector == null) {
            pubLockSelector = new LockAuthDialog(this);
            List<PubLockSelBean> pbl = buildPubLockList();
            pubLockSelector.setData(pbl);
        }

        pubLockSelector.show();
    }

    /*获取选中的公用锁id*/
    public final List<String> getSelectedPubIds() {
        // null means the selector was never created, which submitOrder uses to fall back to the
        // default selection.
        if (pubLockSelector == null) {
            return null;
        }
        return pubLockSelector.getSelectedLocks();
    }

    /*构造授权公共锁列表*/
    public final List<PubLockSelBean> buildPubLockList() {
        // Returns null when the application has no rooms, and an empty list when none is marked
        // with flag "3"; callers treat both as having no shared locks.
        List<RoomBean> roli = MyApplication.getInstance().getRoomBeans();
        if (roli == null || roli.size() == 0) {
            return null;
        }
        PubLockSelBean pli;
        List<PubLockSelBean> rl = new ArrayList<>();

        for (int i = 0; i < roli.size(); i++) {
            // Each matching room becomes a preselected entry carrying its did, name and floor, so
            // all public locks are granted unless the user deselects them.
            if (roli.get(i).getDpubflag().equals("3")) {
                pli = new PubLockSelBean();
                pli.setSel(true); // 默认选择
                pli.setPubDid(roli.get(i).getDid());
                pli.setName(roli.get(i).getName());
                pli.setFloor(roli.get(i).getDfloor());
                rl.add(pli);
            }
        }
        return rl;
    }
}
