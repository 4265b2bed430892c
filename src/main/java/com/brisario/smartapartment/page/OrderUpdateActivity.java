/*
 * Runs the screen for editing one existing rental order. inti sets up the tenant list and date
 * picker, then getOrderitem reads the order id from the launching intent and asks OrderModle for
 * the full order. getOrderItemSuccess passes that order to setOrderItem, which fills the rent, the
 * dates, the two permission checkboxes, the freeze label and the tenant list. Button taps go
 * through onAboutClick to updateOrder, freezeOrder or delOrder, each of which sends JSON through
 * OrderModle. The public fail and ...Success methods take the results and refresh the screen. The
 * shared rostate field decides whether editing is locked, and isSetStart tells the shared picker
 * which date it is setting.
 */
package com.brisario.smartapartment.page;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.brisario.smartapartment.net.bean.OrderFreezReques;
import com.brisario.smartapartment.net.bean.OrderUpdateRequest;
import com.brisario.smartapartment.net.bean.OrderitemBean;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.modle.OrderModle;
import com.brisario.smartapartment.page.order.Auth;
import com.brisario.smartapartment.page.order.Tenant;
import com.brisario.smartapartment.page.order.TenantAdapter;
import com.brisario.smartapartment.page.view.timer.builder.TimePickerBuilder;
import com.brisario.smartapartment.page.view.timer.listener.OnTimeSelectListener;
import com.brisario.smartapartment.page.view.timer.view.TimePickerView;
import com.brisario.smartapartment.utils.CheckUtils;
import com.brisario.smartapartment.utils.TimeUtils;
import com.brisario.smartapartment.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderUpdateActivity extends BaseActivity {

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
    @BindView(R.id.order_update_starttime_tv)
    TextView orderUpdateStarttimeTv;
    @BindView(R.id.order_update_starttime)
    LinearLayout orderUpdateStarttime;
    @BindView(R.id.order_update_endtime_tv)
    TextView orderUpdateEndtimeTv;
    @BindView(R.id.order_update_endtime)
    LinearLayout orderUpdateEndtime;
    @BindView(R.id.order_update_money)
    EditText orderUpdateMoney;
    @BindView(R.id.order_update_cansend_pwd_cb)
    CheckBox orderUpdateCansendPwdCb;
    @BindView(R.id.order_update_cansend_pwd)
    RelativeLayout orderUpdateCansendPwd;
    @BindView(R.id.order_update_can_cb)
    CheckBox orderUpdateCanCb;
    @BindView(R.id.order_update_can_ble)
    RelativeLayout orderUpdateCanBle;
    @BindView(R.id.order_update_rv)
    RecyclerView orderUpdateRv;
    @BindView(R.id.order_update_people)
    TextView orderUpdatePeople;
    @BindView(R.id.order_update_tuizu)
    TextView orderUpdateTuizu;
    @BindView(R.id.order_update_dongjie)
    TextView orderUpdateCreateDongjie;

    /**
     * A single picker serves both dates; isSetStart, set just before the picker is shown, decides
     * which setter receives the chosen date.
     */
    private TimePickerView pvTime;
    TenantAdapter tenantAdapter;
    /**
     * Index 0 is the main tenant built from the order's own fields, and later entries are
     * co-residents parsed from mateinfo; the adapter's edit listeners write into this list by
     * position.
     */
    List<Tenant> tenants;
    boolean isSetStart = true;
    Date startDate;
    Date endDate;
    OrderModle orderModle;
    OrderitemBean orderitemBean;
    public static final String ORDER_ITEM = "ORDER_ITEM";
    /**
     * Taken from the intent's order bean and sent in every load, update, freeze and delete
     * request.
     */
    String roid;
    /**
     * checkCanEd treats only 1 as locked, while the freeze button shows its second label for any
     * value other than 0.
     */
    int rostate;

    /**
     * Order matters: setRv must create tenantAdapter before setOrderItem calls setNewData on it,
     * and orderModle must exist before getOrderitem uses it.
     */
    @Override
    public void inti() {

        tvTitle.setText(R.string.order_info);
        rlRight.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);

        // This is a default only; setOrderItem overwrites it from the loaded order.
        orderUpdateCansendPwdCb.setChecked(true);

        setRv();
        initTimePicker();
        orderModle = new OrderModle();
        getOrderitem();

    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_order_update;
    }

    /**
     * Every editing action first checks checkCanEd and stops with a toast when the order is
     * locked, but the tuizu and dongjie buttons skip that check, so a locked order can still be
     * unfrozen or passed to delOrder.
     */
    @OnClick({R.id.rl_left, R.id.rl_right, R.id.order_update_starttime, R.id.order_update_endtime, R.id.order_update_cansend_pwd, R.id.order_update_can_ble, R.id.order_update_people, R.id.order_update_tuizu, R.id.order_update_dongjie})
    void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right:
                if (checkCanEd()) {
                    ToastUtil.showToast(this, "订单已冻结，不能编辑");
                    return;
                }
                updateOrder();
                break;
            case R.id.order_update_starttime:
                if (checkCanEd()) {
                    ToastUtil.showToast(this, "订单已冻结，不能编辑");
                    return;
                }
                selStartTime();
                break;
            case R.id.order_update_endtime:
                if (checkCanEd()) {
                    ToastUtil.showToast(this, "订单已冻结，不能编辑");
                    return;
                }
                selEndTime();
                break;
            case R.id.order_update_cansend_pwd:
                if (checkCanEd()) {
                    ToastUtil.showToast(this, "订单已冻结，不能编辑");
                    return;
                }
                // Tapping this row only ever sets its checkbox to checked, while the can_ble row
                // below toggles its checkbox.
                orderUpdateCansendPwdCb.setChecked(true);
                break;
            case R.id.order_update_can_ble:
                if (checkCanEd()) {
                    ToastUtil.showToast(this, "订单已冻结，不能编辑");
                    return;
                }
                orderUpdateCanCb.toggle();
                break;
            case R.id.order_update_people:
                if (checkCanEd()) {
                    ToastUtil.showToast(this, "订单已冻结，不能编辑");
                    return;
                }
                addPeople();
                break;
            case R.id.order_update_tuizu:
                delOrder();
                break;
            case R.id.order_update_dongjie:
                freezeOrder();
                break;
        }
    }

    /**
     * Only roid is used from the intent bean, because the full order is fetched again by id; with
     * no bean it logs and returns, so roid stays null and no fields are filled.
     */
    void getOrderitem() {
        OrderitemBean orderitemBean = (OrderitemBean) getIntent().getSerializableExtra(ORDER_ITEM);
        this.orderitemBean = orderitemBean;
        if (orderitemBean == null) {
            Logger.d("============= OrderitemBean == null");
            return;
        }

        roid = orderitemBean.getRoid();
        orderModle.getOrderItem(this, roid);
    }

    /**
     * Rebuilds the tenants list from scratch on each call, so any unsaved edits in the adapter are
     * replaced by the loaded data.
     */
    void setOrderItem(OrderitemBean orderitemBean) {
        this.orderitemBean = orderitemBean;
        orderUpdateMoney.setText(this.orderitemBean.getRentprice() + "");
        startDate = TimeUtils.timesToDate(this.orderitemBean.getRentstarttime());
        endDate = TimeUtils.timesToDate(this.orderitemBean.getRentendtime());
        orderUpdateStarttimeTv.setText(TimeUtils.getTimes(startDate));
        orderUpdateEndtimeTv.setText(TimeUtils.getTimes(endDate));

        // authbtset and authpassset each hold a small JSON object, and getFlag reduces each one to
        // a checked state.
        boolean flag = getFlag(this.orderitemBean.getAuthbtset());
        orderUpdateCanCb.setChecked(flag);

        flag = getFlag(this.orderitemBean.getAuthpassset());
        orderUpdateCansendPwdCb.setChecked(flag);

        // rostate is refreshed here so checkCanEd and the freeze label follow the server's state,
        // not the default 0.
        rostate = this.orderitemBean.getRostate();
        if (rostate == 0) {
            orderUpdateCreateDongjie.setText("冻结订单");
        } else {
            orderUpdateCreateDongjie.setText("解冻订单");
        }


        tenants = new ArrayList<>();
        // mcredentials is a JSON-like string, and getIdCardFromStr takes the text after its first
        // colon as the id number.
        String idCard = getIdCardFromStr(this.orderitemBean.getMcredentials());
        Tenant tenant = new Tenant(this.orderitemBean.getMname(), this.orderitemBean.getMaccount(), idCard);
        tenants.add(tenant);

        // mateinfo is read as a JSON array of Tenant; a null or empty result leaves the main
        // tenant as the only entry.
        List<Tenant> tenantInfs = Convert.fromJson(this.orderitemBean.getMateinfo(), new TypeToken<List<Tenant>>() {
        }.getType());
        if (tenantInfs != null && tenantInfs.size() > 0) {
            tenants.addAll(tenantInfs);
        }
        tenantAdapter.setNewData(tenants);
        // The lock is applied after the new data so the rows reflect the rostate just read.
        tenantAdapter.setLock(checkCanEd());
    }

    /**
     * Returns true only when the parsed flag equals exactly 1; for example, a flag of 0 or 2 both
     * give false.
     */
    boolean getFlag(String json) {
        Auth auth = Convert.fromJson(json, Auth.class);
        if (auth.getFlag() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Takes the value after the first colon once braces and quotes are removed. For example,
     * {"idcard":"123"} becomes idcard:123, which gives 123. Input with no colon gives an empty
     * string, and any second colon cuts the value short.
     */
    String getIdCardFromStr(String idstr) {
        idstr = idstr.replace("{", "");
        idstr = idstr.replace("}", "");
        idstr = idstr.replace("\"", "");
        String[] data = idstr.split(":");
        return data.length > 1 ? data[1] : "";
    }


    /**
     * The listener reads the tenants field at each call, so after setOrderItem replaces that list,
     * edits go into the new one; position must index that same list.
     */
    void setRv() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        orderUpdateRv.setLayoutManager(manager);
        tenantAdapter = new TenantAdapter(this, tenants);
        tenantAdapter.setListener(new TenantAdapter.OnItemEditTextChangedListener() {
            @Override
            public void onNameChanged(Editable editable, int position) {
                tenants.get(position).setName(editable.toString());
            }

            @Override
            public void onAccountChanged(Editable editable, int position) {
                tenants.get(position).setAccount(editable.toString());
            }

            @Override
            public void onIdCardChanged(Editable editable, int position) {
                tenants.get(position).setIdcard(editable.toString());
            }
        });
        orderUpdateRv.setAdapter(tenantAdapter);
    }


    /**
     * The selectable range runs from the current moment to fifty years later, so dates before the
     * screen opened cannot be picked; the dialog container is then stretched to full width at the
     * bottom with no side margins.
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出

        Date currdate = new Date();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(currdate);

        Calendar endCalendar = Calendar.getInstance();

        endCalendar.setTime(currdate);
        // For example, a picker built during year Y allows dates up to the same moment in year Y +
        // 50.
        endCalendar.add(Calendar.YEAR, 50);

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (isSetStart) {
                    setStartTime(date);
                } else {
                    setEndTime(date);
                }
            }
        })
                .setCancelText(getString(R.string.cancel))
                .setRangDate(startCalendar, endCalendar)
                .isCyclic(true)
                .setType(new boolean[]{true, true, true, true, false, false})
                .isDialog(true)
                .build();
        FrameLayout.LayoutParams mDialogParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mDialogParams.leftMargin = 0;
        mDialogParams.rightMargin = 0;
        pvTime.getDialogContainerLayout().setLayoutParams(mDialogParams);
    }


    /**
     * isSetStart must be set before show so that the selection callback routes the date to
     * setStartTime.
     */
    void selStartTime() {
        isSetStart = true;
        pvTime.setTitleText("请选择开始时间");
        pvTime.show();

    }

    /**
     * Rejects a date earlier than now, or one after the current endDate, and keeps the old
     * startDate and label in either case; for example, with endDate on the 10th, choosing the 12th
     * is refused.
     */
    void setStartTime(Date date) {

        Date currDate = new Date();

        if (currDate.after(date)) {
            ToastUtil.showToast(this, getString(R.string.time_no_early));
            return;
        }
        if (endDate != null && date.after(endDate)) {
            ToastUtil.showToast(this, getString(R.string.time_no_early));
            return;
        }
        startDate = date;
        String dateStr = TimeUtils.getTimes(date);
        orderUpdateStarttimeTv.setText(dateStr);
    }

    void selEndTime() {
        isSetStart = false;
        pvTime.setTitleText("请选择结束时间");
        pvTime.show();

    }

    /**
     * The end date only has to be no earlier than startDate. endDate follows the label, and
     * updateOrder sends the label text.
     */
    void setEndTime(Date date) {
        if (startDate.after(date)) {
            ToastUtil.showToast(this, getString(R.string.time_no_early));
            return;
        }
        endDate = date;
        String dateStr = TimeUtils.getTimes(date);
        orderUpdateEndtimeTv.setText(dateStr);
    }

    void addPeople() {
        Tenant tenant = new Tenant("", "", "");
        tenantAdapter.addData(tenant);
        tenantAdapter.notifyDataSetChanged();
    }

    void updateOrder() {
        // The dates are sent as the label strings written by setStartTime, setEndTime or
        // setOrderItem, not as the Date fields.
        String stauts = orderUpdateStarttimeTv.getText().toString();
        String endStr = orderUpdateEndtimeTv.getText().toString();
        String money = orderUpdateMoney.getText().toString();
        // Each checkbox becomes 1 when checked and 0 otherwise.
        boolean flag = orderUpdateCansendPwdCb.isChecked();
        int sendpass = 0;
        if (flag) {
            sendpass = 1;
        }

        flag = orderUpdateCanCb.isChecked();
        int btauth = 0;
        if (flag) {
            btauth = 1;
        }

        // Passing checkMoney guarantees that the Integer.parseInt call further down cannot throw.
        if (!checkMoney(money)) {
            ToastUtil.showToast(this, "租金不能为空");
            return;
        }

        //检查房客信息
        if (tenants == null || tenants.isEmpty()) {
            return;
        }
        // The main tenant needs an account, a name and an id number, and the account must also
        // pass CheckUtils.isCanRegister.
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

        //检查同住人信息
        boolean isCheck = false;
        // Co-residents, from index 1 onward, are only required to have a name; the first empty
        // name stops the save.
        for (int i = 1; i < tenants.size(); i++) {
            if (TextUtils.isEmpty(tenants.get(i).getName())) {
                isCheck = true;
                break;
            }
        }

        if (isCheck) {
            ToastUtil.showToast(this, "同住人名字不能为空");
            return;
        }
        //将同住人转为json
        OrderUpdateRequest request = new OrderUpdateRequest();
        // mateinfo is set only when there is at least one co-resident; each entry is copied
        // through the Tenant copy constructor before being turned into JSON.
        if (tenants.size() > 1) {
            List<Tenant> mateInf = new ArrayList<>();
            for (int i = 1; i < tenants.size(); i++) {
                Tenant tenant1 = new Tenant(tenants.get(i));
                mateInf.add(tenant1);
            }
            String mateInfo = Convert.toJson(mateInf);
            request.setMateinfo(mateInfo);
        }

        request.setRoid(roid);
        request.setPrice(Integer.parseInt(money));
        // The account comes from the loaded order bean, while the name and id number come from the
        // edited main-tenant row.
        request.setAccount(orderitemBean.getMaccount());
        request.setName(tenant.getName());
        request.setIdcard(tenant.getIdcard());
        request.setStarttime(stauts);
        request.setEndtime(endStr);
        request.setSendpassflag(sendpass);
        request.setBtauthflag(btauth);

        orderModle.updateOrder(this, Convert.toJson(request));

    }

    /**
     * Accepts only text that Integer.parseInt can read: "1200" passes, while "", "12a" and values
     * beyond int range fail. A leading minus sign, as in "-5", also passes.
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
     * True only when rostate is 1, which both blocks the edit actions in onAboutClick and locks
     * the tenant rows.
     */
    boolean checkCanEd() {
        if (rostate == 1) {
            return true;
        }
        return false;


    }

    /**
     * rostate is flipped locally before the request is sent, and the new value is passed along so
     * freeSuccess can set it again once the change is confirmed.
     */
    void freezeOrder() {
        if (rostate == 0) {
            rostate = 1;
        } else {
            rostate = 0;
        }
        OrderFreezReques request = new OrderFreezReques();
        request.setRoid(roid);
        request.setRostate(rostate);
        orderModle.freeOrder(this, Convert.toJson(request), rostate);
    }

    void delOrder() {
        orderModle.delOrder(this, roid);
    }


    /**
     * Shows the message passed in as a toast.
     */
    public void fail(String mg) {
        ToastUtil.showToast(this, mg);
    }

    public void updateSuccess(BaseRespon data) {
        ToastUtil.showToast(this, getString(R.string.change_success));
    }

    public void getOrderItemSuccess(BaseRespon<OrderitemBean> data) {
        setOrderItem(data.getData());
    }

    /**
     * Takes the state handed back with the result, then updates the button label and the adapter
     * lock to match it.
     */
    public void freeSuccess(BaseRespon data, int rostate) {
        ToastUtil.showToast(this, getString(R.string.change_success));
        this.rostate = rostate;
        if(this.rostate == 0){
            orderUpdateCreateDongjie.setText("冻结订单");
            tenantAdapter.setLock(checkCanEd());
        }else{
            orderUpdateCreateDongjie.setText("解冻订单");
            tenantAdapter.setLock(checkCanEd());
        }
    }

    /**
     * Closes the screen after the success toast, since the order it showed has been passed to
     * delOrder.
     */
    public void delSuccess(BaseRespon data) {
        ToastUtil.showToast(this, getString(R.string.del_success));
        finish();
    }

}
