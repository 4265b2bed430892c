/*
 * Drives the per-device screen for a Bluetooth door lock, in an Android activity that lays out
 * controls by role and priority codes, scans for the lock and runs the unlock and mode-switch
 * flows through the lock controller. A single BLE scan is kept alive by checkScanTask until any
 * scan result arrives, and is restarted on resume and whenever an unlock cycle ends. Unlocking
 * uses two flags: unlockDone is set by an 8 s timer and dataExchangeDone when the data exchange
 * ends. Whichever finishes second returns the UI to the locked, disconnected state and restarts
 * the scan. Menu items and secondary screens first reject locks whose status is "1", and several
 * of them drop the connection and the scan before leaving.
 */
package com.brisario.smartapartment.page.devopr;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import app.common.presenter.PasswordVerifyListener;
import app.common.presenter.ApiRequests;
import app.common.presenter.RemoteApi;
import app.common.presenter.ResultCallback;
import app.common.presenter.DeviceRequests;
import app.common.presenter.DeleteDeviceCallback;
import app.ui.dialog.ConfirmDialogHelper;
import app.ui.dialog.TempDataHolder;
import app.lock.bind.HotelAuthSync;
import app.common.widget.AppPrefs;
import app.common.ui.dialog.DialogBuilder;
import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;

import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.page.yezhu.YezhuMangerActivity;
import com.brisario.smartapartment.view.BatteryView;

import java.util.List;

/**
 * Acts as its own listener for three kinds of server results: password checks for the
 * replace-device flow (onVerified, onVerifyFailed), the mode-switch report (onSuccess, onError)
 * and device deletion (onDeleteSuccess, onDeleteError).
 */
public class P01OprGateActivity extends BaseActivity implements PasswordVerifyListener, ResultCallback, DeleteDeviceCallback {
    private static final String LABEL = "========P01OprGateActivity ";
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_head_pic)
    public ImageView imgHeadPic;
    @BindView(R.id.rl_edit_head)
    public RelativeLayout rlEditHead;
    @BindView(R.id.rl_set_head)
    public RelativeLayout rlSetHead;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.dev_operate_linkstate)
    public TextView devOperateLinkstate;
    @BindView(R.id.dev_operate_lock_state)
    public TextView devOperateLockState;
    @BindView(R.id.dev_operate_lockopen)
    public FrameLayout devOperateLockopen;
    @BindView(R.id.dev_operate_lockopen_shap)
    public View devOperateLockopenShap;
    @BindView(R.id.dev_operate_lockopen_shap1)
    public View devOperateLockopenShap1;
    @BindView(R.id.dev_operate_mang_ll)
    public LinearLayout devOperateMidLl;
    @BindView(R.id.dev_operate_manger)
    public LinearLayout devOperateMangerPwd;
    @BindView(R.id.dev_operate_order)
    public LinearLayout devOperateOrder;
    @BindView(R.id.dev_operate_power_lable)
    public TextView devOperatePower;
    @BindView(R.id.dev_operate_lockopen_state)
    public ImageView devOperateLockopenstate;
    /**
     * Built only in showPopupMenu, which runs only when canOpenLock is true; otherwise it stays
     * null and the header button that opens it is made invisible.
     */
    public PopupWindow popupWindow;
    public HotelAuthSync lockPresenter;
    public RemoteApi remoteApi;
    public DeviceRequests deviceRequests;
    public ApiRequests apiRequests;
    public ConfirmDialogHelper dialogHelper;

    public String groupId;
    public String deviceId;
    public String deviceMac;
    /**
     * Feature flags start true; applyRolePermissions and parsePriority only ever clear them, so
     * each rule can only hide features.
     */
    public boolean hasAdminPwd = true;
    /**
     * False from the start of an unlock or a mode switch until the 8 s timer in onUnlockTimeout
     * sets it again.
     */
    public boolean unlockDone = true;
    public int mdNum;
    public RoomBean roomInfo;

    public boolean hasBasePwd = true;
    public boolean showAddPwd = true;
    public boolean showFirmwareUpdate = true;
    public boolean showOrderPwd = true;
    public boolean hasTemPwd = true;
    public boolean canOpenLock = true;
    public String bleAuthKey;
    @BindView(R.id.remote_control_power)
    public LinearLayout devOperatePowerLl;
    @BindView(R.id.remote_control_power_state)
    public BatteryView devOperatePowerView;
    @BindView(R.id.dev_operate_record)
    public LinearLayout devOperateRecord;
    @BindView(R.id.ll_fk)
    public LinearLayout devOperateSeePassword;

    /**
     * Set by any scan result or by onStop; while it is false, checkScanTask keeps restarting the
     * scan every 5 s.
     */
    public boolean stopped=false;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;

    /**
     * Scan callback. Apart from the isFinishing check, each result sets stopped, even when it
     * comes from another device or has no name. Only a result whose address matches deviceMac, and
     * which BleDeviceUtils.isSupportedDevice rejects, resets the lock-state label and icon to
     * closed.
     */
    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (isFinishing()) return;
            stopped=true;
            if (device.getName() == null) return;
            if (!device.getAddress().equals(deviceMac)) return;
            if (!BleDeviceUtils.isSupportedDevice(device.getName(), scanRecord)){
                devOperateLockState.setText("已关锁");
                devOperateLockopenstate.setImageResource(R.drawable.key_lock);
            }
        }
    };

    /**
     * Starts one unlock attempt. It refuses locks with status "1" and returns early when
     * isBleReady reports false. It then stops scanning, starts the pulse animation, disables the
     * lock button and registers the listener before connectDevice is called, so the controller's
     * replies arrive through the callbacks below.
     */
    public final void unlockDevice() {
        if (roomInfo.getDcurstatus() != null) {
            if (roomInfo.getDcurstatus().equals("1")) {
                showToast("门锁异常，请联系管理人员");
                return;
            }
        }
        if (!isBleReady()) return;
        BleManager.INATAN.stopScan(leScanCallback);
        startLockAnimation();
        // unlockDone and dataExchangeDone are both cleared here; the display only returns to idle
        // once both are true again, in whichever of onCancel or the onUnlockTimeout runnable runs
        // last.
        unlockDone = false;
        devOperateLockopen.setEnabled(false);
        // Drops every pending handler task, including a queued checkScanTask and a timer left from
        // an earlier unlock, so neither fires during this attempt.
        handler.removeCallbacksAndMessages(null);
        dataExchangeDone = false;//数据交互没有结束
        String maccount = AppPrefs.getMaccount(this);
        // The lock number is passed as text, so mdNum 3 is sent as "3".
        P01LockController.getInstance().startOpenLockFlow(bleAuthKey, maccount, mdNum + "", new OptionListener() {
            // On success it shows the green unlocked state and starts the 8 s timer. On failure
            // unlockDone stays false, but showDisconnected re-enables the button and the
            // reset-check dialog is shown.
            @Override
            public void onFlagOption(boolean arg1, String arg2) {
                devOperateLockopenShap1.clearAnimation();
                if (arg1) {
                    showUnlocked();
                    onUnlockTimeout();
                } else {
                    showToast("开锁失败");
                    showDisconnected(true);
                    showResetCheckDialog();
                }
            }

            // onIntOption and onIndex hand the index received from the lock to lockPresenter,
            // which deletes the matching tenant authorisation or hotel order.
            @Override
            public void onIntOption(int arg0) {
                lockPresenter.deleteTenantAuth(arg0);
            }

            @Override
            public void onIndex(int arg0) {
                lockPresenter.deleteHotelOrder(arg0);
            }

            // Records read from the lock are uploaded, and onCancel is only called from the
            // upload's completion callback, so teardown waits for the upload.
            @Override
            public void onListOption(List<String> arg0) {
                lockPresenter.uploadRecords(arg0, new HotelAuthSync.DoneCallback() {
                    @Override
                    public void onDone() {
                        onCancel();
                    }
                });
            }

            // Ends the data exchange. It disconnects and fetches unsynced authorisations. If the 8
            // s window has already passed it resets the UI and scans again; otherwise it leaves
            // the unlocked display for the timer to clear.
            @Override
            public void onCancel() {
                dataExchangeDone = true;
                BleManager.INATAN.disConnectByCode();
                lockPresenter.fetchUnsyncedAuth();
                if (unlockDone) {
                    showDisconnected(true);
                    startScan();
                } else {
                    Logger.d(LABEL + " 门锁未关,状态不消失");
                }
            }

            // Battery level in percent, e.g. 76 shows "76%", fills the battery view and is
            // uploaded for deviceId.
            @Override
            public void onNumber(int arg0) {
                devOperatePower.setText(arg0 + "%");
                devOperatePowerView.setBattery(arg0);
                remoteApi.uploadElectricity(this, deviceId, arg0);
            }

            // Status messages are matched as exact strings. "Not found" re-enables the button and
            // rescans. A disconnect only changes the UI once unlockDone is true, so the green
            // display survives a normal disconnect within the 8 s window. A timeout or a failure
            // resets to the disconnected state.
            @Override
            public void onStringOption(String arg0) {
                devOperateLockopenShap1.clearAnimation();
                if (arg0.equals("未找到设备")) {
                    devOperateLockopen.setEnabled(true);
                    showDeviceNotFoundDialog();
                    startScan();
                }
                if (arg0.equals("连接断开")) {
                    if (unlockDone) showDisconnected(true);
                }
                if (arg0.equals("连接超时")) {
                    showDisconnected(true);
                    showToast("连接失败");
                }
                if (arg0.equals("连接失败")) {
                    showDisconnected(true);
                }
            }

            // Called once connected; the button stays disabled so a second unlock cannot start on
            // the same connection.
            @Override
            public void onClear() {
                showConnected();
                devOperateLockopen.setEnabled(false);
            }
        });
        // The "P01MsgHandle" tag is the same one onStop passes to stopCallback and switchLockMode
        // passes to connectDevice.
        BleManager.INATAN.connectDevice(deviceMac, "P01MsgHandle");
    }

    /**
     * Watchdog posted by startScan after 2 s. While no result has set stopped, it restarts the LE
     * scan and reposts itself every 5 s; once stopped is true it removes itself and stops.
     */
    public Runnable checkScanTask = new Runnable() {
        @Override
        public void run() {
            if (!stopped) {
                boolean reS = BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback);
                Logger.d("======checkScanRunnable 再次搜索" + reS);
                // If the restart is refused, the scan is stopped and started once more in the same
                // run.
                if (!reS) {
                    BleManager.INATAN.getBluetoothAdapter().stopLeScan(leScanCallback);
                    BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback);
                }
                handler.postDelayed(this, 5000);
            } else {
                Logger.d("======checkScanRunnable 已搜索不需要搜素");
                handler.removeCallbacks(this);
            }
        }
    };

    /**
     * The tag chooses the follow-up: "replaceDev", sent by showReplaceDialog, opens the
     * replacement screen with roomInfo and then drops the BLE connection; any other tag is only
     * logged.
     */
    @Override
    public void onVerified(BaseRespon result, String tg) {
        dialogBuilder.dismiss();
        if (tg.equals("replaceDev")) {
            Intent intent = new Intent(this, P01ReplaceByBleActivity.class);
            intent.putExtra("DEVINFO", roomInfo);
            startActivity(intent);
            BleManager.INATAN.disConnectByCode();
        } else {
            Logger.d(LABEL + " checkPasswordSuccess????");
        }
    }

    @Override
    public void onVerifyFailed(String arg0) {
        showToast(arg0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_p01dev_operate_gat;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void initData() {
        // Reads the RoomBean passed under "DEVINFO" and copies its ids, MAC, lock number and auth
        // key into fields. If the extra is missing, those fields stay null or zero and role
        // handling is skipped.
        roomInfo = (RoomBean) getIntent().getSerializableExtra("DEVINFO");
        if (null != roomInfo) {
            groupId = roomInfo.getGid();
            deviceId = roomInfo.getDid();
            deviceMac = roomInfo.getDmac();
            roomInfo.getDbtname();
            roomInfo.getPriority();
            mdNum = roomInfo.getMdnum();
            bleAuthKey = roomInfo.getDbtauthkey();
            String powerLabel=roomInfo.getDpower();
            // A non-empty power value must be a decimal integer string, since Integer.parseInt
            // throws NumberFormatException otherwise; an empty or null value shows 0%.
            if (!TextUtils.isEmpty(powerLabel)) {
                devOperatePowerView.setBattery(Integer.parseInt(powerLabel));
                devOperatePower.setText(powerLabel+"%");
            } else {
                devOperatePowerView.setBattery(0);
                devOperatePower.setText("0%");
            }
            devOperateOrder.setVisibility(View.GONE);
            applyRolePermissions(roomInfo);
        }
        remoteApi = new RemoteApi();
        deviceRequests = new DeviceRequests();
        apiRequests=new ApiRequests();
        dialogHelper=new ConfirmDialogHelper(this,apiRequests);
        // Created on every path, so lockPresenter is non-null in onResume and onDestroy even when
        // roomInfo is null; it receives the same roomInfo reference.
        lockPresenter = new HotelAuthSync(remoteApi, deviceRequests, roomInfo);
        // Bluetooth is switched on and any leftover connection dropped before onResume starts the
        // first scan.
        BleManager.INATAN.openBle();
        BleManager.INATAN.disConnectByCode();
    }

    /**
     * Narrows features by priority codes using plain substring tests. For example, "0102" keeps
     * showAddPwd but clears hasBasePwd, and null clears both flags.
     */
    public void parsePriority(String arg0) {
        if (arg0 == null) {
            showAddPwd = false;
            hasBasePwd = false;
            return;
        }
        if (!arg0.contains("02")) showAddPwd = false;
        if (!arg0.contains("03")) hasBasePwd = false;
        arg0.contains("04");
    }

    /**
     * Each resume refreshes roomInfo from TempDataHolder and resets the display to closed and
     * disconnected. It then restarts scanning, which onStop had halted.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != roomInfo) {
            TempDataHolder.updateRoomFromTemp(roomInfo);
            tvTitle.setText(roomInfo.getName());
        }
        lockPresenter.fetchUnsyncedAuth();
        showDisconnected(true);
        startScan();
    }

    /**
     * Reached after onGiveUp reports the mode switch to the server; on success the screen closes
     * and the room is removed from the application's list.
     */
    @Override
    public void onSuccess(BaseRespon arg0) {
        // 切换成功
        showToast("切换成功");
        finish();
        MyApplication.getInstance().removeRoomBean(roomInfo);
    }

    @Override
    public void onError(String arg0) {
        showToast("切换失败");

    }

    /**
     * Example: an unlock succeeding at t=0 with the exchange ending at t=3 s logs at t=3 s and
     * resets at t=8 s. If the exchange is still running at t=8 s, onCancel performs the reset
     * instead.
     */
    public void onUnlockTimeout() {
        // 8S后可重新开锁
        handler.postDelayed(new Runnable() {
            public void run() {
                Logger.d("========P01OprGateActivity 开锁结束:" + System.currentTimeMillis());
                unlockDone = true;
                if (dataExchangeDone) {
                    showDisconnected(true);
                    startScan();
                } else {
                    Logger.d("========P01OprGateActivity  数据交互未结束,状态不消失");
                }
            }
        }, 8000);
    }

    /**
     * Changes only the ring, the icon and the link label; the lock-state text is left as it was.
     */
    public void showConnected() {
        Drawable tempBlue = getResources().getDrawable(R.drawable.shap_lock_round_blue);
        devOperateLockopenShap.setBackground(tempBlue);
        devOperateLockopenstate.setImageResource(R.drawable.key_unlock);
        devOperateLinkstate.setText("已连接");
    }


    @OnClick({R.id.rl_left,
            R.id.rl_edit_head,
            R.id.rl_set_head,
            R.id.dev_operate_lockopen,
            R.id.dev_operate_manger,
            R.id.ll_fk,
            R.id.dev_operate_record,
            2131230954,
            R.id.rl_setting,
            })
    public void onAboutClick(View view) {
        // Ids without a case here fall to default and do nothing.
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_edit_head:
                openDevInfo();
                break;
            case R.id.rl_set_head:
                // Safe only because this header button is visible only when canOpenLock was true,
                // and in that case showPopupMenu built popupWindow.
                popupWindow.showAsDropDown(rlSetHead);
                break;
            case R.id.dev_operate_lockopen:
                unlockDevice();
                break;
            case R.id.dev_operate_manger:
                openManagerPassword();
                break;
            case R.id.dev_operate_record:
                openOprRecord();
                break;
            case R.id.ll_fk:
                openTempPassword();
                break;
            default:
                break;
        }
    }

    /**
     * Stops the scan and drops the connection, then calls register on lockPresenter and releases
     * it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BleManager.INATAN.stopScan(leScanCallback);
        BleManager.INATAN.disConnectByCode();
        lockPresenter.register();
        lockPresenter = null;
    }

    public void showUnlocked() {
        Drawable tempBlue = getResources().getDrawable(R.drawable.shap_lock_round_green);
        devOperateLockopenShap.setBackground(tempBlue);
        devOperateLockopenstate.setImageResource(R.drawable.key_unlock_green);
        devOperateLockState.setText("已开锁");
    }

    /**
     * Every call re-enables the lock button and sets the link label to disconnected; the lock icon
     * and lock-state text are reset only when the flag is true, which every call here passes.
     */
    public void showDisconnected(boolean arg2) {
        Drawable tempBlue = getResources().getDrawable(R.drawable.shap_lock_round_blue);
        devOperateLockopenShap.setBackground(tempBlue);
        if (arg2){
            devOperateLockopenstate.setImageResource(R.drawable.key_lock);
            devOperateLockState.setText("已关锁");
        }
        devOperateLinkstate.setText("已断开");
        devOperateLockopen.setEnabled(true);
    }

    public void startScan() {
        // Each call clears stopped, so a new scan starts even after a scan result or onStop.
        stopped=false;
        boolean result = BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback);
        Logger.d("======开始搜索" + result);
        // Removing before posting keeps a single watchdog even when startScan is called
        // repeatedly.
        handler.removeCallbacks(checkScanTask);
        handler.postDelayed(checkScanTask, 2000);

    }

    /**
     * Pulses the inner ring from full size to 70% about its centre, 500 ms each way, until
     * clearAnimation is called in onFlagOption, onStringOption or onStop.
     */
    public void startLockAnimation() {
        ScaleAnimation sc = new ScaleAnimation(1f, 0.7f, 1f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sc.setDuration(500);
        sc.setFillAfter(false);
        sc.setRepeatCount(-1);// 设置重复次数，如果为-1则无限重复
        sc.setRepeatMode(Animation.REVERSE);
        devOperateLockopenShap1.startAnimation(sc);
    }

    /**
     * dialogBuilder is shared by every dialog here, so each method sets the title, text and
     * listener again before creating its dialog.
     */
    public void showResetCheckDialog() {
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setTitle("请检查设备是否重置");
        dialogBuilder.setRightText("我知道了");
        dialogBuilder.createAlertDialog(this).show();
    }

    /**
     * The four booleans are passed straight to bindMenuItems. The popup is focusable so its
     * content view can receive the back key and close it.
     */
    public void showPopupMenu(boolean show1, boolean show2, boolean show3, boolean show4) {
        View leftContentView = getLayoutInflater().inflate(R.layout.head_set_pop, null);
        leftContentView.setFocusable(true);
        leftContentView.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(leftContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        leftContentView.setOnKeyListener(new View.OnKeyListener() { // 如果点击了popupwindow的返回键,则将其dismiss
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // A touch that reaches the root content view closes the popup; returning false leaves the
        // event unconsumed.
        leftContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });

        bindMenuItems(leftContentView, show1, show2, show3, show4);
    }

    /**
     * Mapping: show1 is the add-password item and also gates the mode-switch item, show2 the
     * cancel-bind item, show3 firmware update and show4 the owner-management item.
     */
    public void bindMenuItems(View leftContentView, boolean show1, boolean show2, boolean show3, boolean show4) {
        LinearLayout addPwd = leftContentView.findViewById(R.id.ll_add_pw);
        LinearLayout cancelBind2 = leftContentView.findViewById(R.id.ll_cancel_bind2);
        LinearLayout updateDev = leftContentView.findViewById(R.id.ll_update_dev);
        LinearLayout reply = leftContentView.findViewById(R.id.ll_reply);
        LinearLayout simchangding = leftContentView.findViewById(R.id.ll_smchangding);
        LinearLayout mockpulicSwich = leftContentView.findViewById(R.id.ll_mockpublic);
        mockpulicSwich.setVisibility(View.GONE);

        if (!show1) addPwd.setVisibility(View.GONE);
        if (!show2) cancelBind2.setVisibility(View.GONE);
        if (!show3) updateDev.setVisibility(View.GONE);
        if (!show4) reply.setVisibility(View.GONE);
        // The mode-switch item also needs a room for which isXuni is false.
        if (!show1 || roomInfo.isXuni()) simchangding.setVisibility(View.GONE);

        addPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                showPasswordDialog();
            }
        });
        cancelBind2.setVisibility(View.GONE);
        cancelBind2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Logger.d("======P01OprGateActivity getHotelPwd =" + MyApplication.getInstance().getCurrentUser());
                showReplaceDialog();
            }
        });
        // Before firmware update, and before owner management below, the connection and scan are
        // dropped so neither keeps running while the next screen is shown.
        updateDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(roomInfo.getDcurstatus()!=null){
                    if (roomInfo.getDcurstatus().equals("1")) {
                        showToast("门锁异常，请联系管理人员");
                        return;
                    }
                }
                popupWindow.dismiss();
                BleManager.INATAN.disConnectByCode();
                BleManager.INATAN.stopScan(leScanCallback);
                Intent intent = new Intent(P01OprGateActivity.this, P01FirmwareUpdateActivity.class);
                intent.putExtra("DEV_INFO", roomInfo);
                startActivity(intent);
            }
        });
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(roomInfo.getDcurstatus()!=null){
                    if (roomInfo.getDcurstatus().equals("1")) {
                        showToast("门锁异常，请联系管理人员");
                        return;
                    }
                }
                popupWindow.dismiss();
                BleManager.INATAN.disConnectByCode();
                BleManager.INATAN.stopScan(leScanCallback);
                Intent intent = new Intent(P01OprGateActivity.this, YezhuMangerActivity.class);
                intent.putExtra("DEV_INFO", roomInfo);
                startActivity(intent);
            }
        });
        // Mode switch checks the lock status and isBleReady before closing the popup and showing
        // the type dialog.
        simchangding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(roomInfo.getDcurstatus()!=null){
                    if (roomInfo.getDcurstatus().equals("1")) {
                        showToast("门锁异常，请联系管理人员");
                        return;
                    }
                }
                if (!isBleReady()) return;
                popupWindow.dismiss();
                showModeSwitchDialog();
            }
        });
    }

    public void showDeviceNotFoundDialog() {
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setTitle("未搜索到设备");
        dialogBuilder.setMessage("请检查设备是否打开");
        dialogBuilder.setRightText("我知道了");
        dialogBuilder.dismiss();
        dialogBuilder.createAlertDialog(this).show();
    }

    /**
     * The password entered goes to applyPassword tagged "replaceDev"; the result comes back
     * through onVerified or onVerifyFailed.
     */
    public void showReplaceDialog() {
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyPassword(dialogBuilder.getInputValue(),  "replaceDev");
            }
        });
        dialogBuilder.setTitle("更换设备");
        dialogBuilder.setRightButton("确定",0xff7270d3);
        dialogBuilder.setHint(getString(R.string.writelogintitle));
        dialogBuilder.createInputDialog(this).show();
    }

    /**
     * The entered password goes through submitPassword to deleteDevice; its result returns through
     * onDeleteSuccess or onDeleteError.
     */
    public void showPasswordDialog() {
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPassword(dialogBuilder.getInputValue());
            }
        });
        dialogBuilder.setTitle(getString(R.string.dev_operate_del_confirm));
        dialogBuilder.setHint(getString(R.string.writelogintitle));
        dialogBuilder.setLeftText(getString(R.string.del_pw_content2));
        dialogBuilder.setRightButton(getString(R.string.del_confirm), getResources().getColor(R.color.warn_color));
        dialogBuilder.createInputDialog(this).show();
    }

    /**
     * Admin and sub-admin keep every default. Reception loses add-password, temp-password and
     * admin-password. The cleaning role also loses unlocking and order passwords. Priority codes
     * then narrow the result further before the layout is updated.
     */
    public void applyRolePermissions(RoomBean bean) {
        // ===== 角色权限 =====
        if (RoomBean.ROLE_ADMIN.equals(bean.getMdrole())) {

        }

        if (RoomBean.ROLE_SUBADMIN.equals(bean.getMdrole())) {

        }

        if (RoomBean.ROLE_RECEPTION.equals(bean.getMdrole())) {
            showAddPwd = false;
            hasTemPwd = false;
            hasAdminPwd = false;
        }

        if (RoomBean.ROLE_CLEAR.equals(bean.getMdrole())) {
            canOpenLock = false;
            showOrderPwd = false;
            hasTemPwd = false;
            hasAdminPwd = false;
        }

        String priority = bean.getPriority();
        parsePriority(priority);
        updateMenuVisibility();
    }

    /**
     * Example for the cleaning role: canOpenLock is false, so no popup is built and both header
     * buttons become invisible; the manager-password row and the middle row are also removed.
     */
    public void updateMenuVisibility() {
        if (canOpenLock) {
            showPopupMenu(showAddPwd, hasBasePwd, showFirmwareUpdate, hasAdminPwd);
        } else {
            rlEditHead.setVisibility(View.INVISIBLE);
            rlSetHead.setVisibility(View.INVISIBLE);
        }

        if (!hasTemPwd) {
            devOperateMangerPwd.setVisibility(View.GONE);
        }

        if (!showOrderPwd) {
            devOperateMidLl.setVisibility(View.GONE);
        }
    }

    /**
     * Set true by the unlock flow's onCancel and read by the 8 s timer; see unlockDevice.
     */
    public boolean dataExchangeDone=false;

    /**
     * Once onGiveUp has run, later onRetryMessage calls from the same switch are ignored.
     */
    public boolean switchDone=false;
    /**
     * Same setup as unlockDevice, but it sends the hotel password and a mode flag. On success the
     * lock is disconnected and the server is told the new type through changePubOrPri with this
     * activity as its callback.
     */
    public final void switchLockMode(final String tePub, final String flag) {
        showLoading("正在切换...");
        handler.removeCallbacksAndMessages(null);
        unlockDone=false;
        devOperateLockopen.setEnabled(false);
        switchDone=false;
        P01LockController.getInstance().startSwitchModeFlow(bleAuthKey, roomInfo.getHotelPwd(), flag, new RetryListener() {
            // Failure messages hide the loading view, disconnect and reset the UI; only "连接失败" and
            // "切换失败" also show a toast.
            @Override
            public void onRetryMessage(String toG) {
                if(switchDone)return;
                hideLoading();
                BleManager.INATAN.disConnectByCode();
                showDisconnected(true);
                if (toG.equals("连接失败")) {
                    showToast("连接失败");
                    return;
                }
                if (toG.equals("切换失败")) {
                    showToast("切换失败");
                }
            }

            // The last argument "3" is passed as given, and tePub is the type the user picked in
            // showModeSwitchDialog.
            @Override
            public void onGiveUp(String arg0) {
                switchDone=true;
                BleManager.INATAN.disConnectByCode();
                showDisconnected(true);
                deviceRequests.changePubOrPri(P01OprGateActivity.this, groupId, deviceId, tePub, "3");
            }

            // Hides the loading view and asks the user to check whether the lock was reset.
            @Override
            public void onRetry() {
                hideLoading();
                BleManager.INATAN.disConnectByCode();
                showDisconnected(true);
                showResetCheckDialog();
            }
        });
        BleManager.INATAN.connectDevice(deviceMac, "P01MsgHandle");
    }

    /**
     * An empty password only shows a toast; deletion is requested only with a non-empty value.
     */
    public final void submitPassword(String arg0) {
        if (TextUtils.isEmpty(arg0)) {
            showToast(getString(R.string.del_pw_content));
        } else {

            deviceRequests.deleteDevice(this, deviceId, arg0);
        }
    }

    /**
     * Same empty-input rule as submitPassword, but verifies the password and carries the tag
     * through to onVerified.
     */
    public final void applyPassword(String pValue, String tag) {
        if (TextUtils.isEmpty(pValue)) {
            showToast(getString(R.string.del_pw_content));
        } else {

            apiRequests.verifyPassword(this, pValue, tag);
        }
    }

    public void onBluetoothOff() {
        Logger.d("=====P01OprGateActivity 蓝牙关闭");
    }

    /**
     * The deleted room is removed from the application's list after finish is called.
     */
    @Override
    public void onDeleteSuccess(BaseRespon result) {
        showToast(getString(R.string.pswismodify));
        finish();
        MyApplication.getInstance().removeRoomBean(roomInfo);
    }

    @Override
    public void onDeleteError(String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * The selected type chooses the flag sent to the lock: "0" sends "01", "2" sends "1F" and "3"
     * sends "20". Any other type does nothing after confirmation.
     */
    public final void showModeSwitchDialog() {
        dialogBuilder.showTypeDialog(this, roomInfo.getDpubflag(), new DialogBuilder.OnTypeSelectedListener() {
            @Override
            public void onSelected(String type) {
                dialogHelper.showConfirmDialog("模式切换", "门锁将切换成公共锁模式，请输入账户登陆密码确认切换", "请输入账户登录密码", new ConfirmDialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Example: choosing type "2" calls switchLockMode("2", "1F"), and on
                        // success the server is told "2".
                        if (type.equals("0")) {
                            switchLockMode(type,  "01");
                        }
                        if (type.equals("2")) {
                            switchLockMode(type,  "1F");
                        }
                        if (type.equals("3")) {
                            switchLockMode(type,  "20");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
            }
        }).show();
    }

    /**
     * Passes only the device id under "DID"; unlike openOprRecord, it leaves the scan and
     * connection running.
     */
    public void openTempPassword() {
        if (roomInfo.getDcurstatus() != null) {
            if (roomInfo.getDcurstatus().equals("1")) {
                showToast("门锁异常，请联系管理人员");
                return;
            }
        }
        Intent intent = new Intent(this, P01TempPwdActivity.class);
        intent.putExtra("DID", deviceId);
        startActivity(intent);
    }

    /**
     * Passes both the device id and the group id, after dropping the connection and the scan.
     */
    public void openOprRecord() {
        if (roomInfo.getDcurstatus() != null) {
            if (roomInfo.getDcurstatus().equals("1")) {
                showToast("门锁异常，请联系管理人员");
                return;
            }
        }
        BleManager.INATAN.disConnectByCode();
        BleManager.INATAN.stopScan(leScanCallback);
        Intent nextInt = new Intent(this, DevOprRecordActivity.class);
        nextInt.putExtra("DID", deviceId);
        nextInt.putExtra("GID", groupId);
        startActivity(nextInt);
    }

    public void openDevInfo() {
        if (roomInfo.getDcurstatus() != null) {
            if (roomInfo.getDcurstatus().equals("1")) {
                showToast("门锁异常，请联系管理人员");
                return;
            }
        }
        Intent nextInt = new Intent(this, DevInfoActivity.class);
        nextInt.putExtra("DEVINFO", roomInfo);
        startActivity(nextInt);
    }

    public void openManagerPassword() {
        if (roomInfo.getDcurstatus() != null) {
            if (roomInfo.getDcurstatus().equals("1")) {
                showToast("门锁异常，请联系管理人员");
                return;
            }
        }
        BleManager.INATAN.disConnectByCode();
        BleManager.INATAN.stopScan(leScanCallback);
        Intent nextInt = new Intent(this, P01MangerPasswordActivity.class);
        nextInt.putExtra("DEVINFO", roomInfo);
        startActivity(nextInt);
    }

    /**
     * Clears the controller's callbacks and this screen's message tag, then stops scanning.
     * Setting stopped makes the next checkScanTask run remove itself. The connection is dropped
     * and the display reset, so onResume starts again from the disconnected state.
     */
    @Override
    public void onStop(){
        super.onStop();
        P01LockController.getInstance().clearCallbacks();
        BleManager.INATAN.stopCallback("P01MsgHandle");
        BleManager.INATAN.stopScan(leScanCallback);
        stopped=true;
        BleManager.INATAN.disConnectByCode();
        devOperateLockopenShap1.clearAnimation();
        showDisconnected(true);
    }
}
