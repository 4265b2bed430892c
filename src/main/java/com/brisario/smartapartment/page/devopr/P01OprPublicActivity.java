/*
 * Drives the control screen for one shared door lock passed in as a RoomBean: battery and link
 * state, BLE unlocking, the lock's order list, its bound inner room locks, and a role-gated more
 * menu. initData reads the device, builds both lists, applies role rules and requests orders.
 * onOrderItems then either shows orders or, when there are none, loads bound rooms;
 * refreshSections picks the visible section from the two static flags. Scanning starts on each
 * resume and scanCheckTask retries it until a scan result arrives; lock operations first clear all
 * pending handler work. Many actions refuse to run while the device status is "1".
 */
package com.brisario.smartapartment.page.devopr;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.callback.BleManager;
import app.ble.util.BleDeviceUtils;
import app.gateway.listener.OptionListener;
import app.gateway.listener.RetryListener;
import app.ble.lock.P01LockController;
import app.ble.lock.PrivLockManager;
import app.common.presenter.ApiRequests;
import app.common.presenter.ApartmentApi;
import app.common.presenter.PasswordVerifyListener;
import app.common.presenter.OrderItemsListener;
import app.common.presenter.RemoteApi;
import app.common.presenter.OrderRequests;
import app.common.presenter.ResultCallback;
import app.common.presenter.DeviceRequests;
import app.common.presenter.DeleteP01DeviceCallback;
import app.ui.dialog.ConfirmDialogHelper;
import app.ui.dialog.TempDataHolder;
import app.lock.bind.HotelAuthSync;
import app.lock.bind.LockNumberPool;
import app.lock.bind.RoomBinder;
import app.common.widget.AppPrefs;
import app.common.widget.ToastUtil;
import app.common.ui.dialog.DialogBuilder;
import app.common.ui.dialog.LockSelDialog;
import shared.logging.core.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.OrderitemBean;
import com.brisario.smartapartment.net.bean.P01PrivData;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.SelDateLimitBean;
import com.brisario.smartapartment.net.bean.SelRoomBean;
import com.brisario.smartapartment.page.devopr.adapter.DeviceOrderAdapter;
import com.brisario.smartapartment.page.devopr.adapter.PublicLockAdapter;
import com.brisario.smartapartment.page.order.OrderSelDateActivity;
import com.brisario.smartapartment.page.order.P01OrderUpdateActivity;
import com.brisario.smartapartment.page.yezhu.YezhuMangerActivity;
import com.brisario.smartapartment.view.BatteryView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The activity passes itself as the listener to its API helpers: order lists come back in
 * onOrderItems, password checks in onVerified/onVerifyFailed, the mode change in
 * onSuccess/onError, and device deletion in onDeleteP01Success/onDeleteP01Error.
 */
public class P01OprPublicActivity extends BaseActivity implements PasswordVerifyListener, ResultCallback, DeleteP01DeviceCallback, OrderItemsListener {
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rl_set_head)
    public RelativeLayout rlSetHead;
    @BindView(R.id.rl_edit_head)
    public RelativeLayout rlEditHead;

    @BindView(R.id.p01_pub_linkstate)
    public TextView p01PubLinkstate;
    @BindView(R.id.p01_pub_power)
    public TextView p01PubPower;
    @BindView(R.id.p01_pub_powerView)
    public BatteryView p01PubPowerView;
    @BindView(R.id.p01_pub_lockState)
    public TextView p01PubLockState;
    @BindView(R.id.p01_pub_lockopen_shap)
    public View p01PubLockopenShap;
    /**
     * Second layer of the unlock button; it pulses while an unlock is in progress and is cleared
     * by the open-lock listener and by onStop.
     */
    @BindView(R.id.p01_pub_lockopen_shap1)
    public View p01PubLockopenShap1;
    /**
     * The unlock button itself; it is disabled while a connection or unlock attempt is running and
     * re-enabled by showDisconnectedState.
     */
    @BindView(R.id.p01_pub_lockopen)
    public FrameLayout p01PubLockopen;
    @BindView(R.id.p01_pub_openstate)
    public ImageView p01PubOpenstate;
    @BindView(R.id.p01_pub_seePassword)
    public LinearLayout p01PubSeePassword;
    @BindView(R.id.p01_pub_mangerPwd)
    public LinearLayout p01PubMangerPwd;
    @BindView(R.id.p01_pub_record)
    public LinearLayout p01PubRecord;

    @BindView(R.id.p01_pub_powerLl)
    public LinearLayout p01PubPowerLl;
    @BindView(R.id.p01_pub_orderLl)
    public LinearLayout p01PubOrderLl;
    @BindView(R.id.p01_pub_bindLl)
    public LinearLayout p01PubBindLl;
    @BindView(R.id.p01_pub_midLl)
    public LinearLayout p01PubMidLl;
    @BindView(R.id.p01_pub_bind)
    public LinearLayout p01PubBind;
    @BindView(R.id.p01_pub_bindRv)
    public RecyclerView p01PubBindRv;
    @BindView(R.id.p01_pub_bindArrow)
    public ImageView p01PubBindArrow;
    @BindView(R.id.p01_pub_bindAdd)
    public ImageView p01PubBindAdd;
    @BindView(R.id.p01_pub_order)
    public LinearLayout p01PubOrder;
    @BindView(R.id.p01_pub_orderRv)
    public RecyclerView p01PubOrderRv;
    @BindView(R.id.p01_pub_orderArrow)
    public ImageView p01PubOrderArrow;
    @BindView(R.id.p01_pub_orderAdd)
    public ImageView p01PubOrderAdd;
    @BindView(R.id.img_headPic)
    public ImageView imgHeadPic;
    @BindView(R.id.rl_setHead_img)
    public ImageView rlSetHeadImg;
    @BindView(R.id.rl_editHead_img)
    public ImageView rlEditHeadImg;
    @BindView(R.id.view_status)
    public View viewStatus;

    /**
     * Set once in initData from the "DEVINFO" extra and forwarded to most child screens; the
     * status guards read its dcurstatus.
     */
    public RoomBean device;
    /**
     * Copied from device in initData; mac filters scan results and is the address that
     * unlockDevice and switchLockMode connect to.
     */
    public String gid, did, mac;
    public String authKey;
    /**
     * Sent to the open-lock flow as a decimal string, so 7 becomes "7".
     */
    public int mdNum;
    /**
     * False from the start of an unlock or mode switch until the 8 s timer in scheduleRescan sets
     * it back. While it is false, disconnect events leave the unlocked display in place instead of
     * resetting it.
     */
    public boolean lockClosed = true;
    /**
     * Last list delivered to onOrderItems, sorted by rent start; null or empty means the lock has
     * no orders. The bind, delete and switch-mode menu items refuse to run while it holds any
     * order.
     */
    public List<OrderitemBean> orderList;
    /**
     * These two flags are static, so they outlive this activity; initData resets them for each new instance.
     * onResume reloads orders and bound rooms based on them.
     */
    public static boolean hasOrders = false;
    public static boolean hasBindLocks = false;
    /**
     * Created in initData; besides uploading battery readings it is handed to HotelAuthSync and
     * RoomBinder.
     */
    public RemoteApi batteryRecorder;
    public DeviceRequests lockApi;
    public OrderRequests lockInfoApi;
    /**
     * Wraps authApi; showSwitchModeDialog uses it to ask for the account password before a mode
     * switch.
     */
    public ConfirmDialogHelper passwordDialog;
    public ApiRequests authApi;
    public ApartmentApi orderApi;
    /**
     * These six flags start true and applyRoomRoles clears some of them from the room's role and
     * priority string. headEditEnabled and the three menu flags decide how the more menu is built,
     * and the two list flags are read by showOrderSection and showBindSection.
     */
    public boolean headEditEnabled = true;
    public boolean bindMenuEnabled = true;
    public boolean managerMenuEnabled = true;
    public boolean firmwareMenuEnabled = true;
    public boolean bindListEnabled = true;
    public boolean orderListEnabled = true;
    /**
     * Room picked for unbinding by onDelLockListener and read by the confirm button of
     * showUnbindDialog.
     */
    public RoomBean selectedRoom;
    public PublicLockAdapter lockAdapter;
    /**
     * Rooms from the latest RoomBinder list callback; while it is non-empty the delete and
     * switch-mode menu items refuse to run.
     */
    public List<RoomBean> bindLocks;
    public DeviceOrderAdapter orderAdapter;
    /**
     * Created lazily on the first startBindFlow and reused afterwards, so it keeps its listener
     * from the last call.
     */
    public LockSelDialog lockSelectDialog;
    /**
     * Created only in loadBindLocks, which runs after an order response with no orders; until then
     * it is null, and onResume only logs instead of reloading rooms.
     */
    public RoomBinder publicLockSelManager;
    /**
     * Built in showMoreMenu, which applyRoomRoles calls only when head editing is allowed;
     * otherwise the header buttons that open it are made invisible.
     */
    public PopupWindow moreMenu;

    @Override
    public int getLayoutId() {
        return R.layout.activity_p01_publicoperate;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @OnClick({R.id.rl_left, R.id.rl_edit_head, R.id.rl_set_head, R.id.p01_pub_lockopen, R.id.p01_pub_seePassword,
            R.id.p01_pub_mangerPwd, R.id.p01_pub_record, R.id.p01_pub_orderLl, R.id.p01_pub_orderAdd,
            R.id.p01_pub_bindLl, R.id.p01_pub_bindAdd})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_edit_head:
                openDeviceInfo();
                break;
            case R.id.rl_set_head:
                moreMenu.showAsDropDown(rlSetHead);
                break;
            case R.id.p01_pub_lockopen:
                unlockDevice();
                break;
            case R.id.p01_pub_seePassword:
                openTempPassword();
                break;
            case R.id.p01_pub_mangerPwd:
                openManagerPassword();
                break;
            case R.id.p01_pub_record:
                openRecord();
                break;
            case R.id.p01_pub_orderLl:
                toggleOrderList();
                break;
            case R.id.p01_pub_orderAdd:
                openOrderSelDate();
                break;
            case R.id.p01_pub_bindLl:
                toggleBindList();
                break;
            case R.id.p01_pub_bindAdd:
                startBindFlow();
                break;
        }
    }

    /**
     * Flips only the inner RecyclerView and its arrow icon (right when collapsed, down when
     * expanded); the surrounding p01PubOrder section keeps its visibility.
     */
    public void toggleOrderList() {
        if (p01PubOrderRv.getVisibility() == View.VISIBLE) {
            p01PubOrderRv.setVisibility(View.GONE);
            p01PubOrderArrow.setImageResource(R.mipmap.arrow_right_black);
        } else {
            p01PubOrderRv.setVisibility(View.VISIBLE);
            p01PubOrderArrow.setImageResource(R.mipmap.arrow_down_black);
        }
    }

    /**
     * Same collapse and expand toggle as toggleOrderList, applied to the bound-room list.
     */
    public void toggleBindList() {
        if (p01PubBindRv.getVisibility() == View.VISIBLE) {
            p01PubBindRv.setVisibility(View.GONE);
            p01PubBindArrow.setImageResource(R.mipmap.arrow_right_black);
        } else {
            p01PubBindRv.setVisibility(View.VISIBLE);
            p01PubBindArrow.setImageResource(R.mipmap.arrow_down_black);
        }
    }

    @Override
    public void initData() {
        hasOrders = false;
        hasBindLocks = false;
        Intent intent = getIntent();
        // Without the extra, every device-dependent step below is skipped and gid, did and mac
        // stay null.
        device = (RoomBean) intent.getSerializableExtra("DEVINFO");
        if (device != null) {
            gid = device.getGid();
            did = device.getDid();
            mac = device.getDmac();

            String dbtname = device.getDbtname();
            String priority = device.getPriority();
            mdNum = device.getMdnum();
            authKey = device.getDbtauthkey();
            String dpower = device.getDpower();
            // An empty or null power string shows 0%; otherwise the string is parsed as an int, so
            // "85" sets the battery view to 85 and the label to "85%".
            if (!TextUtils.isEmpty(dpower)) {
                p01PubPowerView.setBattery(Integer.parseInt(dpower));
                p01PubPower.setText(dpower + "%");
            } else {
                p01PubPowerView.setBattery(0);
                p01PubPower.setText("0%");
            }

            // Both list sections start hidden; refreshSections reveals them once the order
            // response, and possibly the room list, has arrived.
            p01PubOrder.setVisibility(View.GONE);
            p01PubBind.setVisibility(View.GONE);
            setupBindList();
            setupOrderList();
            // Must run after the views are bound, because for most roles it inflates and wires the
            // more menu.
            applyRoomRoles(device);
        }

        // Asks the BLE manager to enable Bluetooth and drop any earlier connection, so the scan
        // started in onResume begins from a disconnected lock.
        BleManager.INATAN.openBle();
        BleManager.INATAN.disConnectByCode();
        batteryRecorder = new RemoteApi();
        lockApi = new DeviceRequests();
        lockInfoApi = new OrderRequests();
        authApi = new ApiRequests();
        orderApi = new ApartmentApi();
        passwordDialog = new ConfirmDialogHelper(this, authApi);
        // Built after the API helpers it needs; onResume calls fetchUnsyncedAuth on it, so it has
        // to exist before the first resume.
        lockStateManager = new HotelAuthSync(batteryRecorder, lockApi, device);
        // The reply arrives in onOrderItems, which decides whether bound rooms are loaded as well.
        lockInfoApi.getOrderList(this, did);
    }

    /**
     * Receives BLE scan results. The first result of any kind marks the scan as running, which
     * stops scanCheckTask's retries. Results without a name or from another address are ignored;
     * for this lock's address, a failed BleDeviceUtils.isSupportedDevice check on the name and
     * advertising bytes sets the closed-lock text and the kai1 icon.
     */
    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
            // Scan results can still arrive while the activity is finishing, so no views are
            // touched then.
            if (isFinishing()) {
                return;
            }

            // Set before the name and address filters, so a result from any nearby device counts
            // as a scan in progress.
            scanning = true;
            String dname = bluetoothDevice.getName();
            if (dname == null) {
                return;
            }
            if (!bluetoothDevice.getAddress().equals(mac)) {
                return;
            }
            if (!BleDeviceUtils.isSupportedDevice(bluetoothDevice.getName(), bytes)) {
                p01PubLockState.setText("已关锁");
                p01PubOpenstate.setImageResource(R.mipmap.kai1);
            }
        }
    };

    /**
     * Reset to false when onStop or unlockDevice stops the scan. While it is true, startScan calls
     * only log and do nothing.
     */
    public boolean scanning = false;
    /**
     * Watchdog for the scan: first run 2 s after startScan, then every 5 s. While no result has
     * arrived it starts the scan again, and if the start reports false it stops the scan and
     * starts it once more; the loop ends as soon as scanning is true.
     */
    public Runnable scanCheckTask = new Runnable() {
        @Override
        public void run() {
            if (!scanning) {
                // 未扫描再次启动扫描
                boolean scanStart = BleManager.INATAN.getBluetoothAdapter()
                        .startLeScan(leScanCallback);
                Logger.log("======checkScanRunnable 再次搜索" + scanStart);
                if (!scanStart) {
                    // 重新启动扫描
                    BleManager.INATAN.getBluetoothAdapter().stopLeScan(leScanCallback);
                    BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback);
                }
                handler.postDelayed(this, 5000);
            } else {
                // 已经扫描到不需要重复扫描
                Logger.log("======checkScanRunnable 已搜索不需要搜素");
                // Removing itself ends the retry chain that postDelayed keeps extending.
                handler.removeCallbacks(this);
            }
        }
    };

    /**
     * 公共搜索
     */
    public void startScan() {
        // Only a scan result sets scanning, so repeated calls before any result each start the
        // scan again and reset the 2 s watchdog instead of stacking several watchdogs.
        if (!scanning) {
            boolean scanStart = BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback);
            Logger.log("======开始搜索" + scanStart);
            // 取消延迟的检查
            handler.removeCallbacks(scanCheckTask);
            // 延迟后检查并重新启动扫描
            handler.postDelayed(scanCheckTask, 2000);
        } else {
            Logger.log("======已经在搜索了");
        }
    }

    /**
     * 锁链接 状态
     */
    public void setLinkedState() {
        // Called from the open-lock listener's onClear; it only changes the background, icon and
        // link text and leaves the button state to the caller.
        Drawable drawable = getResources().getDrawable(R.drawable.shap_blue09_r25);
        p01PubLockopenShap.setBackground(drawable);
        p01PubOpenstate.setImageResource(R.mipmap.lianjie);
        p01PubLinkstate.setText("已连接");
    }

    /**
     * 锁断开 状态
     */
    public void showDisconnectedState(boolean showStatus) {
        Drawable drawable = getResources().getDrawable(R.drawable.shap_blue3d_r25);
        p01PubLockopenShap.setBackground(drawable);
        if (showStatus) {
            p01PubOpenstate.setImageResource(R.mipmap.kai1);
        }
        p01PubLinkstate.setText("已断开");
        p01PubLockopen.setEnabled(true);
    }

    /**
     * 锁开 状态
     */
    public void setUnlockedState() {
        // Shows the opened-lock look without touching the button, which stays disabled until a
        // later showDisconnectedState.
        Drawable drawable = getResources().getDrawable(R.drawable.shap_blue28_r25);
        p01PubLockopenShap.setBackground(drawable);
        p01PubOpenstate.setImageResource(R.mipmap.kai);
        p01PubLockState.setText("已开锁");
    }

    public void openTempPassword() {
        // A device status of "1" blocks this action with an error message; the same guard opens
        // most other actions below.
        if (device.getDcurstatus() != null && device.getDcurstatus().equals("1")) {
            showMessage("门锁异常，请联系管理人员");
            return;
        }
        Intent intent = new Intent(this, P01TempPwdActivity.class);
        intent.putExtra("DID", did);
        startActivity(intent);
    }

    public void openDeviceInfo() {
        if (device.getDcurstatus() != null && device.getDcurstatus().equals("1")) {
            showMessage("门锁异常，请联系管理人员");
            return;
        }
        Intent intent = new Intent(this, DevInfoActivity.class);
        intent.putExtra("DEVINFO", device);
        startActivity(intent);
    }

    public void openManagerPassword() {
        if (device.getDcurstatus() != null && device.getDcurstatus().equals("1")) {
            showMessage("门锁异常，请联系管理人员");
            return;
        }
        // Drops the BLE connection and scan before leaving, so the password screen starts with the
        // lock free; the device-info, temp-password and order screens leave them running until
        // onStop.
        BleManager.INATAN.disConnectByCode();
        BleManager.INATAN.stopScan(leScanCallback);
        Intent intent = new Intent(this, P01MangerPasswordActivity.class);
        intent.putExtra("DEVINFO", device);
        startActivity(intent);
    }

    public void openRecord() {
        if (device.getDcurstatus() != null && device.getDcurstatus().equals("1")) {
            showMessage("门锁异常，请联系管理人员");
            return;
        }
        BleManager.INATAN.disConnectByCode();
        BleManager.INATAN.stopScan(leScanCallback);
        Intent intent = new Intent(this, DevOprRecordActivity.class);
        intent.putExtra("DID", did);
        // The record screen needs both the device id and the group id.
        intent.putExtra("GID", gid);
        startActivity(intent);
    }

    public void openOrderSelDate() {
        if (device.getDcurstatus() != null && device.getDcurstatus().equals("1")) {
            showMessage("门锁异常，请联系管理人员");
            return;
        }
        Intent intent = new Intent(this, OrderSelDateActivity.class);
        intent.putExtra("DEVINFO", device);
        startActivity(intent);
    }

    /**
     * Unlike the other entry points this one is not blocked when the status is "1"; it passes that
     * state on as LOCK_ERROR instead.
     */
    public void openOrderUpdate(OrderitemBean orderitemBean) {
        Intent intent = new Intent(this, P01OrderUpdateActivity.class);
        intent.putExtra("DEVINFO", device);
        // Removes this order's roid from TempDataHolder's schedules before the editor opens.
        TempDataHolder.removeSchedule(orderitemBean.getRoid());
        intent.putExtra("ORDER_ITEM", orderitemBean);
        if (device.getDcurstatus() != null && device.getDcurstatus().equals("1")) {
            intent.putExtra("LOCK_ERROR", true);
        } else {
            intent.putExtra("LOCK_ERROR", false);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases controller callbacks, the scan, the connection and the available lock numbers
        // collected for binding, so nothing from this screen outlives it.
        P01LockController.getInstance().clearCallbacks();
        BleManager.INATAN.stopScan(leScanCallback);
        BleManager.INATAN.disConnectByCode();
        LockNumberPool.clearAvailableNumbers();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (device != null) {
            // TempDataHolder may update device from changes made in other screens, so the title is
            // read after that call.
            TempDataHolder.updateRoomFromTemp(device);
            tvTitle.setText(device.getName());
        }
        lockStateManager.fetchUnsyncedAuth();

        // Orders and bound rooms are refreshed only when the last load found some; on the first
        // resume both flags are still false and the request from initData covers the load.
        if (hasOrders) {
            lockInfoApi.getOrderList(this, did);
        }
        if (hasBindLocks) {
            if (publicLockSelManager != null) {
                publicLockSelManager.loadRooms();
            } else {
                Logger.log("========publicLockSelManger没有初始化");
            }
        }

        // Every resume starts from a disconnected display and a fresh scan, whatever state the
        // lock was left in.
        showDisconnectedState(true);
        startScan();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log("========P01OprPublicActivity onStop");
        P01LockController.getInstance().clearCallbacks();
        PrivLockManager.getInstance().release();
        BleManager.INATAN.stopCallback("P01MsgHandle");
        BleManager.INATAN.stopCallback("P01PrivLockManagerMsgHandle");
        handler.removeCallbacks(scanCheckTask);
        BleManager.INATAN.stopScan(leScanCallback);
        // Reset by hand so the startScan in the next onResume really starts a new scan.
        scanning = false;
        BleManager.INATAN.disConnectByCode();
        p01PubLockopenShap1.clearAnimation();
        showDisconnectedState(true);
    }

    /**
     * False while an unlock is in progress and set true by onCancel once the connection ends. The
     * 8 s timer rescans only if the connection has already ended; otherwise onCancel rescans
     * itself when the lock counts as closed.
     */
    public boolean needsRescan = false;

    /**
     * Example: an unlock succeeds at 0 s and the link drops at 3 s; onCancel sees lockClosed false
     * and only logs, then at 8 s this timer sets lockClosed, sees needsRescan and restarts the
     * scan. The pending timer is dropped by any later handler.removeCallbacksAndMessages(null).
     */
    public void scheduleRescan() {
        // 延迟8秒后锁状态恢复关锁 && 再开始搜索
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.log("========P01PublicOprActivity 8s结束:" + System.currentTimeMillis());
                lockClosed = true;
                if (needsRescan) {
                    showDisconnectedState(true);
                    startScan();
                }
            }
        }, 8000);
    }

    /**
     * Unlocks over BLE. It checks status and BLE readiness, then stops scanning and timers,
     * registers the open-lock listener and only then connects, so no connection event arrives
     * before the listener is in place.
     */
    public final void unlockDevice() {
        if (device.getDcurstatus() != null && device.getDcurstatus().equals("1")) {
            showMessage("门锁异常，请联系管理人员");
            return;
        }

        if (!isBleReady()) {
            return;
        }

        startLockIconAnimation();
        BleManager.INATAN.stopScan(leScanCallback);
        // Cleared together with stopping the scan so that a later startScan starts again instead
        // of only logging.
        scanning = false;
        lockClosed = false;
        p01PubLockopen.setEnabled(false);
        // Drops every pending runnable on the handler, including the scan watchdog and an earlier
        // 8 s rescan timer.
        handler.removeCallbacksAndMessages(null);
        needsRescan = false;

        String userId = AppPrefs.getMaccount(this);
        // Stops the message tag of the private-lock manager, so only the "P01MsgHandle" connection
        // below handles lock messages.
        BleManager.INATAN.stopCallback("P01PrivLockManagerMsgHandle");
        P01LockController.getInstance().startOpenLockFlow(authKey, userId, mdNum + "", new OptionListener() {
            @Override
            public void onFlagOption(boolean selected, String msg) {
                // The pulse started by startLockIconAnimation is stopped on both success and
                // failure.
                p01PubLockopenShap1.clearAnimation();
                if (selected) {
                    // 开锁更新UI状态 ："已开锁" 延迟8秒后锁状态恢复关锁 && 再开始搜索
                    setUnlockedState();
                    scheduleRescan();
                } else {
                    showMessage("开锁失败");
                    showDisconnectedState(true);
                    showResetTipDialog();
                }
            }

            @Override
            public void onIntOption(int result) {
                lockStateManager.deleteTenantAuth(result);
            }

            @Override
            public void onListOption(List<String> strings) {
                // Records reported by the lock are uploaded through HotelAuthSync; when that
                // finishes the flow runs onCancel, the same path as an ended connection.
                lockStateManager.uploadRecords(strings, new HotelAuthSync.DoneCallback() {
                    @Override
                    public void onDone() {
                        onCancel();
                    }
                });
            }

            @Override
            public void onStringOption(String string) {
                p01PubLockopenShap1.clearAnimation();
                // Each message is checked separately. "Device not found" re-enables the button and
                // rescans; a plain disconnect resets the display only when the lock counts as
                // closed, so an unlocked state stays visible for its 8 s.
                if (string.equals("未找到设备")) {
                    p01PubLockopen.setEnabled(true);
                    showDeviceNotFoundDialog();
                    startScan();
                }
                if (string.equals("连接断开")) {
                    if (lockClosed) {
                        showDisconnectedState(true);
                    }
                }
                if (string.equals("连接超时")) {
                    showDisconnectedState(true);
                    showMessage("连接失败");
                }
                if (string.equals("连接失败")) {
                    showDisconnectedState(true);
                }
            }

            @Override
            public void onCancel() {
                // Marks the connection as ended, drops it and fetches unsynced authorisations.
                // Rescanning happens here only when the lock counts as closed; otherwise
                // scheduleRescan's timer does it later.
                needsRescan = true;
                BleManager.INATAN.disConnectByCode();
                lockStateManager.fetchUnsyncedAuth();
                if (lockClosed) {
                    showDisconnectedState(true);
                    startScan();
                } else {
                    Logger.log("========P01PublicOprActivity  门锁未关,状态不消失");
                }
            }

            @Override
            public void onNumber(int number) {
                // A battery reading from the lock updates the label and view and is uploaded for
                // did, e.g. 62 shows "62%".
                p01PubPower.setText(number + "%");
                p01PubPowerView.setBattery(number);
                // 上传电量
                batteryRecorder.uploadElectricity(this, did, number);
            }

            @Override
            public void onClear() {
                // Shows the linked state while keeping the button disabled, so a second unlock
                // cannot start on the open connection.
                setLinkedState();
                p01PubLockopen.setEnabled(false);
            }

            @Override
            public void onIndex(int index) {
                lockStateManager.deleteHotelOrder(index);
            }
        });
        // The connection is opened after the controller flow and listener are registered; the
        // controller answers through the listener above.
        BleManager.INATAN.connectDevice(mac, "P01MsgHandle");
    }

    public void startLockIconAnimation() {
        // Pulses the inner shape between full and 70% size around its centre: 500 ms per half
        // cycle, reversing, repeated until clearAnimation is called.
        ScaleAnimation mShowAction = new ScaleAnimation(
                1.0f,
                0.7f,
                1.0f,
                0.7f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        mShowAction.setDuration(500);
        mShowAction.setFillAfter(false);
        mShowAction.setRepeatCount(-1);
        mShowAction.setRepeatMode(Animation.REVERSE);
        p01PubLockopenShap1.startAnimation(mShowAction);
    }

    /**
     * Set by onGiveUp so that any later onRetryMessage from the same switch attempt is ignored.
     */
    public boolean modeSwitchCancelled = false;

    /**
     * Switches the lock's mode over BLE: mode is the command code sent to the lock, and type is
     * the choice sent to the server. The loading shown here is hidden by onRetry, onRetryMessage
     * or onError, while onSuccess finishes the screen.
     */
    public final void switchLockMode(String type, String mode) {
        showLoading("正在切换...");
        handler.removeCallbacksAndMessages(null);
        lockClosed = false;
        p01PubLockopen.setEnabled(false);
        modeSwitchCancelled = false;
        P01LockController.getInstance().startSwitchModeFlow(authKey, device.getHotelPwd(), mode, new RetryListener() {
            @Override
            public void onRetry() {
                hideLoading();
                BleManager.INATAN.disConnectByCode();
                showDisconnectedState(true);
                showResetTipDialog();
            }

            @Override
            public void onRetryMessage(String message) {
                // After onGiveUp the server call owns the outcome, so late device messages must
                // not hide its loading or show a second error.
                if (modeSwitchCancelled) {
                    return;
                }
                hideLoading();
                BleManager.INATAN.disConnectByCode();
                showDisconnectedState(true);
                // Only these two messages show a toast; any other message just hides the loading
                // and resets the display.
                if (message.equals("连接失败")) {
                    showMessage("连接失败");
                    return;
                }
                if (message.equals("切换失败")) {
                    showMessage("切换失败");
                    return;
                }
            }

            @Override
            public void onGiveUp(String message) {
                // Ends the device side of the switch and reports the chosen type to the server;
                // the reply arrives in onSuccess or onError.
                modeSwitchCancelled = true;
                BleManager.INATAN.disConnectByCode();
                showDisconnectedState(true);
                lockApi.changePubOrPri(P01OprPublicActivity.this, gid, did, type, "2");
            }
        });

        BleManager.INATAN.connectDevice(mac, "P01MsgHandle");
    }

    /**
     * 搜索不到设备提示
     */
    public void showDeviceNotFoundDialog() {
        // dialogBuilder is shared by every dialog here, so each method sets its own listeners and
        // texts before creating the dialog, replacing whatever the previous dialog set.
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder.setTitle("未搜索到设备");
        dialogBuilder.setMessage("请检查设备是否打开");
        dialogBuilder.setRightText("我知道了");
        dialogBuilder.createAlertDialog(this).show();
    }

    @Override
    public void onSuccess(BaseRespon baseRespon) {
        // Reached after changePubOrPri succeeds; the screen closes and the device is removed from
        // MyApplication's room list.
        showMessage("切换成功");
        finish();
        MyApplication.getInstance().removeRoomBean(device);
    }

    @Override
    public void onError(String errorMsg) {
        hideLoading();
        showMessage("切换失败");
    }

    @Override
    public void onDeleteP01Success(BaseRespon baseRespon) {
        ToastUtil.showShortToast(this, "删除成功");
        finish();
    }

    @Override
    public void onDeleteP01Error(String errorMsg) {
        hideLoading();
        ToastUtil.showShortToast(this, errorMsg);
    }

    //公用管理列表
    private PublicLockAdapter.OnDelListener onDelLockListener = new PublicLockAdapter.OnDelListener() {
        @Override
        public void onDelete(RoomBean lockInfo) {
            if ((lockInfo.isXuni() && !lockInfo.getUseState().equals(RoomBean.EMPTY))) {
                showMessage("请先删除订单");
                return;
            }

            if (!isBleReady()) {
                return;
            }

            selectedRoom = lockInfo;
            Logger.log("=======解绑编号：" + selectedRoom.getPrinum());
            boolean hasOrder = TempDataHolder.hasOrderState(selectedRoom.getDid(), selectedRoom.getPrinum());

            if (selectedRoom.isXuni() && hasOrder) {
                showMessage("请先删除订单");
                return;
            }
            showUnbindDialog();
        }
    };

    /**
     * Confirmation step of the bind flow; confirming shows the loading and hands the selected
     * rooms to bindPrivateLocks.
     */
    public final void showBindDialog(List<SelRoomBean> locks) {
        dialogBuilder.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                showLoading("正在绑定门锁...");
                bindPrivateLocks(locks);
            }
        });

        dialogBuilder.setTitle("绑定内门锁");
        dialogBuilder.setMessage("确定绑定当前选中的房间锁?");
        dialogBuilder.setLeftButton("取消", getResources().getColor(R.color.text_color28));
        dialogBuilder.setRightButton("确定", getResources().getColor(R.color.text_color99));
        dialogBuilder.createConfirmDialog(this).show();
    }

    /**
     * The confirm button passes selectedRoom, as stored by onDelLockListener, to unbindLock.
     */
    public void showUnbindDialog() {
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                unbindLock(selectedRoom);
            }
        });

        dialogBuilder.setTitle("解除绑定");
        dialogBuilder.setMessage("是否解除当前绑定的房间锁?");
        dialogBuilder.setLeftButton("取消", getResources().getColor(R.color.text_color99));
        dialogBuilder.setRightButton("确定", getResources().getColor(R.color.text_color28));

        dialogBuilder.createConfirmDialog(this).show();
    }

    /**
     * 解绑操作
     */
    public void unbindLock(RoomBean selectedRoom) {
        // The handler, the scan and the "P01MsgHandle" tag are stopped because the key change
        // talks to the room's own lock through PrivLockManager, using that room's mac, auth key
        // and hotel password. Its result arrives in UnbindCallback.
        showLoading("正在解绑门锁...");
        handler.removeCallbacksAndMessages(null);
        BleManager.INATAN.stopScan(leScanCallback);
        BleManager.INATAN.stopCallback("P01MsgHandle");
        PrivLockManager.getInstance().changeHotelKey(selectedRoom.getDmac(), selectedRoom.getDbtauthkey(), selectedRoom.getHotelPwd(), new UnbindCallback(this, selectedRoom));
    }

    /**
     * Set true only by UnbindStepCallback after the server confirms an unbind;
     * UnbindCallback.onStatus then skips its connection-failed tip.
     */
    public boolean unbindSucceeded = false;

    public void bindPrivateLocks(List<SelRoomBean> locks) {
        // Binds the chosen rooms: writes data built from this lock's mac and the rooms through
        // PrivLockManager, then assigns numbers for the written ids through RoomBinder. onAllDone
        // reports success and refreshes authorisations; onFailure shows the reset hint.
        if (!isBleReady()) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        BleManager.INATAN.stopScan(leScanCallback);
        List<P01PrivData> lockUpdateInfo = publicLockSelManager.buildPrivateData(device.getDmac(), locks);
        // The lock channel of this screen is stopped so that only PrivLockManager handles messages
        // during the batch.
        BleManager.INATAN.stopCallback("P01MsgHandle");
        PrivLockManager.getInstance().startBatch(lockUpdateInfo, new PrivLockManager.LockCallback() {
            @Override
            public void onLocksWritten(List<String> ids) {
                showLoading("正在绑定私有锁...");
                publicLockSelManager.assignNumbers(ids, new RoomBinder.NumberCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(String msg) {
                        hideLoading();
                        showMessage(msg);
                    }
                });
            }

            @Override
            public void onAllDone() {
                showDisconnectedState(true);
                hideLoading();
                showMessage("绑定成功");
                lockSelectDialog.dismiss3();
                lockStateManager.fetchUnsyncedAuth();
            }

            @Override
            public void onStatus(String string) {
                showDisconnectedState(true);
            }

            @Override
            public void onFailure() {
                hideLoading();
                showDisconnectedState(true);
                showResetTipDialog();
            }
        });
    }

    public final void startBindFlow() {
        if (device.getDcurstatus() != null && device.getDcurstatus().equals("1")) {
            showMessage("门锁异常，请联系管理人员");
            return;
        }
        // The number of free lock numbers caps the selection; at 0 the message shows RoomBinder's
        // maximum instead, and with 3 free numbers setMaxCount receives 3.
        int count = LockNumberPool.getAvailableCount();
        if (count == 0) {
            showMessage("绑定的内门锁数量不能超过" + RoomBinder.getBindMaxNum() + "个");
            return;
        }

        if (lockSelectDialog == null) {
            lockSelectDialog = new LockSelDialog(this);
        }
        lockSelectDialog.hideConfirmButton();
        lockSelectDialog.hidePrivateHeader();
        // Rooms load asynchronously and fill the dialog when they arrive; the dialog below is
        // shown right away.
        publicLockSelManager.loadSelectableRooms(new RoomBinder.SelectionCallback() {
            @Override
            public void onSelectionResult(List<SelRoomBean> privateRooms, List<SelRoomBean> publicRooms) {
                lockSelectDialog.setLockData(privateRooms, publicRooms);
            }
        });
        lockSelectDialog.setMaxCount(count);
        lockSelectDialog.setListener(new LockSelDialog.LockSelListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onLocksSelected(List<SelRoomBean> selectedRooms) {
                // An empty selection only shows a toast and keeps the dialog open.
                if (selectedRooms.size() == 0) {
                    ToastUtil.showShortToast(P01OprPublicActivity.this, "请勾选绑定的门锁");
                    return;
                }
                showBindDialog(selectedRooms);
            }
        });
        lockSelectDialog.show();
    }

    @Override
    public void onOrderItems(BaseRespon<List<OrderitemBean>> baseRespon) {
        // The reply can arrive after the screen started finishing; then it is dropped.
        if (isFinishing()) {
            return;
        }
        orderList = baseRespon.getData();
        if (orderList != null && orderList.size() > 0) {
            // Sorts by compareTo on the rent start strings, so the order is chronological only
            // when the strings share one fixed-width format.
            Collections.sort(orderList, new Comparator<OrderitemBean>() {
                @Override
                public int compare(OrderitemBean o1, OrderitemBean o2) {
                    // 按照 rentstarttime 进行排序
                    return o1.getRentstarttime().compareTo(o2.getRentstarttime());
                }
            });

            //全局保存修改所对应的房间列表订单状态
            TempDataHolder.updateOrderState(device.getDid(), device.getPrinum(), orderList);
            // With orders, only the order side is refreshed; bound rooms are not loaded in this
            // branch.
            hasOrders = true;
            refreshSections();
        } else {
            // With no orders the room is marked free in MyApplication, its cached order state is
            // cleared and bound rooms are loaded; refreshSections then runs from the room
            // callback.
            MyApplication.getInstance().setRoomBeanFree(device.getDid(), device.getPrinum());
            TempDataHolder.updateOrderState(device.getDid(), device.getPrinum(), (List<OrderitemBean>) null);
            hasOrders = false;
            loadBindLocks();
        }

        // Runs in both branches, so an empty or null reply also empties the order list.
        orderAdapter.setNewData(orderList);
        if (orderList != null && orderList.size() > 0) {
            //全局保存修改所对应的日期限制
            List<SelDateLimitBean> selDateLimitBeans = new ArrayList<>();
            for (int i = 0; i < orderList.size(); i++) {
                String startDate = orderList.get(i).getRentstarttime();
                String endDate = orderList.get(i).getRentendtime();
                //创建时间对象
                SelDateLimitBean limitBean = TempDataHolder.buildSchedule(orderList.get(i).getRoid(), startDate, endDate);
                selDateLimitBeans.add(limitBean);
            }
            MyApplication.getInstance().setDateLimits(selDateLimitBeans);

            //修改成全局存储的
            List<SelDateLimitBean> selSelDateLimitBeans = new ArrayList<>();
            for (int i = 0; i < orderList.size(); i++) {
                String startDate = orderList.get(i).getRentstarttime();
                String endDate = orderList.get(i).getRentendtime();
                //创建自定义日期对象list
                SelDateLimitBean limitBean = TempDataHolder.buildSchedule(orderList.get(i).getRoid(), startDate, endDate);
                selSelDateLimitBeans.add(limitBean);
            }
            TempDataHolder.setTempSchedules(selSelDateLimitBeans);
        } else {
            MyApplication.getInstance().clearDateLimits();
            TempDataHolder.clearTempSchedules();
        }
    }

    /**
     * Called by UnbindCallback when a status message ends the key change; it drops the connection,
     * hides loading, rescans and re-enables the unlock button.
     */
    public void onLockDisconnected() {
        BleManager.INATAN.disConnectByCode();
        hideLoading();
        startScan();
        showDisconnectedState(true);
        p01PubLockopen.setEnabled(true);
    }

    public void onBleClosed() {
        Logger.log("=====P01PublicOprActivity 蓝牙关闭");
    }

    public void setupBindList() {
        // The adapter starts with no data; loadBindLocks fills it. Its refresh callback stops all
        // handler work, the scan and the connection.
        lockAdapter = new PublicLockAdapter(this, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        p01PubBindRv.setLayoutManager(layoutManager);
        p01PubBindRv.setAdapter(lockAdapter);
        lockAdapter.setOnRefreshListener(new PublicLockAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.removeCallbacksAndMessages(null);
                BleManager.INATAN.stopScan(leScanCallback);
                BleManager.INATAN.disConnectByCode();
            }
        });
        lockAdapter.setOnDelListener(onDelLockListener);
    }

    public void setupOrderList() {
        // Starts empty; onOrderItems fills it, and a tap opens the order editor for the tapped
        // position.
        orderAdapter = new DeviceOrderAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        p01PubOrderRv.setLayoutManager(layoutManager);
        p01PubOrderRv.setAdapter(orderAdapter);

        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderitemBean orderitemBean = orderAdapter.getData().get(position);
                openOrderUpdate(orderitemBean);
            }
        });
    }

    public HotelAuthSync lockStateManager;

    @Override
    public void onVerified(BaseRespon response, String checkType) {
        // Only the check type used by showDeleteLockDialog starts the device deletion; other check
        // types are ignored here.
        if (checkType.equals("CHECK_TYPE_DEL_PUBLIC_LOCK")) {
            lockApi.deleteP01Device(this, gid, did);
        }
    }

    @Override
    public void onVerifyFailed(String errorMsg) {
        hideLoading();
        ToastUtil.showShortToast(this, errorMsg);
    }

    public void loadBindLocks() {
        // Each call replaces publicLockSelManager with a new RoomBinder and registers the list
        // callback that fills the bound-room list and sets hasBindLocks.
        publicLockSelManager = new RoomBinder(batteryRecorder, orderApi, device);
        publicLockSelManager.loadRooms();
        publicLockSelManager.setListCallback(new RoomBinder.RoomListCallback() {
            @Override
            public void onRoomsLoaded(List<RoomBean> rooms) {
                // Room lists can return after the screen is finishing or before setupBindList has
                // created the adapter; both cases are dropped.
                if (isFinishing()) {
                    return;
                }
                if (lockAdapter == null) {
                    return;
                }
                bindLocks = rooms;
                lockAdapter.setNewData(rooms);

                if (rooms == null || rooms.size() == 0) {
                    hasBindLocks = false;
                } else {
                    hasBindLocks = true;
                }
                refreshSections();
            }
        });
    }

    /**
     * Decides which sections show: with neither orders nor bound rooms, both appear for adding;
     * with bound rooms only the bind section shows, even when orders exist; with orders only, the
     * order section shows. Role flags can still hide either section.
     */
    public void refreshSections() {
        if (!hasOrders && !hasBindLocks) {
            showOrderSection();
            showBindSection();

        } else {
            if (hasBindLocks) {
                p01PubOrder.setVisibility(View.GONE);
                showBindSection();
            } else {
                p01PubBind.setVisibility(View.GONE);
                showOrderSection();
            }
        }
    }

    /**
     * Shows the section already expanded with the down arrow, or hides it entirely when the role
     * does not allow the order list.
     */
    public void showOrderSection() {
        if (orderListEnabled) {
            p01PubOrder.setVisibility(View.VISIBLE);
            p01PubOrderRv.setVisibility(View.VISIBLE);
            p01PubOrderArrow.setImageResource(R.mipmap.arrow_down_black);
        } else {
            p01PubOrder.setVisibility(View.GONE);
        }
    }

    public void showBindSection() {
        if (bindListEnabled) {
            p01PubBind.setVisibility(View.VISIBLE);
            p01PubBindRv.setVisibility(View.VISIBLE);
            p01PubBindArrow.setImageResource(R.mipmap.arrow_down_black);
        } else {
            p01PubBind.setVisibility(View.GONE);
        }
    }

    /**
     * The delete button verifies the typed password first; onVerified then asks the server to
     * delete the device. The dialog is not dismissed here.
     */
    public void showDeleteLockDialog() {
        dialogBuilder.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyAndOpen(dialogBuilder.getInputValue(), "CHECK_TYPE_DEL_PUBLIC_LOCK");
            }
        });

        dialogBuilder.setTitle(getString(R.string.mangerPwd_delete_device));
        dialogBuilder.setHint(getString(R.string.mangerPwd_tell_us_password));
        dialogBuilder.setLeftText(getString(R.string.cancel));
        dialogBuilder.setRightButton(getString(R.string.delete), getResources().getColor(R.color.text_color28));

        dialogBuilder.createInputDialog(this).show();
    }

    public final void verifyAndOpen(String pwd, String checkType) {
        // An empty password only shows a hint and sends no request.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShortToast(this, getString(R.string.password_empty_hint));
            return;
        }
        authApi.verifyPassword(this, pwd, checkType);
    }

    //显示的更多操作
    public void showMoreMenu(boolean hasBindRole, boolean hasUpdatePasswordRole, boolean hasFireWareRole) {
        //自定义一个PopupWindow布局
        final View contentView = getLayoutInflater().inflate(R.layout.menu_dev_list_more, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        moreMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        moreMenu.setFocusable(true);

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    moreMenu.dismiss();
                    return true;
                }
                return false;
            }
        });
        //设置其他任意点击监听
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                moreMenu.dismiss();
                return false;
            }
        });

        //绑定所有监听
        bindMenuItems(contentView, hasBindRole, hasUpdatePasswordRole, hasFireWareRole);
    }

    //绑定所有
    public void bindMenuItems(View contentView, boolean hasBindRole, boolean hasUpdatePasswordRole, boolean hasFireWareRole) {
        LinearLayout delLock = contentView.findViewById(R.id.menu_p01_delete);//删除门锁
        LinearLayout cancelLock = contentView.findViewById(R.id.menu_p01_cancelManage);//取消管理
        cancelLock.setVisibility(View.GONE);
        LinearLayout addFireware = contentView.findViewById(R.id.menu_p01_firmwareUpdate);
        LinearLayout ownerPass = contentView.findViewById(R.id.menu_p01_propertyPwd);
        ownerPass.setVisibility(View.VISIBLE);
        //切换门锁模式
        LinearLayout switchMode = contentView.findViewById(R.id.menu_p01_switchMode);
        //绑定内门锁
        LinearLayout bindLock = contentView.findViewById(R.id.menu_p01_bind);

        if (!hasBindRole) { // 无删除权限就隐藏
            delLock.setVisibility(View.GONE);
        }

        if (!hasUpdatePasswordRole) { // 无管理权限就隐藏
            cancelLock.setVisibility(View.GONE);
        }

        if (!hasFireWareRole) { // 无固件权限就隐藏
            addFireware.setVisibility(View.GONE);
        }

        if (!hasFireWareRole) { // 无固件权限也隐藏绑定内门锁
            bindLock.setVisibility(View.GONE);
        }

        // Binding inner locks is refused while the lock has any order.
        bindLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean issetOrder = false;
                if (orderList == null || orderList.size() == 0) {
                    issetOrder = false;
                } else {
                    issetOrder = true;
                }
                if (issetOrder) {
                    showMessage("请先删除订单");
                    return;
                }

                moreMenu.dismiss();
                startBindFlow();
            }
        });
        ownerPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device.getDcurstatus() != null && device.getDcurstatus().equals("1")) {
                    showMessage("门锁异常，请联系管理人员");
                    return;
                }
                moreMenu.dismiss();
                // The connection and scan are released before the owner-password screen opens.
                BleManager.INATAN.disConnectByCode();
                BleManager.INATAN.stopScan(leScanCallback);
                Intent intent = new Intent(P01OprPublicActivity.this, YezhuMangerActivity.class);
                intent.putExtra("DEV_INFO", device);
                startActivity(intent);
            }
        });
        delLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes first; deletion then needs no bound rooms and no orders before
                // the password dialog appears.
                moreMenu.dismiss();
                boolean bindIsNull = false;
                if (bindLocks == null || bindLocks.size() == 0) {
                    bindIsNull = false;
                } else {
                    bindIsNull = true;
                }
                if (bindIsNull) {
                    showMessage("请先解绑内门锁");
                    return;
                }

                boolean issetOrder = false;
                if (orderList == null || orderList.size() == 0) {
                    issetOrder = false;
                } else {
                    issetOrder = true;
                }
                if (issetOrder) {
                    showMessage("请先删除订单");
                    return;
                }
                showDeleteLockDialog();
            }
        });
        cancelLock.setVisibility(View.GONE);
        cancelLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreMenu.dismiss();
            }
        });
        addFireware.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device.getDcurstatus() != null && device.getDcurstatus().equals("1")) {
                    showMessage("门锁异常，请联系管理人员");
                    return;
                }
                moreMenu.dismiss();
                Intent intent = new Intent(P01OprPublicActivity.this, P01FirmwareUpdateActivity.class);
                intent.putExtra("DEV_INFO", device);
                startActivity(intent);
            }
        });
        switchMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device.getDcurstatus() != null && device.getDcurstatus().equals("1")) {
                    showMessage("门锁异常，请联系管理人员");
                    return;
                }
                // Switching mode needs a normal status, no orders, no bound rooms and ready BLE,
                // checked in that order; the menu closes only after all pass.
                boolean issetOrder = false;
                if (orderList == null || orderList.size() == 0) {
                    issetOrder = false;
                } else {
                    issetOrder = true;
                }
                if (issetOrder) {
                    showMessage("请先删除订单");
                    return;
                }

                boolean bindIsNull = false;
                if (bindLocks == null || bindLocks.size() == 0) {
                    bindIsNull = false;
                } else {
                    bindIsNull = true;
                }
                if (bindIsNull) {
                    showMessage("请先解绑内门锁");
                    return;
                }

                if (!isBleReady()) {
                    return;
                }

                moreMenu.dismiss();
                showSwitchModeDialog();
            }
        });
    }

    /**
     * Turns the room's role and priority string into the flags above. The reception role loses the
     * bind menu; the cleaning role loses header editing and both lists. A null priority turns off
     * bind, manager and order flags; otherwise each needs its code in the string, so "0204" keeps
     * bind and order but drops manager.
     */
    public void applyRoomRoles(RoomBean room) {
        boolean isOwner = RoomBean.ROLE_ADMIN.equals(room.getMdrole());
        boolean isManager = RoomBean.ROLE_SUBADMIN.equals(room.getMdrole());
        boolean isReception = RoomBean.ROLE_RECEPTION.equals(room.getMdrole());
        boolean isClean = RoomBean.ROLE_CLEAR.equals(room.getMdrole());
        if (isReception) {
            bindMenuEnabled = false;
        }
        if (isClean) {
            headEditEnabled = false;
            bindListEnabled = false;
            orderListEnabled = false;
        }
        if (room.getPriority() == null) {
            bindMenuEnabled = false;
            managerMenuEnabled = false;
            orderListEnabled = false;
        } else {
            if (!room.getPriority().contains("02")) {
                bindMenuEnabled = false;
            }
            if (!room.getPriority().contains("03")) {
                managerMenuEnabled = false;
            }
            if (!room.getPriority().contains("04")) {
                orderListEnabled = false;
            }
        }

        // Without header editing the more menu is never built and both header buttons are hidden.
        if (headEditEnabled) {
            showMoreMenu(bindMenuEnabled, managerMenuEnabled,
                    firmwareMenuEnabled);
        } else {
            rlEditHead.setVisibility(View.INVISIBLE);
            rlSetHead.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 创建切类型选择弹窗
     */
    public final void showSwitchModeDialog() {
        // The type dialog starts from the device's current dpubflag; after the account password is
        // confirmed, type "0" sends mode "01", "2" sends "1F" and "3" sends "20", and any other
        // type sends nothing.
        dialogBuilder.showTypeDialog(this, device.getDpubflag(), new DialogBuilder.OnTypeSelectedListener() {
            @Override
            public void onSelected(final String type) {
                passwordDialog.showConfirmDialog("模式切换", "门锁将切换成内门锁模式，请输入账户登录密码确认切换", "请输入账户登录密码", new ConfirmDialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (type.equals("0")) {
                            switchLockMode(type, "01");
                        }
                        if (type.equals("2")) {
                            switchLockMode(type, "1F");
                        }
                        if (type.equals("3")) {
                            switchLockMode(type, "20");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showMessage(errorMsg);
                    }
                });
            }
        }).show();
    }

    /**
     * Alert shown after failed unlock, bind or key-change attempts; it has a title and an empty
     * message.
     */
    public void showResetTipDialog() {
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder.setTitle("请检查设备是否重置");
        dialogBuilder.setMessage("");
        dialogBuilder.setRightText("我知道了");
        dialogBuilder.createAlertDialog(this).show();
    }
}
