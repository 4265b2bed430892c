/*
 * Runs the installation screen for one Bluetooth lock. It reads the device record from the
 * launching intent, then scans over BLE until an advertisement with the lock's MAC address
 * arrives. It lets the user open the lock, fetch a password, hand the device over or confirm
 * delivery; server results come back through the three listener interfaces it implements. Scanning
 * and the unlock flow share the flags scanning, lockClosed and connectFinished: unlock stops the
 * scan, the lock controller's callbacks update the view, and after a successful open the scan
 * restarts once the connection has ended and the 8-second open window has passed. onResume starts
 * scanning, and onStop and onDestroy stop the scan and disconnect.
 */
package com.brisario.smartapartment.page.devadd;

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
import app.ble.lock.P01LockController;
import app.common.presenter.WarningListener;
import app.common.presenter.FailureListener;
import app.common.presenter.RemoteApi;
import app.common.presenter.DeviceRequests;
import app.common.presenter.SimpleResponseCallback;
import app.common.presenter.LockPresenter;
import app.lock.bind.LockNumberPool;
import com.orhanobut.logger.Logger;
import app.common.widget.AppPrefs;
import app.common.widget.ToastUtil;
import app.ui.dialog.TempDataHolder;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.page.devopr.DevInfoActivity;
import com.brisario.smartapartment.page.devopr.P01FirmwareUpdateActivity;
import com.brisario.smartapartment.view.BatteryView;

import java.util.List;

/**
 * 功能：p01安装操作界面
 */

public class P01InstallOprActivity extends BaseActivity implements FailureListener, SimpleResponseCallback, WarningListener {
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_head_pic)
    public ImageView imgHeadPic;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView (R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rl_edit_head)
    public RelativeLayout rlEditHead;

    @BindView(R.id.rl_set_head)
    public RelativeLayout rlSetHead;
    @BindView(R.id.inatall_lock_openShap)
    public View inatallLockopenShap;

    @BindView(R.id.inatall_lock_openShap1)
    public View inatallLockopenShap1;
    @BindView(R.id.inatall_lock_openState)
    public ImageView inatallLockopenState;
    @BindView(R.id.inatall_lock_open)
    public FrameLayout inatallLockopen;
    @BindView(R.id.inatall_lock_state)
    public TextView inatallLockState;
    @BindView(R.id.inatall_lock_powerLl)
    public LinearLayout inatallLockPowerLl;
    @BindView(R.id.inatall_lock_power_view)
    public BatteryView inatallLockPowerView;
    @BindView(R.id.inatall_lock_power)
    public TextView inatallLockPower;
    @BindView(R.id.inatall_lock_linkstate)
    public TextView inatallLockLinkstate;
    @BindView(R.id.inatall_lock_createPassword)
    public TextView inatallLockCreatePassword;

    @BindView(R.id.inatall_lock_passwordTv)
    public TextView inatallLockPasswordTv;

    @BindView(R.id.inatall_lock_handOver)
    public TextView inatallLockHandOver;

    /**
     * Copied from deviceInfo in initData. They stay null (mdNumber 0) when the intent carries no
     * DEVINFO extra; with a null deviceMac no scan result ever matches in onLeScan.
     */
    public String groupId;
    public String deviceId;
    public String deviceName;
    public String deviceMac;
    public String btAuthKey;
    /**
     * Passed to the lock controller as a decimal string, so 3 becomes "3".
     */
    public int mdNumber;
    public RoomBean deviceInfo;

    @Override
    public void initData() {
        // The caller must store the RoomBean under the key "DEVINFO". Without it only the title
        // and battery stay unset; the popup, Bluetooth and presenters are still prepared below.
        deviceInfo = (RoomBean) getIntent().getSerializableExtra("DEVINFO");
        if (deviceInfo != null) {
            groupId = deviceInfo.getGid();
            deviceId = deviceInfo.getDid();
            deviceName = deviceInfo.getName();
            deviceMac = deviceInfo.getDmac();
            deviceInfo.getRoomType();
            deviceInfo.getDfloor();
            deviceInfo.getDremark();
            mdNumber = deviceInfo.getMdnum();
            btAuthKey = deviceInfo.getDbtauthkey();

            tvTitle.setText(deviceName);

            String power = deviceInfo.getDpower();

            // The power value must be an integer string, because parseInt throws on anything else:
            // "85" shows as 85%. A null or empty value shows 0%.
            if (!TextUtils.isEmpty(power)) {
                inatallLockPowerView.setBattery(Integer.parseInt(power));
                inatallLockPower.setText(power + "%");
            } else {
                inatallLockPowerView.setBattery(0);
                inatallLockPower.setText("0%");
            }
        }

        initPopupMenu();
        // Prepares the shared BleManager before onResume begins scanning.
        BleManager.INATAN.openBle();
        BleManager.INATAN.disConnectByCode();
        // Each request is handed this activity as its listener, so results arrive through
        // onResponse, onSimpleSuccess, onOk and the error and warning callbacks below.
        installPresenter = new LockPresenter();
        handOverPresenter = new DeviceRequests();
        batteryReporter = new RemoteApi();

    }

    public LockPresenter installPresenter;
    public DeviceRequests handOverPresenter;
    public RemoteApi batteryReporter;

    public PopupWindow menuPopup;

    /**
     * Builds the dropdown that rl_set_head opens. The popup and its root view must be focusable,
     * or the key listener never receives the back key.
     */
    public void initPopupMenu() {
        View popupView = getLayoutInflater().inflate(R.layout.popup_dev_info_menu, null);
        popupView.setFocusable(true); // 这个很重要
        popupView.setFocusableInTouchMode(true);

        menuPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 获得焦点（这个很重要，否则监听不到返回键）
        menuPopup.setFocusable(true);

        popupView.setOnKeyListener(new View.OnKeyListener() {
            // 监听返回键
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back dismisses only the popup and consumes the event; any other key is left to
                // the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    menuPopup.dismiss();
                    return true;
                }

                return false;
            }
        });

        popupView.setOnTouchListener(new View.OnTouchListener() {
            // 触摸弹窗时关闭
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the popup dismisses it. Returning false leaves the event
                // unconsumed, so the touched item's click listener can still run.
                menuPopup.dismiss();
                return false;
            }
        });

        bindPopupItems(popupView);

    }



    /**
     * Only the install and firmware-upgrade items stay visible and act. Unbind and hide are
     * hidden, and clear-all and staff-issue are hidden with listeners that only dismiss.
     */
    public void bindPopupItems(View popupView) {
        LinearLayout install_ll = (LinearLayout) popupView.findViewById(R.id.install_ll);
        LinearLayout cleaar_all_ll = (LinearLayout) popupView.findViewById(R.id.cleaar_all_ll);
        LinearLayout upgradefirmware_ll = (LinearLayout) popupView.findViewById(R.id.upgradefirmware_ll);
        LinearLayout unbind_ll = (LinearLayout) popupView.findViewById(R.id.unbind_ll);
        LinearLayout staffissue_ll = (LinearLayout) popupView.findViewById(R.id.staffissue_ll);
        LinearLayout hide_ll = (LinearLayout) popupView.findViewById(R.id.hide_ll);
        unbind_ll.setVisibility(View.GONE);
        hide_ll.setVisibility(View.GONE);

        install_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The install item leads to a confirmation dialog; doInstall runs only from that
                // dialog's right button.
                menuPopup.dismiss();
                // 显示交付确认框
                showInstallDialog();
            }
        });

        upgradefirmware_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.dismiss();
                Intent intent = new Intent(P01InstallOprActivity.this, P01FirmwareUpdateActivity.class);
                // The firmware screen reads the same RoomBean under "DEV_INFO", not the "DEVINFO"
                // key used for DevInfoActivity.
                intent.putExtra("DEV_INFO", deviceInfo);
                startActivity(intent);
            }
        });

        cleaar_all_ll.setVisibility(View.GONE);
        cleaar_all_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.dismiss();
            }
        });

        staffissue_ll.setVisibility(View.GONE);
        staffissue_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.dismiss();
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_p01_inatall_opr;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplies data held by TempDataHolder to deviceInfo and retitles from it. The scan
        // restart works because onStop reset scanning to false.
        if (deviceInfo != null) {
            TempDataHolder.updateRoomFromTemp(deviceInfo);


            tvTitle.setText(deviceInfo.getName());
        }


        startScan();
    }


    /**
     * Set true by the first scan result of any device. From then on, until the scan is stopped,
     * the retry timer stops and startScan does nothing.
     */
    public boolean scanning = false;

    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // A result that arrives while the activity is finishing is dropped, so views being
            // torn down are not touched.
            if (P01InstallOprActivity.this.isFinishing()) {
                return; // Activity正在结束时直接返回
            }

            scanning = true;

            // Every advertisement marks scanning as found before filtering. Unnamed devices and
            // other MAC addresses are then ignored.
            if (device.getName() == null) {
                return;
            }

            String mac = device.getAddress();
            if (!mac.equals(deviceMac)) {
                return;
            }

            // BleDeviceUtils judges the advertised name and raw scan record; only a false verdict
            // changes the displayed lock state.
            boolean result = BleDeviceUtils.isSupportedDevice(device.getName(), scanRecord);

            if (!result) {
                inatallLockState.setText("已关锁");
                inatallLockopenState.setImageResource(R.mipmap.ic_lock_close);
            }



        }
    };

    /**
     * False from the start of unlock until scheduleUnlockReset fires 8 seconds after a successful
     * open. While it is false, the end of a connection keeps the opened display instead of showing
     * disconnected.
     */
    public boolean lockClosed = true;
    /**
     * Set when the controller reports onCancel or onListOption. The 8-second reset reads it to
     * decide whether it is the later of the two events and must restart scanning.
     */
    public boolean connectFinished = false;
    // 未收到扫描结果时每5秒重新搜索一次

    public Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            // 判断scanning状态
            if (!scanning) {
                boolean result = BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback);

                Logger.d("======checkScanRunnable 再次搜索" +result);

                // A false return means the scan did not start, so it is stopped and started again
                // once within the same tick.
                if (!result) {
                    BleManager.INATAN.getBluetoothAdapter().stopLeScan(leScanCallback);
                    BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback);
                }

                // Reposts itself every 5000 ms until a scan result sets scanning. The else branch
                // then stops the chain.
                handler.postDelayed(this, 5000); // 重新检查计划启动一个新的检查
            } else {
                // 已收到扫描结果，停止定时器
                Logger.d("======checkScanRunnable 已搜索不需要搜素");
                handler.removeCallbacks(this);
            }
        }
    };

    /**
     * The first retry check runs 2 seconds after starting. Pending copies are removed first, so
     * repeated calls such as onResume followed by a "未找到设备" result leave only one runnable queued.
     */
    public void startScan() {
        if (!scanning) {
            boolean result = BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback);



            Logger.d("======开始搜索" + result);
            handler.removeCallbacks(scanRunnable);
            handler.postDelayed(scanRunnable, 2 * 1000);
        } else {
            Logger.d("======已经在搜索了");
        }

    }

    /**
     * Reuses the shared dialogBuilder with a single acknowledge button that only dismisses.
     */
    public void showDeviceNotFoundDialog() {
        // 创建一个弹出框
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


    /**
     * isShow decides only whether the closed-lock icon is set. The lock button is always
     * re-enabled here, which lets the user retry unlock.
     */
    public void showDisconnected(boolean isShow) {
        Drawable drawable = getResources().getDrawable(R.drawable.bg_lock_open_disconnect);
        inatallLockopenShap.setBackground(drawable);

        if(isShow) {
            inatallLockopenState.setImageResource(R.mipmap.ic_lock_close);
        }

        inatallLockLinkstate.setText("已断开");
        inatallLockopen.setEnabled(true);
    }


    public void showCheckResetDialog() {
        // 创建一个弹出框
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


    public void startShakeAnimation() {
        // Shrinks to 70% about the view's centre and back, 500 ms each way. It repeats until a
        // controller callback calls clearAnimation.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500); // 这里可以调整动画时间
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setRepeatCount(Animation.INFINITE); // 无限循环动画
        scaleAnimation.setRepeatMode(Animation.REVERSE); // 动画反转
        inatallLockopenShap1.startAnimation(scaleAnimation);
    }


    public final void unlock() {
        // Returns without doing anything when Bluetooth is not ready (isBleReady).
        if (!isBleReady())
            return;


        // Stops the scan and clears every queued handler message, including the retry runnable and
        // any pending 8-second reset, so no scan restarts during the connection.
        BleManager.INATAN.stopScan(leScanCallback);
        scanning = false;
        handler.removeCallbacksAndMessages(null);

        // The button stays disabled for the whole flow. Only showDisconnected or a "未找到设备" result
        // re-enables it.
        inatallLockopen.setEnabled(false);
        startShakeAnimation();
        // Both flags restart here: lockClosed becomes true again only through scheduleUnlockReset,
        // and connectFinished only through onCancel or onListOption.
        lockClosed = false;
        connectFinished = false;
        String account = AppPrefs.getMaccount(this);
        // The listener is registered with the controller before connectDevice at the end of this
        // method starts the connection, so every connection event has a receiver.
        P01LockController.getInstance().startOpenLockFlow(btAuthKey, account, "" + mdNumber, new OptionListener() {
            @Override
            public void onFlagOption(boolean isOpen, String reason) {
                inatallLockopenShap1.clearAnimation();

                // A successful open calls onCancel directly. Because lockClosed is still false,
                // onCancel only logs, and the screen keeps the opened state. For example, the lock
                // opens at t=0 and connectFinished becomes true; at t=8s the reset sets
                // lockClosed, sees connectFinished, shows disconnected and scans again.
                if (isOpen) {
                    showOpenedState();
                    onCancel();
                    scheduleUnlockReset();
                } else {
                    showToast("开锁失败");
                    showDisconnected(true);
                    showCheckResetDialog();
                }
            }

            @Override
            public void onStringOption(String reason) {
                inatallLockopenShap1.clearAnimation();
                // Reasons are compared with exact strings, and text matching none of the four is
                // ignored. Only "未找到设备" re-enables the button and rescans; a "连接断开" result is
                // shown only while lockClosed is true.
                if (reason.equals("未找到设备")) {
                    inatallLockopen.setEnabled(true);
                    showDeviceNotFoundDialog();
                    startScan();
                }

                if (reason.equals("连接断开")) {
                    if (lockClosed) {
                        showDisconnected(true);
                    }
                }

                if (reason.equals("连接超时")) {
                    showDisconnected(true);

                    showToast("连接失败");
                }

                if (reason.equals("连接失败")) {
                    showDisconnected(true);
                }

            }

            @Override
            public void onIntOption(int reason) {

            }

            @Override
            public void onListOption(List<String> list) {
                // Same handling as onCancel. It ends the connection, and if the 8-second window is
                // already over, shows disconnected and rescans; otherwise the reset timer does
                // that later.
                connectFinished = true;
                BleManager.INATAN.disConnectByCode();
                if (lockClosed) {
                    showDisconnected(true);
                    startScan();
                } else {
                    Logger.d("========门锁未关,状态不消失");
                }

            }

            @Override
            public void onIndex(int index) {

            }

            @Override
            public void onNumber(int number) {
                // Shows the reported percentage and sends it to the server. The first argument is
                // this anonymous OptionListener, not the activity.
                inatallLockPowerLl.setVisibility(View.VISIBLE);

                inatallLockPower.setText(number + "%");
                inatallLockPowerView.setBattery(number);

                batteryReporter.uploadElectricity(this, deviceId, number);

            }

            @Override
            public void onCancel() {
                connectFinished = true;
                BleManager.INATAN.disConnectByCode();
                if (lockClosed) {
                    showDisconnected(true);
                    startScan();
                } else {
                    Logger.d("========DevOperateActivity  门锁未关,状态不消失");
                }
            }

            @Override
            public void onClear() {
                // Shows the closed display and keeps the lock button disabled.
                showClosedState();
                inatallLockopen.setEnabled(false);
            }
        });

        // The "P01MsgHandle" tag is the same one that onStop passes to stopCallback.
        BleManager.INATAN.connectDevice(deviceMac, "P01MsgHandle");


    }

    public void showClosedState() {
        Drawable drawable = getResources().getDrawable(R.drawable.bg_lock_open_close);
        inatallLockopenShap.setBackground(drawable);
        inatallLockopenState.setImageResource(R.mipmap.ic_lock_open);
        inatallLockState.setText("已关闭");

        inatallLockLinkstate.setText("已连接");

    }

    public void showOpenedState() {
        Drawable drawable = getResources().getDrawable(R.drawable.bg_lock_open_open);
        inatallLockopenShap.setBackground(drawable);
        inatallLockopenState.setImageResource(2131558455);
        inatallLockState.setText("已开锁");
    }

    // 8秒后重置开锁状态
    public void scheduleUnlockReset() {
        // Whichever comes later, this timer or the end of the connection, shows disconnected and
        // restarts the scan.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.d("========开锁结束:" + System.currentTimeMillis());

                lockClosed = true;

                if (connectFinished) {
                    showDisconnected(true);
                    startScan();
                }
            }
        }, 8 * 1000);
    }

    /**
     * The click wiring lives in P01InstallOprActivity_ViewBinding, which sends all six ids to this
     * method.
     */
    @OnClick({R.id.rl_left, R.id.rl_edit_head, R.id.rl_set_head, R.id.inatall_lock_open, R.id.inatall_lock_createPassword, R.id.inatall_lock_handOver})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_edit_head:
                openDevInfo();
                break;
            case R.id.rl_set_head:

                // Opens the menu built in initPopupMenu, anchored below the settings header.
                menuPopup.showAsDropDown(rlSetHead);
                break;

            case R.id.inatall_lock_open:
                unlock();
                break;

            case R.id.inatall_lock_createPassword:
                createPassword();
                break;

            case R.id.inatall_lock_handOver:
                handOver();
                break;
        }
    }


    public void openDevInfo() {
        Intent intent = new Intent(this, DevInfoActivity.class);
        intent.putExtra("DEVINFO", deviceInfo);
        startActivity(intent);
    }


    @Override
    public void onResponse(BaseRespon respon) {
        // Shows the reset tip and closes the screen.
        ToastUtil.showShortToast(P01InstallOprActivity.this, P01InstallOprActivity.this.getString(R.string.lock_tips_reset));

        finish();
    }

    @Override
    public void onSimpleSuccess(BaseRespon resp) {
        // The response data must be a String, because the cast fails otherwise; it is shown as the
        // password text.
        String data = (String) resp.getData();
        inatallLockPasswordTv.setText(data);
    }

    @Override
    public void onOk(BaseRespon baseRespon) {
        // Confirms the handover and closes the screen.
        ToastUtil.showShortToast(this, "交付成功");
        finish();
    }

    @Override
    public void onSimpleError(String message) {
        showToast(message);
    }

    @Override
    public void onWarn(String message) {
        showToast(message);
    }

    @Override
    public void onFail(String message) {
        showToast(message);
    }

    /**
     * Asks for the delivery status of this group and device. The outcome reaches the callback
     * methods above.
     */
    public void createPassword() {
        installPresenter.getDeliveryStatus(this, groupId, deviceId);
    }

    public final void handOver() {
        handOverPresenter.deliverDevice(P01InstallOprActivity.this, groupId, deviceId);
    }

    /**
     * Sets up the shared dialogBuilder as a two-button confirmation: the left button only
     * dismisses, and the right one dismisses and then starts doInstall.
     */
    public void showInstallDialog() {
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
                doInstall();
            }
        });

        dialogBuilder.setTitle(P01InstallOprActivity.this.getString(R.string.lock_tips_confirm_delivery_title));
        dialogBuilder.setMessage(P01InstallOprActivity.this.getString(R.string.lock_tips_confirm_delivery_content));
        dialogBuilder.setLeftText(P01InstallOprActivity.this.getString(R.string.cancel));
        dialogBuilder.setRightButton(P01InstallOprActivity.this.getString(R.string.lock_text_confirm_delivery), getResources().getColor(R.color.colorPrimary));
        dialogBuilder.createConfirmDialog(this).show();
    }

    public final void doInstall() {
        installPresenter.getLockDeliveryInfo(this, groupId, deviceId);
    }


    /**
     * Detaches the controller callbacks and the message handler tag before stopping the scan and
     * disconnecting, so late Bluetooth events do not reach a stopped screen. scanning is reset so
     * that the next onResume's startScan really starts a scan.
     */
    @Override
    public void onStop() {
        super.onStop();

        P01LockController.getInstance().clearCallbacks();
        BleManager.INATAN.stopCallback("P01MsgHandle");
        handler.removeCallbacks(scanRunnable);
        BleManager.INATAN.stopScan(leScanCallback);
        scanning = false;
        BleManager.INATAN.disConnectByCode();
    }

    /**
     * Besides stopping the scan and disconnecting, this empties LockNumberPool's available
     * numbers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BleManager.INATAN.stopScan(leScanCallback);
        BleManager.INATAN.disConnectByCode();
        LockNumberPool.clearAvailableNumbers();
    }

}
