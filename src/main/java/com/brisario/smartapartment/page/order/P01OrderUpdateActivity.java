/*
 * Lets an operator view and edit one rental order: rent, end time, tenant rows and shared-lock
 * selection, plus freezing, unfreezing or ending it. initData sets up the tenant list and time
 * picker, then loadOrder reads the order, view-only flag and lock-error flag from the Intent and
 * asks OrderRequests for the details. onOrderLoaded passes the reply to bindOrder, which fills the
 * fields and sets the dates, rostate, tenants and shared-lock list that every later action reads.
 * Saving runs a confirmation, then saveOrder's checks, then sends an OrderUpdateRequest as JSON.
 * Freezing sends a target state that onResultWithCount applies when handed back, and the failure
 * callbacks show the message and stop the refresh spinner.
 */
package com.brisario.smartapartment.page.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.core.net.json.JsonUtils;
import app.common.presenter.OrderItemCallback;
import app.common.presenter.DataResultListener;
import app.common.presenter.CountedResultListener;
import app.common.presenter.OrderRequests;
import app.common.presenter.DeviceRequests;
import app.common.widget.DateUtils;
import app.common.widget.ToastUtil;
import app.common.widget.ValidatorUtils;
import app.common.ui.dialog.LockAuthDialog;
import app.ui.dialog.TempDataHolder;
import app.common.core.widget.picker.builder.TimePickerBuilder;
import app.common.core.widget.picker.listener.OnTimeSelectListener;
import app.common.core.widget.picker.view.TimePickerView;
import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.Auth;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.OrderFreezReques;
import com.brisario.smartapartment.net.bean.OrderUpdateRequest;
import com.brisario.smartapartment.net.bean.OrderitemBean;
import com.brisario.smartapartment.net.bean.PubLockSelBean;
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
 * 编辑订单信息页面
 */
public class P01OrderUpdateActivity extends BaseActivity implements OrderItemCallback, CountedResultListener, DataResultListener {


    // UI组件绑定
    @BindView(R.id.img_left)
    public ImageView imgLeft;                      // 左侧图标（返回按钮）
    @BindView(R.id.tv_title)
    public TextView tvTitle;                       // 页面标题
    @BindView(R.id.img_right)
    public ImageView imgRight;                     // 右侧图标
    @BindView(R.id.tv_right)
    public TextView tvRight;                       // 右侧文本
    @BindView(R.id.img_headPic)
    public ImageView imgHeadPic;                   // 头像图片

    @BindView(R.id.order_order_no)
    public TextView orderOrderNo;                  // 订单编号显示

    @BindView(R.id.p01_order_update_ruzhu_arrow)
    public ImageView p01OrderUpdateRuzhuArrow;     // 入住箭头
    @BindView(R.id.p01_order_update_ruzhu_ll)
    public LinearLayout p01OrderUpdateRuzhuLl;     // 入住部分布局
    @BindView(R.id.p01_order_update_ruzhu_tv)
    public TextView p01OrderUpdateRuzhuTv;         // 入住密码显示

    @BindView(R.id.p01_order_update_endtime)
    public LinearLayout p01OrderUpdateEndtime;     // 结束时间布局
    @BindView(R.id.p01_order_update_endtime_arrow)
    public ImageView p01OrderUpdateEndtimeArrow;   // 结束时间箭头
    @BindView(R.id.p01_order_update_endtime_tv)
    public TextView p01OrderUpdateEndtimeTv;       // 结束时间显示

    /**
     * Rent text; saveOrder sends it only if it parses as an int.
     */
    @BindView(R.id.p01_order_update_money)
    public EditText p01OrderUpdateMoney;           // 租金输入框

    @BindView(R.id.p01_order_update_starttime)
    public LinearLayout p01OrderUpdateStarttime;   // 开始时间布局
    @BindView(R.id.p01_order_update_starttime_arrow)
    public ImageView p01OrderUpdateStarttimeArrow; // 开始时间箭头
    @BindView(R.id.p01_order_update_starttime_tv)
    public TextView p01OrderUpdateStarttimeTv;     // 开始时间显示

    @BindView(R.id.p01_order_update_people)
    public TextView p01OrderUpdatePeople;          // 添加入住人按钮
    @BindView(R.id.p01_order_update_pub_sel_ll)
    public LinearLayout p01OrderUpdatePubSelLL;    // 公共门锁选择布局
    @BindView(R.id.p01_order_update_tuizu)
    public TextView p01OrderUpdateTuizu;           // 退租按钮
    @BindView(R.id.p01_order_update_dongjie)
    public TextView p01OrderUpdateDongjie;         // 冻结按钮

    @BindView(R.id.p01_order_update_rv)
    public RecyclerView p01OrderUpdateRv;          // 入住人列表
    /**
     * Its spinner is turned on by loadOrder and turned off by the load callback and each failure
     * callback.
     */
    @BindView(R.id.p01_order_update_refresh)
    public SwipeRefreshLayout p01OrderUpdateRefresh;   // 下拉刷新配置

    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;                  // 左侧按钮布局
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;                 // 右侧按钮布局

    // 数据相关
    public TimePickerView timePicker;      // 时间选择器

    // 时间数据
    public Date startDate;                 // 订单开始时间
    /**
     * Set together with startDate in bindOrder and changed by the end-time picker; both stay null
     * until the first load is bound, which is why saving checks startDate before anything else.
     */
    public Date endDate;                   // 订单结束时间

    // 时间选择状态标志
    public boolean pickingStart = true;    // 是否正在选择开始时间
    /**
     * Set in bindOrder from isPast(startDate); when true the start field is disabled.
     */
    public boolean startExpired = false;   // 开始时间是否已过期

    // 订单相关数据
    public OrderitemBean orderItem;        // 当前订单详情
    /**
     * Holds the order's roid, copied from the Intent order in loadOrder; it identifies the order
     * in the detail, update, delete and freeze requests.
     */
    public String roomId;                  // 订单编号（roid）
    /**
     * bindOrder puts the main tenant at row 0 and co-residents after it and rebuilds the list on
     * every load; the adapter's input and delete callbacks edit it by position, and saveOrder
     * validates row 0 as the main tenant.
     */
    public List<Tenant> tenants;           // 入住人列表
    /**
     * Filled from authpassset when a pass is present; it is shown in a row that bindOrder hides.
     */
    public String passcode = "";           // 入住密码
    /**
     * bindOrder and onResultWithCount set it; isFrozen treats only 1 as frozen, while
     * onFreezeClick offers unfreezing for any value other than 0.
     */
    public int rostate;                    // 订单状态（0-未冻结，1-已冻结）

    // 门锁相关组件
    public LockAuthDialog pubSelPopup;          // 公共门锁选择弹窗
    /**
     * Null when the application has no room list; otherwise one entry per room whose dpubflag is
     * "3", which may be an empty list.
     */
    public List<PubLockSelBean> pubLockSelList; // 公共门锁列表
    /**
     * Created in initTenantList before any data exists; bindOrder later gives it the tenant list
     * and the frozen lock state.
     */
    public TenantAdapter tenantAdapter;         // 入住人列表适配器

    // 请求相关
    public OrderRequests orderPresenter;   // 订单请求presenter
    /**
     * Read from the DEVINFO extra; isDeviceOnline returns false while it is null.
     */
    public RoomBean room;                  // 房间信息

    // 标志位
    public boolean onlyView = false;       // 是否只能查看（不能编辑）
    /**
     * Comes from the LOCK_ERROR extra and blocks saving and freezing with a tip.
     */
    public boolean lockError = false;      // 门锁是否异常


    @Override
    public int getLayoutId() {
        return R.layout.p01_order_update_activity;
    }

    /**
     * Order matters: initTenantList and initTimePicker must run before loadOrder, because the load
     * reply is bound into the adapter, and orderPresenter must exist before loadOrder calls it.
     */
    @Override
    public void initData() {
        // 初始化数据
        room = (RoomBean) getIntent().getSerializableExtra("DEVINFO");

        // 设置标题和右侧按钮
        tvTitle.setText(R.string.ordermanage_title);
        // The right header is shown as a text button here; loadOrder makes it invisible again for
        // view-only orders.
        rlRight.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.p01_order_update_name);

        // 初始化入住人列表
        initTenantList();

        // 初始化时间选择器
        initTimePicker();

        // 初始化请求presenter
        orderPresenter = new OrderRequests();
        new DeviceRequests();

        // 加载订单数据
        loadOrder();
    }

    /**
     * 添加入住人
     */
    public void addTenant() {
        // Appends a blank row; saveOrder rejects it until a name and a valid account are filled
        // in, because every row after the first is checked for both.
        tenantAdapter.addData(new Tenant("", "", ""));
        tenantAdapter.notifyDataSetChanged();
    }

    /**
     * 冻结/解除冻结按钮点击
     */
    public void onFreezeClick() {
        // The lock-error check comes first, so a faulty lock blocks both freezing and unfreezing
        // before rostate is looked at.
        if (lockError) {
            showTip("门锁异常，请联系管理人员");
            return;
        } else if (rostate == 0) {
            // 未冻结状态，执行冻结
            showFreezeDialog();
        } else {
            // 已冻结状态，执行解除冻结
            showUnfreezeDialog();
        }
    }

    /**
     * 点击事件处理
     * @param view 点击的视图
     */
    @OnClick({R.id.rl_left, R.id.rl_right, R.id.p01_order_update_starttime, R.id.p01_order_update_endtime,
              R.id.p01_order_update_pub_sel_ll, R.id.p01_order_update_people, R.id.p01_order_update_tuizu,
              R.id.p01_order_update_dongjie})
    public void onAboutClick(View view) {
        // Bound with ButterKnife to eight views; the left header closes the screen and the right
        // header starts the save path.
        switch (view.getId()) {
            case R.id.rl_left:
                // 返回按钮
                finish();
                break;

            // Save checks run in this order: lock error, frozen, not yet loaded, start after end;
            // only then is the confirmation shown, and saveOrder runs further checks after it is
            // confirmed.
            case R.id.rl_right:
                // 保存按钮
                if (lockError) {
                    showTip("门锁异常，请联系管理人员");
                    return;
                }
                if (isFrozen()) {
                    ToastUtil.showShortToast(this, "订单已冻结，不能编辑");
                    return;
                }
                // Nothing to save before the order has loaded.
                if (startDate == null) {
                    return;
                }
                // Equal start and end times pass, since Date.after is strict.
                if (startDate.after(endDate)) {
                    ToastUtil.showShortToast(this, "生效时间不能晚于失效时间");
                    return;
                }
                // 显示保存确认弹窗
                showSaveDialog();
                break;

            case R.id.p01_order_update_endtime:
                // 结束时间点击
                if (isFrozen()) {
                    ToastUtil.showShortToast(this, "订单已冻结，不能编辑");
                    return;
                }
                // The click is bound to the surrounding layout, not to the TextView that
                // disableTimeField turns off, so the online check is repeated here; offline it
                // returns with no message.
                if (!isDeviceOnline()) {
                    return;
                }
                // 显示结束时间选择器
                showEndTimePicker();
                break;

            // Opening the shared-lock selector is not gated by frozen or online state.
            case R.id.p01_order_update_pub_sel_ll:
                // 公共门锁选择点击
                showPubLockSelect();
                break;

            case R.id.p01_order_update_people:
                // 添加入住人点击
                if (isFrozen()) {
                    ToastUtil.showShortToast(this, "订单已冻结，不能编辑");
                    return;
                }
                addTenant();
                break;

            // Ending the tenancy shows the delete confirmation, with no frozen or lock-error
            // check.
            case R.id.p01_order_update_tuizu:
                // 退租按钮点击
                showDeleteDialog();
                break;

            case R.id.p01_order_update_dongjie:
                // 冻结按钮点击
                this.onFreezeClick();
                break;
        }
    }

    /**
     * 绑定订单数据到UI
     * @param orderitemBean 订单数据对象
     */
    public void bindOrder(OrderitemBean orderitemBean) {
        // Replaces the order taken from the Intent with the server copy; saveOrder later reads the
        // main account from it.
        this.orderItem = orderitemBean;

        // 显示订单编号（去除前缀，截取前14位）
        String oid = orderItem.getRoid();
        // replace removes every "RENTER" in the id, not only a prefix, and substring then needs at
        // least 14 characters left: "RENTERABCDEFGHIJKLMNOP" becomes "ABCDEFGHIJKLMN", while a
        // shorter remainder throws StringIndexOutOfBoundsException.
        oid = oid.replace("RENTER", "");
        oid = oid.substring(0, 14);
        orderOrderNo.setText(oid);

        // 设置租金
        p01OrderUpdateMoney.setText(this.orderItem.getRentprice() + "");

        // 转换并显示开始/结束时间
        startDate = DateUtils.parseDate(this.orderItem.getRentstarttime());
        endDate = DateUtils.parseDate(this.orderItem.getRentendtime());
        Date date = DateUtils.parseDate(this.orderItem.getRentendtime());
        // The fields show DateUtils.formatDate output, and saveOrder later sends this text with
        // ":00" appended, so the display format is also the request format.
        p01OrderUpdateStarttimeTv.setText(DateUtils.formatDate(startDate));
        p01OrderUpdateEndtimeTv.setText(DateUtils.formatDate(endDate));

        // 获取公共门锁ID列表
        List<String> publicLockIds = (List<String>) JsonUtils.fromJson(
                orderitemBean.getPublist(),
                new TypeToken<List<String>>(){}.getType()
        );

        // 构建公共门锁选择列表
        pubLockSelList = buildPubLockList(publicLockIds);
        // buildPubLockList marks locks already in publist as selected; the selector row is shown
        // only when at least one shared lock exists, so a null and an empty list are handled
        // alike.
        if (pubLockSelList != null && pubLockSelList.size() > 0) {
            p01OrderUpdatePubSelLL.setVisibility(View.VISIBLE);
        } else {
            p01OrderUpdatePubSelLL.setVisibility(View.GONE);
        }

        // 解析入住密码信息
        String authInfo = orderItem.getRext2();
        // authpassset is parsed into an Auth object; when it has no pass, passcode keeps its
        // previous value, and the row showing it is hidden in both branches below.
        Auth auth = JsonUtils.fromJson(this.orderItem.getAuthpassset(), Auth.class);
        if (auth != null && auth.getPass() != null) {
            passcode = auth.getPass();
            p01OrderUpdateRuzhuTv.setText(passcode);
        }

        // 根据设备在线状态控制时间编辑权限
        if (isDeviceOnline()) {
            disableTimeField(p01OrderUpdateStarttimeTv, p01OrderUpdateStarttimeArrow);
            enableTimeField(p01OrderUpdateEndtimeTv, p01OrderUpdateEndtimeArrow);
            p01OrderUpdateRuzhuLl.setVisibility(View.GONE);
        } else {
            disableTimeField(p01OrderUpdateStarttimeTv, p01OrderUpdateStarttimeArrow);
            disableTimeField(p01OrderUpdateEndtimeTv, p01OrderUpdateEndtimeArrow);
            p01OrderUpdateRuzhuLl.setVisibility(View.GONE);
        }

        // 检查开始时间是否已过期，控制编辑权限
        startExpired = isPast(startDate);
        if (startExpired) {
            disableTimeField(p01OrderUpdateStarttimeTv, p01OrderUpdateStarttimeArrow);
        } else if (isDeviceOnline()) {
            disableTimeField(p01OrderUpdateStarttimeTv, p01OrderUpdateStarttimeArrow);
        }

        // 设置冻结/解除冻结按钮状态
        rostate = this.orderItem.getRostate();
        // rostate 0 shows the green freeze button and any other value shows the red unfreeze
        // button, the same mapping onResultWithCount uses.
        if (rostate == 0) {
            p01OrderUpdateDongjie.setText("冻结订单");
            p01OrderUpdateDongjie.setBackground(getResources().getDrawable(R.drawable.btn_green_bg));
        } else {
            p01OrderUpdateDongjie.setText("解除冻结");
            p01OrderUpdateDongjie.setBackground(getResources().getDrawable(R.drawable.btn_red_bg));
        }

        // 构建入住人列表（主租户+同住人）
        tenants = new ArrayList<>();
        // parseCredentials reduces the main tenant's credential JSON to its single value, e.g.
        // {"k":"X1"} gives "X1".
        String credentials = parseCredentials(this.orderItem.getMcredentials()); // 解析主租户凭证
        tenants.add(new Tenant(this.orderItem.getMname(), this.orderItem.getMaccount(), credentials)); // 主租户

        // 添加同住人信息
        List<Tenant> mates = (List<Tenant>) JsonUtils.fromJson(
                this.orderItem.getMateinfo(),
                new TypeToken<List<Tenant>>(){}.getType()
        );
        // A null or empty mateinfo parse leaves only the main tenant in the list.
        if (mates != null && mates.size() > 0) {
            tenants.addAll(mates);
        }

        // 更新适配器数据
        tenantAdapter.setNewData(tenants);
        // Frozen orders lock the rows against editing; onResultWithCount repeats this after a
        // state change.
        tenantAdapter.setLocked(isFrozen());
    }

    /**
     * 构建公共门锁选择列表
     * @param selectedLockIds 已选择的门锁ID列表
     * @return 公共门锁选择对象列表
     */
    public final List<PubLockSelBean> buildPubLockList(List<String> selectedLockIds) {
        // Stays null when the application has no rooms, so callers must treat null and empty
        // alike, as bindOrder does.
        List<PubLockSelBean> resultList = null;
        // 从应用实例获取房间列表
        List<RoomBean> roomList = MyApplication.getInstance().getRoomBeans();

        if (roomList != null && roomList.size() != 0) {
            resultList = new ArrayList<>();
            // 查找所有公共门锁
            for (int i = 0; i < roomList.size(); i++) {
                // Rooms with dpubflag "3" become shared-lock entries, and the flag must be
                // non-null since equals is called on it. Example: rooms A("3"), B("1"), C("3")
                // with selected ids [C] give two entries, A unselected and C selected.
                if (roomList.get(i).getDpubflag().equals("3")) {
                    PubLockSelBean selBean = new PubLockSelBean();

                    // 检查是否已选择
                    if (selectedLockIds != null && selectedLockIds.contains(roomList.get(i).getDid())) {
                        selBean.setSel(true);
                    } else {
                        selBean.setSel(false);
                    }

                    // 设置门锁基本信息
                    selBean.setPubDid(roomList.get(i).getDid());
                    selBean.setName(roomList.get(i).getName());
                    selBean.setFloor(roomList.get(i).getDfloor());
                    resultList.add(selBean);
                }
            }
        }
        return resultList;
    }

    /**
     * 解析凭证信息
     * @param credential 凭证字符串（JSON格式）
     * @return 解析后的凭证值
     */
    public String parseCredentials(String credential) {
        // Strips braces and quotes, then splits on colons: {"k":"X1"} becomes k:X1 and yields
        // "X1". No colon, or a value that itself contains a colon, gives a part count other than
        // two and returns "". The argument must be non-null.
        credential = credential.replace("{", "");
        credential = credential.replace("}", "");
        credential = credential.replace("\"", "");
        String[] strings = credential.split(":");

        if (strings.length == 2) {
            return strings[1];
        }
        return "";
    }

    /**
     * 初始化入住人列表
     */
    public void initTenantList() {
        // 设置RecyclerView布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        p01OrderUpdateRv.setLayoutManager(layoutManager);

        // 创建并配置适配器
        tenantAdapter = new TenantAdapter(this, tenants);
        // The adapter is created while tenants is still null; bindOrder hands it the real list
        // through setNewData.
        tenantAdapter.setReadOnly(true);

        // 设置输入框变化监听器
        tenantAdapter.setListener((new TenantAdapter.InputChangeListener() {
            @Override
            public void onNameChanged(Editable s, int position) {
                // Edits are written straight into tenants by adapter position, which is how
                // saveOrder sees the typed values; the positions must match the list bindOrder
                // gave the adapter.
                tenants.get(position).setName(s.toString());
            }

            @Override
            public void onIdcardChanged(Editable s, int position) {
                tenants.get(position).setIdcard(s.toString());
            }

            @Override
            public void onAccountChanged(Editable s, int position) {
                tenants.get(position).setAccount(s.toString());
            }

        }));

        // 设置删除入住人监听器
        tenantAdapter.setDelTenantsListener(new TenantAdapter.DelTenantListener() {

            @Override
            public void onDeleteClick(int position) {
                // Removal is by position in tenants, so deleting row 0 makes the next row the main
                // tenant that saveOrder validates.
                tenants.remove(position);
                tenantAdapter.notifyDataSetChanged();
            }
        });

        p01OrderUpdateRv.setAdapter(tenantAdapter);

        // 设置下拉刷新
        p01OrderUpdateRefresh.setColorSchemeResources(R.color.green_pass);
        p01OrderUpdateRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns loadOrder, which rereads the Intent, so the same order id
                // is requested again and the screen is bound afresh.
                loadOrder();
            }
        });
    }

    /**
     * 加载订单数据
     */
    public void loadOrder() {
        // 从Intent获取订单数据
        orderItem = (OrderitemBean) (getIntent().getSerializableExtra("ORDER_ITEM"));
        // Flags are reread on every load; onlyView hides the freeze and end-tenancy buttons and
        // makes the save header invisible while keeping its layout space.
        onlyView = getIntent().getBooleanExtra("IS_ONLY_SEE", false);
        lockError = getIntent().getBooleanExtra("LOCK_ERROR", false);

        // 数据有效性检查
        if (orderItem == null) {
            Logger.d("============= OrderitemBean == null");
            // Returns before the spinner starts, so a missing extra leaves the screen empty and
            // sends no request.
            return;
        }

        // 设置页面显示状态（只读/可编辑）
        if (onlyView) {
            p01OrderUpdateDongjie.setVisibility(View.GONE);
            p01OrderUpdateTuizu.setVisibility(View.GONE);
            rlRight.setVisibility(View.INVISIBLE);
        } else {
            p01OrderUpdateDongjie.setVisibility(View.VISIBLE);
            p01OrderUpdateTuizu.setVisibility(View.VISIBLE);
            rlRight.setVisibility(View.VISIBLE);
        }

        // 显示刷新状态
        p01OrderUpdateRefresh.setRefreshing(true);
        // The spinner stays on until onOrderLoaded or one of the failure callbacks turns it off.
        roomId = orderItem.getRoid();

        // 请求订单详细信息
        orderPresenter.getOrderDetail(this, roomId);
    }

    /**
     * 检查设备是否在线
     * @return 设备在线状态（true-在线，false-离线）
     */
    public boolean isDeviceOnline() {
        // Only gateway states "1" and "0" count as online; a missing room, a null state or any
        // other string gives false.
        if (room == null) return false;
        if (room.getGwdevstate() == null) return false;

        // 设备状态为1或0时认为是在线
        return room.getGwdevstate().equals("1") | room.getGwdevstate().equals("0");
    }

    /**
     * 判断指定时间是否已过去
     * @param time 要检查的时间
     * @return 是否已过去
     */
    public boolean isPast(Date time) {
        // Strictly after: a time equal to now is not past.
        Date currentDate = new Date();
        return currentDate.after(time);
    }

    /**
     * 初始化时间选择器
     */
    public final void initTimePicker() {
        // 获取当前时间
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        // 显示年、月、日、时
        boolean[] types = {true, true, true, true, false, false};
        // The selectable range runs from the moment the picker is built to 50 years ahead, so it
        // can't offer an earlier time. The types array shows year, month, day and hour and hides
        // minutes and seconds.
        Calendar futuryCalendar = Calendar.getInstance();
        futuryCalendar.setTime(currentDate);
        futuryCalendar.add(Calendar.YEAR, 50);

        // 创建时间选择器构建器
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date selectedDate, View v) {
                // One picker serves both fields; pickingStart, set before the picker is shown,
                // decides which handler gets the chosen date.
                if (pickingStart) {
                    onStartTimePicked(selectedDate);
                } else {
                    onEndTimePicked(selectedDate);
                }
            }
        });

        // 配置选择器参数
        pickerBuilder.setTitleText(getString(R.string.dialog_cancel));
        pickerBuilder.setRangeDate(calendar, futuryCalendar);
        pickerBuilder.setCancelable(false);
        pickerBuilder.setType(types);
        pickerBuilder.setDividerVisible(true);

        timePicker = pickerBuilder.build();

        // 设置对话框容器布局参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);

        // The dialog container is pinned to the bottom at full width with no side margins.
        params.leftMargin = 0;
        params.rightMargin = 0;
        timePicker.getDialogContainerLayout().setLayoutParams(params);
    }

    /**
     * 显示结束时间选择器
     */
    public void showEndTimePicker() {
        // pickingStart must be set before show so the shared callback routes to onEndTimePicked;
        // endDate must be non-null here, as Calendar.setTime needs a date.
        pickingStart = false;
        timePicker.setTitleText("请选择结束时间");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate); // 设置选择器默认时间为原结束时间
        timePicker.setDate(calendar);
        timePicker.show();
    }

    /**
     * 显示删除确认对话框
     */
    public void showDeleteDialog() {
        // dialogBuilder is shared by the delete, freeze, unfreeze and save dialogs, so each method
        // sets its own title, buttons and listeners before creating the dialog.
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("删除后不可恢复");
        dialogBuilder.setRightButton(getString(R.string.dialog_delete),
                getResources().getColor(R.color.red_warning));
        dialogBuilder.setLeftText(getString(R.string.dialog_cancel));
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrder(); // 执行删除操作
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
     * 删除订单（退租）
     */
    public void deleteOrder() {
        orderPresenter.deleteP01Order(this, roomId);
    }

    /**
     * 显示冻结确认对话框
     */
    public void showFreezeDialog() {
        dialogBuilder.setTitle("冻结订单");
        dialogBuilder.setMessage("是否冻结该订单？");
        dialogBuilder.setRightButton(getString(R.string.dialog_confirm),
                getResources().getColor(R.color.red_warning));
        dialogBuilder.setLeftButton(getString(R.string.dialog_cancel),
                getResources().getColor(R.color.green_pass));
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the freeze and unfreeze confirmations call toggleFreeze, which derives the
                // target from rostate, so the two dialogs differ only in wording.
                dialogBuilder.dismiss();
                toggleFreeze(); // 切换冻结状态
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
     * 显示解除冻结确认对话框
     */
    public void showUnfreezeDialog() {
        dialogBuilder.setTitle("解除冻结");
        dialogBuilder.setMessage("是否解除冻结该订单？");
        dialogBuilder.setRightButton(getString(R.string.dialog_confirm),
                getResources().getColor(R.color.red_warning));
        dialogBuilder.setLeftButton(getString(R.string.dialog_cancel),
                getResources().getColor(R.color.green_pass));
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                toggleFreeze(); // 切换冻结状态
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
     * 显示保存确认对话框
     */
    public void showSaveDialog() {
        // Confirming dismisses first and then runs saveOrder, whose own checks may still stop the
        // request with a toast.
        dialogBuilder.setTitle("保存订单信息");
        dialogBuilder.setRightButton(getString(R.string.dialog_confirm),
                getResources().getColor(R.color.green_pass));
        dialogBuilder.setLeftButton(getString(R.string.dialog_cancel),
                getResources().getColor(R.color.red_warning));
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                saveOrder(); // 执行保存操作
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
     * 保存订单信息
     */
    public void saveOrder() {
        // 格式化时间字符串
        String strAST = p01OrderUpdateStarttimeTv.getText().toString() + ":00";
        // Request times come from the displayed text with ":00" appended rather than from
        // startDate and endDate, so they follow the DateUtils.formatDate output written by
        // bindOrder and the pickers.
        String strAET = p01OrderUpdateEndtimeTv.getText().toString() + ":00";
        // Checks run in order and stop at the first failure: time overlap, rent, main tenant
        // account, name and account format, then co-resident names, accounts and formats.
        String strAL = p01OrderUpdateMoney.getText().toString();

        // 检查时间冲突
        if (isTimeRangeOccupied(startDate, endDate)) {
            ToastUtil.showShortToast(this, "当前时间段已被出租");
            return;
        }

        // 验证租金是否为数字
        if (!isNumeric(strAL)) {
            // isNumeric rejects empty text and anything Integer.parseInt refuses, e.g. "12.5" or
            // "3000000000", all under the same empty-rent message; "-5" passes.
            ToastUtil.showShortToast(this, "租金不能为空");
            return;
        }

        // 验证主租户信息
        Tenant tenant = tenants.get(0);
        // Row 0 is validated as the main tenant, and the list must be non-empty since get(0) is
        // called.
        if (TextUtils.isEmpty(tenant.getAccount())) {
            ToastUtil.showShortToast(this, getString(R.string.c1_order_add_account_empty));
            return;
        }
        if (TextUtils.isEmpty(tenant.getName())) {
            ToastUtil.showShortToast(this, getString(R.string.c1_order_add_name_empty));
            return;
        }
        if (!ValidatorUtils.isPhoneOrEmail(tenant.getAccount())) {
            ToastUtil.showShortToast(this, getString(R.string.c1_order_add_account_error));
            return;
        }

        // 验证同住人信息
        boolean nameInvalid = false;
        // Each co-resident check scans rows 1 onward and stops at the first bad row; the three
        // loops run one after another, so a missing name is reported before a missing account.
        for (int i = 1; i < tenants.size(); i++) {
            if (TextUtils.isEmpty(tenants.get(i).getName())) {
                nameInvalid = true;
                break;
            }
        }
        if (nameInvalid) {
            ToastUtil.showShortToast(this, "同住人名字不能为空");
            return;
        }

        boolean accountInvalid = false;
        for (int i = 1; i < tenants.size(); i++) {
            if (TextUtils.isEmpty(tenants.get(i).getAccount())) {
                accountInvalid = true;
                break;
            }
        }
        if (accountInvalid) {
            ToastUtil.showShortToast(this, "同住人账号不能为空");
            return;
        }

        // 验证同住人联系方式格式
        boolean accountFormatInvalid = false;
        for (int i = 1; i < tenants.size(); i++) {
            if (!ValidatorUtils.isPhoneOrEmail(tenants.get(i).getAccount())) {
                accountFormatInvalid = true;
                break;
            }
        }
        if (accountFormatInvalid) {
            ToastUtil.showShortToast(this, "同住人手机或邮箱格式不正确");
            return;
        }

        // 构建订单更新请求
        OrderUpdateRequest updateRequest = new OrderUpdateRequest();

        // 处理同住人信息
        if (tenants.size() > 1) {
            // Co-residents are copied through the Tenant copy constructor and serialized as a JSON
            // array; with only the main tenant, mateinfo is sent as an empty string.
            List<Tenant> mateList = new ArrayList<>();
            for (int i = 1; i < tenants.size(); i++) {
                mateList.add(new Tenant(tenants.get(i)));
            }
            String mateInfoJson = JsonUtils.toJson(mateList);
            updateRequest.setMateinfo(mateInfoJson);
        } else {
            updateRequest.setMateinfo("");
        }

        // 设置请求参数
        updateRequest.setRoid(roomId);
        // parseInt can't fail here because isNumeric already accepted strAL.
        updateRequest.setPrice(Integer.parseInt(strAL));
        // The account comes from the loaded order, while name and id card come from the edited row
        // 0.
        updateRequest.setAccount(orderItem.getMaccount());
        updateRequest.setName(tenant.getName());
        updateRequest.setIdcard(tenant.getIdcard());
        updateRequest.setSendpassflag(1);

        // 设置公共门锁列表
        List<String> lockIds = getPubLockIds();
        // If the selector was never opened, the order's own selection from buildPubLockList is sent.
        if (lockIds == null && pubLockSelList != null && pubLockSelList.size() > 0) {
            pubSelPopup = new LockAuthDialog(this);
            pubSelPopup.setData(pubLockSelList);
            lockIds = getPubLockIds();
        }
        // No selection is sent as an empty list, not null.
        if (lockIds != null && lockIds.size() > 0) {
            updateRequest.setPublist(lockIds);
        } else {
            updateRequest.setPublist(new ArrayList<String>());
        }

        updateRequest.setStarttime(strAST);
        updateRequest.setEndtime(strAET);

        // 发送更新请求
        orderPresenter.updateP01Order(this, JsonUtils.toJson(updateRequest));
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * 检查字符串是否为数字
     * @param str 要检查的字符串
     * @return 是否为数字
     */
    public boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 显示公共门锁选择弹窗
     */
    public void showPubLockSelect() {
        // The dialog is created once and reused, so selections persist between openings and
        // getPubLockIds reads them; it takes whatever pubLockSelList holds when it is first
        // created.
        if (pubSelPopup == null) {
            pubSelPopup = new LockAuthDialog(this);
            pubSelPopup.setData(pubLockSelList);
        }
        pubSelPopup.show();
    }

    /**
     * 获取已选择的公共门锁ID列表
     * @return 门锁ID列表
     */
    public final List<String> getPubLockIds() {
        // Null means the selector was never created, which saveOrder tells apart from an empty
        // selection.
        if (pubSelPopup == null) {
            return null;
        } else {
            return pubSelPopup.getSelectedLocks();
        }
    }

    /**
     * 检查指定时间是否早于当前时间（与当前处于同年同月同小时时不算）
     * @param time 要检查的时间
     * @return 是否早于当前时间
     */
    public boolean isStartInvalid(Date time) {
        // Only year, month and hour of day are compared with now; when all three match the time is
        // accepted, otherwise it is invalid only if strictly before now. Example: with now at
        // 14:30, 14:05 the same day matches and passes, while 13:50 differs in hour and fails.
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTime(time);

        Date currentDate = new Date();
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(currentDate);

        boolean isSameDateTime = false;

        // 检查年、月、小时是否都与当前相同
        if (timeCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
            timeCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH) &&
            timeCalendar.get(Calendar.HOUR_OF_DAY) == currentCalendar.get(Calendar.HOUR_OF_DAY)) {
            isSameDateTime = true;
        }

        // 与当前同一小时，视为有效
        if (isSameDateTime) {
            return false;
        }

        // 检查时间是否早于当前时间
        return currentDate.after(time);
    }

    /**
     * 检查时间范围是否被占用
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 是否被占用
     */
    public boolean isTimeRangeOccupied(Date startTime, Date endTime) {
        // 获取临时存储的时间安排
        List<SelDateLimitBean> schedules = TempDataHolder.getTempSchedules();

        // 检查时间段数据是否有效
        if (schedules == null || schedules.size() == 0) {
            // With no stored schedules nothing can conflict, so the check passes.
            return false;
        }

        Logger.d("=============开始时间" + DateUtils.formatDate(startTime)
                + " 结束时间" + DateUtils.formatDate(endTime));

        // 转换为时间戳进行比较
        long startMillis = startTime.getTime();
        long endMillis = endTime.getTime();

        // 检查每个时间段
        for (int i = 0; i < schedules.size(); i++) {
            SelDateLimitBean limit = schedules.get(i);
            // The string forms are only logged; the comparison uses DateUtils.toTimeMillis on the
            // same year, month, day and hour parts.
            String slStart = limit.getStartYear() + "-" + limit.getStartMouth() + "-" + limit.getStartDay() + " " + limit.getStartHour();
            String slEnd = limit.getEndYear() + "-" + limit.getEndMouth() + "-" + limit.getEndDay() + " " + limit.getEndHour();

            Logger.d("=============" + slStart + " ~ " + slEnd);

            // 转换时间段为时间戳
            long slStartMillis = DateUtils.toTimeMillis(
                    limit.getStartYear(),
                    limit.getStartMouth(),
                    limit.getStartDay(),
                    limit.getStartHour()
            );
            long slEndMillis = DateUtils.toTimeMillis(
                    limit.getEndYear(),
                    limit.getEndMouth(),
                    limit.getEndDay(),
                    limit.getEndHour()
            );

            Logger.d("=============startSelTime " + startMillis + " ~ endSelTime " + endMillis);
            Logger.d("=============startLongTime " + slStartMillis + " ~ endLongTime " + slEndMillis);

            // 检查各种时间冲突情况
            boolean isInternal = startMillis >= slStartMillis && startMillis < slEndMillis &&
                    endMillis > slStartMillis && endMillis <= slEndMillis;

            // Conflict cases: inside a booked slot, starting before it and ending within it,
            // starting within it and ending at or after its end, or covering it. Example:
            // 10:00–14:00 against a 12:00–16:00 slot matches the second case (10 ≤ 12, 14 > 12, 14
            // ≤ 16). Ranges that only touch, such as one ending exactly at 12:00, fail every case.
            boolean isOverlapEnd = startMillis <= slStartMillis && startMillis < slEndMillis &&
                    endMillis > slStartMillis && endMillis <= slEndMillis;

            boolean isOverlapStart = startMillis >= slStartMillis && startMillis < slEndMillis &&
                    endMillis > slStartMillis && endMillis >= slEndMillis;

            boolean isOverlapAll = startMillis < slStartMillis && endMillis > slEndMillis;

            Logger.d("============= isInside =" + isInternal + " isEarlier=" + isOverlapEnd + " isLater=" + isOverlapStart + " isContain=" + isOverlapAll);

            // 有任何一种冲突情况即返回true
            if (isInternal || isOverlapEnd || isOverlapStart || isOverlapAll) {
                // The first conflicting slot ends the scan.
                return true;
            }
        }
        return false;
    }

    // ===================== 网络请求回调方法 =====================

    @Override
    public void onError(String message) {
        // Shows the message and stops the refresh spinner, the same handling as onFailed, onError5
        // and onRequestError.
        ToastUtil.showShortToast(this, message);
        p01OrderUpdateRefresh.setRefreshing(false);
    }

    @Override
    public void onOrderLoaded(BaseRespon<OrderitemBean> data) {
        // The spinner stops before the null check, so an empty reply still ends the refresh but
        // leaves the current fields as they were.
        p01OrderUpdateRefresh.setRefreshing(false);

        // 验证数据有效性
        if (data.getData() == null) {
            Logger.d("=====订单为空");
            return;
        }

        // 绑定数据到UI
        OrderitemBean orderitemBean = data.getData();
        bindOrder(orderitemBean);
    }

    @Override
    public void onData(BaseRespon baseRespon) {
        // Any result delivered here shows the delete-success text and closes the screen.
        ToastUtil.showShortToast(this, getString(R.string.delete_success));
        finish();
    }

    /**
     * state is the target rostate passed to changeP01OrderState; the button text, colour and row editing
     * follow it.
     */
    @Override
    public void onResultWithCount(BaseRespon baseRespon, int state) {
        ToastUtil.showShortToast(this, getString(R.string.save_success));
        // rostate is updated before setLocked so that isFrozen reads the new state.
        rostate = state;
        if (state == 0) {
            // 设置为未冻结状态
            p01OrderUpdateDongjie.setText("冻结订单");
            p01OrderUpdateDongjie.setBackground(getResources().getDrawable(R.drawable.btn_green_bg));
            tenantAdapter.setLocked(isFrozen());
        } else {
            // 设置为已冻结状态
            p01OrderUpdateDongjie.setText("解除冻结");
            p01OrderUpdateDongjie.setBackground(getResources().getDrawable(R.drawable.btn_red_bg));
            tenantAdapter.setLocked(isFrozen());
        }
    }

    @Override
    public void onFailed(String message) {
        ToastUtil.showShortToast(this, message);
        p01OrderUpdateRefresh.setRefreshing(false);
    }

    public void onError5(String messageCode) {
        ToastUtil.showShortToast(this, messageCode);
        p01OrderUpdateRefresh.setRefreshing(false);
    }

    public void onRequestError(String message) {
        ToastUtil.showShortToast(this, message);
        p01OrderUpdateRefresh.setRefreshing(false);
    }

    // ===================== 时间选择处理 =====================

    /**
     * 处理开始时间选择
     * @param selectedDate 选择的日期
     */
    public void onStartTimePicked(Date selectedDate) {
        // 验证开始时间有效性
        if (isStartInvalid(selectedDate)) {
            ToastUtil.showShortToast(P01OrderUpdateActivity.this, "生效时间不能早于当前时间");
            return;
        }
        // startDate changes only after the validity check passes; an occupied range only warns and
        // keeps the new time, and saveOrder blocks the save later.
        startDate = selectedDate; // 更新开始时间
        String strStartTime = DateUtils.formatDate(selectedDate);
        p01OrderUpdateStarttimeTv.setText(strStartTime);

        // 检查时间段是否被占用
        if (isTimeRangeOccupied(startDate, endDate)) {
            ToastUtil.showShortToast(this, "当前时间段已被出租");
        }
    }

    /**
     * 处理结束时间选择
     * @param selectedDate 选择的日期
     */
    public void onEndTimePicked(Date selectedDate) {
        // 验证结束时间有效性
        if (startDate.after(selectedDate)) {
            ToastUtil.showShortToast(P01OrderUpdateActivity.this, getString(R.string.c4_smartcard_setenddempty));
            return;
        }
        // An end time equal to startDate is allowed; an occupied range only warns and keeps the
        // choice, and saveOrder refuses it later.
        endDate = selectedDate; // 更新结束时间
        String strEndTime = DateUtils.formatDate(selectedDate);
        p01OrderUpdateEndtimeTv.setText(strEndTime);

        // 检查时间段是否被占用
        if (isTimeRangeOccupied(startDate, endDate)) {
            ToastUtil.showShortToast(this, "当前时间段已被出租");
        }
    }

    /**
     * 启用时间编辑字段
     * @param textView 时间显示文本框
     * @param arrowImage 箭头图标
     */
    public void enableTimeField(TextView textView, ImageView arrowImage) {
        textView.setTextColor(getResources().getColor(R.color.global_text_gray));
        textView.setEnabled(true);
        arrowImage.setVisibility(View.VISIBLE);
    }

    /**
     * 禁用时间编辑字段
     * @param textView 时间显示文本框
     * @param arrowImage 箭头图标
     */
    public void disableTimeField(TextView textView, ImageView arrowImage) {
        // Colour, enabled state and arrow change together; INVISIBLE hides the arrow while the row
        // keeps its width.
        textView.setTextColor(getResources().getColor(R.color.gray));
        textView.setEnabled(false);
        arrowImage.setVisibility(View.INVISIBLE);
    }

    /**
     * 检查当前是否已冻结
     * @return 是否已冻结
     */
    public boolean isFrozen() {
        // Only 1 counts as frozen, so other rostate values leave editing open.
        return rostate == 1;
    }

    /**
     * 切换冻结状态
     */
    public void toggleFreeze() {
        // 计算目标状态值
        int newState;
        // 0 becomes 1 and any other value becomes 0; rostate itself isn't changed here and only
        // changes when onResultWithCount runs.
        if (rostate == 0) {
            newState = 1;
        } else {
            newState = 0;
        }

        // 构建请求参数
        OrderFreezReques request = new OrderFreezReques();
        request.setRoid(roomId);
        request.setRostate(newState);

        // 发送更新请求
        orderPresenter.changeP01OrderState(this, JsonUtils.toJson(request), newState);
    }

    /**
     * 显示保存成功提示
     * @param baseRespon 基础响应对象
     */
    public void showSaveSuccess(BaseRespon baseRespon) {
        // Shows the save-success tip without reading the response.
        showTip(getString(R.string.save_success));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the dialog reference after the base teardown.
        pubSelPopup = null;
    }
}
