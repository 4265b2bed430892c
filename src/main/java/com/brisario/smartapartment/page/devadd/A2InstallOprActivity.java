/*
 * Screen for one lock, described by the RoomBean passed in the intent: it shows the lock's name
 * and battery, scans over Bluetooth LE for the lock's MAC address, unlocks it on demand, and sends
 * delivery requests through LockPresenter. onResume starts a scan, and a delayed runnable keeps
 * restarting it until a scan result arrives. unlock() stops scanning, connects with the tag
 * "A2MsgHandle" and drives the lock, connection and battery views from LockCommandManager
 * callbacks. The flags scanning, lockClosedFlag and unlockDone are shared by the scan callback,
 * the retry runnable, the unlock callbacks and the delayed reset, and they decide when the display
 * returns to "disconnected" and scanning resumes. Presenter results come back through the listener
 * interfaces this class implements.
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

import shared.logging.core.Logger;
import app.net.callback.BleManager;
import app.lock.bind.UnlockNumberPool;
import app.ui.dialog.TempDataHolder;
import app.ble.util.BleDeviceUtils;
import app.lock.protocol.command.LockCommandManager;
import app.gateway.listener.ConfigListener;
import app.common.presenter.FailureListener;
import app.common.presenter.LockPresenter;
import app.common.presenter.RemoteApi;
import app.common.presenter.SimpleResponseCallback;
import app.common.presenter.WarningListener;
import app.common.widget.ToastUtil;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.page.devopr.A2FirmwareUpdateActivity;
import com.brisario.smartapartment.page.devopr.DevInfoActivity;
import com.brisario.smartapartment.view.BatteryView;

import java.util.List;

/**
 * 设备控制页面2、交付页面
 */

public class A2InstallOprActivity extends BaseActivity implements FailureListener, SimpleResponseCallback, WarningListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.imgLeft)
    public ImageView imgLeft;
    @BindView(R.id.rlLeft)
    public RelativeLayout rlLeft;
    @BindView(R.id.rlEditHead)
    public RelativeLayout rlEditHead;
    @BindView(R.id.rlSetHead)
    public RelativeLayout rlSetHead;

    @BindView(R.id.inatall_lock_openState)
    public ImageView inatallLockopenState;
    @BindView(R.id.inatall_lock_shap)
    public View inatallLockopenShap;
    @BindView(R.id.inatall_lock_shap1)
    public View inatallLockopenShap1;
    @BindView(R.id.inatall_lock_linkstate)
    public TextView inatallLockLinkstate;
    @BindView(R.id.inatall_lock_openRl)
    public FrameLayout inatallLockopen;
    @BindView(R.id.inatall_lock_state)
    public TextView inatallLockState;

    @BindView(R.id.img_head_pic)
    public ImageView imgHeadPic;
    @BindView(R.id.inatall_lock_password_tv)
    public TextView inatallLockPasswordTv;
    @BindView(R.id.inatall_lock_createPassword)
    public TextView inatallLockCreatePassword;
    @BindView(R.id.inatall_lock_handOver)
    public TextView inatallLockHandOver;

    @BindView(R.id.inatall_lock_power_ll)
    public LinearLayout inatallLockPowerLl;
    @BindView(R.id.inatall_lock_power_view)
    public BatteryView inatallLockPowerView;
    @BindView(R.id.inatall_lock_power)
    public TextView inatallLockPower;

    /**
     * Filled from the "DEVINFO" extra in initData. onResume and unlock read it without a null
     * check, so the screen needs that extra to be present.
     */
    public RoomBean roomBean;
    public String groupId;
    public String deviceId;
    public String deviceName;
    public String macAddress;
    /**
     * mdNum and btAuthKey are copied from roomBean in initData and passed to startOpenLock on
     * every unlock.
     */
    public int mdNum;
    public String btAuthKey;

    /**
     * Created in initPopup during initData, so it exists before the settings header can be
     * clicked.
     */
    public PopupWindow popupWindow;//宣告一個popupwindow
    /**
     * Set to false while an unlock is in progress and back to true 8 s after a successful unlock
     * by resetUnlockFlag. While it is false, onList and onCancel keep the unlocked display and do
     * not restart scanning.
     */
    public boolean lockClosedFlag = true;

    public LockPresenter presenter;

    /**
     * Receives each battery level reported during an unlock, through onNumber.
     */
    public RemoteApi powerRecorder;


    /**
     * One handler for all header and action clicks, dispatched by view id. The settings entry only
     * shows the popup built in initPopup.
     */
    @OnClick({R.id.rlLeft, R.id.rlEditHead, R.id.rlSetHead, R.id.inatall_lock_openRl, R.id.inatall_lock_createPassword, R.id.inatall_lock_handOver})
    public void onAboutClick(View v) {
        switch (v.getId()) {
            case R.id.inatall_lock_openRl:
                unlock();
                break;
            case R.id.inatall_lock_createPassword:
                createPassword();
                break;
            case R.id.inatall_lock_handOver:
                handOverLock();
                break;
            case R.id.rlEditHead:
                openDevInfo();
                break;
            case R.id.rlSetHead:
                popupWindow.showAsDropDown(rlSetHead);
                break;
            case R.id.rlLeft:
                finish();
                break;
        }
    }

    public void openDevInfo() {
        Intent intent = new Intent(this, DevInfoActivity.class);
        intent.putExtra("DEVINFO", roomBean);
        startActivity(intent);
    }

    public final void handOverLock() {
        // The response is delivered to this activity's listener methods. onResponse and onOk both
        // show a toast and close the screen.
        presenter.createDelivery(A2InstallOprActivity.this, groupId, deviceId);
    }

    public final void queryLock() {
        presenter.getLockDeliveryInfo(A2InstallOprActivity.this, groupId, deviceId);
    }

    public void createPassword() {
        // The password text is filled by onSimpleSuccess with the response data.
        presenter.getDeliveryStatus(this, groupId, deviceId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inatall;
    }

    @Override
    public void initData() {
        roomBean = (RoomBean) getIntent().getSerializableExtra("DEVINFO");

        if (roomBean != null) {
            groupId = roomBean.getGid();
            deviceId = roomBean.getDid();
            deviceName = roomBean.getName();
            macAddress = roomBean.getDmac();
            String roomType = roomBean.getRoomType();
            String floor = roomBean.getDfloor();
            String remark = roomBean.getDremark();

            mdNum = roomBean.getMdnum();
            btAuthKey = roomBean.getDbtauthkey();

            tvTitle.setText(deviceName);

            // An empty or null power value falls back to 0. Otherwise the string must be a plain
            // integer, because Integer.parseInt throws on anything else. For example, "85" sets
            // the battery view to 85 and the label to "85%".
            String lockpower = roomBean.getDpower();
            if (!TextUtils.isEmpty(lockpower)) {
                inatallLockPowerView.setBattery(Integer.parseInt(lockpower));
                inatallLockPower.setText(lockpower + "%");
            } else {
                inatallLockPowerView.setBattery(0);
                inatallLockPower.setText("0%");
            }

        }
        // Built before BLE setup so that a later click on rlSetHead has a popup to show.
        initPopup();

        // Drops any existing connection before onResume starts a fresh scan.
        BleManager.INATAN.openBle();
        BleManager.INATAN.disConnectByCode();
        // Created here and reused by every presenter call from the click handlers.
        presenter = new LockPresenter();

        powerRecorder = new RemoteApi();
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Final cleanup: stops the scan, disconnects, and empties UnlockNumberPool.
        BleManager.INATAN.stopScan(scanCallback);
        BleManager.INATAN.disConnectByCode();
        UnlockNumberPool.clearAvailableNumbers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is read from roomBean after this call, so it shows the name as it stands once
        // TempDataHolder has run.
        TempDataHolder.updateRoomFromTemp(roomBean);
        tvTitle.setText(roomBean.getName());
        // Called on every resume. onStop resets scanning to false, so each return to the screen
        // begins a new scan.
        startScan();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Teardown on leaving the screen. The "A2MsgHandle" tag matches the one passed to
        // connectDevice in unlock. Clearing scanning and scanRunnable here lets the next onResume
        // scan again.
        LockCommandManager.getInstance().clearListeners();
        BleManager.INATAN.stopCallback("A2MsgHandle"); //取消回调监听
        BleManager.INATAN.stopScan(scanCallback);
        BleManager.INATAN.disConnectByCode(); //断开蓝牙
        handler.removeCallbacks(scanRunnable);
        scanning = false;
    }


    public void initPopup() {
        //自定义布局
        View view = getLayoutInflater().inflate(R.layout.pop_popupwindow_set, null);
         //判断返回键的隐藏
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        
        // Passing true as the fourth argument makes the popup focusable, so it receives the back
        // key handled below.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setFocusable(true);//点击后弹窗消失，再点又显示
        //监听返回键的隐藏
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes only the popup and consumes the event, so the activity is not
                // finished.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        //监听非键的隐藏
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the popup's content view closes it. Returning false leaves the
                // event unconsumed.
                popupWindow.dismiss();
                return false;
            }
        });

        initMenu(view);
    }

    public void initMenu(View view) {

        LinearLayout set_share_friend = view.findViewById(R.id.set_share_friend);//授权动态密码
        LinearLayout set_timelock = view.findViewById(R.id.set_popup_timelock);//否认策略
        LinearLayout set_update_firmware = view.findViewById(R.id.set_update_firmware);//升级固件
        LinearLayout set_autolock = view.findViewById(R.id.set_popup_autolock);//自动闭锁时长设置
        LinearLayout set_bind_mac = view.findViewById(R.id.set_popup_bind_mac);//是否开启mac绑定
        LinearLayout set_store_auth = view.findViewById(R.id.set_popup_store_auth);//门店授权

        // Of the six items looked up above, only the share and firmware-update entries stay
        // visible. The other four are set to GONE.
        set_store_auth.setVisibility(View.GONE);
        set_bind_mac.setVisibility(View.GONE);

        // Despite its label, this entry opens the delivery confirmation dialog, and its confirm
        // button calls queryLock.
        set_share_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showShareDialog();
            }
        });
        set_update_firmware.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(A2InstallOprActivity.this, A2FirmwareUpdateActivity.class);
                // The firmware screen gets the same RoomBean under the key "DEV_INFO", while
                // openDevInfo uses "DEVINFO".
                intent.putExtra("DEV_INFO", roomBean);
                startActivity(intent);
            }
        });

        set_timelock.setVisibility(View.GONE);
        set_timelock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        set_autolock.setVisibility(View.GONE);
        set_autolock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public void showShareDialog() {
        // dialogBuilder is shared with the other dialogs in this class, so the listeners and texts
        // are set again before every show.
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
                queryLock();
            }
        });

        dialogBuilder.setTitle(getString(R.string.is_delive));
        dialogBuilder.setMessage(getString(R.string.is_delive_sure));
        dialogBuilder.setLeftText(getString(R.string.cancel));
        dialogBuilder.setRightButton(getString(R.string.deliver_sure_old), getResources().getColor(R.color.textColor));
        dialogBuilder.createConfirmDialog(this).show();
    }


    @Override
    public void onSimpleSuccess(BaseRespon respon) {
        // The response data is cast to String and shown as the password text. Any other data type
        // throws ClassCastException.
        String data = (String) respon.getData();
        inatallLockPasswordTv.setText(data);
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
    public void onResponse(BaseRespon respon) {
        ToastUtil.showShortToast(this, getString(R.string.is_delive_success));
        finish();
    }


    @Override
    public void onOk(BaseRespon respon) {
        ToastUtil.showShortToast(this, "交付成功");
        finish();
    }

    @Override
    public void onFail(String message) {
        showToast(message);
    }

    /**
     * Marks scanning true on any result, even one that is filtered out just below, so scanRunnable
     * stops retrying as soon as any advertisement arrives. Results with no name or a different MAC
     * than macAddress are ignored. For the matching device, a result that BleDeviceUtils does not
     * accept switches the display to the closed icon and text.
     */
    public BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (isFinishing()) return;
            scanning = true;
            if (device.getName() == null) {
                return;
            }
            if (!device.getAddress().equals(macAddress)) {
                return;
            }
            boolean supportDevice = BleDeviceUtils.isSupportedDevice(device.getName(), scanRecord);
            if (!supportDevice) {
                inatallLockState.setText("已关锁");
                inatallLockopenState.setImageResource(R.mipmap.no_open_no_sep);
            }
        }
    };

    /**
     * True once a scan result has arrived. It is reset to false whenever scanning is stopped, in
     * onStop and unlock.
     */
    public boolean scanning = false;

    /**
     * Starts at most one scan and arms a 2 s check. scanning is cleared whenever the scan is
     * stopped in onStop or unlock, so while a scan is running, later calls only log.
     */
    public void startScan() {
        if (scanning == false) {
            boolean bLeScan = BleManager.INATAN.getBluetoothAdapter().startLeScan(scanCallback);
            Logger.log("======开始搜索" + bLeScan);
            // Removing callbacks first keeps only one check pending. The first check runs 2 s
            // after the scan starts.
            handler.removeCallbacks(scanRunnable);
            handler.postDelayed(scanRunnable, 2000);
        } else {
            Logger.log("======已经在搜索了");
        }

    }

    /**
     * If no scan result has arrived yet, restarts the scan, doing a stop and start when
     * startLeScan reports failure, and checks again every 5 s. For example, starting at t=0 gives
     * checks at 2 s, 7 s, 12 s and so on, until a result sets scanning.
     */
    public Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            if (scanning == false) { //说明在延时后未搜索到,重新搜索

                boolean bLeScan = BleManager.INATAN.getBluetoothAdapter().startLeScan(scanCallback);

                Logger.log("======checkScanRunnable 再次搜索" + bLeScan);
                if (bLeScan == false) {
                    BleManager.INATAN.getBluetoothAdapter().stopLeScan(scanCallback); //重新启动扫描
                    BleManager.INATAN.getBluetoothAdapter().startLeScan(scanCallback);
                }
                handler.postDelayed(this, 5000);
            } else {
                Logger.log("======checkScanRunnable 已搜索不需要搜素");
                // Ends the retry loop once a result has been seen.
                handler.removeCallbacks(this);
            }
        }
    };

    public final void unlock() {

        // isBleReady is a precondition: when it fails, nothing changes, including the scan and the
        // button.
        if (!isBleReady()) return;

        BleManager.INATAN.stopScan(scanCallback);
        scanning = false;
        // Removes every pending task on the handler, not only scanRunnable. This includes a
        // pending resetUnlockFlag runnable from an earlier unlock.
        handler.removeCallbacksAndMessages(null);

        // The button stays disabled until showDisconnected or the device-not-found branch enables
        // it again.
        inatallLockopen.setEnabled(false);

        startShakeAnimation();

        // Both flags are reset before the connection starts, so callbacks from this attempt cannot
        // see values left from an earlier one.
        lockClosedFlag = false;
        unlockDone = false;

        // getDpubflag must not be null, because its equals check decides the public-lock argument.
        LockCommandManager.getInstance().startOpenLock(mdNum, btAuthKey, roomBean.isXuni(), roomBean.getDpubflag().equals(RoomBean.A2_PUBLIC_LOCK), new ConfigListener() {

            @Override
            public void onNumber(int number) {
                inatallLockPowerLl.setVisibility(View.VISIBLE);
                inatallLockPower.setText(number + "%");
                inatallLockPowerView.setBattery(number);

                // Here "this" is the ConfigListener, which is passed as the upload callback.
                powerRecorder.uploadElectricity(this, deviceId, number);
            }

            @Override
            public void onList(List<String> list) {

                // Disconnects once results arrive. It rescans only if the lock is already back in
                // the closed state. Otherwise resetUnlockFlag does this later.
                unlockDone = true;
                BleManager.INATAN.disConnectByCode();

                if (lockClosedFlag) {
                    showDisconnected(true);
                    startScan();
                } else {
                    Logger.log("========门锁未关,状态不消失");
                }
            }

            @Override
            public void onIndex(int mainLockNumber) {

            }

            @Override
            public void onStringValue(String value) {
                inatallLockopenShap1.clearAnimation();

                // Each status string is compared separately. Only "未找到设备" re-enables the button
                // and restarts scanning directly. The other strings re-enable it through
                // showDisconnected.
                if (value.equals("未找到设备")) {
                    inatallLockopen.setEnabled(true);
                    showDeviceNotFoundDialog();
                    startScan();
                }

                if (value.equals("连接断开")) {
                    if (lockClosedFlag) showDisconnected(true);
                }
                if (value.equals("连接超时")) {
                    showDisconnected(true);
                    showToast("连接失败");
                }
                if (value.equals("连接失败")) {
                    showDisconnected(true);
                }

            }

            @Override
            public void onIntValue(int backValue) {

            }

            @Override
            public void onFlag(boolean flag, String message) {
                inatallLockopenShap1.clearAnimation();
                // On success, onCancel runs with lockClosedFlag still false, so it disconnects but
                // keeps the unlocked display. Eight seconds later resetUnlockFlag sees unlockDone
                // true, shows the disconnected state and scans again.
                if (flag) {
                    showUnlockedState();
                    onCancel();
                    resetUnlockFlag();
                } else {
                    showToast("开锁失败");
                    showDisconnected(true);
                    showCheckResetDialog();
                }
            }

            @Override
            public void onCancel() {

                // Shares its logic with onList and is also called directly from onFlag after a
                // successful unlock.
                unlockDone = true;
                BleManager.INATAN.disConnectByCode();

                if (lockClosedFlag) {
                    showDisconnected(true);
                    startScan();
                } else {
                    Logger.log("========DevOperateActivity  门锁未关,状态不消失");
                }
            }

            @Override
            public void onClear() {
                // The lock reported closed, so the locked state is shown and the button stays
                // disabled.
                showLockedState();
                inatallLockopen.setEnabled(false);
            }

            @Override
            public void onApply() {
                inatallLockopenShap1.clearAnimation();
                showDisconnected(true);
                showCheckResetDialog();
            }
        });

        // Connects only after the listener is registered, so callbacks for this attempt have a
        // receiver. The tag is released in onStop.
        BleManager.INATAN.connectDevice(macAddress, "A2MsgHandle");

    }


    public boolean unlockDone = false;

    /**
     * 8 * 1000 gives an 8000 ms delay. The delayed runnable restarts scanning only if the unlock
     * flow has already finished by then.
     */
    public void resetUnlockFlag() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.log("========开锁结束:" + System.currentTimeMillis());
                lockClosedFlag = true;
                if (unlockDone) {
                    showDisconnected(true);
                    startScan();
                }
            }
        }, 8 * 1000);
    }


    public void showCheckResetDialog() {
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
     * Shows the closed state while connected. It does not re-enable the button.
     */
    public void showLockedState() {

        Drawable drawable = getResources().getDrawable(R.drawable.shap1);
        inatallLockopenShap.setBackground(drawable);

        inatallLockopenState.setImageResource(R.mipmap.lock_yes_sep);
        inatallLockState.setText("已关闭");
        inatallLockLinkstate.setText("已连接");
    }

    /**
     * Changes only the lock image and text. The connection label keeps its last value.
     */
    public void showUnlockedState() {

        Drawable drawable = getResources().getDrawable(R.drawable.shapno);
        inatallLockopenShap.setBackground(drawable);

        inatallLockopenState.setImageResource(R.mipmap.open_yes_sep);
        inatallLockState.setText("已开锁");
    }

    /**
     * Always re-enables the unlock button and sets the link text to disconnected. The flag
     * controls only whether the lock icon is reset.
     */
    public void showDisconnected(boolean flag) {

        Drawable drawable = getResources().getDrawable(R.drawable.shap0);
        inatallLockopenShap.setBackground(drawable);

        if (flag) inatallLockopenState.setImageResource(R.mipmap.no_open_no_sep);
        inatallLockLinkstate.setText("已断开");

        inatallLockopen.setEnabled(true);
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
        dialogBuilder.createAlertDialog(this).show();
    }

    public void startShakeAnimation() {

        // Scales from 1.0 to 0.7 around the view's centre, lasting 500 ms, repeating forever (-1)
        // and reversing each time, so the shape pulses. The callbacks stop it with clearAnimation.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f,
                0.7f,
                1f,
                0.7f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        inatallLockopenShap1.startAnimation(scaleAnimation);

    }
}
