/*
 * Drives the control screen for one Bluetooth lock whose room record arrives in the "DEVINFO"
 * extra. initData copies the record's fields, applies role and priority flags to decide which
 * areas and popup items show, and creates the request objects. onResume reloads the order list,
 * resets the lock display and starts a BLE scan. Unlocking and mode switching each register a
 * listener with LockCommandManager before calling connectDevice under the "A2MsgHandle" tag, and
 * that listener's callbacks drive the lock image, link text and button state. lockReady,
 * dataExchangeDone, isScanning and switchDone are shared between those callbacks and the handler
 * timers, and onStop clears listeners, scan and connection.
 */
package com.brisario.smartapartment.page.devopr;

import android.annotation.SuppressLint;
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
import app.common.presenter.ApiRequests;
import app.common.presenter.DeleteDeviceCallback;
import app.common.presenter.OrderItemsListener;
import app.common.presenter.OrderRequests;
import app.common.presenter.PasswordVerifyListener;
import app.common.presenter.RemoteApi;
import app.common.presenter.ResultCallback;
import app.ble.util.BleDeviceUtils;
import app.lock.protocol.command.LockCommandManager;
import app.gateway.listener.ConfigListener;
import app.gateway.listener.RetryListener;
import app.ui.dialog.ConfirmDialogHelper;
import app.ui.dialog.TempDataHolder;
import app.lock.bind.RentPasswordSync;
import app.common.widget.DateUtils;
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
import com.brisario.smartapartment.page.order.A2OrderUpdateActivity;
import com.brisario.smartapartment.page.order.OrderSelDateActivity;
import com.brisario.smartapartment.page.yezhu.YezhuMangerActivity;
import com.brisario.smartapartment.view.BatteryView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class A2OperateActivity extends BaseActivity implements OrderItemsListener,
        PasswordVerifyListener, ResultCallback, DeleteDeviceCallback {
    /* ============================================================
     * Field declarations
     * ============================================================ */
    @BindView(R.id.dev_operate_lockopen_shap)
    public View devOperateLockopenShap;
    @BindView(R.id.dev_operate_lockopen_shap1)
    public View devOperateLockopenShap1;
    @BindView(R.id.dev_operate_lockopenstate)
    public ImageView devOperateLockopenstate;
    @BindView(R.id.dev_operate_lockopen)
    public FrameLayout devOperateLockopen;
    @BindView(R.id.dev_operate_manger_pwd)
    public LinearLayout devOperateMangerPwd;
    @BindView(R.id.dev_operate_mid_ll)
    public LinearLayout devOperateMidLl;
    @BindView(R.id.dev_operate_lockstate)
    public TextView devOperateLockState;
    @BindView(R.id.dev_operate_linkstate)
    public TextView devOperateLinkstate;
    @BindView(R.id.dev_operate_power)
    public TextView devOperatePower;
    @BindView(R.id.dev_operate_power_ll)
    public LinearLayout devOperatePowerLl;
    @BindView(R.id.dev_operate_power_view)
    public BatteryView devOperatePowerView;
    @BindView(R.id.dev_operate_order_ll)
    public LinearLayout devOperateOrderLl;
    @BindView(R.id.dev_operate_see_password)
    public LinearLayout devOperateSeePassword;
    @BindView(R.id.dev_operate_record)
    public LinearLayout devOperateRecord;
    @BindView(R.id.dev_operate_add)
    public ImageView devOperateAdd;
    @BindView(R.id.dev_operate_order)
    public LinearLayout devOperateOrder;
    @BindView(R.id.dev_operate_rv)
    public RecyclerView devOperateRv;
    @BindView(R.id.dev_operate_arrow)
    public ImageView devOperateArrow;
    @BindView(R.id.rl_edit_head)
    public RelativeLayout rlEditHead;
    @BindView(R.id.rl_set_head)
    public RelativeLayout rlSetHead;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_head_pic)
    public ImageView imgHeadPic;
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    public String groupId;
    public DeviceOrderAdapter orderAdapter;
    public String devId;
    public String devMac;
    public int mdNum;
    public String authKey;
    /**
     * Holds the last list from onOrderItems, sorted by rent start. Null means no list has been
     * received, which the mode-switch popup item treats differently from an empty list.
     */
    public List<OrderitemBean> orderItems;
    public RoomBean roomBean;
    /**
     * Created only by showPopupMenu, which runs only when showHeadMenu is true. Otherwise
     * rlSetHead is made invisible, so the click that shows this popup cannot happen while it is
     * unset.
     */
    public PopupWindow popupWindow;
    public RemoteApi pwdPresenter;
    public RentPasswordSync lockPresenter;
    public OrderRequests infoPresenter;
    public ApiRequests switchPresenter;
    /**
     * Cleared when an unlock or mode switch starts. Only the 8-second timer in scheduleUnlockReset
     * sets it back to true, and onCancel refreshes the display only when it is true.
     */
    public boolean lockReady = true;
    /**
     * These visibility flags start true and are only ever cleared, by applyRoomRole and
     * applyPriorityFlags; applyMenuVisibility then reads them once. showMenuItemThree,
     * showRecordList and showAddButton are not cleared anywhere in this class.
     */
    public boolean showHeadMenu = true;
    public boolean showMenuItemOne = true;
    public boolean showMenuItemTwo = true;
    public boolean showMenuItemThree = true;
    public boolean showMenuItemFour = true;
    public boolean showMidLayout = true;
    public boolean showOrderLayout = true;
    public boolean showRecordList = true;
    public boolean showAddButton = true;
    public boolean showPwdLayout = true;
    public ConfirmDialogHelper passwordDialog;
    /**
     * Set by any scan result and cleared in unlockDevice and onStop. startBleScan and
     * scanCheckRunnable read it to avoid starting a second scan.
     */
    public boolean isScanning = false;
    /**
     * Cleared when an unlock starts and set in onCancel. The unlock-reset timer restores the idle
     * display only once this is true.
     */
    public boolean dataExchangeDone = false;
    /**
     * Set in onGiveUp, so a later onRetryMessage from the same switch does not show a failure
     * toast.
     */
    public boolean switchDone = false;
    /**
     * isScanning is set before any filtering, so any advertisement stops the retry loop in
     * scanCheckRunnable, even one from another device or one with no name. Only a result from
     * devMac that BleDeviceUtils rejects changes the display: the state text is replaced and the
     * lock_close_m900 image is shown.
     */
    public BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Results that arrive while the activity is finishing are skipped, so no views are
            // updated then.
            if (isFinishing()) {
                return;
            }
            isScanning = true;
            if (device.getName() == null) {
                return;
            }
            if (!device.getAddress().equals(devMac)) {
                return;
            }
            if (!BleDeviceUtils.isSupportedDevice(device.getName(), scanRecord)) {
                devOperateLockState.setText("\u5df2\u5173\u9501");
                devOperateLockopenstate.setImageResource(R.mipmap.lock_close_m900);
            }
        }
    };
    /**
     * Retry loop, first posted 2000 ms after startBleScan. While no scan result has set
     * isScanning, it restarts the scan and reposts itself every 5000 ms; once a result has
     * arrived, it removes itself. Example: if results only start after 8 seconds, it runs at 2, 7
     * and 12 seconds and stops on the third run.
     */
    public Runnable scanCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isScanning) {
                boolean b = BleManager.INATAN.getBluetoothAdapter().startLeScan(scanCallback);
                Logger.log("======checkScanRunnable \u518d\u6b21\u641c\u7d22" + b);
                // When startLeScan reports failure, the scan is stopped and started once more. The
                // second start's result is not checked, and the 5-second repost still follows.
                if (!b) {
                    BleManager.INATAN.getBluetoothAdapter().stopLeScan(scanCallback);
                    BleManager.INATAN.getBluetoothAdapter().startLeScan(scanCallback);
                }
                handler.postDelayed(this, 5000);
            } else {
                Logger.log("======checkScanRunnable \u5df2\u641c\u7d22\u4e0d\u9700\u8981\u641c\u7d20");
                handler.removeCallbacks(this);
            }
        }
    };

    /* ============================================================
     * Method declarations
     * ============================================================ */
    public final void switchLockMode() {
        // Starts a mode switch over Bluetooth. When the lock side gives up successfully, the
        // server is asked to set mode "2" for this device. Reached only from the popup's password
        // dialog, after the status, Xuni, order and isBleReady checks.
        showLoading("正在切换...");

        // Drops every pending handler task, including the scan retry loop and any unlock-reset
        // timer, so none of them rewrite the display during the switch.
        handler.removeCallbacksAndMessages(null);
        lockReady = false;
        devOperateLockopen.setEnabled(false);
        switchDone = false;
        // The listener is registered here before connectDevice below starts the connection.
        LockCommandManager.getInstance().startSwitchMode(authKey, "01", "", new RetryListener() {
            // Treated as the successful end of the switch. The connection is dropped, and
            // switchDone is set before the server call, which passes this activity as its
            // callback.
            @Override
            public void onGiveUp(String s) {
                hideLoading();
                BleManager.INATAN.disConnectByCode();
                showDisconnectedState(true);
                switchDone = true;
                pwdPresenter.switchDeviceMode(A2OperateActivity.this, groupId, devId, "2");
            }

            @Override
            public void onRetryMessage(String s) {
                hideLoading();
                BleManager.INATAN.disConnectByCode();
                showDisconnectedState(true);
                // When switchDone is already set, the message is only logged. Otherwise only the
                // two listed messages produce a toast, and any other text is ignored.
                if (switchDone) {
                    Logger.log("==========已经切换成功不显示断开失败");
                } else {
                    if (s.equals("切换失败")) {
                        ToastUtil.showShortToast(A2OperateActivity.this, "切换失败");
                    } else if (s.equals("连接失败")) {
                        ToastUtil.showShortToast(A2OperateActivity.this, "连接失败");
                    }
                }

            }
            // Drops the connection and asks the user to check whether the device was reset.
            @Override
            public void onRetry() {
                hideLoading();
                BleManager.INATAN.disConnectByCode();
                showDisconnectedState(true);
                showCheckDeviceDialog();
            }
        });
        // onStop releases this same "A2MsgHandle" tag through stopCallback.
        BleManager.INATAN.connectDevice(devMac, "A2MsgHandle");


    }

    /**
     * A Dcurstatus of "1" blocks with a toast, and a null status passes; the other openers repeat
     * this check. The connection and scan are dropped before the record screen opens with the
     * device id as "DID" and the group id as "GID".
     */
    public void openOperateRecord() {
        if (roomBean.getDcurstatus() != null) {
            if (roomBean.getDcurstatus().equals("1")) {

                showToast("门锁异常，请联系管理人员");
                return;
            }
        }
        BleManager.INATAN.disConnectByCode();
        BleManager.INATAN.stopScan(scanCallback);
        Intent i = new Intent(this, DevOprRecordActivity.class);
        i.putExtra("DID", devId);
        i.putExtra("GID", groupId);
        startActivity(i);
    }

    /**
     * Same status check. Scan and connection are not stopped here; onStop does that when this
     * screen is covered.
     */
    public void openOrderSelect() {
        if (roomBean.getDcurstatus() != null) {
            if (roomBean.getDcurstatus().equals("1")) {
                showToast("门锁异常，请联系管理人员");
                return;
            }
        }
        Intent i = new Intent(this, OrderSelDateActivity.class);
        i.putExtra("DEVINFO", roomBean);
        startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_operate;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * Same status check. Like openOperateRecord, it drops connection and scan before opening the
     * admin password screen.
     */
    public void openMangerPassword() {
        if (roomBean.getDcurstatus() != null) {
            if (roomBean.getDcurstatus().equals("1")) {
                showToast("门锁异常，请联系管理人员");
                return;
            }
        }
        BleManager.INATAN.disConnectByCode();
        BleManager.INATAN.stopScan(scanCallback);
        Intent i = new Intent(this, A2MangerPasswordActivity.class);
        i.putExtra("DEVINFO", roomBean);
        startActivity(i);
    }

    /**
     * Same status check; only the device id goes to the temporary password screen.
     */
    public void openTempPassword() {
        if (roomBean.getDcurstatus() != null) {
            if (roomBean.getDcurstatus().equals("1")) {
                showToast("门锁异常，请联系管理人员");
                return;
            }
        }
        Intent i = new Intent(this, A2TempPwdActivity.class);
        i.putExtra("DID", devId);
        startActivity(i);
    }

    @OnClick({R.id.rl_left, R.id.rl_edit_head, R.id.rl_set_head, R.id.dev_operate_lockopen, R.id.dev_operate_manger_pwd, R.id.dev_operate_see_password, R.id.dev_operate_record, R.id.dev_operate_order_ll, R.id.dev_operate_add})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.dev_operate_add:
                openOrderSelect();
                break;
            case R.id.dev_operate_lockopen:
                unlockDevice();
                break;
            case R.id.dev_operate_manger_pwd:
                openMangerPassword();
                break;
            case R.id.dev_operate_order_ll:
                toggleOrderList();
                break;
            case R.id.dev_operate_record:
                openOperateRecord();
                break;
            case R.id.dev_operate_see_password:
                openTempPassword();
                break;
            case R.id.rl_edit_head:
                openDevInfo();
                break;
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_set_head:
                popupWindow.showAsDropDown(rlSetHead);
                break;
            default:
                break;
        }
    }


    /**
     * Same status check; the device info screen receives the full room record.
     */
    public void openDevInfo() {
        if (roomBean.getDcurstatus() != null) {
            if (roomBean.getDcurstatus().equals("1")) {
                showToast("门锁异常，请联系管理人员");
                return;
            }
        }
        Intent i = new Intent(this, DevInfoActivity.class);
        i.putExtra("DEVINFO", roomBean);
        startActivity(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockCommandManager.getInstance().clearListeners();
        BleManager.INATAN.stopScan(scanCallback);
        BleManager.INATAN.disConnectByCode();
        lockPresenter.start();
        lockPresenter = null;
    }

    @Override
    public void initData() {
        // The room record must be in "DEVINFO". If it is missing, ids, MAC and key stay null, no
        // role flags are applied and orderAdapter is never created, while the request objects
        // below are still built.
        roomBean = (RoomBean) getIntent().getSerializableExtra("DEVINFO");
        if (roomBean != null) {
            groupId = roomBean.getGid();
            devId = roomBean.getDid();
            devMac = roomBean.getDmac();
            roomBean.getDbtname();
            roomBean.getPriority();
            mdNum = roomBean.getMdnum();
            authKey = roomBean.getDbtauthkey();

            String dpower = roomBean.getDpower();
            if (!TextUtils.isEmpty(dpower)) {

                // dpower must be a decimal integer string, since Integer.parseInt throws
                // NumberFormatException otherwise; an empty or null value shows 0. Example: "85"
                // sets the battery view to 85 and the text to "85%".
                int powerValue = Integer.parseInt(dpower);
                devOperatePowerView.setBattery(powerValue);

                devOperatePower.setText(dpower + "%");
            } else {
                devOperatePowerView.setBattery(0);

                devOperatePower.setText("0%");
            }

            // This ends in initOrderList, which creates the orderAdapter that onOrderItems fills.
            // It therefore has to run here, before onResume requests the order list.
            applyRoomRole(roomBean);

        }
        pwdPresenter = new RemoteApi();
        infoPresenter = new OrderRequests();
        switchPresenter = new ApiRequests();
        passwordDialog = new ConfirmDialogHelper(this, switchPresenter);
        // Receives the pwdPresenter instance created above, so the two lines must stay in this
        // order.
        lockPresenter = new RentPasswordSync(pwdPresenter, roomBean);
        // BLE is opened and any connection dropped once at creation, before onResume starts the
        // first scan.
        BleManager.INATAN.openBle();
        BleManager.INATAN.disConnectByCode();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("======= DevOperateActivity onResume");
        if (roomBean != null) {
            // The record is passed through updateRoomFromTemp before its name is shown, so the
            // title reflects that update.
            TempDataHolder.updateRoomFromTemp(roomBean);
            tvTitle.setText(roomBean.getName());
        }
        // The reply comes asynchronously through onOrderItems; resetLockState and startBleScan run
        // without waiting for it.
        infoPresenter.getOrderList(this, devId);
        resetLockState();
        startBleScan();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 清除所有监听器
        LockCommandManager.getInstance().clearListeners();
        // Releases the "A2MsgHandle" tag used by connectDevice and stops the retry loop and the
        // scan. isScanning is cleared so the next onResume starts a fresh scan.
        BleManager.INATAN.stopCallback("A2MsgHandle");
        handler.removeCallbacks(scanCheckRunnable);
        BleManager.INATAN.stopScan(scanCallback);
        isScanning = false;
        BleManager.INATAN.disConnectByCode();
        // Stops any running unlock pulse and returns the display to the closed, disconnected view.
        devOperateLockopenShap1.clearAnimation();
        showDisconnectedState(true);
    }



    /**
     * Called with the server's reply to the mode switch. It closes any open A2PublicOprActivity,
     * finishes this screen and then removes this room record from MyApplication.
     */
    @Override
    public void onSuccess(BaseRespon data) {
        ToastUtil.showShortToast(this, "切换成功");
        MyApplication.getInstance().finishActivityByName(A2PublicOprActivity.class.getSimpleName());
        finish();
        MyApplication.getInstance().removeRoomBean(roomBean);
    }

    @Override
    public void onError(String error) {
        ToastUtil.showShortToast(this, "切换失败");
    }

    /**
     * Receives the list requested in onResume. The sorted list goes to TempDataHolder and the
     * adapter, and one SelDateLimitBean per order goes to both MyApplication and TempDataHolder.
     * An empty or null list marks the room free and clears both date-limit stores.
     */
    @Override
    public void onOrderItems(BaseRespon<List<OrderitemBean>> data) {
        List<OrderitemBean> orderitems = data.getData();
        orderItems = orderitems;
        if (orderitems != null && orderitems.size() > 0) {
            //对集合中的对象按时间从小到大排序
            Collections.sort(orderItems, new Comparator<OrderitemBean>() {
                @Override
                public int compare(OrderitemBean t1, OrderitemBean t2) {
                    // Start times are compared as strings, so the result is chronological only
                    // when every value uses the same fixed-width, most-significant-first format. A
                    // null start time throws NullPointerException.
                    return t1.getRentstarttime().compareTo(t2.getRentstarttime());
                }
            });
            TempDataHolder.updateOrderState(roomBean.getDid(), roomBean.getPrinum(), orderItems);

        } else {
            MyApplication.getInstance().setRoomBeanFree(roomBean.getDid(), roomBean.getPrinum());
            TempDataHolder.updateOrderState(roomBean.getDid(), roomBean.getPrinum(), (List<OrderitemBean>) null);

        }

        orderAdapter.setNewData(orderItems);

        if (orderItems != null && orderItems.size() > 0) {
            // Builds two separate lists with identical content, one for MyApplication and one for
            // TempDataHolder. With three orders, each receives three beans in the sorted start
            // order.
            List<SelDateLimitBean> dateLimits = new ArrayList<>();
            for (int i = 0; i < orderItems.size(); i++) {
                String rentstarttime = orderItems.get(i).getRentstarttime();
                String rentendtime = orderItems.get(i).getRentendtime();
                dateLimits.add(buildDateLimit(orderItems.get(i).getRoid(), rentstarttime, rentendtime));
            }
            MyApplication.getInstance().setDateLimits(dateLimits);


            List<SelDateLimitBean> tempSchedules = new ArrayList<>();

            for (int i = 0; i < orderItems.size(); i++) {
                String rentstarttime = orderItems.get(i).getRentstarttime();
                String rentendtime = orderItems.get(i).getRentendtime();
                tempSchedules.add(buildDateLimit(orderItems.get(i).getRoid(), rentstarttime, rentendtime));
            }
            TempDataHolder.setTempSchedules(tempSchedules);

        } else {
            MyApplication.getInstance().clearDateLimits();
            TempDataHolder.clearTempSchedules();

        }

    }

    /**
     * After a successful unlock, the display stays open for 8000 ms. With onCancel, the later of
     * two events restores the idle view. If the data exchange ends at 3 s, onCancel only logs
     * because lockReady is still false, and this timer refreshes at 8 s. If it ends at 10 s, this
     * timer only logs and onCancel refreshes. Any handler.removeCallbacksAndMessages(null) call
     * cancels this timer.
     */
    public void scheduleUnlockReset() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.log("========DevOperateActivity 开锁结束:" + System.currentTimeMillis());
                lockReady = true;
                //如果没有断开蓝牙会什么都不刷新
                if (dataExchangeDone) {
                    showDisconnectedState(true);
                    startBleScan();
                } else {
                    Logger.log("========DevOperateActivity  数据交互未结束,状态不消失");

                }
            }
        }, 8000);
    }

    /**
     * Sets the link text and the multi-open image but leaves the lock-state text and the button
     * untouched.
     */
    public void showConnectedState() {
        Drawable mDrawable = getResources().getDrawable(R.drawable.lock_open_shap);

        devOperateLockopenShap.setBackground(mDrawable);
        devOperateLockopenstate.setImageResource(R.mipmap.lock_open_mutli_m900);
        devOperateLinkstate.setText("已连接");
    }


    public void onBluetoothClosed() {
        Logger.log("=====DevOperateActivity 蓝牙关闭");
    }




    /**
     * hasDelay true also resets the lock image and text to the closed state; false leaves them as
     * they are. Either way the open button is re-enabled, ending the disabled period set by
     * unlockDevice or switchLockMode. Every caller in this class passes true.
     */
    public void showDisconnectedState(boolean hasDelay) {
        Drawable mDrawable = getResources().getDrawable(R.drawable.lock_open_shap);

        devOperateLockopenShap.setBackground(mDrawable);
        if (hasDelay) {

            devOperateLockopenstate.setImageResource(R.mipmap.lock_close_m900);
            devOperateLockState.setText("已关锁");
        }
        devOperateLinkstate.setText("已断开");
        devOperateLockopen.setEnabled(true);
    }

    /**
     * Uses the lock_open_shap1 background, unlike the connected and disconnected states, which use
     * lock_open_shap.
     */
    public void showUnlockedState() {
        Drawable mDrawable = getResources().getDrawable(R.drawable.lock_open_shap1);

        devOperateLockopenShap.setBackground(mDrawable);
        devOperateLockopenstate.setImageResource(R.mipmap.lock_open_m900);
        devOperateLockState.setText("已开锁");
    }

    /**
     * Builds the header popup afresh on each call and replaces popupWindow; applyMenuVisibility is
     * its only caller. The four flags decide which items stay visible.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showPopupMenu(boolean showItemOne, boolean showItemTwo, boolean showItemThree, boolean showItemFour) {
        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(R.layout.pop_dev_header_menu, null);

        contentView.setFocusable(true); // 这个很重要
        contentView.setFocusableInTouchMode(true);
        // The last argument makes the popup focusable, which lets the content view receive the
        // back key handled below.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes only the popup and consumes the key, so that press does not finish
                // the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;//默认返回 false
            }
        });

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the content closes the popup, and returning false leaves the event
                // unconsumed.
                popupWindow.dismiss();
                return false;
            }
        });
        // 控制各成员是否可见
        bindPopupMenuClicks(contentView, showItemOne, showItemTwo, showItemThree, showItemFour);
    }

    /**
     * Item six is always hidden. Item five, the mode switch, is hidden when item one is hidden or
     * the room is Xuni, so it follows the same permission as deletion.
     */
    public void bindPopupMenuClicks(View contentView, boolean showItemOne, boolean showItemTwo, boolean showItemThree, boolean showItemFour) {
        LinearLayout menuOne = (LinearLayout) contentView.findViewById(R.id.dev_operate_pop_item1);
        LinearLayout menuTwo = (LinearLayout) contentView.findViewById(R.id.dev_operate_pop_item2);
        LinearLayout menuThree = (LinearLayout) contentView.findViewById(R.id.dev_operate_pop_item3);
        LinearLayout menuFour = (LinearLayout) contentView.findViewById(R.id.dev_operate_pop_item4);
        LinearLayout menuFive = (LinearLayout) contentView.findViewById(R.id.dev_operate_pop_item5);
        LinearLayout menuSix = (LinearLayout) contentView.findViewById(R.id.dev_operate_pop_item6);
        menuSix.setVisibility(View.GONE);

        if (!showItemOne) {
            menuOne.setVisibility(View.GONE);
        }

        if (!showItemTwo) {
            menuTwo.setVisibility(View.GONE);
        }

        if (!showItemThree) {
            menuThree.setVisibility(View.GONE);
        }
        if (!showItemFour) {
            menuFour.setVisibility(View.GONE);
        }
        if (!showItemOne || roomBean.isXuni()) {
            menuFive.setVisibility(View.GONE);
        }

        menuOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Deletion is refused while any order exists. A null orderItems, before a list has
                // arrived, does not block it.
                if (orderItems != null && orderItems.size() > 0) {
                    ToastUtil.showShortToast(A2OperateActivity.this, "请先删除订单");
                    return;
                }
                showDeleteDeviceDialog();
            }
        });

        menuTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns before dismissing, so the popup stays open behind the toast.
                if (roomBean.isXuni()) {
                    showToast("虚拟门锁不能更换设备");
                    return;
                }
                popupWindow.dismiss();
                Logger.log("======DevOperateActivity getHotelPwd =" + MyApplication.getInstance().getCurrentUser());

                showReplaceDeviceDialog();
            }
        });

        menuThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status and Xuni checks both come before dismissal. The connection and scan
                // are dropped before the firmware screen opens; that screen receives the record as
                // "DEV_INFO", not "DEVINFO".
                if (roomBean.getDcurstatus() != null) {
                    if (roomBean.getDcurstatus().equals("1")) {
                        showToast("门锁异常，请联系管理人员");
                        return;
                    }
                }
                if (roomBean.isXuni()) {
                    showToast("虚拟门锁不能更新固件");
                    return;
                }


                popupWindow.dismiss();
                BleManager.INATAN.disConnectByCode();
                BleManager.INATAN.stopScan(scanCallback);
                Intent i = new Intent(A2OperateActivity.this, A2FirmwareUpdateActivity.class);
                i.putExtra("DEV_INFO", roomBean);
                startActivity(i);
            }
        });

        menuFour.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Same two checks as item three in the opposite order. The owner screen also
                // receives the record as "DEV_INFO".
                if (roomBean.isXuni()) {
                    showToast("虚拟门锁不能设置业主账号");
                    return;
                }
                if (roomBean.getDcurstatus() != null) {
                    if (roomBean.getDcurstatus().equals("1")) {
                        showToast("门锁异常，请联系管理人员");
                        return;
                    }
                }
                popupWindow.dismiss();
                BleManager.INATAN.disConnectByCode();
                BleManager.INATAN.stopScan(scanCallback);
                Intent i = new Intent(A2OperateActivity.this, YezhuMangerActivity.class);
                i.putExtra("DEV_INFO", roomBean);
                startActivity(i);
            }
        });
        menuFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomBean.getDcurstatus() != null) {
                    if (roomBean.getDcurstatus().equals("1")) {
                        showToast("门锁异常，请联系管理人员");
                        return;
                    }
                }
                if (roomBean.isXuni()) {
                    showToast("虚拟门锁不能更换模式");
                    return;
                }
                // A null list means no order reply has arrived and is reported as a network
                // problem. A non-empty list blocks the switch the same way it blocks deletion.
                if (orderItems == null) {
                    showToast("请检查网络");
                    return;
                } else if (orderItems.size() > 0) {
                    showToast("请先删除订单");
                    return;
                }

                // isBleReady is checked last, so the popup stays open on every refusal above. Only
                // when all checks pass is it dismissed and the password dialog shown, whose
                // confirm starts switchLockMode.
                if (!isBleReady()) {
                    return;
                }
                popupWindow.dismiss();
                passwordDialog.showConfirmDialog(
                        "模式切换",
                        "门锁将切换成公共锁模式，请输入账户登陆密码确认切换",
                        "请输入账户登录密码",
                        new ConfirmDialogHelper.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                switchLockMode();
                            }

                            @Override
                            public void onError(String msg) {
                                showToast(msg);
                            }
                        }
                );

            }
        });
    }


    /**
     * Flips the order list between shown and gone and swaps the arrow image to match. The starting
     * visibility comes from the layout and applyMenuVisibility.
     */
    public void toggleOrderList() {
        if (devOperateRv.getVisibility() == View.VISIBLE) {
            devOperateRv.setVisibility(View.GONE);
            devOperateArrow.setImageResource(R.mipmap.dev_operate_down);
        } else {
            devOperateRv.setVisibility(View.VISIBLE);
            devOperateArrow.setImageResource(R.mipmap.dev_operate_up);
        }
    }

    /**
     * Runs one unlock session. After the status and isBleReady checks, the scan is stopped, the
     * pulse started, lockReady cleared and the button disabled until a callback re-enables it. The
     * listener is registered before connectDevice starts the connection, and its callbacks report
     * connection, unlock result, battery and record data.
     */
    public final void unlockDevice() {
        if (roomBean.getDcurstatus() != null) {
            if (roomBean.getDcurstatus().equals("1")) {
                showToast("门锁异常，请联系管理人员");
                return;
            }
        }

        if (!isBleReady()) {
            return;

        }
        BleManager.INATAN.stopScan(scanCallback);
        // Cleared here so the startBleScan calls in onCancel and the not-found branch start a new
        // scan instead of only logging.
        isScanning = false;
        startUnlockAnimation();
        lockReady = false;
        devOperateLockopen.setEnabled(false);

        // Cancels pending handler work, including an earlier unlock-reset timer and the scan retry
        // loop, so nothing from a previous session rewrites the display.
        handler.removeCallbacksAndMessages(null);
        dataExchangeDone = false;
        // getDpubflag must not return null here, because equals is called on it.
        boolean isPublicLock = roomBean.getDpubflag().equals(RoomBean.A2_PUBLIC_LOCK);
        boolean isXuni = roomBean.isXuni();
        LockCommandManager.getInstance().startOpenLock(mdNum, authKey, isXuni, isPublicLock, new ConfigListener() {
            // Marks the end of the data exchange: the connection is dropped and rent passwords are
            // pushed. The idle display and a new scan follow only if the 8-second timer has
            // already set lockReady; otherwise that timer does the refresh.
            @Override
            public void onCancel() {
                dataExchangeDone = true;
                BleManager.INATAN.disConnectByCode();
                lockPresenter.pushRentPwd();
                if (lockReady) {
                    showDisconnectedState(true);

                    startBleScan();
                } else {
                    Logger.log("========DevOperateActivity  门锁未关,状态不消失");

                }
            }

            // onIntValue and onIndex hand a number from the lock to lockPresenter, one as a rent
            // password to delete and the other as a tenant index to update.
            @Override
            public void onIntValue(int value) {
                lockPresenter.deleteRentPwd(value);
            }

            @Override
            public void onIndex(int index) {
                lockPresenter.updateTenantAuth(index);
            }

            // Keeps the button disabled while connected, since showConnectedState does not change
            // it.
            @Override
            public void onClear() {
                showConnectedState();
                devOperateLockopen.setEnabled(false);
            }

            @Override
            public void onFlag(boolean isSuccess, String power) {
                devOperateLockopenShap1.clearAnimation();
                // On success, the unlocked view stays until the 8-second timer. The failure branch
                // does not re-enable the button or set lockReady; it shows a toast and the
                // reset-check dialog.
                if (isSuccess) {
                    showUnlockedState();
                    scheduleUnlockReset();
                } else {
                    ToastUtil.showShortToast(
                            A2OperateActivity.this,
                            "开锁失败"
                    );
                    showCheckDeviceDialog();
                }
            }

            @Override
            public void onApply() {
                devOperateLockopenShap1.clearAnimation();
                showDisconnectedState(true);
                showCheckDeviceDialog();
            }

            @Override
            public void onStringValue(String value) {
                devOperateLockopenShap1.clearAnimation();
                // Each value is tested by a separate if, and a value matching none of the four
                // only stops the pulse. The not-found branch re-enables the button directly and
                // restarts scanning, which works because isScanning was cleared when the unlock
                // began.
                if (value.equals("未找到设备")) {
                    devOperateLockopen.setEnabled(true);
                    showDeviceNotFoundDialog();
                    startBleScan();
                }
                if (value.equals("连接断开")) {
                    // A disconnect during the 8-second unlocked period leaves the open view in
                    // place, because lockReady is still false then.
                    if (lockReady) {
                        showDisconnectedState(true);
                    }
                }
                if (value.equals("连接超时")) {
                    showDisconnectedState(true);
                    showToast("连接失败");
                }
                if (value.equals("连接失败")) {
                    showDisconnectedState(true);
                }
            }

            // Uploads the lock's record list, then calls this listener's own onCancel when the
            // upload completes, so the end-of-session cleanup runs after the records are sent.
            @Override
            public void onList(List<String> value) {
                lockPresenter.uploadRecords(value, new RentPasswordSync.UploadCallback() {
                    @Override
                    public void onUploadDone() {
                        onCancel();
                    }
                });

            }

            @Override
            public void onNumber(int value) {
                // The first argument to uploadElectricity is this listener object, not the
                // activity.
                devOperatePower.setText(value + "%");
                devOperatePowerView.setBattery(value);
                pwdPresenter.uploadElectricity(this, devId, value);
            }
        });
        BleManager.INATAN.connectDevice(devMac, "A2MsgHandle");
    }

    /**
     * Called from onResume to push rent passwords, stop any pulse and show the closed,
     * disconnected view with the button enabled.
     */
    public void resetLockState() {
        lockPresenter.pushRentPwd();
        devOperateLockopenShap1.clearAnimation();

        showDisconnectedState(true);

    }

    /**
     * The adapter starts with no data; rows arrive through setNewData in onOrderItems. A row click
     * opens the update screen for the order at that position in the adapter's current data.
     */
    public void initOrderList() {
        orderAdapter = new DeviceOrderAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        devOperateRv.setLayoutManager(layoutManager);
        devOperateRv.setAdapter(orderAdapter);

        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 获取点击项的数据
                OrderitemBean item = (OrderitemBean) orderAdapter.getData().get(position);
                // 跳转到订单更新页面
                openOrderUpdate(item);
            }
        });
    }

    /**
     * 根据房间权限控制菜单和功能模块的显示
     */
    public void applyRoomRole(RoomBean room) {
        // Roles only clear flags. Admin, subadmin and any unmatched role leave every default in
        // place. Priority flags can hide more items but never show anything a role has hidden.
        if (RoomBean.ROLE_ADMIN.equals(room.getMdrole())) {
            // 管理员默认全部开放,这里不处理
        }
        if (RoomBean.ROLE_SUBADMIN.equals(room.getMdrole())) {
            // 子管理员默认全部开放,这里不处理
        }
        if (RoomBean.ROLE_RECEPTION.equals(room.getMdrole())) {
            // 接待权限屏蔽部分菜单
            showMenuItemOne = false;
            showPwdLayout = false;
            showMenuItemFour = false;
        }
        if (RoomBean.ROLE_CLEAR.equals(room.getMdrole())) {
            // 保洁权限屏蔽部分菜单
            showHeadMenu = false;
            showMidLayout = false;
            showOrderLayout = false;
            showPwdLayout = false;
            showMenuItemFour = false;
        }

        // 叠加服务端返回的权限标识
        applyPriorityFlags(room.getPriority());
        // 应用弹出菜单相关控制
        applyMenuVisibility();
    }

    /**
     * 根据服务端priority字段控制菜单项
     */
    public void applyPriorityFlags(String priority) {
        // A missing priority hides item one (delete), item two (replace) and the order area.
        if (priority == null) {
            showMenuItemOne = false;
            showMenuItemTwo = false;
            showOrderLayout = false;
            return;
        }
        // Codes are matched with contains over the whole string. Example: "0204" keeps item one
        // and the order area but hides item two, since "03" does not occur in it.
        if (!priority.contains("02")) {
            showMenuItemOne = false;
        }
        if (!priority.contains("03")) {
            showMenuItemTwo = false;
        }

        if (!priority.contains("04")) {
            showOrderLayout = false;


        }
    }

    /**
     * 根据已整理的权限标识，隐藏或展示菜单与区域
     */
    public void applyMenuVisibility() {
        // A hidden head menu makes both header buttons INVISIBLE rather than GONE, so they keep
        // their space, and popupWindow is never created. Since showRecordList is never cleared in
        // this class, initOrderList always runs from here.
        if (showHeadMenu) {
            showPopupMenu(showMenuItemOne, showMenuItemTwo, showMenuItemThree, showMenuItemFour);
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
        if (!showRecordList) {
            devOperateRv.setVisibility(View.GONE);
        } else {
            initOrderList();
        }
        if (!showAddButton) {
            devOperateAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Pulses devOperateLockopenShap1 between full and 70% size around its centre, 500 ms each way.
     * It repeats until a callback, resetLockState or onStop calls clearAnimation.
     */
    public void startUnlockAnimation() {
        ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0.7f, 1f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(500); // 动画时长：500毫秒
        scaleAnim.setFillAfter(false); // 动画结束后不保持状态
        scaleAnim.setRepeatCount(Animation.INFINITE); // 无限重复
        scaleAnim.setRepeatMode(Animation.REVERSE); // 反向重复（放大后缩小）
        devOperateLockopenShap1.startAnimation(scaleAnim);
    }

    /**
     * removeCallbacks before postDelayed keeps only one retry loop queued. Its first check comes
     * 2000 ms after this call.
     */
    public void startBleScan() {
        // isScanning is set by a scan result and cleared where the scan is stopped, so later calls
        // while the scan runs only log.
        if (!isScanning) {
            boolean b1 = BleManager.INATAN.getBluetoothAdapter().startLeScan(scanCallback);
            Logger.log("======开始搜索" + b1);

            handler.removeCallbacks(scanCheckRunnable);
            handler.postDelayed(scanCheckRunnable, 2000);
        } else {
            Logger.log("======已经在搜索了");
        }
    }


    /**
     * dialogBuilder is shared, and each dialog method sets its own right-button listener,
     * replacing the one set before. Confirm reads the typed password and passes it to
     * requestPasswordCheck.
     */
    public void showDeleteDeviceDialog() {
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String password = dialogBuilder.getInputValue();
                requestPasswordCheck(password);
            }
        });
        dialogBuilder.setTitle(getString(R.string.delete_device));
        dialogBuilder.setHint(getString(R.string.input_login_pwd));
        dialogBuilder.setLeftText(getString(R.string.cancel));
        dialogBuilder.setRightButton(getString(R.string.confirm), getResources().getColor(R.color.color_666666));
        dialogBuilder.createInputDialog(this).show();

    }

    /**
     * Confirm sends the password with type "replaceDev", the value onVerified checks before
     * opening the replacement screen.
     */
    public void showReplaceDeviceDialog() {
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String password = dialogBuilder.getInputValue();
                requestReplaceDevice(password, "replaceDev");
            }
        });
        dialogBuilder.setTitle("更换设备");
        dialogBuilder.setRightButton("确定", 0xFF7270D3);
        dialogBuilder.setHint(getString(R.string.input_login_pwd));
        dialogBuilder.createInputDialog(this).show();

    }

    /**
     * Alert whose single button only dismisses it. Shown after a failed unlock, onApply and
     * onRetry.
     */
    public void showCheckDeviceDialog() {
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
     * Shown from the unlock callback's not-found branch. The builder is dismissed before the new
     * alert is created.
     */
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
     * Empty or null passwords stop here with a toast; otherwise deleteDevice is called with this
     * activity, the device id and the password.
     */
    public final void requestPasswordCheck(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShortToast(this, getString(R.string.pwd_can_not_empty));
            return;
        }
        pwdPresenter.deleteDevice(this, devId, pwd);
    }

    /**
     * Same empty check. type is passed to verifyPassword unchanged, and only "replaceDev" has an
     * action in onVerified.
     */
    public final void requestReplaceDevice(String pwd, String type) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShortToast(this, getString(R.string.pwd_can_not_empty));
            return;
        }
        switchPresenter.verifyPassword(this, pwd, type);
    }

    /**
     * Finishes this screen, then removes the room record from MyApplication.
     */
    @Override
    public void onDeleteSuccess(BaseRespon data) {
        ToastUtil.showShortToast(this, getString(R.string.success_of_delete));
        finish();
        MyApplication.getInstance().removeRoomBean(roomBean);
    }

    @Override
    public void onDeleteError(String error) {
        showToast(error);
    }

    /**
     * Dismisses the shared dialog first. "replaceDev" opens the replacement screen with the room
     * record and then drops the connection; any other type is only logged.
     */
    @Override
    public void onVerified(BaseRespon data, String type) {
        dialogBuilder.dismiss();
        if (type.equals("replaceDev")) {
            Intent i = new Intent(this, A2ReplaceByBleActivity.class);
            i.putExtra("DEVINFO", roomBean);
            startActivity(i);
            BleManager.INATAN.disConnectByCode();
        } else {
            Logger.log("========DevOperateActivity  checkPasswordSuccess????");

        }
    }

    @Override
    public void onVerifyFailed(String error) {
        ToastUtil.showShortToast(this, error);
    }

    /**
     * Splits two date strings into calendar fields in the default time zone. Calendar.MONTH is
     * zero-based, so a March start gives startMouth 2. HOUR_OF_DAY runs 0 to 23, so 3 pm gives 15.
     * Minutes and seconds are dropped. parseDate must return a non-null Date, since setTime would
     * throw on null.
     */
    public SelDateLimitBean buildDateLimit(String roid, String start, String end) {
        Calendar startCalendar = Calendar.getInstance();

        startCalendar.setTime(DateUtils.parseDate(start));
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(DateUtils.parseDate(end));
        SelDateLimitBean bean = new SelDateLimitBean();
        bean.setRoid(roid);
        bean.setStartYear(startCalendar.get(Calendar.YEAR));
        bean.setStartMouth(startCalendar.get(Calendar.MONTH));
        bean.setStartDay(startCalendar.get(Calendar.DAY_OF_MONTH));
        bean.setStartHour(startCalendar.get(Calendar.HOUR_OF_DAY));
        bean.setEndYear(endCalendar.get(Calendar.YEAR));
        bean.setEndMouth(endCalendar.get(Calendar.MONTH));
        bean.setEndDay(endCalendar.get(Calendar.DAY_OF_MONTH));
        bean.setEndHour(endCalendar.get(Calendar.HOUR_OF_DAY));
        return bean;
    }

    // 跳转到A2OrderUpdateActivity
    public void openOrderUpdate(OrderitemBean item) {
        Intent i = new Intent(this, A2OrderUpdateActivity.class);
        i.putExtra("DEVINFO", roomBean); // 传递房间数据

        // Removes this order's entry from TempDataHolder's schedules before the update screen
        // opens. LOCK_ERROR carries the Dcurstatus "1" test as a boolean instead of blocking,
        // unlike the other openers.
        TempDataHolder.removeSchedule(item.getRoid());
        i.putExtra("ORDER_ITEM", item);

        if (roomBean.getDcurstatus() != null && roomBean.getDcurstatus().equals("1")) {
            i.putExtra("LOCK_ERROR", true);
        } else {
            i.putExtra("LOCK_ERROR", false);
        }

        startActivity(i);
    }


}
