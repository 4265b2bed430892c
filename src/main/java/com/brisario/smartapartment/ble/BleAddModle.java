/*
 * Runs the lock-adding exchange over BLE. The scan callback reads the device type from the
 * manufacturer ID advertised by the device whose address matches the manager's connect MAC. After
 * connection, each reply reaches handleData with the work name of the command that caused it, and
 * that handler sends the next command: device info, sequence number, lock password set or change,
 * offline password, delete all open rights, owner auth, time sync, then success. encryStr is the
 * shared running sequence; each encrypted command increments it first, and a reply is accepted
 * only if it starts with that value's last two hex digits.
 */
package com.brisario.smartapartment.ble;

import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import app.common.widget.RandomUtil;
import app.core.base.ble.BleScanRecord;
import com.orhanobut.logger.Logger;

import java.util.Locale;

public class BleAddModle implements BleModle {

    private BleManager bleManager;
    /**
     * All three start empty; devType stays empty unless a matching scan result arrives, and the
     * scan's onStop then reports failure code 100.
     */
    String devType = "", devOpenType = "", encryStr = "";

    private BleScanCallback<BleDevice> bleScanCallback;
    /**
     * Must be set through setGetDataCallBack before scanning starts; only onConnectFail checks it
     * for null.
     */
    GetDataCallBack getDataCallBack;

    /**
     * Each work name goes to bleManager.sendData with its command, and handleData switches on the
     * name given to onDataAccept to pick the reply handler.
     */
    private final String WORK_GET_DEVINFO = "WORK_GET_DEVINFO";
    private final String WORK_GET_ENCRY_NUM = "WORK_GET_ENCRY_NUM";
    private final String WORK_inti_password = "WORK_inti_password";
    private final String WORK_update_password = "WORK_update_password";
    private final String WORK_update_lx_password = "WORK_update_lx_password";
    private final String WORK_DEL_All_OPEN_LOCK_POWER = "WORK_DEL_All_OPEN_LOCK_POWER";
    private final String WORK_AUTH_YEZHU = "WORK_AUTH_YEZHU";
    private final String WORK_update_time = "WORK_update_time";

    private final int devTypeEmpty = 100;


    public BleAddModle(BleManager bleManager) {
        this.bleManager = bleManager;
        bleScanCallback = new BleScanCallback<BleDevice>() {
            @Override
            public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
                Logger.d("========scanRecord " + device.getBleName() + "\n" + device.getBleAddress());
                // Only the device being connected counts; the first manufacturer data key is taken
                // as the ID, e.g. 0x1a2b becomes devType "1A2B".
                if (device.getBleAddress().equals(bleManager.getConnectMac())) {
                    int manufacturerId = BleScanRecord.parse(scanRecord).getManufacturerData().keyAt(0);
                    devType = Integer.toHexString(manufacturerId).toUpperCase(Locale.US);
                    Logger.d("========devType  " + devType);
                    getDataCallBack.onGetDev(device);
                    // If onStop runs after this, devType is already set, so it reports no failure.
                    Ble.getInstance().stopScan();
                }
            }

            @Override
            public void onStop() {
                Logger.d("========onStop  ");
                if (TextUtils.isEmpty(devType)) {
                    getDataCallBack.fail(devTypeEmpty);
                }
            }
        };
    }

    @Override
    public BleScanCallback<BleDevice> getBleScanCallback() {
        return bleScanCallback;
    }

    @Override
    public void onConnectSuccess() {
        // Device info is requested unencrypted, as encryStr is still empty and sendData could not
        // increment it; the reply goes to handleGetDevInfo.
        sendDataNoEncry(WORK_GET_DEVINFO);
    }


    @Override
    public void onConnectFail(int err) {
        Logger.d("======== BleAddModle  onConnectFail  ");
        if (getDataCallBack != null) {
            getDataCallBack.fail(err);
        }
    }

    @Override
    public void onDataAccept(String currwork, String hexStrData, byte[] dataBytes) {
        handleData(currwork, hexStrData, dataBytes);
    }

    void handleData(String currwork, String hexStrData, byte[] dataBytes) {
        Logger.d("==========currwork:" + currwork);
        // An unknown work name does nothing; WORK_update_time is the last step and ends the chain
        // with success.
        switch (currwork) {
            case WORK_GET_DEVINFO:
                handleGetDevInfo(hexStrData, dataBytes);
                break;
            case WORK_GET_ENCRY_NUM:
                handleGetEncry(hexStrData, dataBytes);
                break;
            case WORK_update_password:
                handleUpdatePwd(hexStrData, dataBytes);
                break;
            case WORK_inti_password:
                handleIntiPwd(hexStrData, dataBytes);
                break;
            case WORK_update_lx_password:
                handleUpdateLx(hexStrData, dataBytes);
                break;
            case WORK_DEL_All_OPEN_LOCK_POWER:
                handleDelAll(hexStrData, dataBytes);
                break;
            case WORK_AUTH_YEZHU:
                handleAuthYeZhu(hexStrData, dataBytes);
                break;
            case WORK_update_time:
                Logger.d("==========更新时间成功");
                getDataCallBack.success();
                break;
        }
    }

    private void handleAuthYeZhu(String hexStrData, byte[] dataBytes) {
        String headStr = getHeadNum(encryStr);
        // The reply is checked against the last two hex digits of the sequence sent with the
        // command, because sendData stored the incremented value in encryStr; a non-matching reply
        // is ignored and no further command is sent.
        if (hexStrData.startsWith(headStr)) {
            Logger.d("==========授权业主成功");
            sendData(WORK_update_time);
        }
    }

    private void handleDelAll(String hexStrData, byte[] dataBytes) {
        String headStr = getHeadNum(encryStr);
        if (hexStrData.startsWith(headStr)) {
            Logger.d("==========删除所有开门权限成功");
            sendData(WORK_AUTH_YEZHU);
        }
    }

    private void handleUpdateLx(String hexStrData, byte[] dataBytes) {
        String headStr = getHeadNum(encryStr);
        if (hexStrData.startsWith(headStr)) {
            Logger.d("==========同步离线密码成功");
            sendData(WORK_DEL_All_OPEN_LOCK_POWER);
        }
    }

    private void handleUpdatePwd(String hexStrData, byte[] dataBytes) {
        // A reply starting 00f1f1f1 marks failure, so the lock is initialized with the new
        // password instead.
        if (hexStrData.startsWith("00f1f1f1")) {
            Logger.d("======== 更新锁密码失败");
            sendData(WORK_inti_password);
        } else {
            String headStr = getHeadNum(encryStr);
            if (hexStrData.startsWith(headStr)) {
                Logger.d("======== 更新锁密码成功");
                // Once the password is set the sequence restarts at zero; the next sendData
                // increments it, so the offline password command carries 000001 and expects a
                // reply starting 01.
                encryStr = "00000000";
                sendData(WORK_update_lx_password);
            }
        }
    }

    private void handleIntiPwd(String hexStrData, byte[] dataBytes) {
        if (hexStrData.startsWith("00f1f1f1")) {
            Logger.d("==========初始化门锁失败");
            // If initialization also fails, the caller is asked to reset the lock and the chain
            // ends here.
            getDataCallBack.resetLock();
        } else {
            String headStr = getHeadNum(encryStr);
            if (hexStrData.startsWith(headStr)) {
                Logger.d("==========初始化门锁成功");
                encryStr = "00000000";
                sendData(WORK_update_lx_password);
            }
        }
    }

    void handleGetDevInfo(String hexStrData, byte[] dataBytes) {
        // A valid info reply is 12 bytes starting with 0000; the open type is the lowest bit of
        // byte 5, as "0" or "1". Anything else is only logged.
        if (hexStrData.startsWith("0000") && dataBytes.length == 12) {
            Logger.d("========获取设备信息成功");
            devOpenType = BleCmdAnalysis.getOpenLockType(dataBytes[5]);
            bleManager.setOpenDevType(devOpenType);
            Logger.d("========devOpenType:" + devOpenType);
            // The sequence number is requested with the firmware version command; its 16-byte
            // reply goes to handleGetEncry.
            sendDataNoEncry(WORK_GET_ENCRY_NUM);
        } else {
            Logger.d("========获取设备信息错误");
        }
    }

    void handleGetEncry(String hexStrData, byte[] dataBytes) {
        if (dataBytes.length == 16) {
            Logger.d("========获取加密序号成功");
            // Bytes 6 to 9 become eight hex digits, e.g. 00 00 01 2c gives "0000012c".
            encryStr = BleCmdAnalysis.getEncryNumStr(dataBytes);
            Logger.d("========encryStr:" + encryStr);
            // The new eight-digit lock password is made once the sequence is known, and every
            // later key is built from it.
            newPassword = RandomUtil.randomDigits(8);
            changePassword();
        } else {
            Logger.d("========获取加密序号错误");
        }
    }

    /**
     * newPassword stays null until handleGetEncry; the ten-digit offline password is fixed when
     * the object is built, so one instance reuses it on every run.
     */
    String newPassword, lxnewPassword = RandomUtil.randomDigits(10);
    private String oldPassword;

    void changePassword() {
        Logger.d("=======oldPassword" + oldPassword);
        Logger.d("=======newPassword" + newPassword);
        Logger.d("==========encryStr" + encryStr);
        // With no old password the init key comes from the sequence alone; otherwise the key mixes
        // the old password with the sequence. encryStr is not incremented here, so the reply must
        // start with the device's own last two digits.
        if (TextUtils.isEmpty(oldPassword)) {//没有旧密码，初始化密码
            String intiEncryKey = BleCmdMaker.getIntiEncryKey(encryStr);
            byte[] intiPassword = BleCmdMaker.buildIntiPassword(getHeadNum(encryStr), intiEncryKey, newPassword);
            bleManager.sendData(WORK_update_password, intiPassword);
        } else {
            String encryKey = BleCmdMaker.createEncryKey(oldPassword, encryStr);
            byte[] byteChangePassword = BleCmdMaker.buildChangePassword(getHeadNum(encryStr), encryKey, oldPassword, newPassword);
            bleManager.sendData(WORK_update_password, byteChangePassword);
        }
    }

    void sendData(String currwork) {
        byte[] changeLxPassword;
        // Incrementing before building gives each command a fresh sequence value and leaves in
        // encryStr the value the reply handlers check against.
        encryStr = encryStrAddOne(encryStr);
        // Keys here use newPassword, since the lock password has already been replaced by this
        // point in the chain.
        String encryKey = BleCmdMaker.createEncryKey(newPassword, encryStr);
        switch (currwork) {
            case WORK_inti_password:
                String intiEncryKey = BleCmdMaker.getIntiEncryKey(encryStr);
                changeLxPassword = BleCmdMaker.buildIntiPassword(getHeadNum(encryStr), intiEncryKey, newPassword);
                break;
            case WORK_update_lx_password:
                changeLxPassword = BleCmdMaker.buildChangeLxPassword(getHeadNum(encryStr), encryStr, encryKey, lxnewPassword);
                break;
            case WORK_DEL_All_OPEN_LOCK_POWER:
                changeLxPassword = BleCmdMaker.delAllOpenLockpower(getHeadNum(encryStr), encryStr, encryKey);
                break;
            case WORK_AUTH_YEZHU:
                changeLxPassword = BleCmdMaker.authYezhu(getHeadNum(encryStr), encryStr, encryKey);
                break;
            case WORK_update_time:
                changeLxPassword = BleCmdMaker.syncTime(getHeadNum(encryStr), encryStr, encryKey);
                break;
            default:
                changeLxPassword = new byte[0];
                break;
        }
        bleManager.sendData(currwork, changeLxPassword);
    }

    void sendDataNoEncry(String currwork) {
        byte[] data;
        switch (currwork) {
            case WORK_GET_DEVINFO:
                data = BleCmdMaker.getDev();
                break;
            case WORK_GET_ENCRY_NUM:
                data = BleCmdMaker.getFirmwareVersion();
                break;
            default:
                data = new byte[0];
                break;
        }
        bleManager.sendData(currwork, data);
    }

    /***
     * 取加密字符的后两位
     */
    String getHeadNum(String encryStr) {
        // Needs at least two characters, e.g. "0000012c" gives "2c".
        return encryStr.substring(encryStr.length() - 2);
    }

    /***
     * 序号字符+1
     */
    String encryStrAddOne(String encryStr) {
        // The value is read as hex; an eight-digit value above 7fffffff wraps past it.
        int value = (int) Long.parseLong(encryStr, 16);
        int valueAddOne = value + 1;
        String valueAddOneStr = Integer.toHexString(valueAddOne);
        // Results shorter than six digits are left-padded with zeros, e.g. "00000000" becomes 1
        // and then "000001"; longer values keep their length.
        int addZero = 6 - valueAddOneStr.length();
        for (int i = 0; i < addZero; i++) {
            valueAddOneStr = "0" + valueAddOneStr;
        }
        Logger.d("===========序号+1=" + valueAddOneStr);
        return valueAddOneStr;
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

    public void setGetDataCallBack(GetDataCallBack getDataCallBack) {
        this.getDataCallBack = getDataCallBack;
    }

    /**
     * Must be set before the sequence reply arrives, since changePassword reads it to choose
     * between init and change.
     */
    public void setOldPasswoed(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public interface GetDataCallBack {
        void onGetDev(BleDevice device);

        void success();

        void resetLock();

        void fail(int code);
    }

}
