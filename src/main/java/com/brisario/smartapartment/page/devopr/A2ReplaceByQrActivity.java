/*
 * Replaces the lock bound to a room with a new A2 lock picked out by a scanned QR code. initData
 * copies the room's device fields from the launching intent, resets Bluetooth and opens the QR
 * scanner. A well-formed code is sent to remoteApi, and onQrInfoResult stores the reply and starts
 * a Bluetooth LE scan. The scan callback waits for an A2 advertiser whose MAC equals the QR's MAC,
 * and a device check then rejects bound locks or fetches tenant permissions and rent passwords.
 * These are filtered and handed to LockCommandManager before connecting, and when the
 * change-device sequence completes the replacement is posted to the server.
 */
package com.brisario.smartapartment.page.devopr;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.callback.BleManager;
import app.core.base.ble.BleScanRecord;
import app.lock.protocol.command.LockCommandManager;
import app.gateway.listener.ProgressListener;
import app.common.core.net.json.JsonUtils;
import app.common.presenter.ApiResultListener;
import app.common.presenter.RemoteApi;
import app.common.presenter.AuthRentCallback;
import app.common.presenter.AuthRentResultCallback;
import app.common.presenter.DeviceRequests;
import app.common.ui.dialog.DialogBuilder;
import app.common.widget.ToastUtil;
import shared.logging.core.Logger;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.AuthAndRentBean;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.DevCheckRequest;
import com.brisario.smartapartment.net.bean.QRinfo;
import com.brisario.smartapartment.net.bean.ReplaceDevRequest;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.RuzhuPwd;
import com.brisario.smartapartment.net.bean.TenantAuth;
import com.brisario.smartapartment.page.aptmmodle.SearchEmptyRoomActivity;
import com.brisario.smartapartment.page.devadd.A2InstallOprActivity;
import com.brisario.smartapartment.view.WaveLoadingView;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class A2ReplaceByQrActivity extends BaseActivity implements ApiResultListener, AuthRentCallback, AuthRentResultCallback {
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
    @BindView(R.id.dev_replace_connecting_pb)
    public WaveLoadingView devReplaceConnectingPb;
    @BindView(R.id.dev_replace_connecting_ll)
    public LinearLayout devReplaceConnectingLl;
    @BindView(R.id.devreplace_ble_cancel)
    public TextView devreplaceBleCancel;
    @BindView(R.id.devreplace_ble_retry)
    public TextView devreplaceBleRetry;
    @BindView(R.id.dev_replace_fail_ll)
    public LinearLayout devReplaceFailLl;
    @BindView(R.id.devreplace_ble_rv)
    public RecyclerView devreplaceBleRv;
    @BindView(R.id.devreplace_ble_refresh)
    public SwipeRefreshLayout devreplaceBleRefresh;
    @BindView(R.id.devreplace_ble_list)
    public LinearLayout devreplaceBleList;

    public RemoteApi remoteApi;
    /**
     * Empty until onDeviceFound stores the matched lock's MAC; the retry button and replaceLock
     * both connect to it.
     */
    public String devAddress = "";

    /**
     * Filled from the "DEVINFO" extra in initData; if that extra is missing, devId, pubFlag and
     * both keys stay null.
     */
    public RoomBean room;
    public String devId;
    public String pubFlag;
    public String btAuthKey; //权限key
    public String btOffKey; //注销key
    /**
     * Set by onResult only when the check reply is an 8-character string; otherwise it is null
     * when passed to startChangeDevice.
     */
    public String lockPwd;
    public String userId;
    /**
     * Server reply for the scanned code; its MAC is what onLeScan matches, and its factory fields
     * go into the replace request.
     */
    public QRinfo qrInfo;
    /**
     * Filled by onAuthRentSuccess; tenantAuths is filtered in place before both lists are given to
     * LockCommandManager.
     */
    public List<TenantAuth> tenantAuths;
    public List<RuzhuPwd> ruzhuPwdList;


    /**
     * Set to true by the scan callback and reset when the scan is stopped. While true,
     * startBleScan only logs and does not start a new scan.
     */
    public boolean scanning = false;
    /**
     * Runs for each advertisement while the LE scan is active, and connects only when both the A2
     * manufacturer code and the QR's MAC match.
     */
    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
            scanning = true;
            //过滤空名和非A2设备
            if (bluetoothDevice.getName() == null) {
                return;
            }

            String devType = parseDevType(bytes);

            if (!isA2Device(devType)) {
                return;
            }

            String address = bluetoothDevice.getAddress();

            //扫码和蓝牙mac地址一致,开始连接
            if (address.equals(qrInfo.getDmac())) {
                //连接前停止扫描
                BleManager.INATAN.stopScan(leScanCallback);
                // Cleared so a later startBleScan can start a fresh scan.
                scanning = false;

                onDeviceFound(bluetoothDevice);
            }
        }
    };

    /**
     * Turns Bluetooth on and drops any current connection so the scan and connect later start from
     * an idle state.
     */
    public void resetBle() {
        BleManager.INATAN.openBle();
        BleManager.INATAN.disConnectByCode();
    }

    /**
     * Checks only the shape: 35 characters with the first colon at index 8, e.g. eight characters,
     * a colon, then 26 more. The content itself is left to the server.
     */
    public boolean isValidQr(String string) {
        if (string.length() == 35 && string.indexOf(":") == 8) {
            return true;
        }
        return false;
    }


    /**
     * A null data payload shows the error dialog, whose button reopens the scanner.
     */
    public void onQrInfoResult(BaseRespon<QRinfo> qrinfoBaseRespon) {
        qrInfo = qrinfoBaseRespon.getData();
        if (qrInfo != null) {
            startBleScan();
        } else {
            showMessageDialog("二维码信息错误，请检查二维码是否正确");
        }

    }

    /**
     * A failed QR lookup gets the same dialog as a malformed code.
     */
    public void onQrFail(String errorMessage) {
        showQrError();
    }


    /**
     * Returns at once if isBleReady says Bluetooth is not ready. Otherwise it drops any connection
     * and calls startLeScan on the adapter with leScanCallback, unless scanning says a scan is
     * already running; the returned boolean is only logged.
     */
    public void startBleScan() {
        if (!isBleReady()) {
            return;
        }

        //开始新的扫描前停止连接
        BleManager.INATAN.disConnectByCode();

        if (!scanning) {
            boolean scanResult = BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback);
            Logger.log("======开始搜索" + scanResult);
        } else {
            Logger.log("======已经在搜索了");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_devreplace_by_qr;
    }

    @Override
    public void initData() {
        // resetBle runs before startQrScan so Bluetooth is on and idle by the time a code
        // resolves, and remoteApi must exist before the scanner callback calls parseReplaceQrCode.
        tvTitle.setText(R.string.dev_repeat_create);
        rlRight.setVisibility(View.INVISIBLE);

        room = (RoomBean) getIntent().getSerializableExtra("DEVINFO");

        if (room != null) {
            devId = room.getDid();
            pubFlag = room.getDpubflag();
            btAuthKey = room.getDbtauthkey();
            btOffKey = room.getDbtoffkey();
        }

        userId = MyApplication.getInstance().getCurrentUser();

        resetBle();

        remoteApi = new RemoteApi();

        startQrScan();

    }

    /**
     * Hides every panel, then shows only the connecting panel and starts its wave animation.
     */
    public void showConnecting() {
        Logger.log("========showConnect:");
        rlRight.setVisibility(View.INVISIBLE);
        devreplaceBleList.setVisibility(View.GONE);
        devReplaceConnectingLl.setVisibility(View.GONE);
        devReplaceFailLl.setVisibility(View.GONE);
        devReplaceConnectingLl.setVisibility(View.VISIBLE);
        devReplaceConnectingPb.startLoading();
    }

    /**
     * Hides every panel, then shows only the failure panel, whose cancel and retry buttons are
     * handled in onAboutClick, and stops the animation.
     */
    public void showConnectFail(String fail) {
        Logger.log("========showConnectFail:");
        rlRight.setVisibility(View.INVISIBLE);
        devreplaceBleList.setVisibility(View.GONE);
        devReplaceConnectingLl.setVisibility(View.GONE);
        devReplaceFailLl.setVisibility(View.GONE);
        devReplaceFailLl.setVisibility(View.VISIBLE);
        devReplaceConnectingPb.stopLoading();
    }

    /**
     * This dialog cannot be cancelled. Its button moves the screen to the failure panel, so a
     * bound lock never reaches the auth fetch.
     */
    public void showAlreadyBound() {
        dialogBuilder.setTitle("设备已经被绑定了");
        dialogBuilder.setMessage("");
        dialogBuilder.setRightText("我知道了");
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                devReplaceConnectingPb.stopLoading();
                dialogBuilder.dismiss();
                showConnectFail("门锁已被绑定了");
            }
        });
        Dialog dialog = dialogBuilder.createAlertDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 提示复位
     */
    public void showResetHint() {
        // Shown when the change sequence starts. The button closes this screen; only outside
        // touches are blocked, so Back can still dismiss the dialog.
        dialogBuilder.setTitle("请长按复位键重置门锁");
        dialogBuilder.setRightText("我知道了");
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
                finish();
            }
        });
        Dialog dialog = dialogBuilder.createAlertDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @OnClick({R.id.rl_left, R.id.rl_right, R.id.devreplace_ble_cancel, R.id.devreplace_ble_retry})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right:
                break;
            case R.id.devreplace_ble_cancel: //取消连接
                finish();
                break;
            case R.id.devreplace_ble_retry: //重试连接
                showConnecting();
                // Retry connects to the address saved by onDeviceFound using the single-argument
                // connectDevice, without the A2MsgHandle tag used in replaceLock.
                BleManager.INATAN.connectDevice(devAddress);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.log("=======onActivityResult: " + requestCode);
        //成功返回
        if (resultCode == 200) {
            finish();
        }
    }

    /**
     * Takes the first manufacturer-data key as upper-case hex, returning "" when there is no
     * manufacturer data or the hex has fewer than two digits. Three digits get a leading zero, so
     * key 0xA203 gives "A203", 0xA21 gives "0A21", and 0x5 gives "".
     */
    public String parseDevType(byte[] bytes) {
        BleScanRecord parsedAd = BleScanRecord.parse(bytes);
        if (parsedAd.getManufacturerData() == null || parsedAd.getManufacturerData().size() == 0) {
            return "";
        } else {
            int key = parsedAd.getManufacturerData().keyAt(0);
            if (Integer.toHexString(key).toUpperCase(Locale.US).length() < 2) {
                return "";
            }
            String manufactureId = Integer.toHexString(key).toUpperCase(Locale.US);
            if (manufactureId.length() == 3) {
                manufactureId = "0" + manufactureId;
            }
            Logger.log("A2QR更换设备扫描中 devType===  " + manufactureId);
            return manufactureId;
        }
    }

    /**
     * Accepts only four-character codes starting with A2, e.g. "A203"; "0A21", "A2" and the empty
     * string from parseDevType all fail.
     */
    public boolean isA2Device(String deviceCode) {
        //过滤不标准的设备代码
        if (deviceCode.length() != 4) {
            return false;
        }

        //设备广播前两位a2
        if (deviceCode.startsWith("A2")) {
            return true;
        }

        return false;
    }

    /**
     * Saves the MAC for later connects and submits a device check for this lock's name and
     * address, with this activity as the listener for the reply.
     */
    public void onDeviceFound(BluetoothDevice device) {
        devAddress = device.getAddress();

        DevCheckRequest checkRequest = new DevCheckRequest(device.getName(), devAddress, 1);

        new DeviceRequests().submitJson(this, JsonUtils.toJson(checkRequest));

    }

    @Override
    public void onResult(BaseRespon s) {
        //判断设备是否绑定
        lockPwd = null;
        if (s.getData() != null) {
            String pwd = (String) s.getData();
            if (pwd.length() == 8) {
                lockPwd = pwd;
            } else if (pwd.equals("0")) {
                Logger.log("=========lock bind ");
                showAlreadyBound();
                return;
            }
        } else {
            Logger.log("=========lock new ");
        }
        remoteApi.getAuthAndRent(this, devId);
    }

    /**
     * Closes this screen and the other device-setup screens, found by their simple class names, so
     * the user lands past the whole flow.
     */
    @Override
    public void onAuthRentSucceeded(BaseRespon respon) {
        ToastUtil.showShortToast(this, "更新设备成功");
        finish();
        MyApplication.getInstance().finishActivityByName(A2ReplaceByBleActivity.class.getSimpleName());
        MyApplication.getInstance().finishActivityByName(A2OperateActivity.class.getSimpleName());
        MyApplication.getInstance().finishActivityByName(A2InstallOprActivity.class.getSimpleName());
        MyApplication.getInstance().finishActivityByName(SearchEmptyRoomActivity.class.getSimpleName());
    }

    @Override
    public void onFail(String message) {
        showConnectFail(message);
    }

    /**
     * Shared error dialog whose button reopens the QR scanner each time, so every error shown
     * through it leads back to scanning.
     */
    public void showMessageDialog(String message) {
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage(message);
        dialogBuilder.setRightText("我知道了");
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
                startQrScan();
            }
        });
        Dialog dialog = dialogBuilder.createAlertDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void showQrError() {
        showMessageDialog("二维码信息错误，请检查二维码是否正确");
    }


    public void startQrScan() {
        QrConfig qrConfig = new QrConfig.Builder()
                .setTitleBackgroudColor(Color.parseColor("#00000000")) //设置标题栏背景颜色
                .setShowTitle(true)  //显示标题栏
                .setTitleText("") //设置标题内容
                .setTitleTextColor(Color.WHITE) //设置标题字体颜色
                .setShowDes(false)//是否显示扫描框下面的字体
                .setShowLight(true)  //显示手电筒按钮
                .setLineColor(Color.WHITE)//扫描线颜色
                .setCornerColor(Color.WHITE)//设置扫描线的角的颜色
                .setLineSpeed(2000) //动画时间
                .setScanLineStyle(3)
                .setScanType(1)//设置扫码类型
                .setScanViewType(1)//设置扫描框类型
                .setIsOnlyCenter(false)//是否只识别框内区域
                .setOpenAlbumText("选择要识别的图片") //相册标题
                .setShowAlbum(false) //是否显示相册
                .setNeedCrop(true) //识别二维码后是否裁剪图片
                .setShowVibrator(true) //扫码动作震动
                .setPlaySound(true) //扫码声音
                .setDingPath(R.raw.dingdang) //设置提示音
                .create();

        // Badly shaped codes are rejected here before any request. A valid code switches to the
        // connecting panel and asks remoteApi to resolve it, with this activity as the listener.
        QrManager.getInstance().init(qrConfig).startScan(A2ReplaceByQrActivity.this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult result) {
                Logger.log("=======扫码返回内容: " + result.getContent());

                if (!isValidQr(result.getContent())) {
                    showQrError();
                    return;
                }

                showConnecting();

                remoteApi.parseReplaceQrCode(A2ReplaceByQrActivity.this, result.getContent());
            }
        });
    }

    @Override
    public void onAuthRentSuccess(BaseRespon<AuthAndRentBean> authAndRentBeanBaseRespon) {
        tenantAuths = authAndRentBeanBaseRespon.getData().getUpdateauth();
        ruzhuPwdList = authAndRentBeanBaseRespon.getData().getUpdaterentpass();

        Logger.log("============tenantAuths。size: " + tenantAuths.size() + " ruzhuPwdList.size: " + ruzhuPwdList.size());

        // Must run before setTenantAuthAndRuzhuLists, because the filter removes entries from the
        // same list object that is handed over.
        checkTenantAuths(tenantAuths);

        LockCommandManager.getInstance().setTenantAuthAndRuzhuLists(tenantAuths, ruzhuPwdList);

        replaceLock();
    }

    /**
     * Removes entries in place through the iterator. A blank role is dropped and role "00" is
     * always kept; any other role is kept only when both dstart and dend are set. E.g. entries
     * with roles "", "00" without dates, "01" with both dates and "01" without dend leave two.
     */
    public final void checkTenantAuths(List<TenantAuth> tenantAuths) {
        Iterator<TenantAuth> it = tenantAuths.iterator();
        while (it.hasNext()) {
            TenantAuth tenantAuth = it.next();
            if (tenantAuth.getMrole().equals("")) {
                it.remove();
                Logger.log("============checkTenantAuth 无角色信息，移除 " + tenantAuth.getId());
            } else if (!tenantAuth.getMrole().equals("00")) {
                if (tenantAuth.getDstart() == null || tenantAuth.getDend() == null) {
                    it.remove();
                    Logger.log("============checkTenantAuth 非业主且无时间，移除  " + tenantAuth.getId());
                }
            }
        }

        Logger.log("============checkTenantAuth " + tenantAuths.size());
    }

    @Override
    public void onAuthRentFailure(String message) {
        ToastUtil.showShortToast(A2ReplaceByQrActivity.this, message);
    }

    @Override
    public void onAuthRentError(String message) {
        // A server error shows the shared dialog, which sends the user back to the QR scanner.
        showMessageDialog("服务器繁忙,请稍后再试");

    }


    /**
     * Registers the change-device listener with pubFlag, lockPwd, both keys and userId before
     * connecting, so the command manager is ready when the A2MsgHandle connection comes up. onStop
     * removes both the listener and that tag.
     */
    public void replaceLock() {
        LockCommandManager.getInstance().startChangeDevice(pubFlag, lockPwd, btAuthKey, btOffKey,userId, new ProgressListener() {
            @Override
            public void onStart() {
                devReplaceConnectingPb.stopLoading();

                showResetHint();
            }

            @Override
            public void onUpdate(String s) {
                // Any update message is treated as a failure and shows the failure panel.
                showConnectFail("更换失败");
            }

            @Override
            public void onComplete() {
                sendReplaceRequest();
            }

            @Override
            public void onAbort() {
                showMessageDialog("门锁类型不匹配无法更换");
            }
        });

        //初始化后自行连接
        BleManager.INATAN.connectDevice(devAddress, "A2MsgHandle");

    }

    @Override
    public void onDestroy() {
        // Stops the LE scan in case the screen closes before a match, and resets the flag with it.
        BleManager.INATAN.stopScan(leScanCallback);
        scanning = false;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen removes the change listener, stops A2MsgHandle callbacks and
        // disconnects, in the reverse order from replaceLock's setup.
        LockCommandManager.clearChangeDeviceListener();

        BleManager.INATAN.stopCallback("A2MsgHandle");

        BleManager.INATAN.disConnectByCode();
    }

    //更换蓝牙设备，并且更新数据给后台
    public void sendReplaceRequest() {
        //更换设备请求
        ReplaceDevRequest request = new ReplaceDevRequest();
        request.setDid(devId);
        // Name and MAC come from BleManager's connected device; power and versions are read from
        // LockCommandManager after the change sequence completes.
        request.setDbtname(BleManager.INATAN.getDevice().getName());
        request.setDmac(BleManager.INATAN.getDevice().getAddress());
        request.setDpower(LockCommandManager.getPower());
        request.setDhardver(LockCommandManager.getHardVersion());
        request.setDsoftver(LockCommandManager.getSoftVersion());
        // Factory fields are added only when a QR reply was stored; the factory number is taken
        // from getQrtype.
        if(qrInfo!=null){
            request.setDfactorynum(qrInfo.getQrtype());
            request.setDfactorydate(qrInfo.getDfactorydate());
        }

        String str = JsonUtils.toJson(request);
        Logger.log("=========更换设备" + str);
        remoteApi.replaceDevice(this, str);
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }
}
