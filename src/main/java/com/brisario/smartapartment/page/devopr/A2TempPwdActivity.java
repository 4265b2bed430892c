/*
 * Shows a device's temporary passwords and lets the user create and share them, in two modes
 * toggled by a radio group: one-time passwords valid for ten minutes from now, and time-limited
 * ones whose start and end come from one shared bottom time picker. initData wires the toggle,
 * seeds the start and end dates, builds the list adapter and the RemoteApi, then loads the list.
 * Each creation success or mode switch ends in requestPassword, and the list reply is sorted and
 * put into the adapter in onRoomPasswordLoaded. The mode is held in passType, which also chooses
 * the list query and the form of the share message. Tapping a row stores that password and its
 * split parts, then opens a share dialog that copies it or sends it by SMS or WeChat.
 */
package com.brisario.smartapartment.page.devopr;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.core.net.json.JsonUtils;
import app.common.presenter.RemoteApi;
import app.common.presenter.RoomPasswordCallback;
import app.common.ui.dialog.DialogBuilder;
import app.common.core.widget.picker.builder.TimePickerBuilder;
import app.common.core.widget.picker.listener.OnTimeSelectListener;
import app.common.core.widget.picker.view.TimePickerView;
import app.common.widget.DateUtils;
import app.common.widget.ShareUtil;
import app.common.widget.ToastUtil;

import com.orhanobut.logger.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.InstantPass;
import com.brisario.smartapartment.net.bean.LimitTimePasswordRequest;
import com.brisario.smartapartment.net.bean.RoomTempPwd;
import com.brisario.smartapartment.page.devopr.adapter.TempPasswordAdapter;
import com.brisario.smartapartment.view.EmptyView;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Passes itself as the callback argument of every RemoteApi call it makes, and receives the
 * password list through onRoomPasswordLoaded.
 */
public class A2TempPwdActivity extends BaseActivity implements RoomPasswordCallback {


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
    @BindView(R.id.room_see_rb_1)
    public RadioButton roomSeeRb1;
    @BindView(R.id.room_see_rb_2)
    public RadioButton roomSeeRb2;
    @BindView(R.id.room_see_rg)
    public RadioGroup roomSeeRg;
    @BindView(R.id.room_see_time_statrtv)
    public TextView roomSeeTimeStatrtv;
    @BindView(R.id.room_see_time_statrll)
    public LinearLayout roomSeeTimeStatrll;
    @BindView(R.id.room_see_time_endtv)
    public TextView roomSeeTimeEndtv;
    @BindView(R.id.room_see_time_endll)
    public LinearLayout roomSeeTimeEndll;
    @BindView(R.id.room_see_time_create)
    public TextView roomSeeTimeCreate;
    @BindView(R.id.room_see_time_ll)
    public LinearLayout roomSeeTimeLl;
    @BindView(R.id.room_on_time_create)
    public TextView roomOnTimeCreate;
    @BindView(R.id.room_on_time_ll)
    public LinearLayout roomOnTimeLl;
    @BindView(R.id.room_see_rv)
    public RecyclerView roomSeeRv;
    /**
     * One picker serves both date fields. showStartTimePicker or showEndTimePicker sets this flag
     * just before showing the picker, and the picker listener reads it to send the chosen date to
     * setStartTime or setEndTime.
     */
    public boolean isPickingStart = true; // 标记是在选择生效还是失效

    public EmptyView emptyView;
    public TempPasswordAdapter adapter;
    /**
     * These two fields are set only by a list-row click. generatedPassword stays empty until then,
     * and the three share actions check for that before sharing.
     */
    public String passSuffix = "";
    public String generatedPassword = "";
    public RemoteApi presenter;

    /**
     * Read from the "DID" intent extra in initData and sent with every list and create request.
     */
    public String deviceId;
    public TimePickerView timePicker;
    //选择的开始结束时间
    public Date startDate;
    public Date endDate;
    // 选中的密码，方便分享
    public RoomTempPwd selectedPwd;
    /**
     * Holds either "TYPE_ONE_TIME" or "TYPE_LIMIT_TIME". It decides the query code in
     * requestPassword and the last flag of the share message in buildShareContent. It starts as
     * one-time to match the radio button checked in initData.
     */
    public String passType = "TYPE_ONE_TIME";


    /**
     * 一次性密码生成成功
     */
    public void onInstantPassSuccess(BaseRespon<InstantPass> entity) {
        // Shows the list and switches to one-time mode before reloading, so the reload fetches the
        // one-time list.
        roomSeeRv.setVisibility(View.VISIBLE);
        passType = "TYPE_ONE_TIME";
        requestPassword();
    }


    /**
     * 限时密码生成成功
     */
    public void onLimitPassSuccess(BaseRespon entity) {
        // Same steps as the one-time case, but the reload fetches the time-limited list.
        roomSeeRv.setVisibility(View.VISIBLE);
        passType = "TYPE_LIMIT_TIME";
        requestPassword();
    }

    /**
     * 判断传入日期是否比当前时间早
     */
    public boolean isExpired(Date date) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(date);
        Date now = new Date();
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(now);
        // Compares the two instants directly, so a date equal to now to the millisecond is not
        // treated as expired.
        return now.after(date);
    }


    /**
     * 密码结束时间选取方法
     */
    public void setEndTime(Date date) {
        // The field and its label are updated before validation, so a rejected end date still
        // stays selected. createLimitTimePassword runs these checks again before sending.
        endDate = date;
        String statrEndtv = DateUtils.formatDate(date);
        roomSeeTimeEndtv.setText(statrEndtv);
        boolean isStartDateAfter = startDate.after(date);
        boolean isStartDateEqualsEndDate = DateUtils.isSameTime(date, startDate);

        // An end at or before the start only shows a toast, and the checks after it are skipped.
        if (isStartDateAfter || isStartDateEqualsEndDate) {
            ToastUtil.showShortToast(this, getString(R.string.time_picker_error_illegal));
            return;
        }
        if (isExpired(date)) {
            ToastUtil.showShortToast(this, "失效时间不能早于当前时间");
            return;
        }

        //结束日期-开始时间>203天，就提示
        long pwdEffectTime = 203L * 24 * 60 * 60 * 1000;
        // pwdEffectTime is 203 × 86,400,000 = 17,539,200,000 ms. The L suffix keeps that product
        // in long arithmetic, because it is larger than the int range. In this method an over-long
        // span only shows a tip, and the date is kept.
        long timeLongValue = date.getTime() - startDate.getTime();
        if (timeLongValue > pwdEffectTime) {
            showTip("最长时效为203天");
        }

    }

    /**
     * 密码开始时间选取方法
     */
    public void setStartTime(Date date) {
        // As in setEndTime, the date is stored and shown first and then checked against endDate.
        // Both failing cases only show the same toast.
        startDate = date;
        String statrTimetv = DateUtils.formatDate(date);
        roomSeeTimeStatrtv.setText(statrTimetv);

        Logger.d("=====setStartTime " + DateUtils.formatFullTime(date));

        // Needs endDate to be non-null, and initTimePicker makes sure of that by seeding it.
        boolean isEndDateBefore = endDate.before(date);
        boolean isEndDateEqualsStartDate = DateUtils.isSameTime(date, endDate);
        if (isEndDateBefore) {
            ToastUtil.showShortToast(this, "生效时间不能晚于失效时间");
            return;
        }

        if (isEndDateEqualsStartDate) {
            ToastUtil.showShortToast(this, "生效时间不能晚于失效时间");
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_room_see_password2;
    }

    @Override
    public void initData() {
        rlRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(R.string.title_password);
        deviceId = getIntent().getStringExtra("DID");
        // roomSeeRb2 is checked before the change listener is attached, so no callback fires here.
        // That means requestPassword is not called while presenter is still null.
        roomSeeRb2.setChecked(true);
        roomOnTimeLl.setVisibility(View.VISIBLE);
        roomSeeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.room_see_rb_1:
                        roomSeeTimeLl.setVisibility(View.VISIBLE);
                        roomOnTimeLl.setVisibility(View.GONE);
                        passType = "TYPE_LIMIT_TIME";
                        requestPassword();
                        break;
                    case R.id.room_see_rb_2:
                        roomSeeTimeLl.setVisibility(View.GONE);
                        roomOnTimeLl.setVisibility(View.VISIBLE);
                        passType = "TYPE_ONE_TIME";
                        requestPassword();
                        break;
                }
            }
        });

        // initTimePicker seeds startDate and endDate, which the setters and create methods
        // dereference. initAdapter must come before requestPassword because the list reply is
        // written into adapter.
        initTimePicker();
        initAdapter();
        presenter = new RemoteApi();
        requestPassword();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 生成限时密码
     */
    public void createLimitTimePassword() {
        // Runs the same checks as setEndTime, but here every failure returns without sending a
        // request, including a span over 203 days.
        boolean isStartDateAfter = startDate.after(endDate);
        boolean isStartDateEqualsEndDate = DateUtils.isSameTime(endDate, startDate);

        if (isStartDateAfter || isStartDateEqualsEndDate) {
            ToastUtil.showShortToast(this, getString(R.string.time_picker_error_illegal));
            return;
        }
        if (isExpired(endDate)) {
            ToastUtil.showShortToast(this, "失效时间不能早于当前时间");
            return;
        }

        //结束日期-开始时间>203天，就提示
        long pwdEffectTime = 203L * 24 * 60 * 60 * 1000;
        long timeLongValue = endDate.getTime() - startDate.getTime();
        if (timeLongValue > pwdEffectTime) {
            showTip("最长时效为203天");
            return;
        }


        Logger.d("====startDate" + DateUtils.formatFullTime(startDate));
        Logger.d("====endDate" + DateUtils.formatFullTime(endDate));
        // Both dates are sent in DateUtils.formatFullTime form, inside a LimitTimePasswordRequest
        // serialised to JSON, with this activity as the callback.
        String startTime = DateUtils.formatFullTime(startDate);
        String endTime = DateUtils.formatFullTime(endDate);
        LimitTimePasswordRequest limitTimePassRequest = new LimitTimePasswordRequest(deviceId, startTime, endTime);
        presenter.getTempPassCode(this, JsonUtils.toJson(limitTimePassRequest));
    }

    /**
     * 密码开始时间选择器
     */
    public void showStartTimePicker() {
        // The flag is set before show so that the shared listener sends the pick to setStartTime.
        // The picker opens on the current startDate.
        isPickingStart = true;
        timePicker.setTitleText("请选择开始时间");
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        timePicker.setDate(startCalendar);
        timePicker.show();
    }

    /**
     * 密码结束时间选择器
     */
    public void showEndTimePicker() {
        // Works like showStartTimePicker but for the end field, opening on endDate.
        isPickingStart = false;
        timePicker.setTitleText("请选择结束时间");
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        timePicker.setDate(endCalendar);
        timePicker.show();
    }


    /**
     * One handler serves five clickable views. The ids listed here must match the views whose
     * clicks the binding forwards to this method.
     */
    @OnClick({R.id.rl_left, R.id.room_see_time_statrll, R.id.room_see_time_endll, R.id.room_on_time_create, R.id.room_see_time_create})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.room_see_time_statrll:
                showStartTimePicker();
                break;
            case R.id.room_see_time_endll:
                showEndTimePicker();
                break;
            case R.id.room_on_time_create:
                createOneTimePassword();
                break;
            case R.id.room_see_time_create:
                createLimitTimePassword();
                break;
        }
    }

    /**
     * 生成一次性密码
     */
    public void createOneTimePassword() {
        // The request window runs from now to now + 1000 × 60 × 10 = 600,000 ms, which is ten
        // minutes. It uses the same request type as the time-limited case but is sent through
        // getInstantPass.
        Date nowDate = new Date();
        String startTime = DateUtils.formatFullTime(nowDate);
        String endTime = DateUtils.formatFullTime(new Date(nowDate.getTime() + 1000 * 60 * 10));
        LimitTimePasswordRequest limitTimePassRequest = new LimitTimePasswordRequest(deviceId, startTime, endTime);
        presenter.getInstantPass(this, JsonUtils.toJson(limitTimePassRequest));
    }


    @Override
    public void onRoomPasswordLoaded(BaseRespon<List<RoomTempPwd>> pwdListRespon) {
        List<RoomTempPwd> data = pwdListRespon.getData();
        // 排序，新的排在上面
        Collections.sort(data, new Comparator<RoomTempPwd>() {
            public int compare(RoomTempPwd arg0, RoomTempPwd arg1) {
                // Compares the start strings with arg1 first, which gives descending text order.
                // This puts newer entries on top only when the start strings sort by time as text,
                // for example in a fixed-width, year-first format.
                return arg1.getDpassstart().compareTo(arg0.getDpassstart());
            }
        });
        adapter.setNewData(data);
    }


    public final void initTimePicker() {
        //默认开始时间为当前时间，结束时间为一天后
        startDate = new Date();
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, one day, which fits in int. The end label below is
        // formatted from a fresh clock reading rather than from endDate, so the two can differ by
        // the milliseconds between the calls.
        endDate = new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
        String startTime = DateUtils.formatDate(startDate);
        roomSeeTimeStatrtv.setText(startTime);
        String endTime = DateUtils.formatDate(new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000));
        roomSeeTimeEndtv.setText(endTime);


        // The earliest selectable point is the current hour with minutes and seconds set to zero.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(startDate);
        selectedDate.set(Calendar.MINUTE, 0);
        selectedDate.set(Calendar.SECOND, 0);

        // This local Calendar hides the endDate field for the rest of the method, so
        // this.startDate is named explicitly and the field itself is left alone. The local value
        // becomes the picker's upper bound, fifty years ahead.
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(this.startDate);
        endDate.set(Calendar.MINUTE, 0);
        endDate.set(Calendar.SECOND, 0);
        endDate.add(Calendar.YEAR, 50); // 五十年后

        TimePickerBuilder pickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // isPickingStart decides which setter receives the picked date.
                if (isPickingStart) {
                    setStartTime(date);
                } else {
                    setEndTime(date);
                }
            }
        });

        String timePickerTitle = getString(R.string.time_picker_dialog_title_time);

        // setType turns on the first four of the six picker columns and turns off the last two.
        // setCyclic lets the columns wrap around.
        pickerBuilder.setTitleText(timePickerTitle)
                .setRangeDate(selectedDate, endDate)
                .isDialog(false)
                .setType(new boolean[]{true, true, true, true, false, false})
                .setCyclic(true);

        timePicker = pickerBuilder.build();

        // 底部弹出
        Dialog mDialog = timePicker.getDialog();
        // The container fills the width with zero side margins and sits at the bottom.
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mLayoutParams.leftMargin = 0;
        mLayoutParams.rightMargin = 0;
        timePicker.getDialogContainerLayout().setLayoutParams(mLayoutParams);
        Window mWindow = mDialog.getWindow();
        // getWindow can return null, so the animation and gravity are applied only when a window
        // exists.
        if (mWindow != null) {
            // 设置弹出动画
            mWindow.setWindowAnimations(R.style.time_picker_slide_animation);
            // 设置显示在底部
            mWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * 分享密码
     */
    public void showShareDialog() {
        // The dialog is dismissed first for every tag. A tag other than "wx", "msg" or "copy" then
        // does nothing more.
        DialogBuilder.OnShareSelectedListener listener = (String tag) -> {
            dialogBuilder.dismiss();
            switch (tag) {
                case "wx":
                    shareByWeChat();
                    break;
                case "msg":
                    shareBySms();
                    break;
                case "copy":
                    copyPassword();
                    break;
            }
        };
        dialogBuilder.showShareDialog(this, listener).show();

    }

    /**
     * 复制密码
     */
    public void copyPassword() {
        // The three share actions use the same guard. Sharing before any row has been tapped only
        // shows a toast.
        if (TextUtils.isEmpty(generatedPassword)) {
            ToastUtil.showShortToast(this, "还没有生成密码");
            return;
        }
        // buildShareContent reads selectedPwd, which the row click sets together with
        // generatedPassword.
        ShareUtil.copyPassword(this, buildShareContent());
    }

    /**
     * 短信分享
     */
    public void shareBySms() {
        if (TextUtils.isEmpty(generatedPassword)) {
            ToastUtil.showShortToast(this, "还没有生成密码");
            return;
        }
        ShareUtil.sendSms(this, buildShareContent());
    }

    /**
     * 微信分享
     */
    public void shareByWeChat() {
        if (TextUtils.isEmpty(generatedPassword)) {
            ToastUtil.showShortToast(this, "还没有生成密码");
            return;
        }
        ShareUtil.shareToWeChatIfInstalled(this, buildShareContent());
    }

    public final void initAdapter() {
        // Starts with null data. Rows arrive later through setNewData in onRoomPasswordLoaded.
        adapter = new TempPasswordAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        roomSeeRv.setLayoutManager(layoutManager);
        roomSeeRv.setAdapter(adapter);
        // The empty view has an empty tip and shows whenever the list has no rows.
        emptyView = new EmptyView(this);
        emptyView.setEmptyTips("");
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is the sorted list from the
                // last load.
                selectedPwd = (RoomTempPwd) A2TempPwdActivity.this.adapter.getData().get(position);
                // A stored password of the form "code#suffix" is split into both parts. Without
                // '#', passSuffix is cleared. With text after a second '#', that
                // text is dropped.
                if (selectedPwd.getDpass().contains("#")) {
                    // The limit of -1 keeps trailing empty strings, so "1234#" splits into "1234"
                    // and "" and index 1 exists. With the default limit the empty tail would be
                    // dropped and index 1 would be out of range.
                    String[] password = selectedPwd.getDpass().split("#", -1);
                    generatedPassword = password[0];
                    passSuffix = password[1];
                } else {
                    generatedPassword = selectedPwd.getDpass();
                    passSuffix = "";
                }
                showShareDialog();
            }
        });
    }


    /**
     * 构建分享内容
     */
    public String buildShareContent() {
        // The times come from the tapped row, while the boolean flag comes from the current mode
        // in passType.
        String startTime = selectedPwd.getDpassstart();
        String endTime = selectedPwd.getDpassend();
        if (passType.equals("TYPE_LIMIT_TIME")) {
            return ShareUtil.buildRoomShareMessage(this, "看房密码", generatedPassword, passSuffix, startTime, endTime, true);
        } else {
            return ShareUtil.buildRoomShareMessage(this, "看房密码", generatedPassword, passSuffix, startTime, endTime, false);
        }
    }

    /**
     * 请求密码
     */
    public void requestPassword() {
        // One-time mode queries with "6" and any other mode with "2", passing this activity as the
        // callback.
        if (passType.equals("TYPE_ONE_TIME")) {
            presenter.getRoomTempPasswords(this, deviceId, "6");
        } else {
            presenter.getRoomTempPasswords(this, deviceId, "2");
        }
    }


    @Override
    public boolean isBarTransparent() {
        return false;
    }

    public void showMessage(String message) {
        ToastUtil.showShortToast(this, message);
    }

    @Override
    public void onError(String message) {
        ToastUtil.showShortToast(this, message);
    }
}
