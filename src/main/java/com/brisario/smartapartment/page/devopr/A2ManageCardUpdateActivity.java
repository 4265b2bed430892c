/*
 * Rewrites a manager card through a nearby door lock and records the change on the server,
 * following the same path as the add screen. initData fetches a card number, the update button
 * starts a delayed LE scan matched against cached rooms, and issueCard runs
 * LockCommandManager.startUpdateManagerCard with a listener. That listener asks for a name, calls
 * updateManagerCard and submits with type 1, and onSuccess closes the screen. The listener, lock
 * connection and scan are all released in onStop, so leaving the screen drops the lock link even
 * mid-update.
 */
package com.brisario.smartapartment.page.devopr;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.callback.BleManager;
import app.ble.util.BleDeviceUtils;
import app.lock.protocol.command.LockCommandManager;
import app.gateway.listener.SetupStepListener;
import app.common.core.net.json.JsonUtils;
import app.common.presenter.ApartmentApi;
import app.common.presenter.CountResultListener;
import app.common.widget.ToastUtil;
import shared.logging.core.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.MamgerCardRequest;
import com.brisario.smartapartment.net.bean.RoomBean;

import java.util.List;

/**
 * @desc : 修改管理卡
 */
public class A2ManageCardUpdateActivity extends BaseActivity implements CountResultListener {

    /**
     * Milliseconds: a tap at 0 ms starts scanning at 3000 ms, and the timeout fires at 13000 ms
     * unless a lock matched.
     */
    private final int SCAN_TIMEOUT_TIME = 10000;
    private final int WAIT_SCAN_TIME = 3000;

    @BindView(R.id.cardUpdateFaka)
    public TextView cardUpdateFaka;

    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_head_pic)
    public ImageView imgHeadPic;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;

    /**
     * Serves both the card-number request in initData and the submit, reporting back through this
     * activity.
     */
    public ApartmentApi presenter;
    public String groupId;

    /**
     * cardName comes from the name dialog; macAddress and authKey are set by matchDevice before
     * issueCard uses them.
     */
    public String cardName;
    public String macAddress;
    public String authKey;
    //id=-1 表示从服务器获取失败，不还能添加
    public int cardId = -1;
    /**
     * Cleared by startUpdateCard before each scan; once true, further scan results and the timeout
     * are ignored.
     */
    public boolean deviceFound = false;

    /**
     * Confirming also finishes the activity; it is shown only after the server accepted the
     * update.
     */
    public void showFinishDialog(String info) {
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                finish();
            }
        });
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage(info);
        dialogBuilder.setRightText("确定");
        dialogBuilder.createAlertDialog(this).show();
    }

    /**
     * Confirming only dismisses, so the user can retry from the same screen.
     */
    public void showMessageDialog(String info) {
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage(info);
        dialogBuilder.setRightText("我知道了");
        dialogBuilder.createAlertDialog(this).show();
    }

    /**
     * Warnings from ApartmentApi are toasted and clear the loading state.
     */
    @Override
    public void onWarning(String e) {
        ToastUtil.showShortToast(A2ManageCardUpdateActivity.this, e);
        hideLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_update;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.manage_update);
        rlRight.setVisibility(View.INVISIBLE);
        // GID from the intent names the group for both the count request and the submit.
        groupId = getIntent().getStringExtra("GID");
        prepareBle();
        presenter = new ApartmentApi();
        // The result lands in onCountResult; until then cardId is -1 and startUpdateCard will not
        // scan.
        presenter.getCount(this, groupId);
    }

    @Override
    public void onSuccess(BaseRespon response) {
        hideLoading();
        showFinishDialog("更新管理卡成功");
    }

    /**
     * Bluetooth is switched on and any open link dropped, so connectDevice later starts without an
     * existing connection.
     */
    public void prepareBle() {
        BleManager.INATAN.openBle();
        //如果连接了关闭
        BleManager.INATAN.disConnectByCode();
    }

    public void showNameInputDialog() {
        dialogBuilder.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name keeps the dialog open; a valid one is stored before
                // updateManagerCard so the later submit carries it.
                String inputValue = dialogBuilder.getInputValue();
                if (TextUtils.isEmpty(inputValue)) {
                    ToastUtil.showShortToast(A2ManageCardUpdateActivity.this, "名称不能为空");
                    return;
                }
                cardName = inputValue;
                dialogBuilder.dismiss();
                showLoading("正在更新请稍后...");
                LockCommandManager.getInstance().updateManagerCard();
            }
        });
        dialogBuilder.setTitle("门卡名称");
        dialogBuilder.setHint("请输入门卡的名称");
        dialogBuilder.setLeftText(getString(R.string.cancel));
        dialogBuilder.setRightText(getString(R.string.sure));
        Dialog dialog = dialogBuilder.createInputDialog(A2ManageCardUpdateActivity.this);
        dialog.show();
    }

    /**
     * default comes first but does not block the case labels; other ids are ignored.
     */
    @OnClick({R.id.rl_left, R.id.cardUpdateFaka})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.cardUpdateFaka:
                startUpdateCard(cardId);
                break;
            case R.id.rl_left:
                finish();
                break;
        }
    }


    /**
     * Nothing extra here; all Bluetooth and listener cleanup happens in onStop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the manager-card listener, disconnects, stops the A2MsgHandle callback and halts the
     * scan whenever the screen stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        LockCommandManager.clearManagerCardListener();
        BleManager.INATAN.disConnectByCode();
        BleManager.INATAN.stopCallback("A2MsgHandle");
        BleManager.INATAN.getBluetoothAdapter().stopLeScan(scanCallback);
    }


    /**
     * Fires after the scan window; it does nothing if a lock was already matched, otherwise it
     * stops the scan, prompts the user to approach the lock and clears loading.
     */
    public Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            if (deviceFound) return;
            BluetoothAdapter bluetoothAdapter = BleManager.INATAN.getBluetoothAdapter();
            bluetoothAdapter.stopLeScan(scanCallback);
            showToast("请先靠近并唤醒设备");
            hideLoading();
        }
    };

    /**
     * Ignores unnamed devices, devices BleDeviceUtils rejects and signals below -70 dBm; the first
     * accepted match stops the scan and starts issueCard once.
     */
    private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device.getName() == null) return;
            // Logs every named device before filtering, including ones rejected below.
            Logger.log("ManageCardUpdateActivity onLeScan=====" + device.getName());
            //信号足够强才处理
            if (BleDeviceUtils.isConnectableDevice(device.getName(), scanRecord) &&
                    rssi >= -70) {
                if (deviceFound) return;
                deviceFound = matchDevice(device);
                if (deviceFound) {
                    BluetoothAdapter bluetoothAdapter = BleManager.INATAN.getBluetoothAdapter();
                    bluetoothAdapter.stopLeScan(scanCallback);
                    issueCard(cardId);
                }
            }
        }
    };

    /**
     * Any running scan is stopped, then a new scan starts after the wait; the previous timeout is
     * removed first so only one stays pending.
     */
    public void startScanning() {
        final BluetoothAdapter bluetoothAdapter = BleManager.INATAN.getBluetoothAdapter();
        bluetoothAdapter.stopLeScan(scanCallback);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.INATAN.getBluetoothAdapter().startLeScan(scanCallback);
                handler.removeCallbacks(scanTimeout);
                handler.postDelayed(scanTimeout, SCAN_TIMEOUT_TIME);
            }
        }, WAIT_SCAN_TIME);
    }

    /**
     * The listener is registered before connecting to macAddress under the A2MsgHandle tag, which
     * onStop later stops.
     */
    private void issueCard(int cardNo) {
        LockCommandManager.getInstance().startUpdateManagerCard(authKey, cardNo, new SetupStepListener() {
            @Override
            public void onProgress(int progress) {
                // The value delivered as progress is submitted as the card number with the chosen
                // name.
                submitCardRequest(progress, cardName);
            }

            @Override
            public void onDone() {
                // Completion of the lock step only opens the name dialog; confirming it calls
                // updateManagerCard.
                showNameInputDialog();
            }

            @Override
            public void onInfo(String error) {
                // Either failure drops the link, clears loading and shows a dismiss-only dialog.
                BleManager.INATAN.disConnectByCode();
                hideLoading();
                showMessageDialog(error);
            }

            @Override
            public void onStep() {
                BleManager.INATAN.disConnectByCode();
                hideLoading();
                showMessageDialog("门锁可能已经被重置");
            }
        });
        BleManager.INATAN.connectDevice(macAddress, "A2MsgHandle");
    }

    @Override
    public void onCountResult(BaseRespon<Integer> result) {
        // Stores the number used for the next issueCard; cardId stays -1 until this runs.
        cardId = result.getData();
    }


    /**
     * Checks in order that cached rooms exist, that Bluetooth is ready and that a card number is
     * known; any failing check stops before scanning.
     */
    public final void startUpdateCard(int cardNo) {
        if (MyApplication.getInstance().getRoomBeans() == null) {
            showMessageDialog("此公寓没有设备，请先添加设备");
            return;
        }
        if (!isBleReady()) return;
        if (cardNo < 0) {
            showMessageDialog("未获取到待添加卡");
            return;
        }
        showLoading("请唤醒门锁");
        deviceFound = false;
        startScanning();
    }

    /**
     * @param device 扫描到的设备
     * @return 是否匹配到门锁
     * @desc : 扫描到设备和缓存的mac比较，缓存有的话可以直接连接
     */
    private boolean matchDevice(BluetoothDevice device) {
        // The first room whose dmac equals the scanned address supplies authKey and macAddress; no
        // match or an empty key returns false, although macAddress may already be overwritten.
        List<RoomBean> roomBeans = MyApplication.getInstance().getRoomBeans();
        if (roomBeans == null) return false;
        String authkey = null;
        for (int i = 0; i < roomBeans.size(); i++) {
            if (device.getAddress().equals(roomBeans.get(i).getDmac())) {//服务器的mac
                authkey = roomBeans.get(i).getDbtauthkey();
                macAddress = roomBeans.get(i).getDmac();
                break;
            }
        }
        if (TextUtils.isEmpty(authkey)) return false;
        authKey = authkey;
        return true;
    }

    private void submitCardRequest(int cardNo, String name) {
        MamgerCardRequest request = new MamgerCardRequest();
        request.setGid(groupId);
        request.setCardname(name);
        request.setCardno(cardNo + "");
        // Type 1 is what this update screen sends, while the add screen sends 0; the number is
        // sent as a string, so 7 becomes "7".
        request.setType(1);
        presenter.submitOperation(this, JsonUtils.toJson(request));
    }

    /**
     * Failures are toasted and end the loading state.
     */
    @Override
    public void onFailure(String error) {
        ToastUtil.showShortToast(A2ManageCardUpdateActivity.this, error);
        hideLoading();
    }
}
