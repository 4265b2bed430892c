/*
 * Replaces an installed lock with another Bluetooth device that the user picks from a live scan.
 * initData reads the room's device id and Bluetooth keys from the launching intent, then
 * showScanList starts a scan whose callback fills bleDevices, which the adapter displays. Tapping
 * a row starts a chain of asynchronous steps: a device check (onResult/onFail), an authorization
 * and tenant fetch (onAuthRentSuccess/onAuthRentError), a WorkManager session over a BLE
 * connection to bleAddress, and finally replaceDevice. Three panels (scan list, connecting,
 * failed) are swapped by showScanList, showConnecting and showConnectFailed, and each dialog's
 * button goes back to the scan list and rescans.
 */
package com.brisario.smartapartment.page.devopr;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.AuthAndRentBean;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.DevCheckRequest;
import com.brisario.smartapartment.net.bean.MyBleDevice;
import com.brisario.smartapartment.net.bean.ReplaceDevRequest;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.RuzhuPwd;
import com.brisario.smartapartment.net.bean.TenantAuth;
import com.brisario.smartapartment.page.aptmmodle.SearchEmptyRoomActivity;
import com.brisario.smartapartment.page.devadd.A2InstallOprActivity;
import com.brisario.smartapartment.page.devadd.adapter.BleDeviceAdapter;
import com.brisario.smartapartment.view.EmptyView;
import com.brisario.smartapartment.view.SpacesItemDecoration;
import com.brisario.smartapartment.view.WaveLoadingView;

import shared.logging.core.Logger;
import app.common.ui.dialog.DialogBuilder;
import app.common.widget.ToastUtil;
import app.common.presenter.RemoteApi;
import app.common.presenter.ApiResultListener;
import app.common.presenter.AuthRentCallback;
import app.common.presenter.AuthRentResultCallback;
import app.common.presenter.DeviceRequests;
import app.ble.lock.WorkManager;
import app.net.callback.BleManager;
import app.ble.util.BleDeviceUtils;
import app.common.core.net.json.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class P01ReplaceByBleActivity extends BaseActivity implements ApiResultListener, AuthRentCallback, AuthRentResultCallback {

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override


    public int getLayoutId() {
        return R.layout.activity_dev_replace;
    }

    /**
     * MAC address of the device the user tapped. requestDeviceCheck sets it, and the retry button
     * and connectLockAndSync reuse it, so retry reconnects to the last selected device.
     */
    public String bleAddress = "";
    public RoomBean room;
    /**
     * Auth list from the server, filtered in place by checkTenantAuth before it is handed to
     * WorkManager.
     */
    public List<TenantAuth> tenantAuths;
    public List<RuzhuPwd> ruzhuPwdList;
    public RemoteApi devicePresenter;
    /**
     * Eight-character lock password returned by the device check. It stays null when the check
     * returns no data or a value of another length, and it is passed as is to WorkManager.start.
     */
    public String lockPassword;
    public BleDeviceAdapter adapter;
    public EmptyView emptyView;
    /**
     * offKey and bthAuthKey come from the room extra in initData and stay null if that extra is
     * missing.
     */
    public String offKey;
    public String bthAuthKey;
    public String userId;
    /**
     * Id of the device being replaced, sent both to getAuthAndRent and as the did of the replace
     * request.
     */
    public String devId;

    @BindView(R.id.dev_replace_connecting_pb)
    public WaveLoadingView devReplaceConnectingPb;
    @BindView(R.id.dev_replace_connecting_ll)
    public LinearLayout devReplaceConnectingLl;
    @BindView(R.id.devreplace_ble_cancel)
    public TextView devreplaceBleCancel;
    @BindView(R.id.dev_replace_fail_ll)
    public LinearLayout devReplaceFailLl;
    @BindView(R.id.devreplace_ble_rv)
    public RecyclerView devreplaceBleRv;
    @BindView(R.id.devreplace_ble_refresh)
    public SwipeRefreshLayout devreplaceBleRefresh;
    @BindView(R.id.devreplace_ble_retry)
    public TextView devreplaceBleRetry;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.img_head_pic)
    public ImageView imgHeadPic;
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.devreplace_ble_list)
    public LinearLayout devreplaceBleList;

    @Override
    public void initData() {
        tvTitle.setText(R.string.str_replace);
        rlRight.setVisibility(View.INVISIBLE);
        // The "DEVINFO" extra carries the room whose device is being replaced. When it is absent,
        // devId and both keys stay null and later requests carry null.
        room = (RoomBean) getIntent().getSerializableExtra("DEVINFO");
        if (room != null) {
            devId = room.getDid();
            room.getDpubflag();
            bthAuthKey = room.getDbtauthkey();
            offKey = room.getDbtoffkey();
        }
        userId = MyApplication.getInstance().getCurrentUser();
        // Views and the adapter must exist before showScanList, because its delayed startScan
        // notifies the adapter. devicePresenter is created here before any list tap can reach
        // onResult, which uses it.
        initViews();
        enableBluetooth();
        devicePresenter=new RemoteApi();
        showScanList();

    }

    public void enableBluetooth() {
        BleManager.INATAN.openBle();
    }

    public void initViews() {
        // The adapter starts with no data. The scan callback later gives it bleDevices itself
        // through setNewData, so clearing bleDevices in startScan empties the shown list.
        adapter = new BleDeviceAdapter(this, null);
        emptyView = new EmptyView(this);
        emptyView.setEmptyTips("正在搜索设备...");
        adapter.setEmptyView(emptyView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        devreplaceBleRv.setLayoutManager(linearLayoutManager);
        devreplaceBleRv.addItemDecoration(new SpacesItemDecoration(10));
        devreplaceBleRv.setAdapter(adapter);
        // Child-view clicks on a row start the replace flow: the connecting panel is shown first,
        // then the row's device is checked with the server. position indexes the adapter's data,
        // which is bleDevices.
        devreplaceBleRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showConnecting();
                MyBleDevice device = (MyBleDevice) P01ReplaceByBleActivity.this.adapter.getData().get(position);
                requestDeviceCheck(device);
            }
        });
        devreplaceBleRefresh.setColorSchemeResources(R.color.color_red);
        devreplaceBleRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts the scan and hides the spinner at once instead of
                // waiting for results.
                startScan();
                devreplaceBleRefresh.setRefreshing(false);
            }
        });
    }

    @OnClick({R.id.rl_left, R.id.rl_right, R.id.devreplace_ble_cancel, R.id.devreplace_ble_retry})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_right:
                onRightClick();
                break;
            case R.id.devreplace_ble_cancel:
            case R.id.rl_left:
                finish();
                break;
            // Retry reconnects to the last tapped device without the "P01ReplaceMsgHandle" tag
            // that connectLockAndSync uses.
            case R.id.devreplace_ble_retry:
                showConnecting();
                BleManager.INATAN.connectDevice(bleAddress);
                break;
        }
    }

    public void onRightClick() {
    }

    @Override
    public void onBackPressed() {
        // While the connecting panel is visible, back returns to the scan list and rescans instead
        // of leaving the screen.
        if (devReplaceConnectingLl.getVisibility() == View.VISIBLE) {
            showScanList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the LE scan with the same callback instance that started it, then drops any open
        // connection.
        BleManager.INATAN.stopScan(scanCallback);
        BleManager.INATAN.disConnectByCode();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the foreground releases the WorkManager BLE handler, unregisters the tag passed
        // to connectDevice in connectLockAndSync, and then disconnects.
        WorkManager.getInstance().releaseBleHandler();
        BleManager.INATAN.stopCallback("P01ReplaceMsgHandle");
        BleManager.INATAN.disConnectByCode();
    }

    ///////////阻止重复扫描
    public boolean scanning = false;
    /**
     * Devices shown in the list. The adapter holds this same list; scanCallback is the only code
     * that adds to it and startScan empties it.
     */
    public List<MyBleDevice> bleDevices = new ArrayList<>();
    public BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Set on the first result and never cleared in this class, so every startScan after
            // that skips startLeScan and only clears the list.
            scanning = true;
            if (device.getName() == null) return;
            String code = BleDeviceUtils.getDeviceCode(scanRecord);
            if (!isValidBeaconData(code)) return;
            if (BleDeviceUtils.isOddVersion(code)) {
                if (!isDeviceInList(device)) {
                    bleDevices.add(new MyBleDevice(1, code, device));
                    adapter.setNewData(bleDevices);
                } else {
                    updateDeviceState(1, device.getAddress());
                }
            } else {
                updateDeviceState(0, device.getAddress());
            }
            adapter.notifyDataSetChanged();
        }

    };

    /**
     * Sets state on each listed device whose MAC equals mac; with no match the list is unchanged.
     */
    public void updateDeviceState(int state, String mac) {
        for (int i = 0; i < bleDevices.size(); i++) {
            if (bleDevices.get(i).getBleDevice().getAddress().equals(mac)) {
                bleDevices.get(i).setState(state);
            }
        }
    }

    /**
     * Linear search by MAC address, stopping at the first match.
     */
    public boolean isDeviceInList(BluetoothDevice device) {
        boolean inList = false;
        for (int i = 0; i < bleDevices.size(); i++) {
            if (bleDevices.get(i).getBleDevice().getAddress().equals(device.getAddress())) {
                inList = true;
                break;
            }
        }
        return inList;
    }

    /**
     * Only the length decides the result: "01A3" and "9F00" both return true, while "012" returns
     * false.
     */
    public boolean isValidBeaconData(String code) {
        if (code.length() != 4) return false;
        if (code.startsWith("01")) {
        } else {
        }
        return true;
    }

    /**
     * Reuses the shared dialogBuilder. A touch outside does not dismiss the dialog; its button
     * goes back to the scan list and rescans.
     */
    public void showPromptDialog(String msg) {
        DialogBuilder builder = dialogBuilder;
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setRightText("我知道了");
        builder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
                showScanList();
            }
        });
        Dialog dialog = builder.createAlertDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Must run while BleManager still holds the connected device. Name and MAC come from
     * BleManager.getDevice(), and power and versions come from WorkManager, with version index 0
     * sent as hardware and index 1 as software.
     */
    public void replaceDevice() {
        ReplaceDevRequest replaceDevRequest = new ReplaceDevRequest();
        replaceDevRequest.setDid(devId);
        replaceDevRequest.setDbtname(BleManager.INATAN.getDevice().getName());
        replaceDevRequest.setDmac(BleManager.INATAN.getDevice().getAddress());
        replaceDevRequest.setDpower(WorkManager.getPower() + "");
        replaceDevRequest.setDhardver(WorkManager.getVersionArray()[0]);
        replaceDevRequest.setDsoftver(WorkManager.getVersionArray()[1]);
        String jsonRequest = JsonUtils.toJson(replaceDevRequest);
        Logger.log("=========更换设备" + jsonRequest);
        devicePresenter.replaceDevice(this, jsonRequest);
    }

    @Override
    public void onAuthRentSuccess(BaseRespon<AuthAndRentBean> respon) {
        // The filtered auths are stored on WorkManager before connectLockAndSync starts the
        // session right after.
        tenantAuths = respon.getData().getUpdateauth();
        ruzhuPwdList = respon.getData().getUpdaterentpass();
        Logger.log("============tenantAuths。size: " + tenantAuths.size() + " ruzhuPwdList.size: " + ruzhuPwdList.size());
        checkTenantAuth(tenantAuths);
        WorkManager.getInstance().setTenantAuths(tenantAuths);
        connectLockAndSync();
    }

    @Override
    public void onAuthRentError(String msg) {
        // Any failure to fetch auth data ends in a busy-server prompt whose button rescans.
        showPromptDialog("服务器繁忙,请稍后再试");
    }

    @Override
    public void onAuthRentSucceeded(BaseRespon respon) {
        ToastUtil.showShortToast(this, "更新设备成功");
        // After a successful update, this screen and three earlier setup screens are closed, found
        // by their class simple names.
        finish();
        MyApplication.getInstance().finishActivityByName(A2OperateActivity.class.getSimpleName());
        MyApplication.getInstance().finishActivityByName(A2InstallOprActivity.class.getSimpleName());
        MyApplication.getInstance().finishActivityByName(SearchEmptyRoomActivity.class.getSimpleName());
    }

    @Override
    public void onAuthRentFailure(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    /**
     * Shown when the WorkManager session reports onSuccess; the title asks the user to long-press
     * the lock's reset key.
     */
    public void showLongPressResetDialog() {
        DialogBuilder builder = dialogBuilder;
        builder.setTitle("请长按复位键重置门锁");
        builder.setRightText("我知道了");
        builder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
                showScanList();
            }
        });
        Dialog dialog = builder.createAlertDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * onFinish sets this so that an onError arriving after the replace request has gone out does
     * not switch to the failed panel. Each new session resets it.
     */
    public boolean replayRequested = false;

    public void connectLockAndSync() {
        replayRequested = false;
        // WorkManager.start receives the credentials collected so far (lockPassword may be null)
        // before the connection to bleAddress opens under the tag that onStop unregisters.
        WorkManager.getInstance().start(lockPassword, bthAuthKey, offKey, userId,
                new WorkManager.WorkListener() {
                    @Override
                    public void onSuccess() {
                        devReplaceConnectingPb.stopLoading();
                        showLongPressResetDialog();
                    }

                    @Override
                    public void onFinish() {
                        replayRequested = true;
                        replaceDevice();
                    }

                    @Override
                    public void onError(String msg) {
                        if (replayRequested) return;
                        showConnectFailed();
                    }
                });
        BleManager.INATAN.connectDevice(bleAddress, "P01ReplaceMsgHandle");
    }

    public void showScanList() {
        rlRight.setVisibility(View.INVISIBLE);
        imgRight.setVisibility(View.INVISIBLE);
        imgRight.setImageResource(R.mipmap.refresh);
        // Hides every panel and then shows only the scan list; the scan starts 500 ms later rather
        // than at once.
        devreplaceBleList.setVisibility(View.GONE);
        devReplaceConnectingLl.setVisibility(View.GONE);
        devReplaceFailLl.setVisibility(View.GONE);
        devreplaceBleList.setVisibility(View.VISIBLE);
        devReplaceConnectingPb.stopLoading();
        devreplaceBleList.postDelayed(new Runnable() {
            @Override
            public void run() {
                startScan();
            }
        }, 500);
    }

    public void startScan() {
        // Returns without clearing the list when Bluetooth is not ready. Otherwise it drops any
        // connection and clears old results before scanning.
        if (!isBleReady()) {
            return;
        }
        BleManager.INATAN.disConnectByCode();
        bleDevices.clear();
        adapter.notifyDataSetChanged();
        if (!scanning) {
            boolean scaning = BleManager.INATAN.getBluetoothAdapter().startLeScan(scanCallback);
            Logger.log("======开始搜索" + scaning);
        } else {
            Logger.log("======已经在搜索了");
        }
    }

    public void showConnecting() {
        Logger.log("========showConnect:");
        rlRight.setVisibility(View.INVISIBLE);
        // Hides all three panels before showing the connecting one, so exactly one panel is
        // visible.
        devreplaceBleList.setVisibility(View.GONE);
        devReplaceConnectingLl.setVisibility(View.GONE);
        devReplaceFailLl.setVisibility(View.GONE);
        devReplaceConnectingLl.setVisibility(View.VISIBLE);
        devReplaceConnectingPb.startLoading();
    }

    public void showConnectFailed() {
        Logger.log("========showConnectFail:");
        rlRight.setVisibility(View.INVISIBLE);
        // Same hide-all-then-show-one pattern, leaving only the failed panel with its retry and
        // cancel buttons.
        devreplaceBleList.setVisibility(View.GONE);
        devReplaceConnectingLl.setVisibility(View.GONE);
        devReplaceFailLl.setVisibility(View.GONE);
        devReplaceFailLl.setVisibility(View.VISIBLE);
        devReplaceConnectingPb.stopLoading();
    }

    @Override
    public void onResult(BaseRespon respon) {
        lockPassword = null;
        if (respon.getData() != null) {
            String lockPwd = (String) respon.getData();
            if (lockPwd.length() == 8) {
                lockPassword = lockPwd;
            } else if (lockPwd.equals("0")) {
                Logger.log("=========lock bind ");
                showAlreadyBoundDialog();
                return;
            }
        } else {
            Logger.log("=========lock new ");
        }
        devicePresenter.getAuthAndRent(this, devId);  //2、获取授权和入住码
    }

    public void showAlreadyBoundDialog() {
        DialogBuilder builder = dialogBuilder;
        builder.setTitle("设备已经被绑定了");
        builder.setMessage("");
        builder.setRightText("我知道了");
        builder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                devReplaceConnectingPb.stopLoading();
                dialogBuilder.dismiss();
                showScanList();
            }
        });
        Dialog dialog = builder.createAlertDialog(this);
        // Unlike the other dialogs, this one also ignores the back key, so the user must press its
        // button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onFail(String info) {
        // Every device-check failure shows the same dialog, whatever info says.
        showCheckFailDialog();
    }

    public void requestDeviceCheck(MyBleDevice bleDevice) {
        bleAddress = bleDevice.getBleDevice().getAddress();
        // The check request carries the advertised name, the MAC and a fixed 1. bleAddress is
        // recorded here for the later connect and for retry.
        DevCheckRequest devCheckRequest = new DevCheckRequest(bleDevice.getBleDevice().getName(), bleAddress, 1);
        new DeviceRequests().submitJson(this, JsonUtils.toJson(devCheckRequest));
    }

    /**
     * Removes in place, through the iterator, auths with an empty role and non-"00" auths that
     * lack a start or an end time. A role "00" auth with no dates is kept, while a role "01" auth
     * with a start but no end is removed. The caller's list itself is changed.
     */
    public final void checkTenantAuth(List<TenantAuth> auths) {
        Iterator<TenantAuth> iterator = auths.iterator();
        while (iterator.hasNext()) {
            TenantAuth tenantAuth = iterator.next();
            if (tenantAuth.getMrole().equals("")) {
                iterator.remove();
                Logger.log("============checkTenantAuth 无角色信息，移除 " + tenantAuth.getId());
            } else if (!tenantAuth.getMrole().equals("00") && (tenantAuth.getDstart() == null || tenantAuth.getDend() == null)) {
                iterator.remove();
                Logger.log("============checkTenantAuth 非业主且无时间，移除  " + tenantAuth.getId());
            }
        }
        Logger.log("============checkTenantAuth " + auths.size());
    }

    public void showCheckFailDialog() {
        DialogBuilder builder = dialogBuilder;
        builder.setTitle("提示");
        builder.setMessage("设备检测失败，无法添加");
        builder.setRightText("我知道了");
        builder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
                showScanList();
            }
        });
        Dialog dialog = builder.createAlertDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
