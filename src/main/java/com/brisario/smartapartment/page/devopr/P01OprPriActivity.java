/*
 * Drives the control screen for one smart lock: it reads the device record from the launching
 * intent, hides features by the user's role and priority string, and loads the lock's orders into
 * a list. While resumed it scans over Bluetooth for the lock's MAC address. Tapping the lock
 * button runs a connect-and-unlock flow whose callbacks update the lock, link and battery views
 * and sync authorisations through mHandleBle. The flags idle, unlockFinished, isScanning and
 * switchFinished are shared between the UI handlers, the scan callbacks and the delayed runnables
 * on the inherited handler, and they decide when the display returns to its locked state.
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
import app.ble.lock.P01LockController;
import app.gateway.listener.OptionListener;
import app.gateway.listener.RetryListener;
import app.common.presenter.PasswordVerifyListener;
import app.common.presenter.ApiRequests;
import app.common.presenter.OrderItemsListener;
import app.common.presenter.RemoteApi;
import app.common.presenter.OrderRequests;
import app.common.presenter.ResultCallback;
import app.common.presenter.DeviceRequests;
import app.common.presenter.DeleteDeviceCallback;
import app.ui.dialog.ConfirmDialogHelper;
import app.ui.dialog.TempDataHolder;
import app.lock.bind.HotelAuthSync;
import app.common.widget.AppPrefs;
import app.common.widget.ToastUtil;
import shared.logging.core.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.OrderitemBean;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.SelDateLimitBean;
import com.brisario.smartapartment.page.devopr.adapter.DeviceOrderAdapter;
import com.brisario.smartapartment.page.order.OrderSelDateActivity;
import com.brisario.smartapartment.page.order.P01OrderUpdateActivity;
import com.brisario.smartapartment.page.yezhu.YezhuMangerActivity;
import com.brisario.smartapartment.view.BatteryView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements several server-result interfaces so it can pass itself as the callback for order,
 * password-check, mode-switch and delete requests.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class P01OprPriActivity extends BaseActivity implements OrderItemsListener,
        PasswordVerifyListener, ResultCallback, DeleteDeviceCallback {
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.rl_edit_head)
    RelativeLayout rlEditHead;
    @BindView(R.id.img_head_pic)
    ImageView imgHeadPic;
    @BindView(R.id.rl_set_head)
    RelativeLayout rlSetHead;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dev_operate_add)
    ImageView devOperateAdd;
    @BindView(R.id.dev_operate_arrow)
    ImageView devOperateArrow;
    @BindView(R.id.dev_operate_linkstate)
    TextView devOperateLinkstate;
    @BindView(R.id.dev_operate_lockState)
    TextView devOperateLockState;
    @BindView(R.id.dev_operate_lockopen)
    FrameLayout devOperateLockopen;
    @BindView(R.id.dev_operate_lockopen_shap)
    View devOperateLockopenShap;
    @BindView(R.id.dev_operate_lockopen_shap1)
    View devOperateLockopenShap1;
    @BindView(R.id.dev_operate_lockopenstate)
    ImageView devOperateLockopenstate;
    @BindView(R.id.dev_operate_manger_pwd)
    LinearLayout devOperateMangerPwd;
    @BindView(R.id.dev_operate_mid_ll)
    LinearLayout devOperateMidLl;
    @BindView(R.id.dev_operate_order)
    LinearLayout devOperateOrder;
    @BindView(R.id.dev_operate_order_ll)
    LinearLayout devOperateOrderLl;
    @BindView(R.id.dev_operate_power)
    TextView devOperatePower;
    @BindView(R.id.dev_operate_power_ll)
    LinearLayout devOperatePowerLl;
    @BindView(R.id.dev_operate_power_view)
    BatteryView devOperatePowerView;
    @BindView(R.id.dev_operate_record)
    LinearLayout devOperateRecord;
    @BindView(R.id.dev_operate_rv)
    RecyclerView devOperateRv;
    @BindView(R.id.dev_operate_see_password)
    LinearLayout devOperateSeePassword;


    // Built in initData and used for syncing authorisations and records; onDestroy calls register
    // on it and then sets it to null.
    HotelAuthSync mHandleBle;

    private PopupWindow popupWindow;

    // Filled from the "DEVINFO" intent extra; most handlers dereference it, so this screen expects
    // that extra.
    private RoomBean roomBean;
    private String groupId;
    private String deviceId;
    private String deviceMac;
    // Sent to the unlock flow as a decimal string.
    private int deviceNum = 0;
    private String bleAuthKey;

    DeviceRequests mDevUtils;
    OrderRequests orderUtils;
    RemoteApi commonUtils;

    ApiRequests hotelUtils;
    ConfirmDialogHelper verifyDialogUtils;
    // False from the start of an unlock or mode switch until the 8-second post-unlock timer fires;
    // while false, disconnect messages and onCancel leave the opened state on screen.
    private boolean idle = true;
    // Stays null until the first order response; the public-mode menu item treats null as "orders
    // not loaded yet".
    private List<OrderitemBean> orderItems;
    private DeviceOrderAdapter orderAdapter;

    //权限
    private boolean showTopMenu = true;
    private boolean showMenuOne = true;
    private boolean showMenuFour = true;

    private boolean showMenuTwo = true;
    private boolean showMenuThree = true;

    private boolean showMidLayout = true;
    private boolean showOrderLayout = true;
    private boolean showOrderList = true;
    private boolean showAddButton = true;
    private boolean showPwdLayout = true;


    @Override
    public int getLayoutId() {
        return R.layout.p01;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void initData() {
        //获取数据
        Intent mIntent = getIntent();
        roomBean = (RoomBean) mIntent.getSerializableExtra("DEVINFO");
        if (roomBean != null) {
            groupId = roomBean.getGid();
            deviceId = roomBean.getDid();
            deviceMac = roomBean.getDmac();
            String oldName = roomBean.getDbtname();
            String devtype = roomBean.getPriority();
            deviceNum = roomBean.getMdnum();
            bleAuthKey = roomBean.getDbtauthkey();
            String dpower = roomBean.getDpower();
            if (!TextUtils.isEmpty(dpower)) {
                devOperatePowerView.setBattery(Integer.parseInt(dpower));
                devOperatePower.setText(dpower + "%");
            } else {
                devOperatePowerView.setBattery(0);
                devOperatePower.setText("0%");
            }
            // Role and priority gating, the popup menu and the order list adapter are set up only
            // when a device record was supplied.
            applyRoomRole(roomBean);
        }
        commonUtils = new RemoteApi();
        mDevUtils = new DeviceRequests();
        orderUtils = new OrderRequests();
        hotelUtils = new ApiRequests();
        // The confirm dialog helper sends its password checks through the same ApiRequests
        // instance used for admin verification.
        verifyDialogUtils = new ConfirmDialogHelper(this, hotelUtils);

        mHandleBle = new HotelAuthSync(commonUtils, mDevUtils, roomBean);
        //初始化蓝牙
        BleManager.INATAN.openBle();
        BleManager.INATAN.disConnectByCode();
    }

    @Override
    public void onSuccess(BaseRespon result) {
        ToastUtil.showShortToast(this, "切换成功");
        MyApplication.getInstance().finishActivityByName(P01OprPublicActivity.class.getSimpleName());
        finish();
        MyApplication.getInstance().removeRoomBean(roomBean);
    }

    @Override
    public void onError(String message) {
        ToastUtil.showShortToast(this, "切换失败");
    }

    @Override
    public void onOrderItems(BaseRespon<List<OrderitemBean>> resultBean) {
        orderItems = resultBean.getData();
        if (orderItems != null && orderItems.size() > 0) {
            Collections.sort(orderItems, (OrderitemBean o1, OrderitemBean o2) -> o1.getRentstarttime().compareTo(o2.getRentstarttime()));
            TempDataHolder.updateOrderState(roomBean.getDid(), roomBean.getPrinum(), orderItems);
        } else {
            MyApplication.getInstance().setRoomBeanFree(roomBean.getDid(), roomBean.getPrinum());
            TempDataHolder.updateOrderState(roomBean.getDid(), roomBean.getPrinum(), (List<OrderitemBean>) null);
        }
        // The adapter receives the same list instance, possibly null, that this method keeps in
        // orderItems.
        orderAdapter.setNewData(orderItems);
        if (orderItems != null && orderItems.size() > 0) {
            // Builds two separate lists with identical schedule entries, one for the application's
            // date limits and one for TempDataHolder, so neither holder shares a list with the
            // other.
            List<SelDateLimitBean> mBuList = new ArrayList<>();
            for (int i = 0; i < orderItems.size(); i++) {
                String rentstarttime = orderItems.get(i).getRentstarttime();
                String rentendtime = orderItems.get(i).getRentendtime();
                SelDateLimitBean limitBean = TempDataHolder.buildSchedule(orderItems.get(i).getRoid(), rentstarttime, rentendtime);
                mBuList.add(limitBean);
            }
            MyApplication.getInstance().setDateLimits(mBuList);
            List<SelDateLimitBean> mSList = new ArrayList<>();
            for (int i = 0; i < orderItems.size(); i++) {
                String rentstarttime = orderItems.get(i).getRentstarttime();
                String rentendtime = orderItems.get(i).getRentendtime();
                SelDateLimitBean bean = TempDataHolder.buildSchedule(orderItems.get(i).getRoid(), rentstarttime, rentendtime);
                mSList.add(bean);
            }
            TempDataHolder.setTempSchedules(mSList);
        } else {
            // With no orders, both schedule stores are cleared so the date picker sees no booked
            // ranges.
            MyApplication.getInstance().clearDateLimits();
            TempDataHolder.clearTempSchedules();
        }
    }

    // Set true by the first scan result of any device, even before filtering, and read by
    // startScan and scanCheckRunnable to tell whether scanning is actually producing results.
    private boolean isScanning = false;

    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Any advertisement counts as proof the scan is running; only a result whose name is
            // set and whose address equals deviceMac goes on to the device check.
            if (isFinishing()) return;
            isScanning = true;
            //扫描到部分蓝牙无固件，没有固件名称，过滤异常
            if (device.getName() == null) return;
            if (!device.getAddress().equals(deviceMac)) {
                return;
            }
            // When BleDeviceUtils rejects the scan record, the views are forced to the closed-lock
            // state.
            if (!BleDeviceUtils.isSupportedDevice(device.getName(), scanRecord)) {
                devOperateLockState.setText("已关锁");
                devOperateLockopenstate.setImageResource(R.drawable.lock_me);
            }
        }
    };

    // Watchdog for the scan. If no result has arrived yet, it starts the scan again, retrying with
    // a stop-then-start if startLeScan returns false, and reposts itself every 5000 ms. Example:
    // startScan posts it at 2 s; with no results it fires at 2 s, 7 s, 12 s and so on until a
    // callback sets isScanning.
    private Runnable scanCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isScanning) {
                // This local isScanning only holds startLeScan's return value; the field of the
                // same name is untouched here.
                boolean isScanning = BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback);
                Logger.log("======checkScanRunnable 再次搜索" + isScanning);
                if (!isScanning) {
                    BleManager.INATAN.getBluetoothAdapter().stopLeScan(leScanCallback);
                    BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback);
                }
                handler.postDelayed(this, 5000);
            } else {
                Logger.log("======checkScanRunnable 已搜索不需要搜素");
                handler.removeCallbacks(this);
            }
        }
    };

    void openOrderSelect() {
        //核对开锁状态
        if (this.roomBean.getDcurstatus()!=null && this.roomBean.getDcurstatus().equals("1")) {
            showToast("门锁异常，请联系管理人员");
            return;
        }
        //打开下单界面
        Intent mIntent = new Intent(P01OprPriActivity.this, OrderSelDateActivity.class);
        mIntent.putExtra("DEVINFO", roomBean);
        startActivity(mIntent);
    }

    void openTempPassword() {
        //核对开锁状态
        if (this.roomBean.getDcurstatus()!=null && this.roomBean.getDcurstatus().equals("1")) {
            showToast("门锁异常，请联系管理人员");
            return;
        }
        //打开取临时密码的界面
        Intent mIntent = new Intent(P01OprPriActivity.this, P01TempPwdActivity.class);
        mIntent.putExtra("DID", deviceId);
        startActivity(mIntent);
    }

    void openDevInfo() {
        if (this.roomBean.getDcurstatus()!=null && this.roomBean.getDcurstatus().equals("1")) {
            showToast("门锁异常，请联系管理人员");
            return;
        }
        Intent mIntent = new Intent(P01OprPriActivity.this, DevInfoActivity.class);
        mIntent.putExtra("DEVINFO", roomBean);
        startActivity(mIntent);
    }

    void openManagerPassword() {
        if (this.roomBean.getDcurstatus()!=null && this.roomBean.getDcurstatus().equals("1")) {
            showToast("门锁异常，请联系管理人员");
            return;
        }
        // Stops scanning and drops the connection before leaving, so the next screen can use the
        // lock without this one's scan running.
        BleManager.INATAN.disConnectByCode();
        BleManager.INATAN.stopScan(leScanCallback);
        Intent mIntent = new Intent(P01OprPriActivity.this, P01MangerPasswordActivity.class);
        mIntent.putExtra("DEVINFO", roomBean);
        startActivity(mIntent);
    }

    void openRecord() {
        if (this.roomBean.getDcurstatus()!=null && this.roomBean.getDcurstatus().equals("1")) {
            showToast("门锁异常，请联系管理人员");
            return;
        }
        BleManager.INATAN.disConnectByCode();
        BleManager.INATAN.stopScan(leScanCallback);
        Intent mIntent = new Intent(P01OprPriActivity.this, DevOprRecordActivity.class);
        mIntent.putExtra("DID", deviceId);
        mIntent.putExtra("GID", groupId);
        startActivity(mIntent);
    }

    @Override
    public void onResume() {
        // Each resume reloads the room from TempDataHolder, requests the order list, fetches
        // unsynced authorisations, resets the lock display and starts scanning.
        super.onResume();
        Logger.log("======= P01OperateActivity onResume");
        if (roomBean != null) {
            TempDataHolder.updateRoomFromTemp(roomBean);
            tvTitle.setText(roomBean.getName());
        }
        //获取订单
        orderUtils.getOrderList(this, deviceId);
        mHandleBle.fetchUnsyncedAuth();
        resetLockUi(true);
        startScan();
    }


    @Override
    public void onStop() {
        // Undoes what onResume and startUnlock started: lock-controller callbacks, the
        // "P01MsgHandle" message callback, the scan watchdog, the scan and the connection.
        // Clearing isScanning lets the next startScan begin a new scan.
        super.onStop();
        //关闭界面释放回调
        P01LockController.getInstance().clearCallbacks();
        BleManager.INATAN.stopCallback("P01MsgHandle");
        handler.removeCallbacks(scanCheckRunnable);
        BleManager.INATAN.stopScan(leScanCallback);
        isScanning = false;
        BleManager.INATAN.disConnectByCode();
        devOperateLockopenShap1.clearAnimation();
        resetLockUi(true);
    }

    // The scan flag controls only the lock icon and lock text; the link text is always set to
    // disconnected and the unlock button is always re-enabled.
    public void resetLockUi(boolean scan) {
        Drawable drawable = getResources().getDrawable(R.drawable.swichlock);
        devOperateLockopenShap.setBackground(drawable);
        if(scan) {
            devOperateLockopenstate.setImageResource(R.drawable.lock_me);
            devOperateLockState.setText("已关锁");
        }
        devOperateLinkstate.setText("已断开");
        devOperateLockopen.setEnabled(true);
    }

    public void showConnected() {
        Drawable drawable = getResources().getDrawable(R.drawable.swichlock);
        devOperateLockopenShap.setBackground(drawable);
        devOperateLockopenstate.setImageResource(R.drawable.lock_open);
        devOperateLinkstate.setText("已连接");
    }

    public void showUnlocked() {
        Drawable drawable = getResources().getDrawable(R.drawable.swichlock1);
        devOperateLockopenShap.setBackground(drawable);
        devOperateLockopenstate.setImageResource(R.drawable.lock_me_open);
        devOperateLockState.setText("已开锁");
    }

    private boolean unlockFinished = false;

    // Runs one unlock session: checks status and Bluetooth, stops scanning, starts the pulse
    // animation, disables the button and registers the flow listener before connecting. The
    // display returns to locked only when both the 8-second timer has set idle and onCancel has
    // set unlockFinished, whichever comes later.
    private void startUnlock() {
        //核对开锁状态
        if (this.roomBean.getDcurstatus()!=null && this.roomBean.getDcurstatus().equals("1")) {
            showToast("门锁异常，请联系管理人员");
            return;
        }
        if (!isBleReady()) return;
        BleManager.INATAN.stopScan(leScanCallback);
        isScanning = false;
        startScaleAnimation();
        idle = false;
        devOperateLockopen.setEnabled(false);
        //取消关锁状态的回调
        handler.removeCallbacksAndMessages(null);
        unlockFinished = false;
        String maccount = AppPrefs.getMaccount(this);
        P01LockController.getInstance().startOpenLockFlow(bleAuthKey, maccount, deviceNum + "", new OptionListener() {
            @Override
            public void onFlagOption(boolean flag, String buckleSwitch) {
                devOperateLockopenShap1.clearAnimation();
                if (flag) {
                    showUnlocked();
                    // Example: unlock at 0 s with the data exchange ending at 3 s means onCancel
                    // logs and waits, and the timer resets at 8 s; if the exchange ends at 10 s,
                    // the timer only sets idle at 8 s and onCancel resets at 10 s.
                    onUnlockSuccessDelayed();
                } else {
                    ToastUtil.showShortToast(P01OprPriActivity.this, "开锁失败");
                    resetLockUi(true);
                    showCheckResetDialog();
                }
            }

            @Override
            public void onStringOption(String res) {
                devOperateLockopenShap1.clearAnimation();
                // Only a not-found result re-enables the button and restarts scanning itself; the
                // other connection errors rely on resetLockUi to re-enable the button.
                if (res.equals("未找到设备")) {
                    devOperateLockopen.setEnabled(true);
                    showNotFoundDialog();
                    startScan();
                }
                if (res.equals("连接断开")) {
                    // A disconnect during an unlock or its 8-second window is ignored so the
                    // opened state stays visible.
                    if (idle) {
                        resetLockUi(true);
                    }
                }
                if (res.equals("连接超时")) {
                    resetLockUi(true);
                    showToast("连接失败");
                }

                if (res.equals("连接失败")) {
                    resetLockUi(true);
                }

            }

            @Override
            public void onClear() {
                showConnected();
                // Shows the connected state but keeps the button disabled while the session is
                // still running.
                devOperateLockopen.setEnabled(false);
            }

            @Override
            public void onNumber(int number) {
                //上传电池电量
                devOperatePower.setText(number + "%");
                devOperatePowerView.setBattery(number);
                // Each battery reading from the lock updates both battery views and is uploaded to
                // the server for this device.
                commonUtils.uploadElectricity(this, deviceId, number);
            }

            @Override
            public void onIndex(int index) {
                mHandleBle.deleteHotelOrder(index);
            }

            @Override
            public void onListOption(List<String> result) {
                // Records read from the lock are handed to mHandleBle, and onCancel is called once
                // it reports done, which closes the session.
                mHandleBle.uploadRecords(result, new HotelAuthSync.DoneCallback() {
                    @Override
                    public void onDone() {
                        onCancel();
                    }
                });
            }

            @Override
            public void onIntOption(int int_sum) {
                mHandleBle.deleteTenantAuth(int_sum);
            }

            @Override
            public void onCancel() {
                // Marks the data exchange as finished, disconnects and fetches new authorisations;
                // the display is reset here only if the 8-second window has already passed.
                unlockFinished = true;
                BleManager.INATAN.disConnectByCode();
                //获取锁端新增授权和离线授权
                mHandleBle.fetchUnsyncedAuth();
                if (idle) {
                    resetLockUi(true);
                    startScan();
                } else {
                    Logger.log("========P01OperateActivity  门锁未关,状态不消失");
                }
            }
        });
        // The "P01MsgHandle" tag is the same one onStop passes to stopCallback.
        BleManager.INATAN.connectDevice(deviceMac, "P01MsgHandle");
    }

    // After a successful unlock, the opened state is kept for at least 8000 ms before idle becomes
    // true.
    public void onUnlockSuccessDelayed() {
        //开锁成功情况下，关锁需要8000毫秒
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.log("========P01OperateActivity 开锁结束:" + System.currentTimeMillis());
                idle = true;
                if (unlockFinished) {
                    resetLockUi(true);
                    startScan();
                } else {
                    Logger.log("========P01OperateActivity  数据交互未结束,状态不消失");
                }
            }
        }, 8000);
    }

    // Set by onGiveUp so that retry messages arriving after the switch has completed are ignored.
    boolean switchFinished = false;

    // Connects to the lock and runs the mode-switch flow with the hotel password and the given new
    // password code; on completion it asks the server to change the lock type to dtype, and
    // onSuccess or onError reports the result.
    private void doSwitchLock(final String dtype, String newPwd) {
        showLoading("正在切换...");
        //取消关锁状态的回调
        handler.removeCallbacksAndMessages(null);
        idle = false;
        devOperateLockopen.setEnabled(false);
        switchFinished = false;
        P01LockController.getInstance().startSwitchModeFlow(bleAuthKey, roomBean.getHotelPwd(), newPwd, new RetryListener() {
            @Override
            public void onRetryMessage(String msgRes) {
                if (switchFinished) return;
                hideLoading();
                BleManager.INATAN.disConnectByCode();
                resetLockUi(true);
                if (msgRes.equals("连接失败")) {
                    showToast("连接失败");
                    return;
                }
                if (msgRes.equals("切换失败")) {
                    showToast("切换失败");
                }

            }

            @Override
            public void onRetry() {
                hideLoading();
                BleManager.INATAN.disConnectByCode();
                resetLockUi(true);
                // Unlike onRetryMessage, this path also shows the reset-check dialog.
                showCheckResetDialog();
            }

            @Override
            public void onGiveUp(String blePwd) {
                switchFinished = true;
                BleManager.INATAN.disConnectByCode();
                resetLockUi(true);
                // The request passes this activity as its callback, with dtype as the type and "1"
                // as the last argument.
                mDevUtils.changePubOrPri(P01OprPriActivity.this, groupId, deviceId, dtype, "1");
            }
        });
        BleManager.INATAN.connectDevice(deviceMac, "P01MsgHandle");
    }

    @Override
    public void onDeleteSuccess(BaseRespon dRespon) {
        showToast(getString(R.string.del_sucess));
        finish();
        MyApplication.getInstance().removeRoomBean(roomBean);
    }

    @Override
    public void onDeleteError(String message) {
        ToastUtil.showShortToast(this, message);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        P01LockController.getInstance().clearCallbacks();
        BleManager.INATAN.stopScan(leScanCallback);
        BleManager.INATAN.disConnectByCode();
        // After this, mHandleBle is null, so no later callback may use it.
        mHandleBle.register();
        mHandleBle = null;
    }

    @Override
    public void onVerified(BaseRespon dRespon, String type) {
        dialogBuilder.dismiss();
        if (type.equals("replaceDev")) {
            Intent intent = new Intent(P01OprPriActivity.this, P01ReplaceByBleActivity.class);
            intent.putExtra("DEVINFO", roomBean);
            startActivity(intent);
            BleManager.INATAN.disConnectByCode();
        } else {
            Logger.log("========P01OperateActivity  checkPasswordSuccess????");
        }
    }

    @Override
    public void onVerifyFailed(String message) {
        ToastUtil.showShortToast(this, message);
    }


    public void onBluetoothOff() {
        Logger.log("=====P01OperateActivity 蓝牙关闭");
    }

    @OnClick({R.id.rl_left, R.id.rl_edit_head, R.id.rl_set_head,
            R.id.dev_operate_lockopen, R.id.dev_operate_manger_pwd, R.id.dev_operate_see_password,
            R.id.dev_operate_record, R.id.dev_operate_order_ll, R.id.dev_operate_add
    })
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_edit_head:
                openDevInfo();
                break;
            case R.id.rl_set_head:
                // popupWindow is only created when showTopMenu is true; otherwise this header is
                // invisible and cannot be tapped.
                popupWindow.showAsDropDown(rlSetHead);
                break;
            case R.id.dev_operate_lockopen: //开门
                startUnlock();
                break;
            case R.id.dev_operate_manger_pwd: //管理密码
                openManagerPassword();
                break;
            case R.id.dev_operate_see_password: //查看密码
                openTempPassword();
                break;
            case R.id.dev_operate_record: //开锁记录
                openRecord();
                break;
            case R.id.dev_operate_order_ll:
                toggleOrderList();
                break;
            case R.id.dev_operate_add: //创建订单
                openOrderSelect();
                break;
        }
    }

    // The adapter starts with no data and is filled by onOrderItems; a tapped row opens that order
    // for editing.
    public void initOrderList() {
        orderAdapter = new DeviceOrderAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        devOperateRv.setLayoutManager(layoutManager);
        devOperateRv.setAdapter(orderAdapter);
        //item的点击事件
        orderAdapter.setOnItemClickListener((BaseQuickAdapter adapter1, View view, int position) -> {
            OrderitemBean bean = (OrderitemBean) orderAdapter.getData().get(position);
            openOrderUpdate(bean);
        });
    }

    // Unlike the other actions, an abnormal lock status does not block editing; it is passed on as
    // the LOCK_ERROR extra. The order's schedule entry is removed from TempDataHolder before
    // opening.
    void openOrderUpdate(OrderitemBean bean) {
        Intent intent = new Intent(P01OprPriActivity.this, P01OrderUpdateActivity.class);
        intent.putExtra("DEVINFO", roomBean);
        TempDataHolder.removeSchedule(bean.getRoid());
        intent.putExtra("ORDER_ITEM", bean);
        if (this.roomBean.getDcurstatus()!=null && this.roomBean.getDcurstatus().equals("1")) {
            intent.putExtra("LOCK_ERROR", true);
        } else {
            intent.putExtra("LOCK_ERROR", false);
        }
        startActivity(intent);
    }

    // After the user picks a type and confirms with the account password, each type maps to a
    // new-password code: "0" to "01", "2" to "1F" and "3" to "20". Any other type starts no
    // switch.
    private void showPublicModeDialog() {
        dialogBuilder
                .showTypeDialog(P01OprPriActivity.this, roomBean.getDpubflag(),(type) -> {
                            verifyDialogUtils.showConfirmDialog("模式切换", "门锁将切换成公共锁模式，请输入账户登陆密码确认切换", "请输入账户登录密码", new ConfirmDialogHelper.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    if (type.equals("0")) {
                                        doSwitchLock(type, "01");
                                    }
                                    if (type.equals("2")) {
                                        doSwitchLock(type, "1F");
                                    }
                                    if (type.equals("3")) {
                                        doSwitchLock(type, "20");

                                    }
                                }

                                @Override
                                public void onError(String er) {
                                    showToast(er);
                                }
                            });
                        }
                ).show();
    }

    // Pulses the ring from full size to 70% around its centre in 500 ms and back, repeating until
    // a callback clears the animation, so one full pulse takes 1 second.
    private void startScaleAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 0.7f, 1f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(false);
        // 设置重复次数
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        devOperateLockopenShap1.startAnimation(scaleAnimation);
    }

    // Starts a scan only if no results have been seen, and always leaves exactly one watchdog
    // queued 2000 ms later, since any pending one is removed first.
    public void startScan() {
        if (!isScanning) {
            boolean isScanning = BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback);
            Logger.log("======开始搜索" + isScanning);
            handler.removeCallbacks(scanCheckRunnable);
            handler.postDelayed(scanCheckRunnable, 2000);
        } else {
            Logger.log("======已经在搜索了");
        }
    }


    //权限操作
    public void applyRoomRole(RoomBean roomBean) {
        String role = roomBean.getMdrole();
        if (RoomBean.ROLE_ADMIN.equals(role)) {
            //暂无限制
        } else if (RoomBean.ROLE_SUBADMIN.equals(role)) {
            //暂无限制
        } else if (RoomBean.ROLE_RECEPTION.equals(role)) {
            showMenuOne = false;
            showPwdLayout = false;
            showMenuThree = false;
        } else if (RoomBean.ROLE_CLEAR.equals(role)) {
            showTopMenu = false;
            showMidLayout = false;
            showOrderLayout = false;
            showPwdLayout = false;
            showMenuThree = false;
        }
        applyPriority(roomBean.getPriority());
        updateViewVisibility();
    }

    // Tests priority codes by substring. Example: "0204" contains "02" and "04" but not "03", so
    // only menu four is hidden. A null priority hides menu one, menu four and the order block.
    public void applyPriority(String priority) {
        if (priority == null) {
            showMenuOne = false;
            showMenuFour = false;
            showOrderLayout = false;
            return;
        }
        if (!priority.contains("02")) {
            showMenuOne = false;
        }
        if (!priority.contains("03")) {
            showMenuFour = false;
        }
        if (!priority.contains("04")) {
            showOrderLayout = false;
        }
    }

    // Applies the flags once. Hidden header buttons use INVISIBLE so they keep their space, while
    // body blocks use GONE. The order list adapter is created here whenever the list is shown.
    public void updateViewVisibility() {
        if (showTopMenu) {
            showPopupMenu(showMenuOne, showMenuFour, showMenuTwo, showMenuThree);
        } else {
            rlEditHead.setVisibility(View.INVISIBLE);
            rlSetHead.setVisibility(View.INVISIBLE);
        }
        if (!showPwdLayout) {
            devOperateMangerPwd.setVisibility(View.GONE);
        }
        if (!showMidLayout) {
            devOperateMidLl.setVisibility(View.GONE);
        }
        if (!showOrderLayout) {
            devOperateOrder.setVisibility(View.GONE);
        }
        if (!showOrderList) {
            devOperateRv.setVisibility(View.GONE);
        } else {
            initOrderList();
        }
        if (!showAddButton) {
            devOperateAdd.setVisibility(View.GONE);
        }
    }

    // Builds a focusable popup from the menu layout: the back key dismisses it, and any touch on
    // its content dismisses it while returning false so the touch is left unconsumed.
    public void showPopupMenu(boolean showMenuOne, boolean showMenuTwo, boolean showMenuThree, boolean showMenuFour) {
        View contentView = getLayoutInflater().inflate(R.layout.popup_set_dev, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        contentView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        });
        contentView.setOnTouchListener((v, event) -> {
            popupWindow.dismiss();
            return false;
        });
        bindMenuItems(contentView, showMenuOne, showMenuTwo, showMenuThree, showMenuFour);
    }

    // Looks up the six menu entries, hides them according to the flags passed in and attaches
    // their actions. Entry six is always hidden, and entry five also needs menu one and a record
    // where isXuni is false.
    public void bindMenuItems(View contentView, boolean showMenuOne, boolean showMenuTwo, boolean showMenuThree, boolean showMenuFour) {
        LinearLayout menuOne = (LinearLayout) contentView.findViewById(R.id.add_dev);
        LinearLayout menuTwo = (LinearLayout) contentView.findViewById(R.id.replace_dev);
        LinearLayout menuThree = (LinearLayout) contentView.findViewById(R.id.check_update);
        LinearLayout menuFour = (LinearLayout) contentView.findViewById(R.id.binding_yz);
        LinearLayout menuFive = (LinearLayout) contentView.findViewById(R.id.dev_public);  //切换公共锁
        LinearLayout menuSix = (LinearLayout) contentView.findViewById(R.id.p01_reject);
        menuSix.setVisibility(View.GONE);
        //设置拦截
        if (!showMenuOne) {
            menuOne.setVisibility(View.GONE);
        }
        if (!showMenuTwo) {
            menuTwo.setVisibility(View.GONE);
        }
        if (!showMenuThree) {
            menuThree.setVisibility(View.GONE);
        }
        if (!showMenuFour) {
            menuFour.setVisibility(View.GONE);
        }
        if (!showMenuOne || roomBean.isXuni()) {
            //虚拟门锁不显示
            menuFive.setVisibility(View.GONE);
        }
        //事件
        menuOne.setOnClickListener((View view) -> {
            popupWindow.dismiss();
            // Requires an empty order list, then shows the password dialog whose confirm sends a
            // delete request for this device.
            if (orderItems != null && orderItems.size() > 0) {
                ToastUtil.showShortToast(this, "请先删除订单");
                return;
            }
            showAddDeviceDialog();
        });
        menuTwo.setVisibility(View.GONE);
        menuTwo.setOnClickListener((View view) -> {
            if (roomBean.isXuni()) {
                showToast("虚拟门锁不能更换设备");
                return;
            }
            popupWindow.dismiss();
            Logger.log("======P01OperateActivity getHotelPwd =" + MyApplication.getInstance().getCurrentUser());
            showReplaceDeviceDialog();
        });
        menuThree.setOnClickListener((View view) -> {
            if (this.roomBean.getDcurstatus()!=null && this.roomBean.getDcurstatus().equals("1")) {
                showToast("门锁异常，请联系管理人员");
                return;
            }
            if (roomBean.isXuni()) {
                showToast("虚拟门锁不能更新固件");
                return;
            }
            popupWindow.dismiss();
            BleManager.INATAN.disConnectByCode();
            BleManager.INATAN.stopScan(leScanCallback);
            //检查更新 -p01
            Intent mIntent = new Intent(P01OprPriActivity.this, P01FirmwareUpdateActivity.class);
            mIntent.putExtra("DEV_INFO", roomBean);
            startActivity(mIntent);
        });
        menuFour.setOnClickListener((View view) -> {
            if (this.roomBean.getDcurstatus()!=null && this.roomBean.getDcurstatus().equals("1")) {
                showToast("门锁异常，请联系管理人员");
                return;
            }
            popupWindow.dismiss();
            BleManager.INATAN.disConnectByCode();
            BleManager.INATAN.stopScan(leScanCallback);
            //跳转
            Intent mIntent = new Intent(P01OprPriActivity.this, YezhuMangerActivity.class);
            mIntent.putExtra("DEV_INFO", roomBean);
            startActivity(mIntent);
        });
        // Checks run in order: lock status, orders loaded, no orders, no pubdid, Bluetooth ready.
        // The popup is dismissed only after all of them pass, so a failed check leaves it open.
        menuFive.setOnClickListener((View view) -> {
            if (this.roomBean.getDcurstatus()!=null && this.roomBean.getDcurstatus().equals("1")) {
                showToast("门锁异常，请联系管理人员");
                return;
            }
            if(orderItems==null){
                showToast("请检查网络");
                return;
            }
            if(orderItems!=null && orderItems.size()>0){
                showToast("请先删除订单");
                return;
            }
            if(!TextUtils.isEmpty(roomBean.getPubdid())){
                showToast("请先解绑门锁");
                return;
            }
            if(!isBleReady())return;
            popupWindow.dismiss();
            showPublicModeDialog();
        });
    }

    // dialogBuilder is shared by every dialog, so each show method resets the listener and texts
    // it needs before creating a new dialog.
    public void showNotFoundDialog() {
        dialogBuilder.setRightListener((View view) -> {
            dialogBuilder.dismiss();
        });
        dialogBuilder.setTitle("未搜索到设备");
        dialogBuilder.setMessage("请检查设备是否打开");
        dialogBuilder.setRightText("我知道了");
        dialogBuilder.dismiss();
        dialogBuilder.createAlertDialog(this).show();
    }

    public void showCheckResetDialog() {
        dialogBuilder.setRightListener((View view) -> {
            dialogBuilder.dismiss();
        });
        dialogBuilder.setTitle("请检查设备是否重置");
        dialogBuilder.setRightText("我知道了");
        dialogBuilder.createAlertDialog(this).show();
    }

    //验证账号密码
    void verifyAdminPassword(String passwd, String type) {
        if (TextUtils.isEmpty(passwd)) {
            ToastUtil.showShortToast(this, getString(R.string.please_input_password));
            return;
        }
        hotelUtils.verifyPassword(P01OprPriActivity.this, passwd, type);
    }


    public void showAddDeviceDialog() {
        dialogBuilder.setRightListener((View view) -> {
            submitPassword(dialogBuilder.getInputValue());
        });
        dialogBuilder.setTitle(getString(R.string.add_device));
        dialogBuilder.setHint(getString(R.string.login_pwd));
        dialogBuilder.setLeftText(getString(R.string.cancle));
        dialogBuilder.setRightButton(getString(R.string.add), getResources().getColor(R.color.light_blue5));
        dialogBuilder.createInputDialog(this).show();
    }

    //提交验证密码
    private void submitPassword(String inputValue) {
        if (TextUtils.isEmpty(inputValue)) {
            ToastUtil.showShortToast(this, getString(R.string.please_input_password));
            return;
        }
        mDevUtils.deleteDevice(P01OprPriActivity.this, deviceId, inputValue);
    }

    // Confirming sends the input for verification with the "replaceDev" type, which onVerified
    // uses to open the replacement screen.
    public void showReplaceDeviceDialog() {
        dialogBuilder.setRightListener((View view) -> {
            verifyAdminPassword(dialogBuilder.getInputValue(), "replaceDev");
        });
        dialogBuilder.setTitle("更换设备");
        dialogBuilder.setRightButton("确定", 0xff7270d3);
        dialogBuilder.setHint(getString(R.string.login_pwd));
        dialogBuilder.createInputDialog(this).show();
    }

    // Shows or hides the order list and flips the arrow icon to match.
    public void toggleOrderList() {
        if (devOperateRv.getVisibility() == View.VISIBLE) {
            devOperateRv.setVisibility(View.GONE);
            devOperateArrow.setImageResource(R.drawable.msg_arr_dwon);
        } else {
            devOperateRv.setVisibility(View.VISIBLE);
            devOperateArrow.setImageResource(R.drawable.msg_arr_up);
        }
    }

}
