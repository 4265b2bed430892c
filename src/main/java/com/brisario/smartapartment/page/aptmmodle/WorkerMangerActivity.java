/*
 * Form screen for a group member's details: a name, a remark, an account that is a phone or email,
 * a validity period picked from a bottom time picker and, in two of its three modes, a list of
 * permission items. initData creates the ApiRequests presenter, fills the form from the serialized
 * GMEMBER intent extra, applies the mode named by the GMEMBER_TYPE extra and only then builds the
 * shared time picker. The GM and QT modes request a priority list, and its reply arrives through
 * onMemberPriorityLoaded; edit mode hides that list instead. Saving runs from the header button
 * through validation and a confirm dialog to saveMember and submitMember, which posts a JSON body
 * through the presenter. Deleting goes through its own confirm dialog to the presenter.
 */
package com.brisario.smartapartment.page.aptmmodle;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import app.common.presenter.MemberPriorityCallback;
import app.common.presenter.ApiRequests;
import app.common.widget.DateUtils;
import app.common.widget.ToastUtil;
import app.common.core.widget.picker.builder.TimePickerBuilder;
import app.common.core.widget.picker.listener.OnTimeSelectListener;
import app.common.core.widget.picker.view.TimePickerView;
import app.common.widget.ValidatorUtils;
import shared.logging.core.Logger;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GroupMember;
import com.brisario.smartapartment.net.bean.MemberPriority;
import com.brisario.smartapartment.net.bean.MemberUpdateRequest;
import com.brisario.smartapartment.page.aptmmodle.adapter.PeoplePowerAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WorkerMangerActivity extends BaseActivity  implements MemberPriorityCallback{

    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_headPic)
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
    @BindView(R.id.apartment_manger_nameed)
    public EditText apartmentMangerNameed;
    @BindView(R.id.apartment_manger_tips)
    public EditText apartmentMangerTips;
    @BindView(R.id.apartment_manger_account)
    public EditText apartmentMangerAccount;
    @BindView(R.id.apartment_manger_starttime)
    public LinearLayout apartmentMangerStarttime;
    @BindView(R.id.apartment_manger_starttime_tv)
    public TextView apartmentMangerStarttimeTv;
    @BindView(R.id.apartment_manger_stop_time)
    public LinearLayout apartmentMangerStopTime;
    @BindView(R.id.apartment_manger_endtime_tv)
    public TextView apartmentMangerEndttimeTv;
    @BindView(R.id.apartment_manger_priority_ll)
    public LinearLayout apartmentMangerPriorityLl;
    @BindView(R.id.apartment_manger_power_lv)
    public RecyclerView apartmentMangerPowerLv;
    @BindView(R.id.apartment_manger_del_tv)
    public TextView apartmentMangerDelTv;

    /**
     * Mode string set by the init*Mode methods to GMEMBER_GM, GMEMBER_QT or GMEMBER_BJ. If the
     * intent's type matches none of them it stays empty, and then saveMember submits nothing.
     */
    public String memberType = "";

    /**
     * Member read from the intent. It may be null, and then the form starts blank. submitMember
     * and deleteMember both read its id.
     */
    public GroupMember groupMember;
    /**
     * Created only in GM and QT mode, and before the priority request is sent. In edit mode it
     * stays null and no priority ids are submitted.
     */
    public PeoplePowerAdapter powerAdapter;

    public ApiRequests presenter;

    /**
     * A single picker serves both the start and the end time; isPickingStart decides which handler
     * gets the selection.
     */
    public TimePickerView timePicker;

    /**
     * Validity period. It is filled by parsing the member's time strings or from picker
     * selections, and showSaveDialog checks it before saving.
     */
    public Date startTime;
    public Date endTime;

    public boolean isPickingStart = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apartment_manger;
    }

    /**
     * Order matters here: the presenter must exist before initFromIntent, because GM and QT mode
     * send a request straight away.
     */
    @Override
    public void initData() {

        // The header's right side shows a save text in place of an image; clicking rl_right opens
        // the save dialog.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);
        imgRight.setVisibility(View.GONE);

        presenter = new ApiRequests();

        initFromIntent();

        createTimePicker();
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }


    /**
     * Sends the delete request using the id of the member read from the intent.
     */
    public void deleteMember() {
        presenter.deleteWorker(this, groupMember.getId());
    }

    /**
     * Edit mode hides the permission list and loads no priorities, so saveMember later submits
     * without priority ids.
     */
    public void initEditMode() {
        memberType = "GMEMBER_BJ";
        tvTitle.setText(R.string.edit_worker);
        apartmentMangerPriorityLl.setVisibility(View.GONE);
    }

    @OnClick({R.id.rl_left, R.id.rl_right, R.id.apartment_manger_del_tv,R.id.apartment_manger_starttime,R.id.apartment_manger_stop_time})
    public void onAboutClick(View view) {
        // Handles the five bound clickable views by id; the left header area closes the screen
        // without saving.
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right:
                showSaveDialog();
                break;
            case R.id.apartment_manger_del_tv:
                showDeleteDialog();
                break;
            case R.id.apartment_manger_starttime:
                onStartTimeClick();
                break;
            case R.id.apartment_manger_stop_time:
                showEndTimePicker();
                break;
        }
    }

    public void onStartTimeClick() {
    }


    /**
     * GM mode sets up a vertical list on an adapter that has no data yet, then sends a type 1
     * priority request whose reply fills it.
     */
    public void initGmMode() {
        memberType = "GMEMBER_GM";
        tvTitle.setText(R.string.new_gm);

        powerAdapter = new PeoplePowerAdapter(null);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        apartmentMangerPowerLv.setLayoutManager(layoutManager);
        apartmentMangerPowerLv.setAdapter(powerAdapter);
        loadPriorities(1);
    }

    /**
     * Same as GM mode, but with a different title and a type 2 priority request.
     */
    public void initQtMode() {
        memberType = "GMEMBER_QT";
        tvTitle.setText(R.string.new_other);
        powerAdapter = new PeoplePowerAdapter(null);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        apartmentMangerPowerLv.setLayoutManager(layoutManager);
        apartmentMangerPowerLv.setAdapter(powerAdapter);

        loadPriorities(2);
    }

    public void initFromIntent() {
        Intent intent = getIntent();
        // The member is read and shown before the mode is applied, so a later priority reply can
        // preselect this member's priorities.
        groupMember = (GroupMember) getIntent().getSerializableExtra("GMEMBER");
        fillMemberInfo(groupMember);

        // This local variable hides the memberType field; the field is set only inside the mode
        // methods.
        String memberType = intent.getStringExtra("GMEMBER_TYPE");
        if (memberType.equals("GMEMBER_GM")) {
            initGmMode();
        } else if (memberType.equals("GMEMBER_QT")) {
            initQtMode();
        } else if (memberType.equals("GMEMBER_BJ")) {
            initEditMode();
        }
    }

    /**
     * Only types 1 and 2 send a request; any other value does nothing.
     */
    public void loadPriorities(int type) {
        if (type == 1) {
            presenter.getMemberPriorities((MemberPriorityCallback) this, 1);
        } else if (type == 2) {
            presenter.getMemberPriorities((MemberPriorityCallback) this, 2);
        }
    }

    /**
     * Turns the mode into submitMember's arguments: GM gives (1, true), QT gives (2, true) and
     * edit gives (3, false). The boolean decides whether the selected priority ids are sent.
     */
    public void saveMember() {
        if (memberType.equals("GMEMBER_GM")) {
            submitMember(1, true);
        }
        if (memberType.equals("GMEMBER_QT")) {
            submitMember(2, true);
        }
        if (memberType.equals("GMEMBER_BJ")) {
            submitMember(3, false);
        }
    }

    public final void createTimePicker() {
        // Both ends of the range start from now with minutes and seconds set to zero. For example,
        // 14:37:12 gives a range from 14:00:00 today to the same day and hour fifty years later,
        // and the picker opens at the start of the range.
        Date now = new Date();

        Calendar startDate = Calendar.getInstance();
        startDate.setTime(now);
        startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MINUTE, 0);

        Calendar endDate = Calendar.getInstance();
        endDate.setTime(now);
        endDate.set(Calendar.SECOND, 0);
        endDate.set(Calendar.MINUTE, 0);
        endDate.add(Calendar.YEAR, 50);

        // The listener reads isPickingStart at the moment a time is selected, so the flag has to
        // be set before the picker is shown.
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isPickingStart) {
                    WorkerMangerActivity.this.onStartTimeSelected(date);
                } else {
                    WorkerMangerActivity.this.onEndTimeSelected(date);
                }
            }
        });
        pickerBuilder.setSubmitText(getString(R.string.sure));
        pickerBuilder.setRangeDate(startDate, endDate);
        pickerBuilder.setDate(startDate);
        pickerBuilder.setCyclic(false);
        pickerBuilder.setTitleText("请选择时间");
        // Turns on the first four of the picker's six columns and turns off the last two.
        boolean[] type = {true, true, true, true, false, false};
        pickerBuilder.setType(type);
        pickerBuilder.isDialog(true);

        timePicker = pickerBuilder.build();
        Dialog positionDialog = timePicker.getDialog();
        // The picker's content spans the full width with no side margins and sits at the bottom of
        // the dialog.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        timePicker.getDialogContainerLayout().setLayoutParams(layoutParams);
        // show the picker dialog at the bottom of the screen
        Window dateWindow = positionDialog.getWindow();
        if (dateWindow != null) {
            dateWindow.setWindowAnimations(R.style.PickerAnimIn);
            dateWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Without a parsed or picked end time the picker opens on the current time.
     */
    public void showEndTimePicker() {
        // Sends the next selection to onEndTimeSelected instead of onStartTimeSelected.
        isPickingStart = false;
        timePicker.setTitleText("请选择结束时间");
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the current end time, when one is set, instead of the range start.
        if (endTime != null) {
            calendar.setTime(endTime);
        }

        // The date is applied before show so the wheels open on it.
        timePicker.setDate(calendar);
        timePicker.show();
    }

    public void showDeleteDialog() {
        // dialogBuilder is inherited and shared by the delete and save dialogs, so every text and
        // both listeners are set again on each use.
        dialogBuilder.setTitle(getString(R.string.delete_people_ask));
        dialogBuilder.setMessage(getString(R.string.sure));
        dialogBuilder.setLeftText(getString(R.string.cancel));
        dialogBuilder.setRightText("删除人员");
        // Only the right button deletes; both buttons close the dialog.
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMember();
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.createConfirmDialog(this).show();
    }

    public void showSaveDialog() {

        // The time checks come first: saving is refused while either time is unset or the start is
        // later than the end, for example a start of 10:00 with an end of 09:00.
        if (startTime == null || endTime == null || startTime.after(endTime)) {
            ToastUtil.showShortToast(this, "生效时间必须小于失效时间");
            return;
        }

        // Times that DateUtils.isSameTime reports as equal are refused as well, so only a start
        // strictly before the end gets through.
        if (DateUtils.isSameTime(endTime, startTime)) {
            ToastUtil.showShortToast(this, "生效时间必须小于失效时间");
            return;
        }

        // The same name and account checks run again in submitMember after the user confirms.
        String name = apartmentMangerNameed.getText().toString().trim();
        apartmentMangerTips.getText().toString().trim();
        String account = apartmentMangerAccount.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(this, getString(R.string.pls_enter_gmname));
            return;
        }

        if(TextUtils.isEmpty(account)){
            ToastUtil.showShortToast(this,getString(R.string.pls_enter_acc));
            return;
        }

        // The account must pass ValidatorUtils.isPhoneOrEmail, which fits fillMemberInfo showing
        // either the phone or the email.
        if (!ValidatorUtils.isPhoneOrEmail(account)) {
            ToastUtil.showShortToast(this, getString(R.string.wrong_acc));
            return;
        }

        dialogBuilder.setTitle(getString(R.string.save));
        dialogBuilder.setMessage(getString(R.string.save_ask));
        dialogBuilder.setRightText(getString(R.string.confirm));
        dialogBuilder.setLeftText("");
        // Confirming runs saveMember and then closes the dialog; saveMember can still stop at its
        // own checks.
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMember();
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.createConfirmDialog(this).show();
    }

    public void fillMemberInfo(GroupMember groupMember) {
        // With no member the fields stay blank and both times stay null, so showSaveDialog refuses
        // to save until both times are set.
        if (groupMember == null) {
            Logger.log("===========null groupMember");
            return;
        }
        apartmentMangerNameed.setText(groupMember.getGmname());
        apartmentMangerTips.setText(groupMember.getRemark());
        // Shows the phone when there is one and falls back to the email.
        if (TextUtils.isEmpty(groupMember.getMphone())) {
            apartmentMangerAccount.setText(groupMember.getMemail());
        } else {
            apartmentMangerAccount.setText(groupMember.getMphone());
        }

        // The raw strings are parsed into startTime and endTime for validation and also shown
        // unchanged. submitMember sends the shown text, not the parsed dates.
        startTime = DateUtils.parseDate(groupMember.getGmstarttime());
        endTime = DateUtils.parseDate(groupMember.getGmendtime());

        apartmentMangerStarttimeTv.setText(groupMember.getGmstarttime());
        apartmentMangerEndttimeTv.setText(groupMember.getGmendtime());

        apartmentMangerStarttimeTv.setTextColor(getResources().getColor(R.color.text_face));
    }

    @Override
    public void onError(String message) {
        ToastUtil.showShortToast(this, message);
    }

    public void onSaveSuccess(BaseRespon response) {
        ToastUtil.showShortToast(this, getString(R.string.update_suc));
        finish();
    }

    @Override
    public void onMemberPriorityLoaded(BaseRespon<List<MemberPriority>> response) {

        // An empty list returns early and leaves the adapter as it was; otherwise every item is
        // marked as held before it is shown.
        List<MemberPriority> list = response.getData();
        if (list.size() == 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            list.get(i).setHas(true);
        }

        powerAdapter.setNewData(list);

        //edit gmember, select priorities
        if (groupMember != null) {
            String priority = groupMember.getPriority();
            Logger.log("============getPrioritySuccess " + priority);
            // The member's priority string holds ids separated by '#'. For example, "3#7" splits
            // into "3" and "7", and those items are selected.
            powerAdapter.selectByIds(priority.split("#"));
        }
    }

    public void onDeleteSuccess(BaseRespon response) {
        ToastUtil.showShortToast(this, getString(R.string.people_delete_success));
        finish();
    }

    /**
     * Reads and checks the form again, then sends the member's id, name, remark and the two
     * displayed time strings to updateWorker as a JSON body.
     */
    public void submitMember(int priority, boolean getNewPriorty) {

        String name = apartmentMangerNameed.getText().toString().trim();
        String remark = apartmentMangerTips.getText().toString().trim();
        String account = apartmentMangerAccount.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(this, getString(R.string.pls_enter_gmname));
            return;
        }

        if (TextUtils.isEmpty(account)) {
            ToastUtil.showShortToast(this, getString(R.string.pls_enter_acc));
            return;
        }

        if (!ValidatorUtils.isPhoneOrEmail(account)) {
            ToastUtil.showShortToast(this, getString(R.string.wrong_acc));
            return;
        }

        MemberUpdateRequest requestData = new MemberUpdateRequest();
        requestData.setId(groupMember.getId());
        requestData.setGmname(name);
        requestData.setRemark(remark);
        requestData.setDstarttime(apartmentMangerStarttimeTv.getText().toString());
        requestData.setDendtime(apartmentMangerEndttimeTv.getText().toString());

        // Only GM and QT mode add the adapter's selected ids; edit mode leaves the priority field
        // unset.
        if (getNewPriorty) {
            String ids = powerAdapter.getSelectedIds();
            requestData.setPriority(ids);
        }

        presenter.updateWorker(this, JsonUtils.toJsonBody(requestData));
    }

    /**
     * The chosen end time is stored and shown before it is checked, so an invalid choice stays in
     * place with only a toast. showSaveDialog blocks saving until it is fixed.
     */
    public void onEndTimeSelected(Date date) {
        endTime = date;

        String time = DateUtils.formatDate(date);
        apartmentMangerEndttimeTv.setText(time);

        // Both checks need a start time; while there is none, any end time is accepted here.
        boolean sameTime = startTime != null && DateUtils.isSameTime(date, startTime);
        boolean startAfterEnd = startTime != null && startTime.after(date);
        if (sameTime) {
            ToastUtil.showShortToast(this, "生效时间必须小于失效时间");
            Logger.log("====setEndTime ??????");
        } else if (startAfterEnd) {
            ToastUtil.showShortToast(this, "生效时间必须小于失效时间");
            Logger.log("====setEndTime ??????");
        }
    }


    /**
     * Works like onEndTimeSelected: the start is stored and shown first, then a toast warns if it
     * equals endTime or comes after it.
     */
    public void onStartTimeSelected(Date date) {
        startTime = date;

        String time = DateUtils.formatDate(date);
        apartmentMangerStarttimeTv.setText(time);

        if (DateUtils.isSameTime(date, endTime)) {
            ToastUtil.showShortToast(this, "生效时间必须小于失效时间");
        } else if (endTime.before(date)) {
            ToastUtil.showShortToast(this, "生效时间必须小于失效时间");
        }
    }
}
