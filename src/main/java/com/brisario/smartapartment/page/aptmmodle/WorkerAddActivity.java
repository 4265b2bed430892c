/*
 * Collects the details of a new member of group gid, along with a start and end time, and posts
 * them as a MemberAddRequest. The GMEMBER_TYPE extra picks the mode and sets memberType. GM and QT
 * modes request a priority list and show it in peoplePowerAdapter when onMemberPriorityLoaded
 * returns. BJ mode hides the priority section. One shared TimePickerView edits both dates, and
 * isStartSelection tells its callback which one to update. The confirm button validates the input,
 * shows a confirm dialog, and then submitByType turns memberType into a type code for
 * submitMember, whose reply comes back through onSuccess or onError.
 */
package com.brisario.smartapartment.page.aptmmodle;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.core.net.json.JsonUtils;
import app.common.presenter.ApiRequests;
import app.common.presenter.JsonResultListener;
import app.common.presenter.MemberPriorityCallback;
import app.common.widget.DateUtils;
import app.common.widget.ToastUtil;
import app.common.widget.ValidatorUtils;
import app.common.core.widget.picker.builder.TimePickerBuilder;
import app.common.core.widget.picker.listener.OnTimeSelectListener;
import app.common.core.widget.picker.view.TimePickerView;
import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.MemberAddRequest;
import com.brisario.smartapartment.net.bean.MemberPriority;
import com.brisario.smartapartment.page.aptmmodle.adapter.PeoplePowerAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 人员添加. 租户和内部人员生效时间
 */
public class WorkerAddActivity extends BaseActivity implements MemberPriorityCallback, JsonResultListener {

    /**
     * Header bar views. rl_left and rl_right are routed through onAboutClick, and initData swaps
     * the right icon for the confirm text.
     */
    @BindView(R.id.img_left) public ImageView imgLeft;
    @BindView(R.id.img_head_pic) public ImageView imgHeadPic;
    @BindView(R.id.rl_left) public RelativeLayout rlLeft;
    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.img_right) public ImageView imgRight;
    @BindView(R.id.tv_right) public TextView tvRight;
    @BindView(R.id.rl_right) public RelativeLayout rlRight;
    /**
     * Created in initData before initFromIntent, because the GM and QT mode setup immediately
     * calls loadPriorities on it.
     */
    public ApiRequests presenter;

    /** 各种类型公共的输入 */
    @BindView(R.id.apartment_manger_nameed) public EditText apartmentMangerNameed;
    @BindView(R.id.apartment_manger_tips) public EditText apartmentMangerTips;
    @BindView(R.id.apartment_manger_account) public EditText apartmentMangerAccount;

    /** 生效时间和失效时间 */
    @BindView(R.id.apartment_manger_starttime) public LinearLayout apartmentMangerStarttime;
    @BindView(R.id.apartment_manger_starttime_tv) public TextView apartmentMangerStarttimeTv;
    @BindView(R.id.apartment_manger_stop_time) public LinearLayout apartmentMangerStopTime;
    @BindView(R.id.apartment_manger_endttime_tv) public TextView apartmentMangerEndttimeTv;

    /** 租户和管理员类型的权限 */
    @BindView(R.id.apartment_manger_priority_ll) public LinearLayout apartmentMangerPriorityLl;
    @BindView(R.id.apartment_manger_power_lv) public RecyclerView apartmentMangerPowerLv;
    @BindView(R.id.apartment_manger_del_tv) public TextView apartmentMangerDelTv;
    /**
     * Only initGmMode and initQtMode create this adapter, so it stays null in BJ mode, where
     * submitByType passes includePriority false.
     */
    public PeoplePowerAdapter peoplePowerAdapter;

    /**
     * The currently chosen range. initFromIntent seeds it, and the picker callback replaces it
     * through setStartTime and setEndTime.
     */
    public Date startDate, endDate;
    public String gid;
    /**
     * Built once by initTimePicker and reused for both dates. isStartSelection is set just before
     * each show and read by the selection callback.
     */
    public TimePickerView timePicker;
    public boolean isStartSelection = true;

    //  判断类型和处理方式
    public String memberType = "";

    /**
     * apartment_manger_del_tv is bound here but has no case, so its clicks reach default and do
     * nothing. initFromIntent also hides it.
     */
    @OnClick(
        { R.id.rl_left, R.id.rl_right, R.id.apartment_manger_del_tv, R.id.apartment_manger_starttime, R.id.apartment_manger_stop_time })
    public void onAboutClick (View view) {
        switch (view.getId()) {
        case R.id.rl_left:
            finish();
            break;
        case R.id.rl_right:
            confirmSubmit();
            break;
        case R.id.apartment_manger_starttime:
            showStartTimePicker();
            break;
        case R.id.apartment_manger_stop_time:
            showEndTimePicker();
            break;
        default:
            break;
        }
    }

    @Override
    public void initData () {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.dialog_confirm);

        imgRight.setVisibility(View.GONE);
        presenter = new ApiRequests();

        initFromIntent();

        initTimePicker();
    }

    public void initEditMode () {
        memberType = "GMEMBER_BJ";
        tvTitle.setText(R.string.word_fanf_bj);
        apartmentMangerPriorityLl.setVisibility(View.GONE);
    }

    public void initGmMode () {
        memberType = "GMEMBER_GM";
        tvTitle.setText(R.string.word_manager_qanxan);
        // Starts with no data. The list arrives asynchronously in onMemberPriorityLoaded, which
        // calls setNewData.
        peoplePowerAdapter = new PeoplePowerAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        apartmentMangerPowerLv.setLayoutManager(linearLayoutManager);
        apartmentMangerPowerLv.setAdapter(peoplePowerAdapter);
        // Requests the manager priority set. initQtMode requests set 2 through the same adapter
        // setup.
        loadPriorities(1);
    }

    public void initQtMode () {
        memberType = "GMEMBER_QT";
        tvTitle.setText(R.string.word_qhu_qxsz);

        peoplePowerAdapter = new PeoplePowerAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        apartmentMangerPowerLv.setLayoutManager(linearLayoutManager);
        apartmentMangerPowerLv.setAdapter(peoplePowerAdapter);

        loadPriorities(2);
    }

    /**
     * @param type 1 加载管理员权限。 2 加载租户权限。
     */
    public void loadPriorities (int type) {
        // Any type other than 1 or 2 sends no request, so the adapter stays empty.
        if (type == 1) {
            presenter.getMemberPriorities(this, 1);
        } else if (type == 2) {
            presenter.getMemberPriorities(this, 2);
        }
    }

    @Override
    public void onMemberPriorityLoaded (final BaseRespon<List<MemberPriority>> response) {
        // Each returned priority is flagged with setHas(true) before it reaches the adapter, so
        // every entry starts flagged. An empty list returns early and leaves the adapter as it
        // was.
        final List<MemberPriority> priorities = response.getData();
        if (priorities.size() == 0) return;
        for (int i = 0; i < priorities.size(); i++) {
            priorities.get(i).setHas(true);
        }
        peoplePowerAdapter.setNewData(priorities);
    }

    /**
     * GMEMBER_GM -> 管理员类型
     * GMEMBER_QT -> 租户类型
     * GMEMBER_BJ -> 编辑方案
     */
    public void initFromIntent () {
        Intent intent = getIntent();
        // Copied unchanged into every MemberAddRequest. It is null if the extra is absent.
        gid = intent.getStringExtra("GID");

        apartmentMangerDelTv.setVisibility(View.GONE);
        // 默认生效时间为当前时间, 失效时间为一年后
        startDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.add(Calendar.YEAR, 1);
        endDate = calendar.getTime();
        // The formatted text shown here is what submitMember later sends as dstarttime and
        // dendtime, so the display format is also the request format.
        apartmentMangerStarttimeTv.setText(DateUtils.formatDate(startDate));
        apartmentMangerEndttimeTv.setText(DateUtils.formatDate(endDate));

        String gmemberType = intent.getStringExtra("GMEMBER_TYPE"); //人员类型
        // The extra is dereferenced directly. A value matching none of the three codes leaves the
        // title and memberType unchanged.
        if ((gmemberType.equals("GMEMBER_GM"))) {
            initGmMode();
        } else if ((gmemberType.equals("GMEMBER_QT"))) {
            initQtMode();
        } else if ((gmemberType.equals("GMEMBER_BJ"))) {
            initEditMode();
        }
    }

    /**
     * The locals startDate and endDate shadow the fields of the same name, and the fields are not
     * touched here. The selectable range starts at the current hour with minutes and seconds
     * cleared: for example, at 14:37:20 it begins at 14:00:00 today. It ends fifty years later at
     * that same hour.
     */
    public final void initTimePicker () {
        Date now = new Date();
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(now);
        // 可选范围从当前时间开始
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);

        Calendar endDate = Calendar.getInstance();
        endDate.setTime(now);
        endDate.set(Calendar.MINUTE, 0);
        endDate.set(Calendar.SECOND, 0);
        endDate.add(Calendar.YEAR, 50);

        // 选择时间的dialog
        final TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect (Date date, View v) {
                // 更新生效或失效时间
                if (isStartSelection) {
                    setStartTime(date);
                } else {
                    setEndTime(date);
                }
            }
        });

        builder.setCancelText(this.getString(R.string.dialog_cancel));
        builder.setRangeDate(startDate, endDate);
        // Initial position only. showStartTimePicker and showEndTimePicker reposition the wheel to
        // the current field value before each show.
        builder.setDate(startDate);

        builder.setOutSideCancelable(false); // 取消点击区域
        builder.setTitleText("请选择时间"); // 标题
        builder.setType(new boolean[] { true, true, true, true, false, false });
        builder.setCyclic(true);

        timePicker = builder.build();

        // Stretches the dialog's content container to full width and anchors it to the bottom with
        // zero side margins.
        Dialog mDialog = timePicker.getDialog();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        timePicker.getDialogContainerLayout().setLayoutParams(params);

        Window dialogWindow = mDialog.getWindow();
        // getWindow can return null, so the animation and gravity are applied only when a window
        // exists.
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
        }
    }

    public void showEndTimePicker () {
        // Must be set before show so that the shared callback writes endDate rather than
        // startDate.
        isStartSelection = false;

        timePicker.setTitleText("请选择结束时间");
        Calendar c = Calendar.getInstance();
        c.setTime(endDate);
        timePicker.setDate(c);
        timePicker.show();
    }

    public void showStartTimePicker () {
        // Flag first, then the wheel is positioned at the current startDate so the user edits from
        // the existing value.
        isStartSelection = true;

        timePicker.setTitleText("请选择开始时间");
        Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        timePicker.setDate(c);
        timePicker.show();
    }

    public void confirmSubmit () {
        //生效时间必须小于失效时间

        if (startDate.after(endDate)) {
            ToastUtil.showShortToast(this, "生效时间必须小于失效时间");
            return;
        }
        if (DateUtils.isOnOrBefore(endDate, startDate)) {
            ToastUtil.showShortToast(this, "生效时间必须小于失效时间");
            return;
        }

        String nikeName = apartmentMangerNameed.getText().toString().trim();
        String remark = apartmentMangerTips.getText().toString().trim();
        String account = apartmentMangerAccount.getText().toString().trim();

        // Checks run in order: nickname, then an empty account, then the phone-or-email format.
        // The first failure shows its hint and stops, so the dialog appears only when all checks
        // pass.
        if (TextUtils.isEmpty(nikeName)) {
            ToastUtil.showShortToast(this, getString(R.string.member_nickname_hint));
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showShortToast(this, getString(R.string.member_acount_hint));
            return;
        }
        if (!ValidatorUtils.isPhoneOrEmail(account)) {
            ToastUtil.showShortToast(this, getString(R.string.msg_acount_illegal));
            return;
        }

        // dialogBuilder is inherited and shared, so both listeners are set again on every call.
        // This keeps the right button bound to submitByType here.
        dialogBuilder.setRightText(getString(R.string.dialog_confirm));
        dialogBuilder.setLeftText(getString(R.string.member_cancel));
        dialogBuilder.setTitle(getString(R.string.word_reminder));
        dialogBuilder.setMessage("");
        dialogBuilder.setRightListener(new OnClickListener() {
            @Override
            public void onClick (View v) {
                // The request goes out before the dialog closes. The outcome arrives later in
                // onSuccess or onError.
                submitByType();
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder.setLeftListener(new OnClickListener() {
            @Override
            public void onClick (View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.createConfirmDialog(this).show();
    }

    public void submitByType () {
        // Maps the mode to a request: GM sends type 1 with priorities, QT sends type 2 with
        // priorities, and BJ sends type 3 without them. At most one branch can match, since
        // memberType holds a single value.
        if (memberType.equals("GMEMBER_GM")) {
            // 管理员
            submitMember(1, true);
        }

        if (memberType.equals("GMEMBER_QT")) {
            //租户
            submitMember(2, true);
        }

        if (memberType.equals("GMEMBER_BJ")) {
            //编辑
            //提交方案编辑
            submitMember(3, false);
        }
    }

    /**
     * The chosen date is stored and displayed even when it is invalid; only a toast warns.
     * confirmSubmit repeats the comparison and blocks submission. For example, with a start of
     * 09:00, picking 08:00 makes startDate.after(date) true.
     */
    public void setEndTime (Date date) {
        this.endDate = date;

        String dateString = DateUtils.formatDate(date);
        apartmentMangerEndttimeTv.setText(dateString);

        boolean equalBeforeStart = DateUtils.isOnOrBefore(date, startDate);
        boolean startAfterEnd = startDate.after(date);
        if (equalBeforeStart) {
            ToastUtil.showShortToast(this, "生效时间必须小于失效时间");
            Logger.d("====setEndTime ??????");
        } else if (startAfterEnd) {
            ToastUtil.showShortToast(this, "生效时间必须小于失效时间");
            Logger.d("====setEndTime ??????");
        }
    }

    /**
     * Mirrors setEndTime: it accepts and shows the new start, and only warns if endDate is not
     * after it.
     */
    public void setStartTime (Date date) {
        this.startDate = date;

        String dateString = DateUtils.formatDate(date);
        apartmentMangerStarttimeTv.setText(dateString);

        if (DateUtils.isOnOrBefore(endDate, date)) {
            ToastUtil.showShortToast(this, "生效时间必须小于失效时间");
        } else if (endDate.before(date)) {
            ToastUtil.showShortToast(this, "生效时间必须小于失效时间");
        }
    }

    /**
     * Repeats the field checks from confirmSubmit, since this runs later from the dialog button.
     * The times are taken from the displayed text rather than the Date fields.
     */
    public void submitMember (int type, boolean includePriority) {
        String nikeName = apartmentMangerNameed.getText().toString().trim();
        String remark = apartmentMangerTips.getText().toString().trim();
        String account = apartmentMangerAccount.getText().toString().trim();

        if (TextUtils.isEmpty(nikeName)) {
            ToastUtil.showShortToast(this, getString(R.string.member_nickname_hint));
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showShortToast(this, getString(R.string.member_acount_hint));
            return;
        }
        if (!ValidatorUtils.isPhoneOrEmail(account)) {
            ToastUtil.showShortToast(this, getString(R.string.msg_acount_illegal));
            return;
        }
        MemberAddRequest request = new MemberAddRequest();
        request.setType(type);
        request.setGid(gid);
        request.setGmname(nikeName);
        request.setAccount(account);
        request.setRemark(remark);
        request.setDstarttime(apartmentMangerStarttimeTv.getText().toString());
        request.setDendtime(apartmentMangerEndttimeTv.getText().toString());

        // When includePriority is false, no priority is set on the request. This also avoids
        // touching peoplePowerAdapter, which is null in BJ mode.
        if (includePriority) {
            request.setPriority(peoplePowerAdapter.getSelectedIds());
        }

        // The activity passes itself as the listener, so the reply lands in onSuccess or onError
        // below.
        presenter.postJson(this, JsonUtils.toJson(request));
    }

    @Override
    public void onSuccess (BaseRespon response) {
        // Closes the screen only after a successful reply. On error the form stays open with its
        // input, and the message is shown.
        ToastUtil.showShortToast(this, getString(R.string.add_formal_success));
        finish();
    }

    @Override
    public void onError (String message) {
        ToastUtil.showShortToast(this, message);
    }

    @Override
    public int getLayoutId () {
        return R.layout.activity_worker_add;
    }

    @Override
    public boolean isBarTransparent () {
        return false;
    }
}
