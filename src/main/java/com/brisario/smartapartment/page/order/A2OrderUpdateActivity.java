/*
 * Shows and edits one rental order for a room. initData reads the room from the intent and builds
 * the tenant list and time picker; loadOrder requests the order detail, and onOrderLoaded hands
 * the response to bindOrder, which fills the order number, rent, period, access password,
 * Bluetooth flag, freeze state and tenant rows. onAboutClick routes every click and gates editing
 * on lockError, the frozen state (lockState 1) and the device state before it opens pickers or
 * confirmation dialogs. Confirmed actions go out through OrderRequests: submitOrder checks rent
 * and tenants and sends the update, toggleFreezeState sends the target freeze state, and
 * deleteOrder sends the order id. Results come back through the listener callbacks, while
 * startTime, endTime, tenants and lockState are shared between bindOrder, the pickers, validation
 * and submission.
 */
package com.brisario.smartapartment.page.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.dialog.TempDataHolder;
import app.common.core.net.json.JsonUtils;
import app.common.presenter.CountedResultListener;
import app.common.presenter.DataResultListener;
import app.common.presenter.OrderItemCallback;
import app.common.presenter.OrderRequests;
import app.common.widget.DateUtils;
import app.common.widget.ShareUtil;
import app.common.widget.ToastUtil;
import app.common.widget.ValidatorUtils;
import app.common.ui.dialog.DialogBuilder;
import app.common.core.widget.picker.builder.TimePickerBuilder;
import app.common.core.widget.picker.listener.OnTimeSelectListener;
import app.common.core.widget.picker.view.TimePickerView;
import shared.logging.core.Logger;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.Auth;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.OrderFreezReques;
import com.brisario.smartapartment.net.bean.OrderUpdateRequest;
import com.brisario.smartapartment.net.bean.OrderitemBean;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.SelDateLimitBean;
import com.brisario.smartapartment.net.bean.Tenant;
import com.brisario.smartapartment.page.order.adapter.TenantAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own callback for the order detail (onOrderLoaded), the freeze request
 * (onResultWithCount) and data results (onData), so each OrderRequests call passes this.
 */
public class A2OrderUpdateActivity extends BaseActivity implements OrderItemCallback, CountedResultListener, DataResultListener {

    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.img_headPic)
    public ImageView imgHeadPic;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;

    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_title)
    public TextView tvTitle;


    /**
     * 订单状态 0=正常 1=冻结
     */
    public int lockState;

    @BindView(R.id.order_order_no)
    public TextView orderOrderNo; // 订单编号


    @BindView(R.id.order_update_can_ble)
    public RelativeLayout orderUpdateCanBle;
    /**
     * Holds the Bluetooth unlock flag: bindOrder sets it from authbtset, the row click toggles it,
     * and submitOrder sends it as 1 or 0.
     */
    @BindView(R.id.order_update_can_cb)
    public CheckBox orderUpdateCanCb;
    /**
     * submitOrder accepts this text only if Integer.parseInt succeeds, so an amount such as 1200.5
     * is rejected.
     */
    @BindView(R.id.order_update_money)
    public EditText orderUpdateMoney;

    /**
     * Its text and background follow lockState, and both bindOrder and onResultWithCount set them.
     */
    @BindView(R.id.order_update_create_dongjie)
    public TextView orderUpdateCreateDongjie;
    @BindView(R.id.order_update_tuizu)
    public TextView orderUpdateTuizu;

    /**
     * loadOrder turns the spinner on; onOrderLoaded and every error callback turn it off.
     */
    @BindView(R.id.order_update_refresh)
    public SwipeRefreshLayout orderUpdateRefresh;
    @BindView(R.id.order_update_rv)
    public RecyclerView orderUpdateRv;

    /**
     * 租金期限
     */
    @BindView(R.id.order_update_starttime)
    public LinearLayout orderUpdateStarttime;
    /**
     * Arrow visibility shows whether the row is editable: enableTimeRow shows it and
     * disableTimeRow hides it.
     */
    @BindView(R.id.order_update_starttime_arrow)
    public ImageView orderUpdateStarttimeArrow;
    @BindView(R.id.order_update_starttime_tv)
    public TextView orderUpdateStarttimeTv;

    @BindView(R.id.order_update_endtime)
    public LinearLayout orderUpdateEndtime;
    @BindView(R.id.order_update_endtime_arrow)
    public ImageView orderUpdateEndtimeArrow;
    @BindView(R.id.order_update_endtime_tv)
    public TextView orderUpdateEndtimeTv;

    // 手机开门-----------------
    @BindView(R.id.order_update_ruzhu_ll)
    public LinearLayout orderUpdateRuzhuLl;
    @BindView(R.id.order_update_ruzhu_arrow)
    public ImageView orderUpdateRuzhuArrow;

    //用户信息
    @BindView(R.id.order_update_people)
    public TextView orderUpdatePeople;
    //用户信息适配器
    public TenantAdapter tenantAdapter;
    /**
     * bindOrder puts the main renter built from the order's own fields at index 0, followed by
     * co-tenants parsed from mateinfo. The field is null until the first bindOrder.
     */
    public List<Tenant> tenants; //租客信息


    /**
     * bindOrder sets these from the loaded order and the pickers replace them, but submitOrder
     * sends the label text rather than these Date values.
     */
    public Date startTime;
    public Date endTime;

    public TimePickerView timePicker;
    /**
     * One picker serves both start and end selection, and its listener reads this flag to route
     * the chosen date. showEndTimePicker sets it to false before showing.
     */
    public boolean isPickingStart = true; // 当前选的是开始时间还是结束时间


    /**
     * bindOrder replaces this with the freshly loaded detail, so later reads such as maccount in
     * submitOrder use the server data rather than the intent extra.
     */
    public OrderitemBean orderItem; //订单数据

    /**
     * Passed in as the "DEVINFO" extra. Only isDeviceOnline reads it, through getGwdevstate.
     */
    public RoomBean room;

    /**
     * Shows the password once the order has started, or a placeholder before that.
     */
    @BindView(R.id.order_update_ruzhu_tv)
    public TextView orderUpdateRuzhuTv;


    /**
     * Filled from rext2 of the loaded order and passed into the share text.
     */
    public String extraText = ""; // 密码说明

    public OrderRequests orderPresenter;


    /**
     * bindOrder sets this when startTime is already past. It gates the password row and its share
     * dialog.
     */
    public boolean hasStarted = false; // 是否已经生效
    /**
     * Comes from the "IS_ONLY_SEE" extra. When set, loadOrder hides the freeze, delete and save
     * controls and disables the password row.
     */
    public boolean onlySee = false; // 订单只能查看
    /**
     * Holds the order's roid, which is the key for the detail, update, freeze and delete requests.
     */
    public String roomId; //订单ID
    /**
     * Comes from the "LOCK_ERROR" extra. When set, save and freeze stop with a tip dialog.
     */
    public boolean lockError = false; //门锁异常，如异常则不可做任何操作

    /**
     * Filled from authpassset only when the order has already started.
     */
    public String pass = ""; //密码

    // 初始化数据

    @Override
    public void initData() {
        // The room may be absent from the intent. In that case isDeviceOnline reports false and
        // both time rows stay disabled.
        room = (RoomBean) getIntent().getSerializableExtra("DEVINFO");
        tvTitle.setText(2131689738);
        rlRight.setVisibility(View.VISIBLE);
        // The right side of the title bar shows text instead of an image and acts as the save
        // control through rl_right.
        imgRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(2131689786);

        // The order of these calls matters: initTenantList creates the adapter that bindOrder
        // fills later, and orderPresenter must exist before loadOrder uses it.
        initTenantList();
        initTimePicker();
        orderPresenter = new OrderRequests();
        loadOrder();
    }


    // 加载订单
    public void loadOrder() {


        // The extras are read again on every call, including each pull-to-refresh, so the request
        // always uses the roid from the intent's item even after bindOrder has replaced orderItem.
        orderItem = (OrderitemBean) getIntent().getSerializableExtra("ORDER_ITEM");
        onlySee = getIntent().getBooleanExtra("IS_ONLY_SEE", false);
        lockError = getIntent().getBooleanExtra("LOCK_ERROR", false);

        // Without an item there is no roid to request, so the screen stays empty and the spinner
        // is never started.
        if (orderItem == null) {
            Logger.log("============= OrderitemBean == null");
            return;
        }

        if (onlySee) {

            orderUpdateCreateDongjie.setVisibility(View.GONE); //不能操作
            orderUpdateTuizu.setVisibility(View.GONE); //不能操作

            rlRight.setVisibility(View.INVISIBLE); //不能操作
            orderUpdateRuzhuLl.setEnabled(false); // 不能点击

        } else {
            orderUpdateCreateDongjie.setVisibility(View.VISIBLE);
            orderUpdateTuizu.setVisibility(View.VISIBLE);
            rlRight.setVisibility(View.VISIBLE);
            orderUpdateRuzhuLl.setEnabled(true); // 可以点击
        }

        // 下拉刷新
        orderUpdateRefresh.setRefreshing(true);
        roomId = orderItem.getRoid();
        // The result arrives in onOrderLoaded on success or in one of the error callbacks, and
        // both stop the spinner.
        orderPresenter.getOrderDetail(this, roomId);

    }


    /**
     * 初始化时间选择器
     */
    public final void initTimePicker() {

        // The selectable range runs from the current moment to fifty years ahead.
        Date currentDate = new Date();

        // 设置起始结束时间
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(currentDate);

        Calendar endDate = Calendar.getInstance();
        endDate.setTime(currentDate);// 当前时间
        endDate.add(Calendar.YEAR, 50);    // 未来50年

        // One listener serves both start and end selection and dispatches on isPickingStart at the
        // moment a date is confirmed.
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isPickingStart) {
                    onStartTimeChosen(date);
                } else {
                    onEndTimeChosen(date);
                }
            }
        });
        builder.setTitleText(getString(2131689546));
        builder.setRangeDate(startDate, endDate);
        builder.setOutSideCancelable(false);
        // 设置显示的年、月、日、时
        boolean[] allRemenber = new boolean[]{true, true, true, true, false, false};
        builder.setType(allRemenber);
        builder.setCancelable(true);


        // 创建时间选择器并设置布局参数
        timePicker = builder.build();

        // Anchors the picker's container to the bottom of the screen at full width with no side
        // margins.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);  // 显示在底部
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        timePicker.getDialogContainerLayout().setLayoutParams(layoutParams);


    }


    @Override
    public void onOrderLoaded(BaseRespon<OrderitemBean> orderitemBeanBaseRespon) {

        // The spinner is stopped before the null check so that an empty response does not leave it
        // running.
        orderUpdateRefresh.setRefreshing(false);

        // 检查数据是否为空
        if (orderitemBeanBaseRespon.getData() == null) {
            Logger.log("=====订单为空");
            return;
        }


        bindOrder(orderitemBeanBaseRespon.getData());
    }


    /**
     * Fills every view from a loaded order and sets the shared state that the click handlers and
     * submitOrder read: orderItem, startTime, endTime, hasStarted, pass, lockState and tenants.
     * The order number is the roid with "RENTER" removed and cut to 14 characters, so
     * "RENTERABCDEFGHIJKLMNOP" shows "ABCDEFGHIJKLMN". Fewer than 14 remaining characters make
     * substring throw.
     */
    public void bindOrder(OrderitemBean orderitemBean) {


        // 保存订单数据
        this.orderItem = orderitemBean;


        //订单编号 订单ID去掉RENTER,并取前14位
        orderOrderNo.setText(orderitemBean.getRoid().replace("RENTER", "").substring(0, 14));

        // 房租金额
        orderUpdateMoney.setText(orderitemBean.getRentprice() + "");

        // 起始结束时间
        startTime = DateUtils.parseDate(orderitemBean.getRentstarttime());
        endTime = DateUtils.parseDate(orderItem.getRentendtime());
        Date today = DateUtils.parseDate(orderItem.getRentendtime());

        // The labels show the parsed dates reformatted. submitOrder later builds the request times
        // from these labels, not from the Date fields.
        orderUpdateStarttimeTv.setText(DateUtils.formatDate(startTime));
        orderUpdateEndtimeTv.setText(DateUtils.formatDate(endTime));

        // 设置时间行状态
        if (isDeviceOnline()) {

            // After this method the start row is disabled on every path. Only the end row can
            // become editable, and only when isDeviceOnline is true.
            disableTimeRow(orderUpdateStarttimeTv, orderUpdateStarttimeArrow);
            enableTimeRow(orderUpdateEndtimeTv, orderUpdateEndtimeArrow);

        } else {

            disableTimeRow(orderUpdateStarttimeTv, orderUpdateStarttimeArrow);
            disableTimeRow(orderUpdateEndtimeTv, orderUpdateEndtimeArrow);

        }


        // 密码说明extraText
        extraText = orderItem.getRext2();

        // authpassset is parsed twice: here for the password and again in isAuthFlagSet for its
        // flag.
        Auth auth = JsonUtils.fromJson(orderItem.getAuthpassset(), Auth.class);
        // 入住密码

        hasStarted = isPastTime(startTime);

        // Before the start time passes, the password is hidden and its row is disabled, so sharing
        // is only possible for orders already in effect.
        if (hasStarted) {
            pass = auth.getPass();
            orderUpdateRuzhuTv.setText(pass);
            enableTimeRow(orderUpdateRuzhuTv, orderUpdateRuzhuArrow);
            // 已生效则开始时间不可再修改
            disableTimeRow(orderUpdateStarttimeTv, orderUpdateStarttimeArrow);

        } else {

            orderUpdateRuzhuTv.setText("(未生效)");
            disableTimeRow(orderUpdateRuzhuTv, orderUpdateRuzhuArrow);

            if (isDeviceOnline()) {
                disableTimeRow(orderUpdateStarttimeTv, orderUpdateStarttimeArrow);
            }
        }

        // 入住密码可用标志
        boolean isAvailable = isAuthFlagSet(orderItem.getAuthpassset());

        // 蓝牙开门可用标志
        boolean isBtEnabled = isAuthFlagSet(orderItem.getAuthbtset());

        // The checkbox is ticked when the flag inside authbtset equals 1.
        orderUpdateCanCb.setChecked(isBtEnabled);

        // 订单状态
        lockState = orderItem.getRostate();

        // onResultWithCount sets the same text and background pair after a freeze change.
        if (lockState == 0) { // 0为正常
            orderUpdateCreateDongjie.setText("冻结订单");
            orderUpdateCreateDongjie.setBackground(getResources().getDrawable(2131165377));
        } else { // 1 为冻结
            orderUpdateCreateDongjie.setText("解除冻结");
            orderUpdateCreateDongjie.setBackground(getResources().getDrawable(2131165371));
        }

        //初始化租客详情
        tenants = new ArrayList<>();
        // mcredentials is expected to hold a single key/value JSON object, and its value becomes
        // the main renter's ID card number.
        String idcard = extractCredentialValue(orderItem.getMcredentials());

        tenants.add(new Tenant(orderItem.getMname(), orderItem.getMaccount(), idcard));
        // Co-tenants come from the mateinfo JSON array. A null or empty result leaves only the
        // main renter.
        List<Tenant> tenantList = JsonUtils.fromJsonByType(orderItem.getMateinfo(), new TypeToken<List<Tenant>>() {
        }.getType());

        if (tenantList != null && tenantList.size() > 0) {
            tenants.addAll(tenantList);
        }
        // The adapter receives the rebuilt list and is told whether lockState is 1.
        tenantAdapter.setNewData(tenants);
        tenantAdapter.setLocked(isOrderFrozen());
    }

    // 取出凭证信息中的值
    public String extractCredentialValue(String jsonString) {
        // 移除JSON的花括号和引号，然后分割键值对

        String cleanedString = jsonString
                .replace("{", "")
                .replace("}", "")
                .replace("\"", "");

        // 按冒号分割键和值
        String[] parts = cleanedString.split(":");
        // Braces and quotes are stripped and the rest is split on colons. For example,
        // {"idcard":"A123"} becomes idcard:A123, which splits into ["idcard","A123"] and returns
        // "A123". A value that contains a colon, more than one pair, or an empty input gives a
        // part count other than two and returns "".
        if (parts.length == 2) {
            return parts[1];  // 返回值部分
        }
        return "";  // 如果格式不正确返回空字符串
    }

    // 租客adapter
    public void initTenantList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        orderUpdateRv.setLayoutManager(layoutManager);


        // tenants is still null at this point because bindOrder assigns it later. The adapter gets
        // the real list through setNewData.
        tenantAdapter = new TenantAdapter(this, tenants);
        tenantAdapter.setReadOnly(true); // 设置为只读模式

        // Edits write straight into the Tenant at that position. The tenants field is read when
        // each edit fires, so the change lands in the list bindOrder last assigned, which is the
        // list submitOrder checks.
        tenantAdapter.setListener(new
                TenantAdapter.InputChangeListener() {
                    @Override
                    public void onIdcardChanged(Editable s, int position) {
                        tenants.get(position).setIdcard(s.toString());
                    }

                    @Override
                    public void onNameChanged(Editable s, int position) {
                        tenants.get(position).setName(s.toString());
                    }

                    @Override
                    public void onAccountChanged(Editable s, int position) {
                        tenants.get(position).setAccount(s.toString());
                    }
                });


        // The deleted row is removed from tenants, so the next submit does not send it.
        tenantAdapter.setDelTenantsListener(new TenantAdapter.DelTenantListener() {
            @Override
            public void onDeleteClick(int position) {
                tenants.remove(position);
                tenantAdapter.notifyDataSetChanged();
            }
        });


        orderUpdateRv.setAdapter(tenantAdapter);
        orderUpdateRefresh.setColorSchemeResources(2131034218);
        // Pull-to-refresh reloads the order using the roid from the intent.
        orderUpdateRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrder();
            }
        });
    }

    /*
    checkbox选中方法
     */
    public boolean isAuthFlagSet(String auth) {// isAuthFlagSet("{\"flag\":1}")
        // 解析 JSON 字符串到 Auth 对象
        Auth authObject = JsonUtils.fromJson(auth, Auth.class);
        // 检查 flag 值是否为 1，如果是，返回 true，否则返回 false
        return authObject.getFlag() == 1;
    }

    /**
     * A single handler serves every clickable row and switches on the view id.
     */
    @OnClick({R.id.rl_left, R.id.rl_right,
            R.id.order_update_starttime, R.id.order_update_endtime,
            R.id.order_update_ruzhu_ll, R.id.order_update_can_ble,
            R.id.order_update_people, R.id.order_update_tuizu,
            R.id.order_update_create_dongjie
    })
    public void onAboutClick(View view) {
        switch (view.getId()) {

            case R.id.rl_left: // 返回
                finish();
                break;
            case R.id.rl_right: //保存信息

                // The save checks run in this order: lock error, frozen order, order not yet
                // loaded, then start after end. The save dialog opens only when every check
                // passes.
                if (lockError) {
                    showTipDialog("门锁异常，请联系管理人员");
                    return;
                }

                if (isOrderFrozen()) {
                    ToastUtil.showShortToast(this, "订单已冻结，不能编辑");
                    return;
                }

                // Nothing to save before the order has loaded.
                if (startTime == null) {
                    return;
                }
                if (startTime.after(endTime)) {
                    ToastUtil.showShortToast(this, "生效时间不能晚于失效时间");
                    return;
                }
                showSaveDialog();

                break;

            case R.id.order_update_tuizu: // 删除订单
                showDeleteDialog();
                break;

            case R.id.order_update_create_dongjie: // 冻结或解冻订单
                onFreezeClick();

                break;
            //密码分享
            case R.id.order_update_ruzhu_ll: //  入住凭证

                // Sharing needs the password, which bindOrder fills only after the order has
                // started.
                if (!hasStarted) {
                    return;
                }

                // The dates are taken from the labels so that the shared text matches what is on
                // screen.
                String startTimeStr = orderUpdateStarttimeTv.getText().toString();
                String endTimeStr = orderUpdateEndtimeTv.getText().toString();
                showShareDialog(extraText, pass, startTimeStr, endTimeStr);


                break;
            case R.id.order_update_endtime: // 选择结束时间

                // The end time can change only for an order that is not frozen, on a device that
                // isDeviceOnline accepts. Otherwise the click does nothing.
                if (isOrderFrozen()) {
                    ToastUtil.showShortToast(this, "订单已冻结，不能编辑");
                    return;
                }

                if (!isDeviceOnline()) {
                    return;
                }

                showEndTimePicker();
                break;
            // This adds a blank co-tenant row, which submitOrder rejects if its name or account is
            // left empty.
            case R.id.order_update_people: // 添加租客信息
                if (isOrderFrozen()) {
                    ToastUtil.showShortToast(this, "订单已冻结，不能编辑");
                    return;
                }
                addTenant();
                break;

            case R.id.order_update_can_ble: // 是否可用蓝牙开门

                // Toggling only changes the checkbox. The new flag is sent with the next save.
                if (isOrderFrozen()) {
                    ToastUtil.showShortToast(this, "订单已冻结，不能编辑");
                    return;
                }
                //切换CB状态
                orderUpdateCanCb.toggle();

                break;
            default:
                break;
        }
    }

    /**
     * 分享密码信息
     */
    public void showShareDialog(String extraText, String pass, String startDate, String endDate) {

        // The text is built once and then routed by option key to the matching ShareUtil method
        // ("wx", "msg" or "copy"). Any other key only closes the dialog.
        String message = buildShareText(extraText, pass, startDate, endDate);

        dialogBuilder.showShareDialog(this, new DialogBuilder.OnShareSelectedListener() {
            @Override
            public void onSelected(String option) {

                dialogBuilder.dismiss();

                switch (option) {
                    case "wx":
                        ShareUtil.shareToWeChatIfInstalled(A2OrderUpdateActivity.this, message);
                        break;
                    case "msg":
                        ShareUtil.sendSms(A2OrderUpdateActivity.this, message);
                        break;
                    case "copy":
                        ShareUtil.copyPassword(A2OrderUpdateActivity.this, message);
                        break;
                }
            }
        }).show();

    }


    /*
    冻结或解冻订单
     */
    public void onFreezeClick() {

        // A lock error blocks both directions. Otherwise lockState 0 asks to freeze and any other
        // value asks to unfreeze, and both dialogs end in toggleFreezeState.
        if (lockError) {
            showTipDialog("门锁异常，请联系管理人员");
            return;
        }

        if (lockState == 0) {
            showFreezeDialog();
        } else {
            showUnfreezeDialog();
        }
    }

    // 显示解除冻结的确认对话框
    public void showUnfreezeDialog() {


        // dialogBuilder is shared by several dialogs in this screen, so each one sets its title,
        // buttons and both listeners again before creating.
        dialogBuilder.setTitle("解除冻结");
        dialogBuilder.setMessage("是否解除冻结该订单？");
        dialogBuilder.setRightButton(getString(2131689593), getResources().getColor(2131034177));
        dialogBuilder.setLeftButton(getString(2131689546), getResources().getColor(2131034218));

        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                toggleFreezeState();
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

    /**
     * 切换冻结状态
     */
    public void toggleFreezeState() {
        // The target state is sent; onResultWithCount sets lockState to it only on success.
        int newState;
        // For example, lockState 0 sends rostate 1 and lockState 1 sends 0. The same newState is
        // passed through changeOrderState so that the callback knows which state to apply.
        if (lockState == 0) {
            newState = 1;
        } else {
            newState = 0;
        }

        OrderFreezReques request = new OrderFreezReques();
        request.setRoid(roomId);
        request.setRostate(newState);

        // The request body is the JSON of roid and rostate.
        orderPresenter.changeOrderState(this, JsonUtils.toJson(request), newState);
    }


    //显示冻结订单的确认对话框
    public void showFreezeDialog() {

        dialogBuilder.setTitle("冻结订单");
        dialogBuilder.setMessage("是否冻结该订单？");
        dialogBuilder.setRightButton(getString(2131689593), getResources().getColor(2131034177));
        dialogBuilder.setLeftButton(getString(2131689546), getResources().getColor(2131034218));

        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                // toggleFreezeState flips whatever lockState holds at the moment of confirmation.
                toggleFreezeState();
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

    /*
    创建保存订单的确认对话框
     */
    public void showSaveDialog() {
        dialogBuilder.setTitle("保存订单信息");
        dialogBuilder.setRightButton(getString(2131689593), getResources().getColor(2131034218));
        dialogBuilder.setLeftButton(getString(2131689546), getResources().getColor(2131034177));
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss(); //确定
                // Confirmation runs submitOrder, which can still stop on its own validation.
                submitOrder();
            }
        });
        dialogBuilder.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss(); //取消
            }
        });
        dialogBuilder.createConfirmDialog(this).show();
    }

    /*
    添加一个空的同住人
     */
    public void addTenant() {
        // The new row has an empty name, account and ID card, so submitOrder refuses to save until
        // the name and account are filled and the account passes isPhoneOrEmail.
        tenantAdapter.addData(new Tenant("", "", ""));
        tenantAdapter.notifyDataSetChanged();
    }

    /*修改租凭*/
    public void submitOrder() {

        // These locals shadow the fields. They are the label text with ":00" appended, while
        // this.startTime and this.endTime are the Date values used in the overlap check.
        String startTime = orderUpdateStarttimeTv.getText().toString() + ":00";
        String endTime = orderUpdateEndtimeTv.getText().toString() + ":00";
        String money = orderUpdateMoney.getText().toString();

        // 时间段被占用时只做提示
        if (isOverlappingRentPeriod(this.startTime, this.endTime)) {
            // An overlap only shows a warning, and submission continues.
            ToastUtil.showShortToast(this, "当前时间段已被出租");
        }

        // 蓝牙开门权限
        int isBtEnabled = orderUpdateCanCb.isChecked() ? 1 : 0;
        // The checks run in order: rent, main renter account, name, account format, then co-tenant
        // names, accounts and formats. The first failure shows a toast and stops.
        if (!isIntegerString(money)) {
            ToastUtil.showShortToast(this, "租金不能为空");
            return;
        }

        // The main renter sits at index 0 as bindOrder builds the list, which is why every
        // co-tenant loop starts at 1.
        Tenant tenant = tenants.get(0);

        if (TextUtils.isEmpty(tenant.getAccount())) {
            ToastUtil.showShortToast(this, getString(2131689713));
            return;
        }

        if (TextUtils.isEmpty(tenant.getName())) {
            ToastUtil.showShortToast(this, getString(2131689708));
            return;
        }
        if (!ValidatorUtils.isPhoneOrEmail(tenant.getAccount())) {
            ToastUtil.showShortToast(this, getString(2131689762));
            return;
        }

        boolean hasEmptyName = false;
        for (int i = 1; i < tenants.size(); i++) {
            if (TextUtils.isEmpty(tenants.get(i).getName())) {
                hasEmptyName = true;
                break;
            }
        }
        if (hasEmptyName) {
            ToastUtil.showShortToast(this, "同住人名字不能为空");
            return;
        }


        // 同住人账号不能为空
        boolean hasEmptyAccount = false;
        for (int i = 1; i < tenants.size(); i++) {
            if (TextUtils.isEmpty(tenants.get(i).getAccount())) {
                hasEmptyAccount = true;
                break;
            }
        }
        if (hasEmptyAccount) {
            ToastUtil.showShortToast(this, "同住人账号不能为空");
            return;
        }
        // 验证所有同住人的手机号或邮箱
        boolean phoneFormatValid = true;
        for (int i = 1; i < tenants.size(); i++) {
            if (!ValidatorUtils.isPhoneOrEmail(tenants.get(i).getAccount())) {
                phoneFormatValid = false;
                break;
            }
        }

        // 如果格式不正确，则提示用户
        if (!phoneFormatValid) {
            ToastUtil.showShortToast(this, "同住人手机或邮箱格式不正确");
            return; // 阻止提交
        }

        OrderUpdateRequest data = new OrderUpdateRequest();
        // Co-tenants are copied with the Tenant copy constructor and serialized as a JSON array.
        // With no co-tenants, mateinfo is sent as an empty string.
        if (tenants.size() > 1) {
            List<Tenant> tenantsNew = new ArrayList<>();

            for (int i = 1; i < tenants.size(); i++) {
                Tenant tenant1 = tenants.get(i);
                Tenant tenantNew = new Tenant(tenant1);
                tenantsNew.add(tenantNew);
            }
            data.setMateinfo(JsonUtils.toJson(tenantsNew));
        } else {
            data.setMateinfo("");
        }

        data.setRoid(roomId);
        // This parse is of the same text that isIntegerString has already parsed successfully.
        data.setPrice(Integer.parseInt(money));
        // The account comes from the loaded order, not from the edited first row. The name and ID
        // card come from that row.
        data.setAccount(orderItem.getMaccount());
        data.setName(tenant.getName());
        data.setIdcard(tenant.getIdcard());
        // sendpassflag is always 1, while btauthflag comes from the checkbox.
        data.setSendpassflag(1);
        data.setBtauthflag(isBtEnabled);
        data.setStarttime(startTime);
        data.setEndtime(endTime);

        // The outcome returns through this activity's listener callbacks.
        orderPresenter.updateOrder(A2OrderUpdateActivity.this, JsonUtils.toJson(data));

    }




    /*
    判断用户输入的租金是否是正确的格式
     */
    public boolean isIntegerString(String input) {
        // 检查字符串是否为空或长度为零
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        // For example, "1200" returns true, while "12.5", "abc" and values beyond the int range
        // such as "3000000000" return false.
        try {
            // 尝试将字符串转换为整数
            Integer.parseInt(input);
            return true;
        } catch (NumberFormatException e) {
            // 如果捕获到异常，说明转换失败，字符串不是整数
            return false;
        }
    }

    /**
     * 删除订单的确认对话框
     */
    public void showDeleteDialog() {

        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("删除后不可恢复");
        dialogBuilder.setRightButton(getString(2131689607), getResources().getColor(2131034177));
        dialogBuilder.setLeftText(getString(2131689546));

        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteOrder only sends the request, and the dialog closes right after.
                deleteOrder();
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


    /**
     * Opens the shared picker in end mode at the current endTime, so the listener routes the pick
     * to onEndTimeChosen. It relies on bindOrder having set endTime.
     */
    public void showEndTimePicker() {
        isPickingStart = false;
        timePicker.setTitleText("请选择结束时间");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endTime);
        timePicker.setDate(calendar);
        timePicker.show();
    }

    /**
     * 设置时间行为可用状态
     */
    public void enableTimeRow(TextView label, ImageView arrowView) {
        // Used for the time rows and the password row. This is the mirror of disableTimeRow:
        // normal text color, enabled, arrow visible.
        label.setTextColor(getResources().getColor(2131034207));
        label.setEnabled(true);
        arrowView.setVisibility(View.VISIBLE);
    }

    // 选择结束时间后
    public void onEndTimeChosen(Date date) {

        // An end earlier than the start is rejected and nothing changes, while an end equal to the
        // start is accepted. With a 10:00 start, picking 09:00 shows a toast and picking 10:00 is
        // stored.
        if (startTime.after(date)) {
            ToastUtil.showShortToast(this, getString(2131689797));
            return;
        }
        endTime = date;
        String dateText = DateUtils.formatDate(date);
        orderUpdateEndtimeTv.setText(dateText);

        // 验证时间段是否被占用
        if (isOverlappingRentPeriod(startTime, endTime)) {
            ToastUtil.showShortToast(this, "当前时间段已被出租");
        }
    }

    // 选择开始时间后
    public void onStartTimeChosen(Date date) {

        // The picker listener calls this while isPickingStart is true. A date that isStartingNow
        // flags is rejected; otherwise the date is stored and shown, and an overlap only shows a
        // warning.
        if (isStartingNow(date)) {
            ToastUtil.showShortToast(this, "生效时间不能早于当前时间");
            return;
        }
        startTime = date;
        String dateText = DateUtils.formatDate(date);
        orderUpdateStarttimeTv.setText(dateText);


        // 验证时间段是否被占用
        if (isOverlappingRentPeriod(startTime, endTime)) {
            ToastUtil.showShortToast(this, "当前时间段已被出租");
        }

    }


    // 判断选中时间是否早于当前时间（仅在同年同月同小时时判断）
    public boolean isStartingNow(Date date) {
        // 将 selectedDate 转换为 Calendar 对象，便于提取年份、月份和小时信息
        Calendar selectedCalendar = Calendar.getInstance();
        // Returns true only when the date has the same year, month and hour of day as now and is
        // earlier than now; the day of the month is not compared. If it is now 14:30, a 14:00 pick
        // in the same month returns true and a 13:00 pick returns false.
        selectedCalendar.setTime(date);

        // 获取当前时间的 Calendar 对象
        Date currentDate = new Date();
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(currentDate);

        // 检查选中时间是否为当前时间的小时

        if (selectedCalendar.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR) ||
                selectedCalendar.get(Calendar.MONTH) != currentCalendar.get(Calendar.MONTH) ||
                selectedCalendar.get(Calendar.HOUR_OF_DAY) != currentCalendar.get(Calendar.HOUR_OF_DAY)) {
            return false;
        }
        // 当前时间晚于选中时间则返回 true
        return currentDate.after(date);
    }

    /**
     * 禁用时间行（变灰）
     */
    public void disableTimeRow(TextView label, ImageView arrowView) {
        // INVISIBLE hides the arrow but keeps its layout space, so the row does not shift.
        label.setTextColor(getResources().getColor(2131034209));
        label.setEnabled(false);
        arrowView.setVisibility(View.INVISIBLE);
    }

    /**
     * 删除订单
     */
    public void deleteOrder() {
        // Only the roid is sent.
        orderPresenter.deleteOrder(this, roomId);
    }


    // 验证时间段内是否被占用
    public boolean isOverlappingRentPeriod(Date startTime, Date EndTime) {


        // Booked periods are read from the static TempDataHolder. A null or empty list means there
        // is no conflict.
        List<SelDateLimitBean> tempSchedules = TempDataHolder.getTempSchedules();


        if (tempSchedules == null || tempSchedules.size() == 0) {
            return false;
        }
        Logger.log("=============开始时间" + DateUtils.formatDate(startTime) + " 结束时间" + DateUtils.formatDate(EndTime));


        // 获取开始时间和结束时间的时间戳
        long startSelTime = startTime.getTime();
        long endSelTime = EndTime.getTime();

        for (int i = 0; i < tempSchedules.size(); i++) {

            SelDateLimitBean selDateLimitBean = tempSchedules.get(i);

            // These strings are used only for the log.
            String oStartTime = selDateLimitBean.getStartYear() + "-" + selDateLimitBean.getStartMouth() + "-" + selDateLimitBean.getStartDay() + " " + selDateLimitBean.getStartHour();
            String oEndTime = selDateLimitBean.getEndYear() + "-" + selDateLimitBean.getEndMouth() + "-" + selDateLimitBean.getEndDay() + " " + selDateLimitBean.getEndHour();


            Logger.log("=============" + oStartTime + " ~ " + oEndTime);

            long startLongTime = DateUtils.toTimeMillis(selDateLimitBean.getStartYear(), selDateLimitBean.getStartMouth(), selDateLimitBean.getStartDay(), selDateLimitBean.getStartHour());

            long endLongTime = DateUtils.toTimeMillis(selDateLimitBean.getEndYear(), selDateLimitBean.getEndMouth(), selDateLimitBean.getEndDay(), selDateLimitBean.getEndHour());


            Logger.log("=============startSelTime " + startSelTime + " ~ endSelTime " + endSelTime);
            Logger.log("=============startLongTime " + startLongTime + " ~ endLongTime " + endLongTime);


            // true = 时间被占用, false = 时间可使用

            // 判断选定的时间段是否在已预约时间段内
            boolean isInRange = startSelTime >= startLongTime && startSelTime < endLongTime && endSelTime > startLongTime && endSelTime <= endLongTime;

            // 选定的开始时间早于或等于预约开始时间,并且选定的结束时间在预约时间段内
            boolean isStartTimeBeforeOccupiedEndTime = startSelTime <= startLongTime && startSelTime < endLongTime && endSelTime > startLongTime && endSelTime <= endLongTime;

            // 选定的开始时间在预约时间段内,但选定的结束时间晚于或等于预约结束时间
            boolean hasLeftOverlap = startSelTime >= startLongTime && startSelTime < endLongTime && endSelTime > startLongTime && endSelTime >= endLongTime;

            // 选定的开始时间在预约时间之前，结束时间在预约时间之后
            boolean hasFullOverlap = startSelTime < startLongTime && endSelTime > endLongTime;

            Logger.log("============= isInside =" + String.valueOf(isInRange) + " isEarlier=" + isStartTimeBeforeOccupiedEndTime + " isLater=" + hasLeftOverlap + " isContain=" + hasFullOverlap);

            // Together the four tests flag a booking whenever the selection starts before the
            // booking ends and ends after it starts, so touching endpoints count as free. With a
            // booking of 10:00–12:00, selecting 11:00–13:00 matches hasLeftOverlap and returns
            // true, while 12:00–14:00 fails all four tests and the loop moves on.
            if (!(isInRange || isStartTimeBeforeOccupiedEndTime || hasLeftOverlap || hasFullOverlap)) {
                // 如果都不满足，说明时间段未被占用
                continue;
            } else {
                // The first conflict ends the scan. False is returned only after every booking has
                // been checked.
                return true;
            }
        }
        return false;
    }


    @Override
    public int getLayoutId() {
        return 2131427386;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * All error callbacks show the message and stop the spinner.
     */
    @Override
    public void onError(String errorMessage) {
        ToastUtil.showShortToast(this, errorMessage);
        orderUpdateRefresh.setRefreshing(false);
    }


    @Override
    public void onFailed(String errorMessage) {
        ToastUtil.showShortToast(this, errorMessage);
        orderUpdateRefresh.setRefreshing(false);
    }


    @Override
    public void onRequestError(String errorMessage) {
        ToastUtil.showShortToast(this, errorMessage);
        orderUpdateRefresh.setRefreshing(false);
    }


    @Override
    public void onResultWithCount(BaseRespon t, int newState) {
        // Applies the state that toggleFreezeState passed through, then sets the button text,
        // background and adapter lock the same way bindOrder does. Both branches call setLocked
        // with isOrderFrozen, so the adapter is locked only when the new state is 1.
        ToastUtil.showShortToast(this, getString(2131689558));
        lockState = newState;

        if (lockState == 0) {
            orderUpdateCreateDongjie.setText("冻结订单");
            orderUpdateCreateDongjie.setBackground(getResources().getDrawable(2131165377));

            tenantAdapter.setLocked(isOrderFrozen());
        } else {
            orderUpdateCreateDongjie.setText("解除冻结");
            orderUpdateCreateDongjie.setBackground(getResources().getDrawable(2131165371));

            tenantAdapter.setLocked(isOrderFrozen());
        }
    }

    @Override
    public void onData(BaseRespon baseRespon) {
        // Shows a success message and closes the screen.
        ToastUtil.showShortToast(this, getString(2131689606));
        finish();

    }

    /**
     * Shows the same message as onResultWithCount without touching lockState.
     */
    public void showSuccessToast(BaseRespon baseRespon) {
        ToastUtil.showShortToast(this, getString(2131689558));
    }

    /**
     * Behaves like the listener error callbacks: a toast, then the spinner stops.
     */
    public void showError(String errorMessage) {
        ToastUtil.showShortToast(this, errorMessage);
        orderUpdateRefresh.setRefreshing(false);
    }

    // 检测设备是否在线
    public boolean isDeviceOnline() {

        // A missing room or a missing state counts as offline. States "1" and "0" count as online,
        // and any other string counts as offline. The single | evaluates both equals calls, which
        // does not change the result.
        if (room == null) {
            return false;
        }

        if (room.getGwdevstate() == null) {
            return false;
        }

        return room.getGwdevstate().equals("1") | room.getGwdevstate().equals("0");
    }

    // 判断该时间是否已经过去
    public boolean isPastTime(Date date) {
        // The comparison is strict, so a date equal to the current moment does not count as past.
        Date currentDate = new Date();
        return currentDate.after(date);
    }

    // 生成分享文本
    public String buildShareText(String extraText, String pass, String startDate, String endDate) {

        // The argument order differs here, as ShareUtil receives pass before extraText.
        return ShareUtil.buildTenantMessage(this, pass, extraText, startDate, endDate);
    }

    public boolean isOrderFrozen() {
        // Only the value 1 counts as frozen. This check guards end-time edits, adding tenants, the
        // Bluetooth toggle and saving.
        return lockState == 1;
    }
}
