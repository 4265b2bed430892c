/*
 * Drives the setup of one lock over BLE. It scans for a given MAC, reads the device type from the
 * advertisement, connects, enables notifications and writes a device query. From then on each
 * notification reply chooses the next command, through a chain of steps: password change or init,
 * offline password, clearing open-lock rights, then time sync. currWork names the step waiting for
 * a reply, and encryStr holds a hex sequence that is raised before each chained command. Results
 * go out through GetDataCallBack, so setGetDataCallBack must run before startGetDevData, and
 * startConnect only connects once a scan has filled devType.
 */
package com.brisario.smartapartment.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.brisario.smartapartment.page.InsuallAddActivity;
import com.brisario.smartapartment.utils.RandomUtils;
import com.orhanobut.logger.Logger;

import java.util.Locale;

public class BleInstallAddModle {
    InsuallAddActivity activity;
    /**
     * MAC being set up; the scan callback compares each advertised address with it using
     * String.equals, so letter case must match exactly.
     */
    String mac;
    /**
     * Filled with the device's BLE name when the offline password step succeeds; null until then.
     */
    String devName;
    //设备类型
    String devType = "";
    //开锁类型
    String devOpenType = "";
    //秘钥
    String encryStr = "";
    //是否连接
    boolean isonConnect = false;
    //新密码
    String newPassword;
    //离线密码
    String lxnewPassword;
    /**
     * When empty, changePassword sends an init-password frame instead of a change frame; set
     * through setOldPasswoed.
     */
    private String oldPassword;
    /*************** 指令********************/
    public final String WORK_inti_password = "WORK_inti_password";
    public final String WORK_update_password = "WORK_update_password";
    public final String WORK_update_lx_password = "WORK_update_lx_password";
    public final String WORK_update_jdgl = "WORK_update_jdgl";
    public final String WORK_update_time = "WORK_update_time";
    public final String WORK_DEL_All_OPEN_LOCK_POWER = "WORK_DEL_All_OPEN_LOCK_POWER";
    public final String WORK_GIVE_USER_POWER = "WORK_GIVE_USER_POWER";
    /**
     * Name of the command waiting for a reply; handleSuccess and handleFail switch on it, so it is
     * set before each write to tie the reply to its step.
     */
    String currWork = "";
    int workError = 0;
    /**
     * Bound to the thread that builds the model, so the constructor must run on a thread with a
     * Looper; delayed writes run there.
     */
    private Handler handler;

    public BleInstallAddModle(InsuallAddActivity activity) {
        this.activity = activity;
        handler = new Handler();
    }

    public void startGetDevData(String mac) {
        this.mac = mac;
        // Scans for up to 20000 ms; a match ends the scan early from the scan callback.
        Ble.getInstance().startScan(bleScanCallback, 20000);
        // A fresh offline password is made on every scan start and is later written by the
        // WORK_update_lx_password step.
        lxnewPassword = RandomUtils.getNNum(10);
    }

    public void scanStop() {
        Ble.getInstance().stopScan();
    }

    public void startConnect() {
        // devType is only set when the scan saw the target MAC, so an empty value means the device
        // was not found and connecting is refused with devTypeEmpty.
        if (!TextUtils.isEmpty(devType)) {
            connectBle(mac);
        } else {
            Logger.d("========devType null ");
            getDataCallBack.fail(devTypeEmpty);
        }
    }

    private void connectBle(String mac) {
        // If Bluetooth is off, the library is asked to turn it on before the connect call.
        if (!Ble.getInstance().isBleEnable()) {
            Ble.getInstance().turnOnBlueToothNo();
        }
        Logger.d("======connectble mac:" + mac);

        Ble.getInstance().connect(mac, bleConnectCallback);
    }


    private BleScanCallback<BleDevice> bleScanCallback = new BleScanCallback<BleDevice>() {
        @Override
        public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
            Logger.d("========scanRecord " + device.getBleName()+"\n"+device.getBleAddress());
            if (device.getBleAddress().equals(mac)) {
                // The device type is the first key of the manufacturer-specific data, written as
                // uppercase hex; for example key 6699 becomes "1A2B".
                int devType = ScanRecordUtil.parseFromBytes(scanRecord).getManufacturerSpecificData().keyAt(0);
                BleInstallAddModle.this.devType = Integer.toHexString(devType).toUpperCase(Locale.US);
                Logger.d("========devType  " + BleInstallAddModle.this.devType);

                // Reports the found device to the caller, then ends the scan.
                getDataCallBack.onGetDev(device);
                Ble.getInstance().stopScan();
            }
        }

        @Override
        public void onStop() {
            Logger.d("========onStop  ");
            // A stop with devType still empty means the scan never saw the MAC, which is reported
            // as devTypeEmpty; a stop after a match reports nothing.
            if (TextUtils.isEmpty(BleInstallAddModle.this.devType))
                getDataCallBack.fail(devTypeEmpty);
        }
    };
    //设备类型为空
    public final int devTypeEmpty = 100;
    //连接超时
    public final int connectTimeout = 110;
    /**
     * Reported for a connect exception and for a failed offline password, delete-all or time-sync
     * step; a timeout uses 110 and a missing device type 100.
     */
    public final int connectError = 111;

    private BleConnectCallback<BleDevice> bleConnectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            Logger.d("======== onConnectionChanged: " + device.getBleName() + "连接状态：" + device.isConnected());
        }

        @Override
        public void onConnectTimeOut(BleDevice device) {
            super.onConnectTimeOut(device);
            Logger.d("======== onConnectTimeOut: " + device.getBleAddress());
            getDataCallBack.fail(connectTimeout);
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            Logger.d("======== onConnectCancel: " + device.getBleName());
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
            super.onServicesDiscovered(device, gatt);
            Logger.d("======== onServicesDiscovered: " + device.getBleName());
        }

        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            Logger.d("======== onReady: " + device.getBleName());
            // Notifications are enabled only once the link is ready, and their success callback
            // sends the first query, so nothing is written before replies can arrive.
            enableNotify(device);

        }

        @Override
        public void onConnectException(BleDevice device, int errorCode) {
            super.onConnectException(device, errorCode);
            Logger.d("======== onConnectException: " + device.getBleName() + ":" + errorCode);
            getDataCallBack.fail(connectError);
        }
    };

    public void enableNotify(BleDevice device) {
        Ble.getInstance().enableNotify(device, true, bleNotifyCallback);
    }


    BleNotifyCallback<BleDevice> bleNotifyCallback = new BleNotifyCallback<BleDevice>() {

        @Override
        public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
            // Every notification goes through handleData, which picks the next command from the
            // reply.
            handleData(device, characteristic.getValue());
        }

        @Override
        public void onNotifySuccess(BleDevice device) {
            super.onNotifySuccess(device);
            Logger.d("========onNotifySuccess: " + device.getBleName());
            // Starts the exchange: the device query is written as soon as notifications are on.
            getDevData(device);
        }

        @Override
        public void onNotifyCanceled(BleDevice device) {
            super.onNotifySuccess(device);
            Logger.d("========onNotifyCanceled: " + device.getBleName());

        }
    };

    void getDevData(BleDevice device) {
        byte[] data = BleCmdMaker.getDev();
        // Written at once, without the 50 ms delay used for chained commands, and with no write
        // callback.
        Ble.getInstance().write(device, data, null);
    }


    void handleData(BleDevice device, byte[] data) {
        // Frames are told apart by their hex prefix: "0000" carries device info, "00f1f1f1" marks
        // a failed command, and a prefix equal to the last two characters of encryStr marks
        // success.
        String dataStr = BleCmdMaker.bytes2HexStr(data);
        Logger.d("========data.length:" + data.length + "\n===data[" + dataStr + "]");
        if (dataStr.startsWith("0000")) {
            // A 12-byte info frame carries the open-lock type in byte 5; after reading it, the
            // firmware version is requested.
            if (data.length == 12) {
                //开门类型
                devOpenType = BleCmdAnalysis.getOpenLockType(data[5]);
                Logger.d("========devOpenType:" + devOpenType);
                Ble.getInstance().write(device, BleCmdMaker.getFirmwareVersion(), null);
            }
            // A 16-byte info frame carries the key sequence; a new password is generated and the
            // password change starts the command chain.
            if (data.length == 16) {
                //秘钥
                encryStr = BleCmdAnalysis.getEncryNumStr(data);
                Logger.d("========encryStr:" + encryStr);

                // This new lock password is also what every later chained command uses to derive
                // its key.
                newPassword = RandomUtils.getNNum(8);
                changePassword(device);
            }
        } else if (dataStr.startsWith("00f1f1f1")) {
            Logger.d("======== handleFail currWork:" + currWork);
            handleFail(device);

        } else if (dataStr.startsWith(getHeadNum(encryStr))) {
            Logger.d("========handleSuccess currWork:" + currWork);
            handleSuccess(device);
        }
    }


    void handleSuccess(BleDevice device) {
        // Each success sends the next step: password change or init, then offline password, then
        // delete all, then time sync, whose success ends the run with success(). Giving user
        // rights also moves on to time sync, while the hotel management step only logs.
        switch (currWork) {
            case WORK_update_password:
                Logger.d("==========重置锁成功");
                // The sequence restarts once the password is set: "00000000" parses as 0 and
                // senData raises it, so the next command uses "000001" with head "01".
                encryStr = "00000000";
                senData(WORK_update_lx_password, device);
                break;
            case WORK_inti_password:
                Logger.d("==========初始化锁成功");
                encryStr = "00000000";
                senData(WORK_update_lx_password, device);
                break;
            case WORK_update_lx_password:
                Logger.d("==========更新离线密码成功");
                // The BLE name is kept here so getDevName has it once the offline password is in
                // place.
                devName=device.getBleName();
                senData(WORK_DEL_All_OPEN_LOCK_POWER, device);
                break;
            case WORK_DEL_All_OPEN_LOCK_POWER:
                Logger.d("==========删除所有密码成功");
                senData(WORK_update_time, device);
                break;
            case WORK_GIVE_USER_POWER:
                Logger.d("==========授权业主成功");
                senData(WORK_update_time, device);
                break;
            case WORK_update_jdgl:
                Logger.d("==========更新酒店管理密码成功");
                break;
            case WORK_update_time:
                Logger.d("==========更新时间成功");
                getDataCallBack.success();
                break;
        }


    }

    /**
     * A failed password change falls back to init, and a failed init asks the caller to reset the
     * lock. A failed offline password, delete all or time sync step reports fail(connectError).
     */
    void handleFail(BleDevice device) {
        // Work names not listed here, such as WORK_GIVE_USER_POWER or an empty currWork, leave -1
        // and match no case below, so nothing is reported.
        int work = -1;
        switch (currWork) {
            case WORK_update_password:
                work = 0;
                break;
            case WORK_inti_password:
                work = 1;
                break;
            case WORK_update_lx_password:
                work = 2;
                break;
            case WORK_DEL_All_OPEN_LOCK_POWER:
                work = 3;
                break;
            case WORK_update_jdgl:
                work = 4;
                break;
            case WORK_update_time:
                work = 5;
                break;

        }
        switch (work) {
            case 0:
                Logger.d("==========修改密码失败");
                // Retrying as init sends the init frame with the same newPassword and the next
                // sequence value.
                senData(WORK_inti_password, device);
                break;
            case 1:
                Logger.d("==========初始化门锁失败");
                getDataCallBack.resetLock();
                break;
            case 2:
            case 3:
            case 5:
                getDataCallBack.fail(connectError);
                break;
        }
    }


    void changePassword(BleDevice device) {
        // currWork is set before the write so the reply reaches the password branches of
        // handleSuccess or handleFail.
        currWork = WORK_update_password;
        Logger.d("=======oldPassword" + (TextUtils.isEmpty(oldPassword) ? "" : "******"));
        Logger.d("=======newPassword" + (TextUtils.isEmpty(newPassword) ? "" : "******"));
        Logger.d("==========encryStr" + encryStr);
        byte[] changeData = new byte[0];
        // With no old password the frame is an init built from the initial key derived from
        // encryStr; otherwise the key comes from the old password. Unlike senData, the sequence is
        // not raised here, so the frame uses the head of the key as received.
        if (TextUtils.isEmpty(oldPassword)) {
            String encryKey = BleCmdMaker.getIntiEncryKey(encryStr);
            changeData = BleCmdMaker.buildIntiPassword(getHeadNum(encryStr), encryKey, newPassword);
        } else {
            String encryKey = BleCmdMaker.createEncryKey(oldPassword, encryStr);
            changeData = BleCmdMaker.buildChangePassword(getHeadNum(encryStr), encryKey, oldPassword, newPassword);
        }
        Ble.getInstance().write(device, changeData, null);

    }

    void senData(String work, BleDevice device) {
        currWork = work;
        // The sequence is raised before building, so the header and key use the new value, and
        // handleData then expects replies to start with its last two hex digits.
        encryStr = encryStrAddOne(encryStr);
        byte[] changeData = new byte[0];
        if (work.equals(WORK_inti_password)) {
            //初始化锁
            String encryKey = BleCmdMaker.getIntiEncryKey(encryStr);
            changeData = BleCmdMaker.buildIntiPassword(getHeadNum(encryStr), encryKey, newPassword);

        } else if (work.equals(WORK_update_lx_password)) {
            //更新离线密码
            String encryKey = BleCmdMaker.createEncryKey(newPassword, encryStr);
            changeData = BleCmdMaker.buildChangeLxPassword(getHeadNum(encryStr), encryStr, encryKey, lxnewPassword);


        } else if (work.equals(WORK_DEL_All_OPEN_LOCK_POWER)) {
            //删除所有密码
            String encryKey = BleCmdMaker.createEncryKey(newPassword, encryStr);
            changeData = BleCmdMaker.delAllOpenLockpower(getHeadNum(encryStr), encryStr, encryKey);
        } else if (work.equals(WORK_GIVE_USER_POWER)) {
            //授权用户
            String encryKey = BleCmdMaker.createEncryKey(newPassword, encryStr);
            changeData = BleCmdMaker.authYezhu(getHeadNum(encryStr), encryStr, encryKey);
        } else if (work.equals(WORK_update_jdgl)) {
            //更新酒店管理密码
            String encryKey = BleCmdMaker.createEncryKey(newPassword, encryStr);
            changeData = BleCmdMaker.buildChangePassword(getHeadNum(encryStr), encryKey, oldPassword, newPassword);
        } else if (work.equals(WORK_update_time)) {
            String encryKey = BleCmdMaker.createEncryKey(newPassword, encryStr);
            changeData = BleCmdMaker.syncTime(getHeadNum(encryStr), encryStr, encryKey);
        }

        final byte[] finalData_work = changeData;
        // Sent 50 ms later on the handler's thread rather than straight from the notification
        // callback.
        postDelayed(device, finalData_work);


    }

    void sendOtherData(String work, BleDevice device) {
        currWork = work;
        // Raises the sequence as senData does; only an empty work name builds a frame, which is an
        // init frame with newPassword.
        encryStr = encryStrAddOne(encryStr);
        byte[] changeData = new byte[0];
        if (work.equals("")) {
            String encryKey = BleCmdMaker.getIntiEncryKey(encryStr);
            changeData = BleCmdMaker.buildIntiPassword(getHeadNum(encryStr), encryKey, newPassword);
        }

        postDelayed(device, changeData);
    }

    String getHeadNum(String encryStr) {
        // Returns the last two characters, for example "0000a3" gives "a3"; a string shorter than
        // two characters throws StringIndexOutOfBoundsException.
        return encryStr.substring(encryStr.length() - 2);
    }

    String encryStrAddOne(String str) {
        // Reads str as hex, adds one and left-pads to six digits: "0000ff" becomes 256, then
        // "100", then "000100". Longer results are kept whole, and an empty or non-hex string, or
        // hex above 7fffffff, throws NumberFormatException.
        int send_encryStr = Integer.parseInt(str, 16);
        int send_encryStr_add = send_encryStr + 1;
        String send_encryStr2 = Integer.toHexString(send_encryStr_add);
        int padCount = 6 - send_encryStr2.length();
        for (int i = 0; i < padCount; i++) {
            send_encryStr2 = "0" + send_encryStr2;
        }
        Logger.d("===========序号+1=" + send_encryStr2);
        return send_encryStr2;
    }

    /**
     * Caller hooks: onGetDev when the scan finds the MAC, fail with one of the codes above,
     * resetLock when init fails, and success when time sync ends the chain.
     */
    public interface GetDataCallBack {
        public void onGetDev(BleDevice device);

        public void fail(int result);

        public void resetLock();

        public void success();
    }

    GetDataCallBack getDataCallBack;

    public void setGetDataCallBack(GetDataCallBack getDataCallBack) {
        this.getDataCallBack = getDataCallBack;
    }


    /**
     * Posts the write 50 ms ahead on the handler, so chained commands are sent after the
     * notification callback has returned.
     */
    void postDelayed(final BleDevice device, final byte[] data) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Ble.getInstance().write(device, data, null);
            }
        }, 50);
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getLxnewPassword() {
        return lxnewPassword;
    }

    public String getDevType() {
        return devType;
    }

    public String getDevOpenType() {
        return devOpenType;
    }

    public String getMac() {
        return mac;
    }

    public String getDevName() {
        return devName;
    }

    public void setOldPasswoed(String password) {
        this.oldPassword = password;
    }

    /**
     * Estimates distance from signal strength as 10 to the power (|rssi| - 50) / 25; for example
     * rssi -75 gives 10^1 = 10.
     */
    private static double getDistance(int rssi) {
        int iRssi = Math.abs(rssi);
        double power = (iRssi - 50) / (10 * 2.5);
        return Math.pow(10, power);
    }

}
