/*
 * Screen for viewing and creating temporary door passwords for one device, whose id arrives in the
 * launching intent's "DID" extra. A radio group switches between one-time and limited-time modes.
 * Each switch stores the mode in passwordType and reloads the list through RemoteApi, whose
 * results come back through onRoomPasswordLoaded or onError. New passwords are requested through
 * DeviceRequests, and limited-time requests are first checked against startTime and endTime, which
 * one shared time picker fills in. Tapping a list row splits its stored password into passwordCode
 * and passwordSuffix and opens a share dialog whose choices send, copy or share text built from
 * those fields and the selected row.
 */
package com.brisario.smartapartment.page.devopr;

import android.app.Dialog;
import android.support.annotation.IdRes;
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

import app.common.presenter.DeviceRequests;
import app.common.presenter.RemoteApi;
import app.common.presenter.RoomPasswordCallback;
import app.common.ui.dialog.DialogBuilder;
import app.common.core.widget.picker.builder.TimePickerBuilder;
import app.common.core.widget.picker.listener.OnTimeSelectListener;
import app.common.core.widget.picker.view.TimePickerView;
import app.common.widget.DateUtils;
import app.common.widget.ShareUtil;
import app.common.widget.ToastUtil;
import shared.logging.core.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.RoomTempPwd;
import com.brisario.smartapartment.page.devopr.adapter.TempPasswordAdapter;
import com.brisario.smartapartment.view.EmptyView;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class P01TempPwdActivity extends BaseActivity
        implements RoomPasswordCallback {
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.img_headPic)
    public ImageView imgHeadPic;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;
    @BindView(R.id.room_see_rb1)
    public RadioButton roomSeeRb1;
    @BindView(R.id.room_see_rb2)
    public RadioButton roomSeeRb2;
    @BindView(R.id.room_see_rg)
    public RadioGroup roomSeeRg;
    @BindView(R.id.room_see_timeStatrtv)
    public TextView roomSeeTimeStatrtv;
    @BindView(R.id.room_see_timeStatrll)
    public LinearLayout roomSeeTimeStatrll;
    @BindView(R.id.room_see_timeEndtv)
    public TextView roomSeeTimeEndtv;
    @BindView(R.id.room_see_timeEndll)
    public LinearLayout roomSeeTimeEndll;
    @BindView(R.id.room_see_timeCreate)
    public TextView roomSeeTimeCreate;
    @BindView(R.id.room_see_timeLl)
    public LinearLayout roomSeeTimeLl;
    @BindView(R.id.room_onTimeCreate)
    public TextView roomOnTimeCreate;
    @BindView(R.id.room_onTimeLl)
    public LinearLayout roomOnTimeLl;

    @BindView(R.id.room_see_rv)
    public RecyclerView roomSeeRv;

    /**
     * One picker dialog serves both dates. pickingStartTime is set just before the picker is shown
     * and decides whether a selection goes to startTime or endTime.
     */
    public TimePickerView timePicker;
    public Date startTime;
    public Date endTime;
    public boolean pickingStartTime = true;

    public EmptyView emptyView;
    public TempPasswordAdapter passwordAdapter;

    public RemoteApi passwordListPresenter;
    public DeviceRequests createPasswordPresenter;

    public String deviceId;
    /**
     * Filled from the tapped row in onItemClick. The share actions refuse to run while
     * passwordCode is empty.
     */
    public String passwordSuffix = "";
    public String passwordCode = "";
    public RoomTempPwd selectedPassword;
    /**
     * Holds "TYPE_ONE_TIME" or "TYPE_LIMIT_TIME". It picks which list is requested and whether
     * shared text is built in limited-time form. It starts as one-time to match roomSeeRb2 being
     * checked in initData.
     */
    public String passwordType = "TYPE_ONE_TIME";

    @Override
    public int getLayoutId() {
        return R.layout.p_room_see_frag;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void initData() {
        rlRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(R.string.create_pwd_see);
        deviceId = getIntent().getStringExtra("DID");
        // The initial check is made before the listener is attached, so it triggers no reload and
        // the one-time panel has to be shown by hand on the next line. The single first load
        // happens at the end of initData, after both presenters exist.
        roomSeeRb2.setChecked(true);
        roomOnTimeLl.setVisibility(View.VISIBLE);
        roomSeeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.room_see_rb1:
                        roomSeeTimeLl.setVisibility(View.VISIBLE);
                        roomOnTimeLl.setVisibility(View.GONE);
                        passwordType = "TYPE_LIMIT_TIME";
                        refreshPasswordList();
                        break;
                    case R.id.room_see_rb2:
                        roomSeeTimeLl.setVisibility(View.GONE);
                        roomOnTimeLl.setVisibility(View.VISIBLE);
                        passwordType = "TYPE_ONE_TIME";
                        refreshPasswordList();
                        break;
                    default:
                        break;

                }
            }
        });
        initTimePicker();
        initAdapter();

        passwordListPresenter = new RemoteApi();
        createPasswordPresenter = new DeviceRequests();

        refreshPasswordList();
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    public final void initAdapter() {
        // Starts with no data, and rows arrive later through setNewData in onRoomPasswordLoaded.
        // The empty view is shown while the list has no rows.
        passwordAdapter = new TempPasswordAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        roomSeeRv.setLayoutManager(linearLayoutManager);
        roomSeeRv.setAdapter(passwordAdapter);
        emptyView = new EmptyView(this);
        emptyView.setEmptyTips("");
        passwordAdapter.setEmptyView(emptyView);

        passwordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A stored password may look like "code#suffix", for example "123456#88", which
                // gives code "123456" and suffix "88". Text after a second "#" is dropped. A value
                // ending in "#" with nothing after it splits into one element, so the suffix is then
                // left empty.
                selectedPassword = passwordAdapter.getData().get(position);
                if (!selectedPassword.getDpass().contains("#")) {
                    passwordCode = selectedPassword.getDpass();
                    passwordSuffix = "";
                } else {
                    // 密码格式为 “密码#附加码”
                    String[] speCodes = selectedPassword.getDpass().split("#");
                    // A value starting with "#", such as "#88", gives an empty code and the suffix
                    // "88". The share actions then report that no password has been generated.
                    passwordCode = speCodes.length > 0 ? speCodes[0] : "";
                    passwordSuffix = speCodes.length > 1 ? speCodes[1] : "";

                }

                showShareDialog();
            }
        });
    }

    @OnClick({R.id.rl_left, R.id.room_see_timeStatrll, R.id.room_see_timeEndll, R.id.room_onTimeCreate, R.id.room_see_timeCreate})
    public void onAboutClick(View view) {
        // Only the ids listed in @OnClick are wired to this method by the generated binding, so a
        // new case here also needs its id added to that list.
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.room_see_timeCreate:
                createLimitTimePassword();
                break;
            case R.id.room_see_timeEndll:
                showEndTimePicker();
                break;
            case R.id.room_see_timeStatrll:
                showStartTimePicker();

                break;
            case R.id.room_onTimeCreate:
                createOneTimePassword();
                break;
            default:
                break;
        }
    }

    public final void initTimePicker() {

        Date now = new Date();
        startTime = now;
        // By default the start is now and the end is one day later: 24 * 3600 * 1000 = 86,400,000
        // ms, which still fits in int arithmetic.
        endTime = new Date(System.currentTimeMillis() + 24 * 3600 * 1000);
        roomSeeTimeStatrtv.setText(DateUtils.formatDate(startTime));
        roomSeeTimeEndtv.setText(DateUtils.formatDate(new Date(System.currentTimeMillis() + 24 * 3600 * 1000)));

        //可选范围：从当前整点起五十年
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(now);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(now);
        endCal.set(Calendar.MINUTE, 0);
        endCal.set(Calendar.SECOND, 0);
        endCal.add(Calendar.YEAR, 50);

        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The target depends on which show method ran last, because both reuse this one
                // listener.
                if (pickingStartTime) {
                    onStartTimePicked(date);
                } else {
                    onEndTimePicked(date);
                }
            }

        });
        pvTime.setCancelText(getString(R.string.cancel));
        pvTime.setRangeDate(startCal, endCal);
        pvTime.setCyclic(false);
        pvTime.setType(new boolean[]{true, true, true, true, false, false});
        pvTime.isDialog(true);
        timePicker = pvTime.build();

        Dialog mDialog = timePicker.getDialog();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        // Anchors the dialog content to the bottom at full width with no side margins.
        timePicker.getDialogContainerLayout().setLayoutParams(params);

        Window dialogWindow = mDialog.getWindow();
        // getWindow may return null, in which case the animation and gravity styling are skipped.
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    public void shareByMessage() {
        // Blocks sharing when no code was parsed from the tapped row, for example an empty stored
        // value or one that starts with "#".
        if (TextUtils.isEmpty(passwordCode)) {
            ToastUtil.showShortToast(this, "还没有生成密码");
            return;
        }
        ShareUtil.sendSms(this, buildPasswordText());
    }


    public void copyPassword() {
        if (TextUtils.isEmpty(passwordCode)) {
            ToastUtil.showShortToast(this, "还没有生成密码");
            return;
        }
        ShareUtil.copyPassword(this, buildPasswordText());
    }

    public void shareByWeChat() {
        if (TextUtils.isEmpty(passwordCode)) {
            ToastUtil.showShortToast(this, "还没有生成密码");
            return;
        }
        ShareUtil.shareToWeChatIfInstalled(this, buildPasswordText());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void createOneTimePassword() {
        // Requests a one-time password with type "6" and empty start and end strings, so no time
        // range is sent.
        createPasswordPresenter.generateTempPassword(this, deviceId, "6", "", "");
    }

    public void createLimitTimePassword() {
        // An end on the same calendar day as the start is rejected, so the end must fall on a
        // later date. For example, a start of 10:00 on one day and an end of 09:00 the next day
        // pass this check, because the span is 23 hours across two dates.
        boolean startIsAfterEnd = startTime.after(endTime);
        boolean sameDay = DateUtils.isSameDay(endTime, startTime);

        if (startIsAfterEnd || sameDay) {
            ToastUtil.showShortToast(this,  getString(R.string.err_start_end_time));
            return;
        }
        // This runs only after the ordering test, so a reversed range always reports the ordering
        // message first.
        if(isBeforeNow(endTime)){
            ToastUtil.showShortToast(this, "失效时间不能早于当前时间");
            return;
        }
        // 203 days is 203 * 86,400,000 = 17,539,200,000 ms. The L suffix makes the product a long
        // because the value exceeds the int range. A longer span shows a message and sends
        // nothing.
        if (endTime.getTime() - startTime.getTime() > 203 * 24 * 3600 * 1000L) {
            showMessage("最长时效为203天");
        } else {
            // The request uses formatFullTime, while the on-screen labels use formatDate.
            String startTimeString = DateUtils.formatFullTime(startTime);
            String endTimeString = DateUtils.formatFullTime(endTime);
            Logger.log("====startTime" + startTimeString);
            Logger.log("====entTime" + endTimeString);
            createPasswordPresenter.generateTempPassword(this, deviceId, "2",
                    startTimeString, endTimeString
            );
        }
    }

    /**
     * Needs selectedPassword to be set, which happens only on a row tap before the share dialog
     * opens. Start and end come from the row, while the code, the suffix and the limited-time flag
     * come from this screen's fields. So the form follows the current tab.
     */
    public String buildPasswordText() {
        String passwordStart = selectedPassword.getDpassstart();
        String passwordEnd = selectedPassword.getDpassend();

        if (passwordType.equals("TYPE_LIMIT_TIME")) {
            return ShareUtil.buildRoomShareMessage(this, "看房密码", passwordCode, passwordSuffix, passwordStart, passwordEnd, true);
        } else {
            return ShareUtil.buildRoomShareMessage(this, "看房密码", passwordCode, passwordSuffix, passwordStart, passwordEnd, false);
        }
    }

    public void refreshPasswordList() {
        // "6" 为单次密码，"2" 为限时密码
        if (passwordType.equals("TYPE_ONE_TIME")) {
            // Passes this activity as the callback, so results arrive in onRoomPasswordLoaded or
            // onError. This runs at start, on every tab switch and from applyPasswordType.
            passwordListPresenter.getRoomTempPasswords(this, deviceId, "6");
        } else {
            passwordListPresenter.getRoomTempPasswords(this, deviceId, "2");
        }
    }

    /**
     * Sets the routing flag before showing the picker and preloads it with the current endTime, so
     * reopening it starts from the last choice.
     */
    public void showEndTimePicker() {
        pickingStartTime = false;
        timePicker.setTitleText("请选择结束时间");
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(endTime);
        timePicker.setDate(endDate);

        timePicker.show();
    }

    /**
     * Returns true when the current moment is strictly after time. For example, an end time one
     * minute in the past returns true.
     */
    public boolean isBeforeNow(Date time){
        Calendar cal=Calendar.getInstance();
        cal.setTime(time);
        Date now = new Date();
        cal=Calendar.getInstance();
        cal.setTime(now);
        return cal.getTime().after(time);
    }

    public void showStartTimePicker() {

        pickingStartTime = true;

        timePicker.setTitleText("请选择开始时间");
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(startTime);
        timePicker.setDate(startDate);
        timePicker.show();
    }

    /**
     * The new end is stored and displayed before it is checked, so an invalid choice stays in
     * endTime. These checks only warn; createLimitTimePassword repeats them before any request is
     * sent.
     */
    public void onEndTimePicked(Date date) {
        endTime = date;
        String endTimeString = DateUtils.formatDate(date);
        roomSeeTimeEndtv.setText(endTimeString);
        boolean startIsAfterEnd = startTime.after(endTime);
        boolean sameDay = DateUtils.isSameDay(endTime, startTime);
        if (startIsAfterEnd  || sameDay) {
            ToastUtil.showShortToast(this,  getString(R.string.err_start_end_time));
            return;
        }
        if(isBeforeNow(endTime)){
            ToastUtil.showShortToast(this, "失效时间不能早于当前时间");
            return;
        }
        if (endTime.getTime() - startTime.getTime() > 203 * 24 * 3600 * 1000L) {
            showMessage("最长时效为203天");
        }
    }


    /**
     * Like onEndTimePicked, this stores and shows the value first and only warns. A start on the
     * same day as the end gets the same message as a start after the end, and the maximum span is
     * not checked until creation.
     */
    public void onStartTimePicked(Date date) {
        startTime = date;
        String endTimeString = DateUtils.formatDate(date);
        roomSeeTimeStatrtv.setText(endTimeString);
        Logger.log("=====setStartTime " + DateUtils.formatFullTime(date));

        boolean startIsAfterEnd  = endTime.before(startTime);
        boolean sameDay = DateUtils.isSameDay(startTime, endTime);
        if (startIsAfterEnd) {
            ToastUtil.showShortToast(this, "生效时间不能晚于失效时间");
            return;
        }
        if(sameDay){
            ToastUtil.showShortToast(this, "生效时间不能晚于失效时间");
        }
    }

    /**
     * Maps the type code to a mode: "6" gives one-time and any other value gives limited-time. It
     * then shows the list and reloads it for that mode. pwdType must be non-null because equals is
     * called on it.
     */
    public void applyPasswordType(BaseRespon devicePwd, String pwdType) {
        roomSeeRv.setVisibility(View.VISIBLE);
        if (pwdType.equals("6")) {
            passwordType = "TYPE_ONE_TIME";
        } else {
            passwordType = "TYPE_LIMIT_TIME";
        }

        refreshPasswordList();
    }


    public void showToast(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    public void showShareDialog() {
        // Closes the dialog before running the chosen action. Keys other than "wx", "msg" and
        // "copy" do nothing.
        dialogBuilder.showShareDialog(this, new DialogBuilder.OnShareSelectedListener() {
            @Override
            public void onSelected(String key) {
                dialogBuilder.dismiss();
                switch (key) {
                    case "wx":
                        shareByWeChat();
                        break;
                    case "msg":
                        shareByMessage();
                        break;
                    case "copy":
                        copyPassword();
                        break;
                }
            }
        }).show();
    }

    @Override
    public void onRoomPasswordLoaded(BaseRespon<List<RoomTempPwd>> response) {
        List<RoomTempPwd> pwds = response.getData();
        Collections.sort(pwds, new Comparator<RoomTempPwd>() {
            @Override
            public int compare(RoomTempPwd o1, RoomTempPwd o2) {
                return o2.getDpassstart().compareTo(o1.getDpassstart());
            }
        });
        passwordAdapter.setNewData(pwds);
    }
}
