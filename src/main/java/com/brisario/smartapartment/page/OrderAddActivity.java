/*
 * Collects a new rental order (start and end times, an integer rent, two yes/no flags and a list
 * of tenants), checks it, and passes it as one JSON string to OrderModle.addOrder. inti reads the
 * GID and DID extras, seeds one blank tenant row, and fills in a start of now and an end 24 hours
 * later. One TimePickerView serves both time fields: the isSetStart flag, set just before the
 * picker opens, decides whether a picked date goes to setStartTime or setEndTime. Tenant edits are
 * written into the tenants list by the adapter's listener, and addOrder reads that list, with
 * index 0 as the main tenant and any later entries as cohabitants. addOrderSuccess and fail are
 * public handlers for the outcome.
 */
package com.brisario.smartapartment.page;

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

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.OrderAddRequest;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.modle.OrderModle;
import com.brisario.smartapartment.page.order.Tenant;
import com.brisario.smartapartment.page.order.TenantAdapter;
import com.brisario.smartapartment.page.view.timer.builder.TimePickerBuilder;
import com.brisario.smartapartment.page.view.timer.listener.OnTimeSelectListener;
import com.brisario.smartapartment.page.view.timer.view.TimePickerView;
import com.brisario.smartapartment.utils.CheckUtils;
import com.brisario.smartapartment.utils.TimeUtils;
import com.brisario.smartapartment.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderAddActivity extends BaseActivity {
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
    //开始时间
    @BindView(R.id.order_add_starttime_tv)
    TextView orderAddStarttimeTv;
    @BindView(R.id.order_add_starttime)
    LinearLayout orderAddStarttime;

    //结束时间
    @BindView(R.id.order_add_endtime_tv)
    TextView orderAddEndtimeTv;
    @BindView(R.id.order_add_endtime)
    LinearLayout orderAddEndtime;
    @BindView(R.id.order_add_money)
    EditText orderAddMoney;
    //发送密码
    @BindView(R.id.order_add_cansend_pwd_cb)
    CheckBox orderAddCansendPwdCb;
    @BindView(R.id.order_add_cansend_pwd)
    RelativeLayout orderAddCansendPwd;
    //蓝牙开门
    @BindView(R.id.order_add_can_cb)
    CheckBox orderAddCanCb;
    @BindView(R.id.order_add_can_ble)
    RelativeLayout orderAddCanBle;
    @BindView(R.id.order_add_rv)
    RecyclerView orderAddRv;
    @BindView(R.id.order_add_people)
    TextView orderAddPeople;
    @BindView(R.id.order_add_create_order)
    TextView orderAddCreateOrder;


    /**
     * Read from the GID and DID intent extras in inti and copied into the request unchanged, so
     * either one is null if the launching intent did not carry it.
     */
    String did, gid;
    /**
     * Rows shown by TenantAdapter, filled in by the edit listener by position; addOrder treats
     * index 0 as the main tenant and every later entry as a cohabitant.
     */
    List<Tenant> tenants;

    TenantAdapter tenantAdapter;
    OrderModle orderModle;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_order_add;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * setRv and initTimePicker run before startDate is set, and startDate must be non-null before
     * an end time is picked because setEndTime compares against it. The default end is now plus
     * 60*60*24*1000 = 86,400,000 ms, which is 24 hours and fits in an int.
     */
    @Override
    public void inti() {
        rlRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(R.string.add_order);

        Intent intent = getIntent();
        gid = intent.getStringExtra("GID");
        did = intent.getStringExtra("DID");
        // Send-password starts checked; the Bluetooth box is left as the layout sets it.
        orderAddCansendPwdCb.setChecked(true);
        setRv();
        initTimePicker();
        startDate = new Date();
        orderAddStarttimeTv.setText(TimeUtils.getTimes(startDate));
        orderAddEndtimeTv.setText(TimeUtils.getTimes((new Date(System.currentTimeMillis() + 60 * 60 * 24 * 1000))));

        orderModle = new OrderModle();
    }

    /**
     * One handler for all seven clickable views, chosen by view id.
     */
    @OnClick({R.id.rl_left, R.id.order_add_starttime, R.id.order_add_endtime, R.id.order_add_create_order, R.id.order_add_cansend_pwd, R.id.order_add_can_ble, R.id.order_add_people})
    void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.order_add_starttime:
                selStartTime();
                break;
            case R.id.order_add_endtime:
                selEndTime();
                break;
            case R.id.order_add_cansend_pwd:
                // Tapping this row only sets the box to checked, while the Bluetooth row below
                // toggles its box.
                orderAddCansendPwdCb.setChecked(true);
                break;
            case R.id.order_add_can_ble:
                orderAddCanCb.toggle();
                break;
            case R.id.order_add_people:
                addPeople();
                break;
            case R.id.order_add_create_order:
                addOrder();
                break;

        }
    }

    /**
     * Starts with one blank Tenant so index 0 exists; addOrder reads tenants.get(0) without a size
     * check.
     */
    void setRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        orderAddRv.setLayoutManager(linearLayoutManager);
        tenants = new ArrayList<>();
        tenants.add(new Tenant("", "", ""));
        tenantAdapter = new TenantAdapter(this, tenants);
        // Each callback copies the edited text into the tenant at that row's position, so addOrder
        // can read all values from the list without querying the row views.
        tenantAdapter.setListener(new TenantAdapter.OnItemEditTextChangedListener() {
            @Override
            public void onNameChanged(Editable s, int position) {
                tenants.get(position).setName(s.toString());
            }

            @Override
            public void onAccountChanged(Editable s, int position) {
                tenants.get(position).setAccount(s.toString());

            }

            @Override
            public void onIdCardChanged(Editable s, int position) {
                tenants.get(position).setIdcard(s.toString());

            }
        });
        orderAddRv.setAdapter(tenantAdapter);
    }

    /**
     * A single picker reused for both fields; isSetStart at selection time decides which one it
     * fills.
     */
    private TimePickerView pvTime;

    //时间控件
    private void initTimePicker() {
        Date date = new Date();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(date);
        endDate.add(Calendar.YEAR, 50);
        //时间选择器
        TimePickerBuilder bulder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isSetStart) {
                    setStartTime(date);
                } else {
                    setEndTime(date);
                }
            }

        });
        pvTime = bulder.setCancelText(getString(R.string.cancel))
                .setRangDate(selectedDate, endDate)
                .isCyclic(true)
                .setType(new boolean[]{true, true, true, true, false, false})
                .isDialog(true)
                .build();
        // Stretches the dialog content to full width at the bottom, then gives the window a slide
        // animation and bottom gravity; getWindow can return null, hence the check.
        Dialog mDialog = pvTime.getDialog();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        pvTime.getDialogContainerLayout().setLayoutParams(params);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示


        }

    }

    /**
     * True by default; changed only by selStartTime and selEndTime.
     */
    boolean isSetStart = true;
    /**
     * Last accepted start. Set to now in inti and replaced only when setStartTime accepts a pick.
     */
    Date startDate;

    void selStartTime() {
        isSetStart = true;
        pvTime.setTitleText("请选择开始时间");
        pvTime.show();
    }

    /**
     * Rejects any date earlier than the current moment with a toast, leaving startDate and the
     * label as they were. Example: at 10:30, 10:00 today is rejected and 11:00 is accepted.
     */
    void setStartTime(Date date) {
        if (new Date().after(date)) {
            ToastUtil.showToast(this, getString(R.string.time_no_early));
            return;
        }
        startDate = date;
        String time = TimeUtils.getTimes(date);
        orderAddStarttimeTv.setText(time);
    }

    void selEndTime() {
        isSetStart = false;
        pvTime.setTitleText("请选择结束时间");
        pvTime.show();

    }

    /**
     * Compares against startDate; an end equal to the start passes because after() is strict. Only
     * the label changes, and addOrder later reads the end time back from this label's text.
     */
    void setEndTime(Date date) {
        if (startDate.after(date)) {
            ToastUtil.showToast(this, getString(R.string.time_no_early));
            return;
        }
        String time = TimeUtils.getTimes(date);
        orderAddEndtimeTv.setText(time);
    }

    /**
     * Appends a blank cohabitant row through the adapter and redraws the whole list.
     */
    void addPeople() {
        tenantAdapter.addData(new Tenant("", "", ""));
        tenantAdapter.notifyDataSetChanged();
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: the rent parses as an
     * int; the main tenant's account, name and ID card are non-empty; the account passes
     * CheckUtils.isCanRegister; and every cohabitant has a name. Both times are taken from the
     * labels exactly as displayed.
     */
    void addOrder() {
        String startTimeStr = orderAddStarttimeTv.getText().toString();
        String endTimeStr = orderAddEndtimeTv.getText().toString();
        String moneyStr = orderAddMoney.getText().toString();
        int isSendPassword = orderAddCansendPwdCb.isChecked() ? 1 : 0;
        int isBleStr = orderAddCanCb.isChecked() ? 1 : 0;
        if (!checkMoney(moneyStr)) {
            ToastUtil.showToast(this, "租金不能为空");
            return;
        }
        Tenant tenant = tenants.get(0);
        if (TextUtils.isEmpty(tenant.getAccount())) {
            ToastUtil.showToast(this, getString(R.string.nick_empty));
            return;
        }

        if (TextUtils.isEmpty(tenant.getName())) {
            ToastUtil.showToast(this, getString(R.string.name_emty));
            return;
        }
        if (TextUtils.isEmpty(tenant.getIdcard())) {
            ToastUtil.showToast(this, "租客身份证号码不能为空");
            return;
        }
        if (!CheckUtils.isCanRegister(tenant.getAccount())) {
            ToastUtil.showToast(this, getString(R.string.phone_not_use));
            return;
        }
        // Cohabitants need only a name; their account and ID card may stay empty.
        boolean isNull = false;
        for (int i = 1; i < tenants.size(); i++) {
            if (TextUtils.isEmpty(tenants.get(i).getName())) {
                isNull = true;
                break;
            }
        }
        if (isNull) {
            ToastUtil.showToast(this, "同住人名字不能为空");
            return;
        }

        OrderAddRequest request = new OrderAddRequest();
        // mateinfo is set only when cohabitants exist. Each one is copied with the Tenant copy
        // constructor, and the list becomes a JSON string that is then placed as a field inside
        // the request's own JSON.
        if (tenants.size() > 1) {
            List<Tenant> mates = new ArrayList<>();
            for (int i = 1; i < tenants.size(); i++) {
                mates.add(new Tenant(tenants.get(i)));
            }
            request.setMateinfo(Convert.toJson(mates));
        }
        request.setDid(did);
        request.setGid(gid);
        // Cannot throw here because checkMoney has already parsed this same string.
        request.setPrice(Integer.parseInt(moneyStr));
        request.setAccount(tenant.getAccount());
        request.setName(tenant.getName());
        request.setIdcard(tenant.getIdcard());
        request.setStarttime(startTimeStr);
        request.setEndtime(endTimeStr);
        request.setSendpassflag(isSendPassword);
        request.setBtauthflag(isBleStr);

        orderModle.addOrder(this, Convert.toJson(request));


    }

    /**
     * Accepts any text that Integer.parseInt accepts, including "0" and negatives such as "-5";
     * text outside int range, such as "3000000000", throws NumberFormatException and returns
     * false.
     */
    boolean checkMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            return false;
        }
        try {
            Integer.parseInt(money);

        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Shows a success toast and closes the screen; the response itself is not read.
     */
    public void addOrderSuccess(BaseRespon respon) {
        ToastUtil.showToast(this, getString(R.string.add_success));
        finish();
    }

    /**
     * Shows the given message as a toast and leaves the form open for another try.
     */
    public void fail(String msg) {
        ToastUtil.showToast(this, msg);
    }

}
