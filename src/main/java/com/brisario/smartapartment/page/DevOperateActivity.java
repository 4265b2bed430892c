/*
 * Runs the screen for operating one smart lock. It reads a RoomBean from the launching intent,
 * hides controls by role and priority, starts a BLE connection by MAC, and fetches the order list
 * and pending tenant authorizations on every resume. BLE results arrive as EventBus events on the
 * main thread and update the lock and connection visuals. They also drive the authorization sync,
 * which pushes each pending TenantAuth to the lock one at a time through currAuthIndex and then
 * requests the battery level. WorkManger is given two work keys, and this activity is registered
 * with it from onStart to onStop.
 */
package com.brisario.smartapartment.page;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;
import cn.com.heaton.blelibrary.ble.Ble;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.ble.BleManager;
import com.brisario.smartapartment.ble.BleOprModle;
import com.brisario.smartapartment.ble.event.AuthEvent;
import com.brisario.smartapartment.ble.event.BleConnectEvent;
import com.brisario.smartapartment.ble.event.GetRecordEvent;
import com.brisario.smartapartment.ble.event.OpenLockEvent;
import com.brisario.smartapartment.ble.event.PowerEvent;
import com.brisario.smartapartment.ble.work.WorkManger;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.OrderitemBean;
import com.brisario.smartapartment.net.bean.TenantAuth;
import com.brisario.smartapartment.net.modle.DevModle;
import com.brisario.smartapartment.net.modle.OrderModle;
import com.brisario.smartapartment.net.modle.RecordeUpdateInterface;
import com.brisario.smartapartment.net.modle.UpdateAuthInterface;
import com.brisario.smartapartment.page.devorder.DeviceOrderAdapter;
import com.brisario.smartapartment.page.dialog.DialogBuillder;
import com.brisario.smartapartment.page.mainmodle.RoomBean;
import com.brisario.smartapartment.page.view.BatteryView;
import com.brisario.smartapartment.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevOperateActivity extends BaseActivity implements RecordeUpdateInterface, UpdateAuthInterface {

    /**
     * Keys for intent extras. DEVINFO is read in inti for the RoomBean, and the others are put on
     * intents for the screens launched from here.
     */
    public static final String DID = "DID";
    public static final String GID = "GID";
    public static final String DNAME = "DNAME";
    public static final String DMAC = "DMAC";
    public static final String DROOMTYPE = "DROOMTYPE";
    public static final String DLAYOUT = "DLAYOUT";
    public static final String DREMARK = "DREMARK";
    public static final String DBTNAME = "DBTNAME";
    public static final String DEVINFO = "DEVINFO";

    /**
     * View references used across the activity; they must be assigned before inti runs, because
     * inti writes to tvTitle and devOperatePowerView.
     */
    RelativeLayout rlLeft;
    ImageView imgLeft;
    TextView tvTitle;
    RelativeLayout rlEditHead;
    ImageView imgHeadPic;
    RelativeLayout rlSetHead;
    LinearLayout devOperateMidLl;
    FrameLayout devOperateLockopen;
    View devOperateLockopenShap;
    TextView devOperateLinkstate;
    ImageView devOperateLockopenstate;
    TextView devOperatePower;
    BatteryView devOperatePowerView;
    LinearLayout devOperatePowerLl;
    LinearLayout devOperateSeePassword;
    LinearLayout devOperateRecord;
    LinearLayout devOperateOrder;
    ImageView devOperateArrow;
    LinearLayout devOperateOrderLl;
    ImageView devOperateAdd;
    RecyclerView devOperateRv;

    /**
     * Built by initPopScreen only when isShowPop stays true; otherwise updateViewByRole makes the
     * head button that shows it invisible.
     */
    PopupWindow popScreen;

    RoomBean roomBean;
    String gid;
    /**
     * Device fields copied from the RoomBean in inti; they stay null if the intent carried no
     * RoomBean.
     */
    String did, dName, dMac, dbtname, roomtype, dlayout, dremark, priority;
    /**
     * Number sent to the lock with each openLock request.
     */
    int mdnum;
    /**
     * Auth key from the RoomBean, handed to the BLE manager before it connects.
     */
    String password;

    DialogBuillder dialogBuillder;
    DevModle devModle;
    OrderModle orderModle;
    BleManager bleManager;
    BleOprModle bleOprModle;
    /**
     * Pending authorizations from the server after checkTenantAuth filtering; currAuthIndex points
     * at the next entry to send and is reset to 0 on each fetch.
     */
    List<TenantAuth> tenantAuths;
    int currAuthIndex = 0;

    DeviceOrderAdapter deviceOrderAdapter;
    List<OrderitemBean> orderitemBeans;

    /**
     * isinti is set by ON_CONNECT_SUCCESS and gates openLock; isConnect is set by ON_CONNECT_REDY
     * and gates authUser and delUserAuth. ON_DISCONNECT clears both.
     */
    boolean isinti = false;
    boolean isConnect = false;

    /**
     * Permission flags default to true and can only be cleared, by role and then by priority,
     * before updateViewByRole reads them.
     */
    boolean isShowPop = true;
    boolean isCanDelDev = true;
    boolean isCanChangeDev = true;
    boolean isCanUpdateDev = true;
    boolean isShowopr = true;
    boolean isShowOrder = true;
    boolean isShowOrderList = true;
    boolean isCanAddOrder = true;

    /**
     * Kept so that upLoadRecordFail can resend the same records.
     */
    List<String> recordList;

    /**
     * Maps a TenantAuth id to the number of retries of deleteUpdateAuth after a failure; the entry
     * is removed once a delete succeeds.
     */
    HashMap<Integer, Integer> successMap = new HashMap<>();

    @Override
    public void inti() {
        // Without a RoomBean the role and priority handling is skipped, and all flags keep their
        // true defaults.
        roomBean = (RoomBean) getIntent().getSerializableExtra(DEVINFO);
        if (roomBean != null) {
            gid = roomBean.getGid();
            did = roomBean.getDid();
            dName = roomBean.getName();
            dMac = roomBean.getDmac();
            dbtname = roomBean.getDbtname();
            roomtype = roomBean.getRoomType();
            dlayout = roomBean.getDfloor();
            dremark = roomBean.getDremark();
            priority = roomBean.getPriority();
            mdnum = roomBean.getMdnum();
            password = roomBean.getDbtauthkey();
            tvTitle.setText(dName);

            handleViewShow(roomBean);
        }
        // Placeholder level shown until the first PowerEvent arrives.
        devOperatePowerView.setBattery(50);
        dialogBuillder = new DialogBuillder();
        devModle = new DevModle();
        orderModle = new OrderModle();
        // setBle must follow the field copies above, because it uses password and dMac.
        setBle();
        setWork();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_device_operate;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so orders and pending authorizations are fetched again after any
        // screen launched from here is closed. Results come back through the callbacks near the
        // end of the class.
        orderModle.getOrderList(this, did);
        devModle.getUpdateAuth(this, did);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any scan that connectByScan may still be running.
        Ble.getInstance().stopScan();
    }

    @OnClick({R.id.rl_left, R.id.rl_edit_head, R.id.rl_set_head,
            R.id.dev_operate_see_password, R.id.dev_operate_record,
            R.id.dev_operate_order_ll, R.id.dev_operate_add, R.id.dev_operate_lockopen})
    void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_edit_head:
                toEdDevice();
                break;
            case R.id.rl_set_head:
                popScreen.showAsDropDown(rlSetHead);
                break;
            case R.id.dev_operate_see_password:
                toCreatePassword();
                break;
            case R.id.dev_operate_record:
                toRecord();
                break;
            case R.id.dev_operate_order_ll:
                showHidRv();
                break;
            case R.id.dev_operate_add:
                toAddOrder();
                break;
            case R.id.dev_operate_lockopen:
                openLock();
                break;
        }
    }

    void handleViewShow(RoomBean roomBean) {

        // Admin and subadmin keep every default. Reception loses device deletion, and cleaning
        // staff lose the settings menu, the operation area and the order section.
        if (roomBean.ROLE_ADMIN.equals(roomBean.getMdrole())) {

        }
        if (roomBean.ROLE_SUBADMIN.equals(roomBean.getMdrole())) {

        }
        if (roomBean.ROLE_RECEPTION.equals(roomBean.getMdrole())) {
            isCanDelDev = false;
        }
        if (roomBean.ROLE_CLEAR.equals(roomBean.getMdrole())) {
            isShowPop = false;
            isShowopr = false;
            isShowOrder = false;
        }
        // Priority can only narrow what the role allowed, and it must run before updateViewByRole
        // reads the flags.
        updatePriority(roomBean.getPriority());
        updateViewByRole();
    }

    void updateViewByRole() {
        if (isShowPop) {
            initPopScreen(isCanDelDev, isCanChangeDev, isCanUpdateDev);
        } else {
            rlEditHead.setVisibility(View.INVISIBLE);
            rlSetHead.setVisibility(View.INVISIBLE);
        }
        if (!isShowopr) {
            devOperateMidLl.setVisibility(View.GONE);
        }
        if (!isShowOrder) {
            devOperateOrder.setVisibility(View.GONE);
        }
        // setRV creates the adapter that getOrderListSuccess later fills.
        if (!isShowOrderList) {
            devOperateRv.setVisibility(View.GONE);
        } else {
            setRV();
        }
        if (!isCanAddOrder) {
            devOperateAdd.setVisibility(View.GONE);
        }
    }

    void updatePriority(String priority) {
        // With no priority string, delete, change and the order section are all turned off.
        if (priority == null) {
            isCanDelDev = false;
            isCanChangeDev = false;
            isShowOrder = false;
            return;
        }

        // Each code is checked as a substring. For example, "0204" keeps delete and orders but
        // clears isCanChangeDev, since "03" is absent.
        if (!priority.contains("02")) {
            isCanDelDev = false;
        }
        if (!priority.contains("03")) {
            isCanChangeDev = false;
        }
        if (!priority.contains("04")) {
            isShowOrder = false;
        }
    }

    void showHidRv() {
        // Toggles the order list and flips the arrow icon to match its new state.
        if (devOperateRv.getVisibility() == View.VISIBLE) {
            devOperateRv.setVisibility(View.GONE);
            devOperateArrow.setImageResource(R.mipmap.common_arrow_down);
        } else {
            devOperateRv.setVisibility(View.VISIBLE);
            devOperateArrow.setImageResource(R.mipmap.common_arrow_up);
        }
    }

    void toRecord() {
        Intent intent = new Intent(this, TenantOprRecordActivity.class);
        intent.putExtra(DID, did);
        startActivity(intent);
    }

    void toCreatePassword() {
        Intent intent = new Intent(this, DevOperateSeePasswordActivity.class);
        intent.putExtra(DID, did);
        startActivity(intent);
    }

    void toAddOrder() {
        Intent intent = new Intent(this, OrderAddActivity.class);
        intent.putExtra(DID, did);
        intent.putExtra(GID, gid);

        startActivity(intent);
    }

    void toUpdateOrder(OrderitemBean item) {
        Intent intent = new Intent(this, OrderUpdateActivity.class);
        // The clicked order travels under the literal key "ORDER_ITEM" rather than one of the
        // constants above.
        intent.putExtra("ORDER_ITEM", item);
        startActivity(intent);
    }

    /**
     * Passes the current device fields to DevInfoActivity under the DID/DNAME/... keys.
     */
    void toEdDevice() {
        Intent intent = new Intent(this, DevInfoActivity.class);
        intent.putExtra(DID, did);
        intent.putExtra(DNAME, dName);
        intent.putExtra(DROOMTYPE, roomtype);
        intent.putExtra(DLAYOUT, dlayout);
        intent.putExtra(DREMARK, dremark);
        intent.putExtra(DBTNAME, dbtname);
        startActivity(intent);
    }

    void setRV() {
        // The adapter starts with no data; getOrderListSuccess supplies the list through
        // setNewData.
        deviceOrderAdapter = new DeviceOrderAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        devOperateRv.setLayoutManager(manager);
        devOperateRv.setAdapter(deviceOrderAdapter);

        deviceOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the clicked position in the adapter's current data, so it matches the
                // list last set.
                OrderitemBean item = deviceOrderAdapter.getData().get(position);
                toUpdateOrder(item);
            }
        });
    }

    void setBle() {
        Ble.getInstance().turnOnBlueToothNo();
        // The BleManager comes from the application instance and is shared, so password and model
        // are set here before any connection.
        bleManager = MyApplication.getInstance().getBleManager();
        bleManager.setPassword(password);
        bleManager.setOprModle();
        // The cast relies on setOprModle having made the operating model current.
        bleOprModle = (BleOprModle) bleManager.getCurrModle();
        // With no MAC, no connection is attempted, so no connect events arrive and the lock stays
        // in its unconnected look.
        if (!TextUtils.isEmpty(dMac)) {
            bleOprModle.setFind(false);
            bleManager.connectByScan(dMac);
        }
    }

    void setWork() {
        // Two work keys, later marked by updateWork: one when the auth list arrives from the
        // network, one when BLE is ready or lost.
        WorkManger.INSTENT.addWork("WORK_AUTH_UPDATE_NET");
        WorkManger.INSTENT.addWork("WORK_AUTH_BLE_CONNECT");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so BLE events posted while the activity
        // is stopped are not handled here.
        EventBus.getDefault().register(this);
        WorkManger.INSTENT.setWorkAuth(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        WorkManger.INSTENT.cleanWorkAuth();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleConnectEvent(BleConnectEvent event) {
        // Ready marks the BLE work key done and enables auth sync; it does not set isinti, which
        // waits for ON_CONNECT_SUCCESS.
        if (event.getCode().equals("ON_CONNECT_REDY")) {
            isConnect = true;
            WorkManger.INSTENT.updateWork("WORK_AUTH_BLE_CONNECT", true);
            return;
        }

        if (event.getCode().equals("ON_CONNECT_SUCCESS")) {
            lockConnect();
            return;
        }

        if (event.getCode().equals("ON_NOFIND")) {
            showNofountTips();
            return;
        }

        if (event.getCode().equals("ON_DISCONNECT")) {
            WorkManger.INSTENT.updateWork("WORK_AUTH_BLE_CONNECT", false);
            lockUnConncet();
            return;
        }

        // A key error marks the connect work as not done but leaves isConnect and isinti
        // unchanged.
        if (event.getCode().equals("ON_KEY_ERROR")) {
            WorkManger.INSTENT.updateWork("WORK_AUTH_BLE_CONNECT", false);
            showKeyErrorTips();
            Logger.d("=============密钥出错");
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPowerEvent(PowerEvent event) {
        // The raw level goes to both the label and the battery view; for example, 80 gives the
        // text "80%".
        devOperatePower.setText(event.getPower() + "%");
        devOperatePowerView.setBattery(event.getPower());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockEvent(OpenLockEvent event) {
        if (event.isOpen()) {
            lockopen();
        } else {
            lockClose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRecordEvent(GetRecordEvent event) {
        if (event.isSuccess()) {
            recordList = event.getList();
            devModle.upLoadRecord(this, did, recordList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(AuthEvent event) {

        if (event.getType().equals(AuthEvent.AUTH_SUCCESS)) {
            if (event.isSuccess()) {
                devModle.deleteUpdateAuth(this, event.getUserId());
                currAuthIndex++;
                setAuth();
            }
        }

        if (event.getType().equals(AuthEvent.AUTH_DEL_SUCCESS)) {
            if (event.isSuccess()) {
                devModle.deleteUpdateAuth(this, event.getUserId());
                currAuthIndex++;
                setAuth();
            }
        }
    }

    void lockConnect() {
        // Enables lock opening; the connected look is red with the closed-lock icon.
        isinti = true;
        Drawable drawable = getResources().getDrawable(R.drawable.shape_bg_dev_circular_red);
        devOperateLockopenShap.setBackground(drawable);
        devOperateLockopenstate.setImageResource(R.mipmap.lock_close);
        devOperateLinkstate.setText("已连接");
    }

    void lockUnConncet() {
        // Clears both connection flags so that neither opening nor auth sending is attempted until
        // reconnect.
        isConnect = false;
        isinti = false;
        Drawable drawable = getResources().getDrawable(R.drawable.shape_bg_dev_circular_gray);
        devOperateLockopenShap.setBackground(drawable);
        devOperateLockopenstate.setImageResource(R.mipmap.lock_close);
        devOperateLinkstate.setText("已断开");
    }

    /**
     * Open and closed states change only the ring colour and icon, not the link-state text.
     */
    void lockopen() {
        Drawable drawable = getResources().getDrawable(R.drawable.shape_bg_dev_circular_light_blue);
        devOperateLockopenShap.setBackground(drawable);
        devOperateLockopenstate.setImageResource(R.mipmap.lock_open);
    }

    void lockClose() {
        Drawable drawable = getResources().getDrawable(R.drawable.shape_bg_dev_circular_red);
        devOperateLockopenShap.setBackground(drawable);
        devOperateLockopenstate.setImageResource(R.mipmap.lock_close);
    }

    private void openLock() {
        // Requires ON_CONNECT_SUCCESS to have been seen; otherwise a toast asks the user to check
        // Bluetooth.
        if (!isinti) {
            ToastUtil.showToast(this, "设备未连接，请检查蓝牙设备是否开启");
            return;
        }
        // The button is disabled for 2000 ms to block repeated taps. It is re-enabled by the
        // delayed runnable whatever the lock answers.
        devOperateLockopen.setEnabled(false);
        bleOprModle.openLock(mdnum);

        devOperateLockopen.postDelayed(new Runnable() {
            @Override
            public void run() {
                devOperateLockopen.setEnabled(true);
            }
        }, 2000);

    }

    //设置弹框
    protected void initPopScreen(boolean canDel, boolean canChange, boolean canUpdate) {
        // The popup is focusable so the back key reaches the content view's key listener, which
        // dismisses it.
        View popScreenView = getLayoutInflater().inflate(R.layout.pop_lock_setting, null);
        popScreenView.setFocusable(true);
        popScreenView.setFocusableInTouchMode(true);
        popScreen = new PopupWindow(popScreenView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置 Popupwindow 的窗口可以获取焦点,这样才能实现监听返回按钮
        popScreen.setFocusable(true);
        //设置 Popupwindow 的窗口监听物理按钮事件
        popScreenView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popScreen.dismiss();
                    return true;
                }
                return false;
            }
        });
        // A touch on the popup content dismisses it and returns false, so the touch is not marked
        // as consumed.
        popScreenView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popScreen.dismiss();
                return false;
            }
        });
        // Hides menu items the flags forbid and wires the remaining ones.
        setMenuClick(popScreenView, canDel, canChange, canUpdate);

    }

    /**
     * Replace only dismisses the popup. Update dismisses it and opens DevUpdateActivity with no
     * extras, and delete opens the password confirmation dialog.
     */
    void setMenuClick(View view, boolean canDel, boolean canChange, boolean canUpdate) {
        LinearLayout delLayout = view.findViewById(R.id.item_operate_del);
        LinearLayout replaceLayout = view.findViewById(R.id.item_operate_replace);
        LinearLayout updateLayout = view.findViewById(R.id.item_operate_update);

        if (!canDel) {
            delLayout.setVisibility(View.GONE);
        }
        if (!canChange) {
            replaceLayout.setVisibility(View.GONE);
        }
        if (!canUpdate) {
            updateLayout.setVisibility(View.GONE);
        }

        delLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popScreen.dismiss();
                showDelAptmDialog();
            }
        });
        replaceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popScreen.dismiss();
            }
        });
        updateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popScreen.dismiss();
                openActivity(DevUpdateActivity.class);
            }
        });
    }

    void showDelAptmDialog() {
        // The shared dialogBuillder is reconfigured each time, so listeners and texts from an
        // earlier dialog are replaced here.
        dialogBuillder.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuillder.dismiss();
            }
        });
        dialogBuillder.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuillder.dismiss();
                // The text typed in the dialog is checked by delDev, which stops on an empty
                // value.
                delDev(dialogBuillder.getEdStr());
            }
        });

        dialogBuillder.title(getString(R.string.del_device))
                .hit(getString(R.string.deleteAptmhit))
                .cancelTxt(getString(R.string.cancel))
                .okTxt(getString(R.string.delete), getResources().getColor(R.color.delete_red));

        dialogBuillder.showEdDialog(this).show();

    }

    /**
     * One-button tip shown when the scan reports the device as not found.
     */
    void showNofountTips() {
        dialogBuillder.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuillder.dismiss();
            }
        });

        dialogBuillder.title("请检查设备是否打开")
                .okTxt("我知道了");

        dialogBuillder.buildOnlyTipsDialog(this).show();

    }

    /**
     * One-button tip shown on ON_KEY_ERROR; it reuses the shared dialog builder.
     */
    void showKeyErrorTips() {
        dialogBuillder.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuillder.dismiss();
            }
        });

        dialogBuillder.title("请检查设备是否打开")
                .okTxt("我知道了");

        dialogBuillder.buildOnlyTipsDialog(this).show();

    }

    /**
     * Sends the entry at currAuthIndex to the lock. With a null or empty list, or once the index
     * passes the end, it asks for the device power instead.
     */
    public void setAuth() {
        if (tenantAuths == null || tenantAuths.size() == 0) {
            Logger.d("============tenantAuths null");
            bleOprModle.getDevPower();
            return;
        }

        Logger.d("============tenantAuths.size() " + tenantAuths.size());
        if (currAuthIndex <= tenantAuths.size() - 1) {
            TenantAuth authUser = tenantAuths.get(currAuthIndex);
            // An mdtype of "FF" marks an entry to remove from the lock, by id and mdnum; any other
            // type is added.
            if (authUser.getMdtype().equals("FF")) {
                delUserAuth(authUser.getId(), authUser.getMdnum());
            } else {
                authUser(authUser);
            }
        } else {
            Logger.d("============currAuthIndex=" + currAuthIndex);
            bleOprModle.getDevPower();
        }
    }

    private void authUser(TenantAuth authUser) {
        // When not connected, nothing is sent and no AuthEvent follows, so the sync stops at this
        // index.
        if (!isConnect) {
            Logger.d("============authUser 设备未连接，请检查蓝牙设备是否开启");
            return;
        }

        // Role "00" is added with its id alone. Other roles send number, type, role and the start
        // and end values, which checkTenantAuth requires to be non-null.
        if (authUser.getMrole().equals("00")) {
            bleOprModle.addYezhuAuth(authUser.getId());
        } else {
            bleOprModle.addUserAuth(authUser.getId(), authUser.getMdnum(), authUser.getMdtype(), authUser.getMrole(), authUser.getDstart(), authUser.getDend());
        }
        Logger.d("============authUser");
    }

    private void delUserAuth(int userid, int num) {
        if (!isConnect) {
            Logger.d("============authUser 设备未连接，请检查蓝牙设备是否开启");
            return;
        }

        bleOprModle.delUserAuth(userid, num);
    }

    private void delDev(String password) {
        // An empty password shows a toast and sends no request.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, getString(R.string.password_empty));
            return;
        }
        devModle.delDevice(this, did, password);
    }

    /**
     * After the server confirms deletion, the screen closes.
     */
    public void delSuccess(BaseRespon respon) {
        ToastUtil.showToast(this, getString(R.string.change_success));
        finish();
    }

    public void getOrderListSuccess(BaseRespon<List<OrderitemBean>> respon) {
        // Replaces the adapter data with the fetched list.
        orderitemBeans = respon.getData();
        deviceOrderAdapter.setNewData(orderitemBeans);
    }

    @Override
    public void getUpdateAuthSuccess(BaseRespon<List<TenantAuth>> respon) {
        // A new list restarts the sync from index 0 after filtering. The network work key is
        // marked done here, but setAuth is not called.
        tenantAuths = respon.getData();
        currAuthIndex = 0;
        checkTenantAuth();
        WorkManger.INSTENT.updateWork("WORK_AUTH_UPDATE_NET", true);
    }

    void checkTenantAuth() {
        if (tenantAuths == null) {
            return;
        }

        // Removes entries with an empty role, and non-"00" entries missing a start or end. For
        // example, [A role "", B role "01" with no start, C role "00" with no dates] leaves [C].
        Iterator<TenantAuth> iterator = tenantAuths.iterator();
        while (iterator.hasNext()) {
            TenantAuth tenantAuth = iterator.next();
            if (tenantAuth.getMrole().equals("")) {
                iterator.remove();
                Logger.d("============remove " + tenantAuth.getId());
                continue;
            }
            if (!tenantAuth.getMrole().equals("00")) {
                if (tenantAuth.getDstart() == null || tenantAuth.getDend() == null) {
                    iterator.remove();
                    Logger.d("============remove " + tenantAuth.getId());
                    continue;
                }
            }
        }
        Logger.d("============checkTenantAuth " + tenantAuths.size());
    }

    @Override
    public void deleteUpdateAuthSuccess(BaseRespon respon, int id) {
        // A success ends retries for that id.
        successMap.remove(id);
    }

    @Override
    public void deleteUpdateAuthFail(int id) {
        // The first failure stores 0, retries, and then stores 1. Failures two and three retry
        // again, reaching 3. A fourth failure finds 3, which is not below 3, so no more requests
        // go out and the entry stays in the map.
        int time = 0;
        if (!successMap.containsKey(id)) {
            successMap.put(id, time);
        } else {
            time = successMap.get(id);
        }

        if (time < 3) {
            devModle.deleteUpdateAuth(this, id);
            time++;
            successMap.put(id, time);
        }
    }

    @Override
    public void fail(String error) {
        ToastUtil.showToast(this, error);
    }

    @Override
    public void upLoadRecordSuccess(BaseRespon respon) {
        // Records are cleared from the lock only after the server accepts the upload.
        bleOprModle.delAllRecord();
    }

    @Override
    public void upLoadRecordFail(String error) {
        // Resends the same records while any are held; each failure triggers one more upload.
        if (recordList != null && recordList.size() > 0) {
            devModle.upLoadRecord(this, did, recordList);
        }
    }
}
