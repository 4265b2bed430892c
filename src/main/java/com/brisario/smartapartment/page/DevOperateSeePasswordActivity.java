/*
 * Lets the user view and create temporary passwords for the device whose id comes in the "DID"
 * intent extra. A radio group switches between a one-time list and a time-limited list. Requests
 * go through a DevModle instance, and the public methods fail(), getTempPassSuccess(),
 * limitPassSuccess() and instantPassSuccess() apply the response objects to the screen. Those
 * methods refill the list adapter and set roomPassword, the value that the copy and SMS actions
 * share. passwordType decides which list getPwdList() asks for, and startDate/endDate with their
 * two labels hold the window for a time-limited password. inti() must run before any click or
 * response, because it creates the picker, the adapter and devModle.
 */
package com.brisario.smartapartment.page;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.InstantPass;
import com.brisario.smartapartment.net.bean.LimitTimePasswordRequest;
import com.brisario.smartapartment.net.bean.RoomTempPwd;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.modle.DevModle;
import com.brisario.smartapartment.page.devorder.TempPasswordAdapter;
import com.brisario.smartapartment.page.view.EmptyView;
import com.brisario.smartapartment.page.view.timer.builder.TimePickerBuilder;
import com.brisario.smartapartment.page.view.timer.listener.OnTimeSelectListener;
import com.brisario.smartapartment.page.view.timer.view.TimePickerView;
import com.brisario.smartapartment.utils.ClipboardUtils;
import com.brisario.smartapartment.utils.TimeUtils;
import com.brisario.smartapartment.utils.ToastUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DevOperateSeePasswordActivity extends BaseActivity {

    /**
     * Values for passwordType; getPwdList() compares only against TYPE_ONE_TIME, so any other
     * value, TYPE_LIMIT_TIME included, asks for the time-limited list.
     */
    static final String TYPE_ONE_TIME = "TYPE_ONE_TIME";

    static final String TYPE_LIMIT_TIME = "TYPE_LIMIT_TIME";

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_head_pic)
    ImageView imgHeadPic;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;

    @BindView(R.id.room_see_rb1)
    RadioButton roomSeeRb1;
    @BindView(R.id.room_see_rb2)
    RadioButton roomSeeRb2;
    @BindView(R.id.room_see_rg)
    RadioGroup roomSeeRg;
    @BindView(R.id.room_see_time_statrtv)
    TextView roomSeeTimeStatrtv;
    @BindView(R.id.room_see_time_statrll)
    LinearLayout roomSeeTimeStatrll;
    @BindView(R.id.room_see_time_endtv)
    TextView roomSeeTimeEndtv;
    @BindView(R.id.room_see_time_endll)
    LinearLayout roomSeeTimeEndll;
    @BindView(R.id.room_see_time_create)
    TextView roomSeeTimeCreate;
    @BindView(R.id.room_see_time_ll)
    LinearLayout roomSeeTimeLl;
    @BindView(R.id.room_on_time_create)
    TextView roomOnTimeCreate;
    @BindView(R.id.room_on_time_ll)
    LinearLayout roomOnTimeLl;
    @BindView(R.id.room_see_rv)
    RecyclerView roomSeeRv;

    @BindView(R.id.room_see_send_wx)
    LinearLayout roomSeeSendWx;
    @BindView(R.id.room_see_send_msm)
    LinearLayout roomSeeSendMsm;
    @BindView(R.id.room_see_send_copy)
    LinearLayout roomSeeSendCopy;

    /**
     * A single picker serves both start and end selection; isSetStart, set just before show(),
     * tells its callback which of the two to update.
     */
    private TimePickerView pvTime;
    boolean isSetStart = true;

    TempPasswordAdapter tempPasswordAdapter;
    EmptyView emptyView;
    /**
     * Bounds of the time-limited window, first set in initTimePicker() to now and now plus one
     * day; setStartTime() and setEndTime() each check against the other.
     */
    Date startDate;
    Date endDate;

    DevModle devModle;
    String did;
    /**
     * Password offered by the copy and SMS actions; while it is empty, both stop with a toast and
     * send nothing.
     */
    String roomPassword = "";
    /**
     * Starts as one-time to match roomSeeRb2, which inti() checks.
     */
    String passwordType  = TYPE_ONE_TIME;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_room_time_password;
    }


    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void inti() {
        rlRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(R.string.see_the_apartment_password);
        did = getIntent().getStringExtra("DID");

        // The button is checked before the listener is attached, so this fires no fetch; the
        // getPwdList() at the end of inti() covers the initial tab.
        roomSeeRb2.setChecked(true);
        roomOnTimeLl.setVisibility(View.VISIBLE);
        roomSeeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch swaps which creation panel shows, sets passwordType and refetches,
                // so the list always matches the selected tab.
                switch (checkedId) {
                    case R.id.room_see_rb1:
                        roomSeeTimeLl.setVisibility(View.VISIBLE);
                        roomOnTimeLl.setVisibility(View.GONE);
                        passwordType = TYPE_LIMIT_TIME;
                        getPwdList();
                        break;
                    case R.id.room_see_rb2:
                        roomSeeTimeLl.setVisibility(View.GONE);
                        roomOnTimeLl.setVisibility(View.VISIBLE);
                        passwordType = TYPE_ONE_TIME;
                        getPwdList();
                        break;
                }
            }
        });
        initTimePicker();
        setRv();
        devModle = new DevModle();
        getPwdList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.rl_left, R.id.room_see_time_statrll, R.id.room_see_time_endll,
            R.id.room_see_time_create, R.id.room_on_time_create,
            R.id.room_see_send_wx, R.id.room_see_send_copy, R.id.room_see_send_msm})
    void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.room_see_time_statrll:
                selStartTime();
                break;
            case R.id.room_see_time_endll:
                selEndTime();
                break;
            case R.id.room_see_time_create:
                createLimitTime();
                break;
            case R.id.room_on_time_create:
                createOnTime();
                break;
            case R.id.room_see_send_copy:
                copyTojqb();
                break;
            case R.id.room_see_send_msm:
                sendSendMsg();
                break;
        }
    }

    private void setRv() {
        // The adapter starts with no data, so the empty view, which has a blank tip, shows until a
        // list arrives.
        tempPasswordAdapter = new TempPasswordAdapter(null);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        roomSeeRv.setLayoutManager(manager);
        roomSeeRv.setAdapter(tempPasswordAdapter);

        emptyView = new EmptyView(this);
        emptyView.setEmptyTips("");
        tempPasswordAdapter.setEmptyView(emptyView);
    }

    private void initTimePicker() {
        // Both bounds of the picker range start from this same moment, so the picker offers now up
        // to 50 years ahead.
        Date date = new Date();
        startDate = date;
        // The initial labels are written with TimeUtils.getSelTimes, while later picks use
        // TimeUtils.getTimes. createLimitTime() sends whatever text the labels hold at that point.
        roomSeeTimeStatrtv.setText(TimeUtils.getSelTimes(date));
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, which fits in an int.
        endDate = new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
        roomSeeTimeEndtv.setText(TimeUtils.getSelTimes(endDate));
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(date);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(date);
        endCalendar.add(Calendar.YEAR, 50);//设置两个时间

        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Sends the picked date to the start or the end setter, depending on which field
                // last opened the picker.
                if (isSetStart) {
                    setStartTime(date);
                } else {
                    setEndTime(date);
                }

            }
        })
                .setCancelText(getString(R.string.cancel)).setRangDate(startCalendar, endCalendar).isCyclic(true)
                .setType(new boolean[]{true, true, true, true, false, false})
                .isDialog(true)//是否显示为对话框样式
                .build();
        // Stretches the dialog content to full width at the bottom, and sets the window animation
        // and gravity so that the picker slides up from the bottom edge.
        Dialog mDialog = pvTime.getDialog();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

        params.leftMargin = 0;
        params.rightMargin = 0;
        pvTime.getDialogContainerLayout().setLayoutParams(params);

        Window dialogWindow = mDialog.getWindow();
        // getWindow() can return null, and in that case the styling is skipped.
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
        }
    }

    /**
     * Marks the next pick as a start before showing the shared picker; the title asks for the
     * start time.
     */
    void selStartTime() {
        isSetStart = true;
        pvTime.setTitleText("请选择开始时间");
        pvTime.show();
    }

    /**
     * A start earlier than the current moment or later than the current end is rejected and the
     * previous start is kept.
     */
    void setStartTime(Date startDate) {
        // The check uses the moment of the pick, not the picker's lower bound fixed in
        // initTimePicker(), so a time that was in range can still be refused once it has passed.
        Date curdate = new Date();
        if (curdate.after(startDate)) {
            ToastUtil.showToast(this, getString(R.string.time_no_early));
        } else if (startDate.after(endDate)) {
            ToastUtil.showToast(this, getString(R.string.time_no_early));
        } else {
            this.startDate = startDate;
            String times = TimeUtils.getTimes(startDate);
            roomSeeTimeStatrtv.setText(times);
        }
    }

    /**
     * Marks the next pick as an end before showing the shared picker; the title asks for the end
     * time.
     */
    void selEndTime() {
        isSetStart = false;
        pvTime.setTitleText("请选择结束时间");
        pvTime.show();
    }

    /**
     * The end is checked only against the stored start; it is kept in endDate and in the label
     * text, which createLimitTime() reads back.
     */
    void setEndTime(Date date) {
        // Example: with the start at 10:00, a pick of 09:00 makes startDate.after(date) true, so
        // the toast shows and endDate stays as it was; a pick of exactly 10:00 is accepted.
        if (startDate.after(date)) {
            ToastUtil.showToast(this, getString(R.string.time_no_early));
        } else {
            endDate = date;
            String times = TimeUtils.getTimes(date);
            roomSeeTimeEndtv.setText(times);

        }

    }

    /**
     * 获取密码列表
     */
    void getPwdNoDataList() {
        // Fetches only when the list is empty, so a list already on screen is not reloaded.
        if (tempPasswordAdapter.getData().size() > 0) {
            return;
        }
        getPwdList();

    }

    /**
     * 获取密码列表
     */
    void getPwdList() {
        // The type is sent as the string "6" or "2"; this activity is passed along with the device
        // id.
        if (passwordType.equals(TYPE_ONE_TIME)) {
            devModle.getRoomPwdList(this, did, "6");
        } else {
            devModle.getRoomPwdList(this, did, "2");

        }
    }

    /**
     * 创建限时密码
     */
    void createLimitTime() {
        // Takes the label text rather than startDate/endDate, so the request carries the times as
        // they were last displayed.
        String startTime = roomSeeTimeStatrtv.getText().toString();
        String endTime = roomSeeTimeEndtv.getText().toString();
        LimitTimePasswordRequest limitTimePasswordRequest = new LimitTimePasswordRequest(did, startTime, endTime);
        // The request object is turned into a JSON string by Convert.toJson before it is handed to
        // devModle.
        devModle.limitTimePassword(this, Convert.toJson(limitTimePasswordRequest));
    }

    /**
     * 创建单次密码
     */
    void createOnTime() {
        // The window is always ten minutes from now and ignores the pickers: 10 * 60 * 1000 =
        // 600,000 ms, so a request at 14:00 spans 14:00 to 14:10.
        Date date = new Date();
        String startTime = TimeUtils.getTimes(date);
        String endTime = TimeUtils.getTimes(new Date(date.getTime() + 10 * 60 * 1000));

        LimitTimePasswordRequest limitTimePasswordRequest = new LimitTimePasswordRequest(did, startTime, endTime);
        devModle.onTimePassword(this, Convert.toJson(limitTimePasswordRequest));
    }

    void copyTojqb() {
        // Without a password there is nothing to copy, so the user is told and the clipboard is
        // left untouched.
        if (TextUtils.isEmpty(roomPassword)) {
            ToastUtil.showToast(this, "还没有生成密码");
            return;
        }
        String pwdData = getPwdData();
        ClipboardUtils.copyToClipboard(this, pwdData);
        ToastUtil.showToast(this, "密码已经复制到剪切板");
    }

    void sendSendMsg() {
        if (TextUtils.isEmpty(roomPassword)) {
            ToastUtil.showToast(this, "还没有生成密码");
            return;
        }
        String pwdData = getPwdData();
        // An smsto: URI with no number opens an SMS composer with no recipient, and the sms_body
        // extra pre-fills the message text.
        Uri smsToUri = Uri.parse("smsto:");
        //创建发送短信的Intent
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        //传递body参数
        intent.putExtra("sms_body", pwdData);
        startActivity(intent);
    }

    /**
     * Takes the times from the first list row, or only the password when the list is empty;
     * roomPassword may have been set by instantPassSuccess() instead of by that row.
     */
    String getPwdData() {
        // Example: password 123456 with a first row running from A to B gives three labelled
        // lines: 123456, then A, then B.
        if (tempPasswordAdapter.getData().isEmpty()) {
            return "看房密码：" + roomPassword;
        }
        String dpassstart = tempPasswordAdapter.getData().get(0).getDpassstart();
        String dpassend = tempPasswordAdapter.getData().get(0).getDpassend();
        String pwdData = "看房密码：" + roomPassword + "\n生效时间：" + dpassstart + "\n失效时间：" + dpassend;
        return pwdData;
    }


    /**
     * Only shows the message as a toast; the list and roomPassword keep their current values.
     */
    public void fail(String messg) {
        ToastUtil.showToast(this, messg);
    }

    /**
     * The adapter takes the new list even when it is empty, and roomPassword is then cleared.
     */
    public void getTempPassSuccess(BaseRespon<List<RoomTempPwd>> dRoomTempPwds) {
        tempPasswordAdapter.setNewData(dRoomTempPwds.getData());
        if (dRoomTempPwds.getData().size() == 0) {
            //没有数据
            roomPassword = "";
            return;
        }
        // The first row supplies the password that copy and SMS send, the same row whose times
        // getPwdData() reads.
        roomPassword = dRoomTempPwds.getData().get(0).getDpass();
    }

    public void limitPassSuccess(BaseRespon baseRespon) {
        // The response body is not read; the new password reaches the screen only through the
        // refetch of the time-limited list, which also sets roomPassword.
        roomSeeRv.setVisibility(View.VISIBLE);
        passwordType = TYPE_LIMIT_TIME;
        getPwdList();
    }

    public void instantPassSuccess(BaseRespon<InstantPass> baseRespon) {
        // Forces the list visible, whatever visibility the layout gave it.
        roomSeeRv.setVisibility(View.VISIBLE);
        // Shows the new password right away; getPwdList() then replaces it with the first row of
        // the refreshed one-time list, or clears it if that list is empty.
        roomPassword = baseRespon.getData().getPassword();
        passwordType = TYPE_ONE_TIME;
        getPwdList();
    }
}
