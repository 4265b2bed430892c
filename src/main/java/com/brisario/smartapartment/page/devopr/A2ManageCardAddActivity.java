/*
 * Issues a manager card through a nearby door lock and records it on the server. initData opens
 * Bluetooth, drops any open link and asks ApartmentApi for a card number, which onCountResult
 * stores in cardId. The add button runs startAddCard, which checks preconditions and starts a
 * delayed LE scan. The scan callback matches a strong-enough lock against the cached room list,
 * and issueCard then connects and drives LockCommandManager through a listener. That listener asks
 * for a card name and submits the card with type 0, and onSuccess closes the screen; cardId,
 * authKey, macAddress, cardName and deviceFound carry state between these steps.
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
 * @desc : 添加管理卡
 */
public class A2ManageCardAddActivity extends BaseActivity implements CountResultListener {

    /**
     * Both delays are in milliseconds: the scan starts WAIT_SCAN_TIME after a tap and is abandoned
     * SCAN_TIMEOUT_TIME later, so a tap at 0 ms scans from 3000 ms and times out at 13000 ms
     * unless a lock was matched first.
     */
    private final int SCAN_TIMEOUT_TIME = 10000;
    private final int WAIT_SCAN_TIME = 3000;

    @BindView(R.id.cardAddBtn)
    public TextView cardAddBtn;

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
     * Created in initData and used for both the card-number request and the final submit, each
     * reporting back to this activity as the listener.
     */
    public ApartmentApi presenter;
    public String groupId;

    /**
     * cardName is set by the name dialog and read by submitCardRequest; macAddress and authKey are
     * filled by matchDevice and used by issueCard.
     */
    public String cardName;
    public String macAddress;
    public String authKey;
    //id=-1表示从服务器获取失败，不还能添加
    public int cardId = -1;
    /**
     * Reset by startAddCard before every scan; once true, later scan results are ignored and the
     * pending timeout does nothing.
     */
    public boolean deviceFound = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_add;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * Confirming this dialog also ends the activity; here it is shown only from onSuccess, after
     * the server accepted the card.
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
     * Unlike showFinishDialog, confirming only dismisses, so the user stays on this screen and can
     * press the add button again.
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
     * Warnings and failures both clear the loading indicator so the screen is not left blocked.
     */
    @Override
    public void onWarning(String e) {
        ToastUtil.showShortToast(A2ManageCardAddActivity.this, e);
        hideLoading();
    }

    @Override
    public void initData() {
        // GID from the launching intent names the group used by both the count request and the
        // final submit.
        groupId = getIntent().getStringExtra("GID");
        tvTitle.setText(R.string.manage_add);
        rlRight.setVisibility(View.INVISIBLE);
        prepareBle();
        presenter = new ApartmentApi();
        // The answer arrives in onCountResult; until then cardId stays -1 and startAddCard refuses
        // to scan.
        presenter.getCount(this, groupId);
    }

    @Override
    public void onSuccess(BaseRespon response) {
        hideLoading();
        showFinishDialog("新增管理卡成功");
    }

    /**
     * Turning Bluetooth on and dropping any current link means the later connectDevice starts
     * without an open connection.
     */
    public void prepareBle() {
        BleManager.INATAN.openBle();
        //如果连接了关闭
        BleManager.INATAN.disConnectByCode();
    }

    //输入门卡名称后继续写卡
    public void showNameInputDialog() {
        dialogBuilder.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //点击了取消按钮
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //顺便修改名称
                // An empty name keeps the dialog open with a toast; a valid one is stored before
                // addManagerCard runs, so submitCardRequest can read it afterwards.
                String inputValue = dialogBuilder.getInputValue();
                if (TextUtils.isEmpty(inputValue)) {
                    ToastUtil.showShortToast(A2ManageCardAddActivity.this, "名称不能为空");
                    return;
                }
                cardName = inputValue;
                dialogBuilder.dismiss();
                showLoading("正在更新请稍后...");
                LockCommandManager.getInstance().addManagerCard();
            }
        });
        dialogBuilder.setTitle("门卡名称");
        dialogBuilder.setHint("请输入门卡的名称");
        dialogBuilder.setLeftText(getString(R.string.cancel));
        dialogBuilder.setRightText(getString(R.string.sure));
        Dialog dialog = dialogBuilder.createInputDialog(A2ManageCardAddActivity.this);
        dialog.show();
    }


    /**
     * default is listed first, but Java still matches the case labels; any other id does nothing.
     */
    @OnClick({R.id.cardAddBtn, R.id.rl_left})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.cardAddBtn:
                startAddCard(cardId);
                break;
            case R.id.rl_left:
                finish();
                break;
        }
    }

    /**
     * The manager-card listener and the lock connection are released only here; onStop just stops
     * the A2MsgHandle callback and the scan.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LockCommandManager.clearManagerCardListener();
        BleManager.INATAN.disConnectByCode();
    }

    @Override
    public void onStop() {
        super.onStop();
        BleManager.INATAN.stopCallback("A2MsgHandle");
        BleManager.INATAN.getBluetoothAdapter().stopLeScan(scanCallback);
    }


    /**
     * Posted by startScanning; if no lock matched in time it stops the scan and clears the loading
     * state. Checking deviceFound first makes a timeout that fires after a match harmless.
     */
    public Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            if (deviceFound) return;
            BluetoothAdapter bluetoothAdapter = BleManager.INATAN.getBluetoothAdapter();
            bluetoothAdapter.stopLeScan(scanCallback);
            ToastUtil.showShortToast(A2ManageCardAddActivity.this, "请先靠近并唤醒设备");
            hideLoading();
        }
    };

    /**
     * Drops unnamed devices, devices BleDeviceUtils rejects and weak signals: rssi -65 is handled,
     * -75 ignored. The first lock matchDevice accepts stops the scan, and deviceFound keeps
     * issueCard to one call per scan.
     */
    private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device.getName() == null) return;
            //信号足够强才处理
            if (BleDeviceUtils.isConnectableDevice(device.getName(), scanRecord) &&
                    rssi >= -70) {
                if (deviceFound) return;
                deviceFound = matchDevice(device);
                if (deviceFound) {
                    final BluetoothAdapter bluetoothAdapter = BleManager.INATAN.getBluetoothAdapter();
                    bluetoothAdapter.stopLeScan(scanCallback);
                    issueCard(cardId);
                }
            }
        }
    };

    /**
     * Stops any earlier scan, waits, then starts a new one; removing scanTimeout before posting it
     * again leaves a single timeout pending even after repeated taps.
     */
    public void startScanning() {
        final BluetoothAdapter bluetoothAdapter = BleManager.INATAN.getBluetoothAdapter();
        bluetoothAdapter.stopLeScan(scanCallback);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() { //启动了扫描
                Logger.log("=====ManageCardAddActivity 开始扫描"
                        + BleManager.INATAN.getBluetoothAdapter().startLeScan(scanCallback));
                handler.removeCallbacks(scanTimeout);
                handler.postDelayed(scanTimeout, SCAN_TIMEOUT_TIME);
            }
        }, WAIT_SCAN_TIME);
    }

    /**
     * The listener is handed to LockCommandManager before the connection to macAddress is opened
     * under the A2MsgHandle tag, the same tag onStop stops.
     */
    public void issueCard(int cardNo) {
        LockCommandManager.getInstance().startAddManagerCard(authKey, cardNo, new SetupStepListener() {
            @Override
            public void onProgress(int progress) {
                // The value reported through onProgress is sent to the server as the card number,
                // together with the name entered earlier.
                submitCardRequest(progress, cardName);
            }

            @Override
            public void onDone() {
                // onDone only asks for a name; writing continues through addManagerCard once the
                // user confirms.
                showNameInputDialog();
            }

            @Override
            public void onInfo(String error) {
                // Both failure paths drop the connection, clear loading and show a dismiss-only
                // dialog so the user can retry from the button.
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
        // Stores the server-provided number used for the next issueCard; cardId stays -1 until
        // this runs.
        cardId = result.getData();
        hideLoading();
    }

    /**
     * Checks in order that cached rooms exist, that Bluetooth is ready and that a card number was
     * fetched; the first failing check stops here, with a dialog for the first and last cases.
     */
    public final void startAddCard(int cardNo) {
        if (MyApplication.getInstance().getRoomBeans() == null) {
            showMessageDialog("此公寓没有设备，请先添加");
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
        // Compares the scanned address with each room's dmac; the first equal one supplies the
        // auth key and target address. No match or an empty key returns false and leaves authKey
        // unchanged, though macAddress may already hold the matched room's address.
        List<RoomBean> roomBeans = MyApplication.getInstance().getRoomBeans();
        if (roomBeans == null) return false;
        String authkey = null;
        for (int i = 0; i < roomBeans.size(); i++) {
            if (device.getAddress().equals(roomBeans.get(i).getDmac())) {//服务器mac
                authkey = roomBeans.get(i).getDbtauthkey();
                macAddress = roomBeans.get(i).getDmac();
                break;
            }
        }
        if (TextUtils.isEmpty(authkey)) return false;
        authKey = authkey;
        return true;
    }


    /**
     * Type 0 is what this add screen sends, while the update screen sends 1; the card number goes
     * out as a string, so 5 becomes "5".
     */
    private void submitCardRequest(int cardNo, String name) {
        MamgerCardRequest request = new MamgerCardRequest();
        request.setGid(groupId);
        request.setCardname(name);
        request.setCardno(cardNo + "");
        request.setType(0);
        presenter.submitOperation(this, JsonUtils.toJson(request));
    }


    /**
     * Any failure from ApartmentApi is shown as a toast and ends the loading state.
     */
    @Override
    public void onFailure(String error) {
        ToastUtil.showShortToast(A2ManageCardAddActivity.this, error);
        hideLoading();
    }

}
