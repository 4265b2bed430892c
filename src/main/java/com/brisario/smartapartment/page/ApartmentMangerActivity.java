/*
 * Creates or edits one group member of one of three kinds, picked by the GMEMBER_TYPE extra (GM,
 * QT or BJ), through a form with a name, a remark, an account and a start and end time. inti sets
 * up the title bar, the shared time picker and MemberModle, and then handleType reads the intent
 * to choose add or edit mode and the member kind. The kind decides whether a priority list is
 * fetched and shown. Save and delete both ask for confirmation in a dialog. Save then builds an
 * add or update request from the form, and delete removes the member by its id. The success
 * callbacks show a toast and close the screen, and fail shows the message.
 */
package com.brisario.smartapartment.page;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GroupMember;
import com.brisario.smartapartment.net.bean.MemberAddRequest;
import com.brisario.smartapartment.net.bean.MemberPriority;
import com.brisario.smartapartment.net.bean.MemberUpdateRequest;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.modle.GetPriorityInterface;
import com.brisario.smartapartment.net.modle.MemberAddInterface;
import com.brisario.smartapartment.net.modle.MemberModle;
import com.brisario.smartapartment.page.dialog.DialogBuillder;
import com.brisario.smartapartment.page.people.PeoplePowerAdapter;
import com.brisario.smartapartment.page.view.timer.builder.TimePickerBuilder;
import com.brisario.smartapartment.page.view.timer.listener.OnTimeSelectListener;
import com.brisario.smartapartment.page.view.timer.view.TimePickerView;
import com.brisario.smartapartment.utils.CheckUtils;
import com.brisario.smartapartment.utils.TimeUtils;
import com.brisario.smartapartment.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 管理人
 */
public class ApartmentMangerActivity extends BaseActivity implements GetPriorityInterface, MemberAddInterface {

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
    @BindView(R.id.apartment_manger_nameed)
    EditText apartmentMangerNameed;
    @BindView(R.id.apartment_manger_tips)
    EditText apartmentMangerTips;
    @BindView(R.id.apartment_manger_account)
    EditText apartmentMangerAccount;
    @BindView(R.id.apartment_manger_starttime)
    LinearLayout apartmentMangerStarttime;
    @BindView(R.id.apartment_manger_starttime_tv)
    TextView apartmentMangerStarttimeTv;
    @BindView(R.id.apartment_manger_stop_time)
    LinearLayout apartmentMangerStopTime;
    @BindView(R.id.apartment_manger_endttime_tv)
    TextView apartmentMangerEndttimeTv;
    @BindView(R.id.apartment_manger_priority_ll)
    LinearLayout apartmentMangerPriorityLl;
    @BindView(R.id.apartment_manger_power_lv)
    RecyclerView apartmentMangerPowerLv;
    @BindView(R.id.apartment_manger_del_tv)
    TextView apartmentMangerDelTv;

    /**
     * One builder serves both the delete and the save dialogs; each show method sets its texts and
     * listeners again before building.
     */
    DialogBuillder dialogBuillder;
    /**
     * A single picker fills both times; isSetStart tells its listener which field the chosen date
     * goes to.
     */
    private TimePickerView pvTime;
    boolean isSetStart = true;
    /**
     * startDate and endDate are the range bounds checked by setStartTime and setEndTime. In edit
     * mode they start as null, because setMemberData fills only the text views, so a bound is
     * checked only after the user picks it.
     */
    Date startDate;
    Date endDate;
    MemberModle memberModle;
    /**
     * In edit mode this is the member read from the intent. updateManger and delMember read its
     * id.
     */
    GroupMember groupMember;
    /**
     * Created only for the GM and QT kinds; for BJ it stays null.
     */
    PeoplePowerAdapter peoplePowerAdapter;
    /**
     * Set by the handle*Type methods to one GMEMBER_ constant. If GMEMBER_TYPE matches none of
     * them it stays empty, and saving then sends no request.
     */
    String memberType = "";
    String gid;
    /**
     * Intent keys and values: ED_TYPE carries TYPE_ADD or TYPE_ED, GMEMBER carries the serialized
     * GroupMember, and GMEMBER_TYPE carries GMEMBER_GM, GMEMBER_QT or GMEMBER_BJ.
     */
    public static final String ED_TYPE = "ED_TYPE";
    public static final String TYPE_ADD = "TYPE_ADD";
    public static final String TYPE_ED = "TYPE_ED";
    public static final String GMEMBER = "GMEMBER";
    public static final String GMEMBER_TYPE = "GMEMBER_TYPE";
    public static final String GMEMBER_GM = "GMEMBER_GM";
    public static final String GMEMBER_QT = "GMEMBER_QT";
    public static final String GMEMBER_BJ = "GMEMBER_BJ";

    /**
     * True only when ED_TYPE is TYPE_ADD. It makes handleEd add rather than update, and it stops
     * getPrioritySuccess from preselecting stored priorities.
     */
    boolean isAddType = true;


    @Override
    public int getLayoutResID() {
        return R.layout.activity_people_manager_info;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * The picker and memberModle must exist before handleType runs, because handleType may start a
     * priority request and set default times.
     */
    @Override
    public void inti() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);
        imgRight.setVisibility(View.GONE);
        dialogBuillder = new DialogBuillder();

        memberModle = new MemberModle();
        initTimePicker();

        handleType();
    }

    /**
     * Reads both intent extras. Mode comes first, so isAddType and groupMember are set before the
     * kind handler starts the priority request whose result reads them.
     */
    void handleType() {
        Intent intent = getIntent();
        String type = intent.getStringExtra(ED_TYPE);
        if (TYPE_ADD.equals(type)) {
            isAddType = true;
            // gid is read only in add mode, where it becomes the group of the new member.
            gid = intent.getStringExtra("GID");
            apartmentMangerDelTv.setVisibility(View.GONE);
            startDate = new Date();
            apartmentMangerStarttimeTv.setText(TimeUtils.getTimes(startDate));
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, so the default window runs from now to the same
            // time tomorrow.
            endDate = new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
            apartmentMangerEndttimeTv.setText(TimeUtils.getTimes(endDate));

        } else if (TYPE_ED.equals(type)) {
            isAddType = false;
            groupMember = (GroupMember) getIntent().getSerializableExtra(GMEMBER);
            setMemberData(groupMember);
        } else {
            // Any other ED_TYPE value leaves the screen in update mode with no member loaded.
            isAddType = false;
        }


        // The kind sets the title, memberType and whether the priority list is used.
        String gtype = intent.getStringExtra(GMEMBER_TYPE);
        if (gtype.equals(GMEMBER_GM)) {
            handleMamgerType();
        } else if (gtype.equals(GMEMBER_QT)) {
            handleQtType();
        } else if (gtype.equals(GMEMBER_BJ)) {
            handleBjType();
        }


    }

    /**
     * Attaches an empty adapter before the request, so getPrioritySuccess has a list to fill. This
     * kind asks for priority type 1.
     */
    void handleMamgerType() {
        memberType = GMEMBER_GM;
        tvTitle.setText(R.string.apartment_manger_title);

        peoplePowerAdapter = new PeoplePowerAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        apartmentMangerPowerLv.setLayoutManager(linearLayoutManager);
        apartmentMangerPowerLv.setAdapter(peoplePowerAdapter);
        getPriority(1);
    }

    /**
     * Same as the GM kind, but it asks for priority type 2.
     */
    void handleQtType() {
        memberType = GMEMBER_QT;
        tvTitle.setText(R.string.apartment_qtkf_title);
        peoplePowerAdapter = new PeoplePowerAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        apartmentMangerPowerLv.setLayoutManager(linearLayoutManager);
        apartmentMangerPowerLv.setAdapter(peoplePowerAdapter);
        getPriority(2);
    }


    /**
     * No adapter is made, so the priority list is hidden and the save paths pass power = false to
     * keep away from the null adapter.
     */
    void handleBjType() {
        memberType = GMEMBER_BJ;
        tvTitle.setText(R.string.apartment_cleaner_title);
        apartmentMangerPriorityLl.setVisibility(View.GONE);
    }

    /**
     * Only types 1 and 2 reach the model; any other value sends nothing.
     */
    void getPriority(int type) {
        if (type == 1) {
            memberModle.getPriority(this, 1);
        } else if (type == 2) {
            memberModle.getPriority(this, 2);
        }

    }


    /**
     * One handler serves all five clickable views and switches on the view id.
     */
    @OnClick({R.id.apartment_manger_del_tv, R.id.apartment_manger_starttime, R.id.apartment_manger_stop_time, R.id.rl_left, R.id.rl_right})
    void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.apartment_manger_del_tv: {
                showDelMangerDialog();
                break;
            }
            case R.id.apartment_manger_starttime: {
                selStartTime();
                break;
            }
            case R.id.apartment_manger_stop_time: {
                selEndTime();
                break;
            }
            case R.id.rl_left: {
                finish();
                break;
            }
            case R.id.rl_right: {
                showSaveMangerDialog();
                break;
            }
        }

    }

    /**
     * A null member is only logged, and the form stays empty.
     */
    void setMemberData(GroupMember member) {
        if (member == null) {
            Logger.d("===========null groupMember");
            return;
        }
        apartmentMangerNameed.setText(member.getGmname());
        apartmentMangerTips.setText(member.getRemark());
        apartmentMangerAccount.setText(member.getMphone());
        apartmentMangerStarttimeTv.setText(fromTime(member.getGmstarttime()));
        apartmentMangerEndttimeTv.setText(fromTime(member.getGmendtime()));
    }

    /**
     * Turns a value shaped like date + "T" + time + ".000+0000" into date + " " + time. Only that
     * exact suffix is stripped; any other offset text stays.
     */
    String fromTime(String time) {
        return time.replace("T", " ").replace(".000+0000", "");
    }

    void handleEd() {
        if (isAddType) handleSaveMember();
        else handleUpdateMember();
    }

    /**
     * memberType equals at most one constant, so at most one request goes out. The first argument
     * is the type code (1 GM, 2 QT, 3 BJ) and the second says whether priorities are attached.
     */
    void handleSaveMember() {
        if (memberType.equals(GMEMBER_GM)) {
            saveManger(1, true);
        }
        if (memberType.equals(GMEMBER_QT)) {
            saveManger(2, true);

        }
        if (memberType.equals(GMEMBER_BJ)) {
            saveManger(3, false);
        }
    }

    void handleUpdateMember() {
        if (memberType.equals(GMEMBER_GM)) {
            updateManger(1, true);
        }
        if (memberType.equals(GMEMBER_QT)) {
            updateManger(2, true);

        }
        if (memberType.equals(GMEMBER_BJ)) {
            updateManger(3, false);
        }
    }

    /**
     * Checks run in order: name empty, account empty, then CheckUtils.isCanRegister. The first
     * failure shows a toast and returns without a request. The times are sent as the text shown on
     * screen.
     */
    void saveManger(int type, boolean power) {
        String name = apartmentMangerNameed.getText().toString().trim();
        String tips = apartmentMangerTips.getText().toString().trim();
        String phone = apartmentMangerAccount.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, getString(R.string.name_emty));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, getString(R.string.nick_empty));
            return;
        }
        if (!CheckUtils.isCanRegister(phone)) {
            ToastUtil.showToast(this, getString(R.string.phone_not_use));
            return;
        }
        MemberAddRequest memberAddRequest = new MemberAddRequest();
        memberAddRequest.setType(type);
        memberAddRequest.setGid(gid);
        memberAddRequest.setGmname(name);
        memberAddRequest.setAccount(phone);
        memberAddRequest.setRemark(tips);
        memberAddRequest.setDstarttime(apartmentMangerStarttimeTv.getText().toString());
        memberAddRequest.setDendtime(apartmentMangerEndttimeTv.getText().toString());
        if (power) {
            // Reads the current selection from the adapter; it is called only when power is true,
            // which is only for kinds that built an adapter.
            memberAddRequest.setPriority(peoplePowerAdapter.getSelPeoplePower());
        }

        // The request goes out as JSON through memberModle, with this activity as the listener.
        memberModle.addMember(this, Convert.toJson(memberAddRequest));
    }


    /**
     * Same checks as saveManger. The request carries groupMember's id, the name, the remark and
     * both times; it carries no gid, type or account.
     */
    void updateManger(int type, boolean power) {
        String name = apartmentMangerNameed.getText().toString().trim();
        String tips = apartmentMangerTips.getText().toString().trim();
        String phone = apartmentMangerAccount.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, getString(R.string.name_emty));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, getString(R.string.nick_empty));
            return;
        }
        if (!CheckUtils.isCanRegister(phone)) {
            ToastUtil.showToast(this, getString(R.string.phone_not_use));
            return;
        }
        MemberUpdateRequest memberUpdateRequest = new MemberUpdateRequest();
        memberUpdateRequest.setId(groupMember.getId());
        memberUpdateRequest.setGmname(name);
        memberUpdateRequest.setRemark(tips);
        memberUpdateRequest.setDstarttime(apartmentMangerStarttimeTv.getText().toString());
        memberUpdateRequest.setDendtime(apartmentMangerEndttimeTv.getText().toString());
        if (power) {
            memberUpdateRequest.setPriority(peoplePowerAdapter.getSelPeoplePower());
        }

        memberModle.updateMember(this, Convert.toJson(memberUpdateRequest));
    }


    /**
     * 选择时间控件
     */
    private void initTimePicker() {
        // Picking is limited to the span from now to 50 years ahead. setStartTime still checks
        // against the current time, because time moves on while the picker is open.
        final Date date = new Date();
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(date);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(date);
        endDate.add(Calendar.YEAR, 50);
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isSetStart) setStartTime(date);
                else setEndTime(date);

            }
        })
                .setCancelText(getString(R.string.cancel))
                .setRangDate(startDate, endDate)
                .isCyclic(true)
                .setTitleText("请选择时间")
                .setType(new boolean[]{true, true, true, true, false, false})
                .isDialog(true)
                .build();

        // The dialog content spans the full width with zero side margins and sits at the bottom of
        // the screen.
        Dialog mDialog = pvTime.getDialog();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);

        params.leftMargin = 0;
        params.rightMargin = 0;
        pvTime.getDialogContainerLayout().setLayoutParams(params);

        // getWindow can return null, so the animation and gravity are set only when a window
        // exists.
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
        }


    }


    /**
     * 选择开始时间
     */
    void selStartTime() {
        // The flag must be set before show so the shared listener fills the start time.
        isSetStart = true;
        pvTime.setTitleText("请选择开始时间");
        pvTime.show();
    }

    void setStartTime(Date data) {
        // A start earlier than now or later than the known end is rejected, and the previous
        // start stays shown.
        if (new Date().after(data)) {
            ToastUtil.showToast(this, getString(R.string.time_no_early));
        } else if (endDate != null && data.after(endDate)) {
            ToastUtil.showToast(this, getString(R.string.time_no_early));
        } else {
            startDate = data;
            String time = TimeUtils.getTimes(startDate);
            apartmentMangerStarttimeTv.setText(time);
        }
    }

    /**
     * 选择结束时间
     */
    void selEndTime() {
        // The flag is cleared before show so the shared listener fills the end time.
        isSetStart = false;
        pvTime.setTitleText("请选择结束时间");
        pvTime.show();
    }

    /**
     * Rejects an end before the start: a start of tomorrow with an end of today shows a toast and
     * keeps the old end. An end equal to the start passes because after is strict. The end is not
     * checked against the current time.
     */
    void setEndTime(Date endDate) {
        if (startDate != null && startDate.after(endDate)) {
            ToastUtil.showToast(this, getString(R.string.time_no_early));
        } else {
            this.endDate = endDate;
            String time = TimeUtils.getTimes(endDate);
            apartmentMangerEndttimeTv.setText(time);
        }
    }

    /**
     * 删除管理者弹窗
     */
    void showDelMangerDialog() {
        // Confirming sends the delete request and then closes the dialog; cancel only closes it.
        dialogBuillder.okTxt(getString(R.string.delete),R.color.delete_red).cancelTxt(getString(R.string.cancel))
                .tips(getString(R.string.apartment_manger_del_tips))
                .title(getString(R.string.apartment_manger_title))
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delMember();
                        dialogBuillder.dismiss();
                    }
                })
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuillder.dismiss();
                    }
                });
        dialogBuillder.buildSelDialog(this).show();
    }

    /**
     * 保存修改弹窗
     */
    void showSaveMangerDialog() {
        // Confirming runs handleEd and then closes the dialog even when validation stops the save.
        dialogBuillder.okTxt(getString(R.string.save)).cancelTxt(getString(R.string.no_save))
                .title(getString(R.string.apartment_manger_save_tips))
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleEd();
                        dialogBuillder.dismiss();
                    }
                })
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuillder.dismiss();
                    }
                });
        dialogBuillder.buildSelDialog(this).show();
    }


    /**
     * Uses groupMember's id, which only edit mode sets.
     */
    void delMember() {
        memberModle.delMember(this, groupMember.getId());
    }

    /**
     * Confirms the add and closes the screen.
     */
    @Override
    public void addMemberSuccess(BaseRespon baserespon) {
        ToastUtil.showToast(this, getString(R.string.add_success));
        finish();
    }

    /**
     * An empty list returns early and leaves the adapter empty. Otherwise each entry is marked has
     * = true and replaces the adapter data. In edit mode the member's stored priorities are then
     * selected on top.
     */
    @Override
    public void getPrioritySuccess(BaseRespon<List<MemberPriority>> respon) {
        List<MemberPriority> prioritys = respon.getData();
        if (prioritys.size() == 0) return;
        for (int i = 0; i < prioritys.size(); i++) {
            prioritys.get(i).setHas(true);
        }
        peoplePowerAdapter.setNewData(prioritys);
        if (!isAddType) {
            if (groupMember != null) {
                String po = groupMember.getPriority();
                Logger.d("============getPrioritySuccess "+po);
                // The stored value is "#"-separated: "a#b" gives ["a", "b"], which the adapter
                // uses as the selected entries.
                String[] ps = po.split("#");
                peoplePowerAdapter.setSelPeoplePower(ps);
            }

        }
    }

    /**
     * Shows the message it is given unchanged.
     */
    @Override
    public void fail(String msg) {
        ToastUtil.showToast(this, msg);
    }

    /**
     * Confirms the delete and closes the screen.
     */
    public void delMemberSuccess(BaseRespon baserespon) {
        ToastUtil.showToast(this, getString(R.string.del_success));
        finish();
    }

    /**
     * Confirms the update and closes the screen.
     */
    public void updateMemberSuccess(BaseRespon baserespon) {
        ToastUtil.showToast(this, getString(R.string.change_success));
        finish();
    }
}
