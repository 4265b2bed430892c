/*
 * Holds one shared BLE connection and passes its events to whichever BleModle is current, the add
 * or the operation model, chosen with setAddModle or setOprModle. Connection and notification
 * results are posted to the handler's thread before reaching the model. A link counts as connected
 * only after notifications are enabled. sendData records the work code, so the next notification
 * reaches the model together with it. A model must be chosen before connecting, since these
 * callbacks call into currModle.
 */
package com.brisario.smartapartment.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.orhanobut.logger.Logger;

public class BleManager {
    /**
     * Code sent to onConnectFail when a write fails.
     */
    public static int DEV_TYPE_ERROR = 22222;

    private BleDevice mDevice;
    /**
     * True only between a successful notify enable and a disconnect, timeout, cancel or connect
     * exception; connectDev and connectByScan reuse the link while it holds for the same MAC.
     */
    private boolean isConnect = false;
    private String connectMac = "";
    /**
     * Work code of the last command sent; each notification is handed to the model with it.
     */
    private String currWorkCode;

    /**
     * Shared values set and read only through the accessors below.
     */
    private String encryStr;
    private String password;
    private String oldPassword;
    private String devType;

    private String openDevType;

    String newPassword;
    String lxnewPassword;

    BleModle currModle;

    private BleConnectCallback bleConnectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            Logger.d("======== onConnectionChanged: " + device.getBleName() + "连接状态：" + device.isConnected());
            // Only a disconnect clears isConnect here; it becomes true later, in onNotifySuccess.
            if (!device.isConnected()) {
                isConnect = false;
            }
        }

        @Override
        public void onConnectTimeOut(BleDevice device) {
            super.onConnectTimeOut(device);
            Logger.d("======== onConnectTimeOut: " + device.getBleAddress());
            isConnect = false;
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            Logger.d("======== onConnectCancel: " + device.getBleName());
            isConnect = false;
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
            enableNotify(device);

        }

        @Override
        public void onConnectException(BleDevice device, int errorCode) {
            super.onConnectException(device, errorCode);
            Logger.d("======== onConnectException: " + device.getBleName() + ":" + errorCode);
            isConnect = false;
            // Posted so the model receives the failure on the handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    currModle.onConnectFail(errorCode);
                }
            });
        }
    };


    BleNotifyCallback bleNotifyCallback = new BleNotifyCallback<BleDevice>() {

        @Override
        public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
            // Passes the hex text and the raw bytes together with currWorkCode, so the model can
            // tie the reply to the command it sent.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    byte[] data = characteristic.getValue();
                    String dataStr = BleCmdMaker.bytes2HexStr(data);
                    Logger.d("========data.length:" + data.length);
                    Logger.d("========data:[" + dataStr + "]");
                    currModle.onDataAccept(currWorkCode, dataStr, data);

                }
            });

        }

        @Override
        public void onNotifySuccess(BleDevice device) {
            super.onNotifySuccess(device);
            Logger.d("========onNotifySuccess: " + device.getBleName());
            // The device is stored only here, so sendData has a target only once notifications are
            // on.
            mDevice = device;
            isConnect = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    currModle.onConnectSuccess();
                }
            });


        }

        @Override
        public void onNotifyCanceled(BleDevice device) {
            super.onNotifySuccess(device);
            Logger.d("========onNotifyCanceled: " + device.getBleName());

        }
    };

    /**
     * Created along with the object, so BleManager must be built on a thread with a Looper; every
     * posted task runs there.
     */
    private Handler handler = new Handler();
    BleAddModle bleAddModle;
    BleOprModle bleOprModle;

    public BleManager() {
        // Both models are built once and share this manager; switching models only changes
        // currModle.
        bleAddModle = new BleAddModle(this);
        bleOprModle = new BleOprModle(this);
    }

    public void setAddModle() {
        this.currModle = bleAddModle;
    }

    public void setOprModle() {
        this.currModle = bleOprModle;
    }


    public void connectDev(String mac) {
        // An existing link to the same MAC is reported as a success at once, without reconnecting;
        // a different MAC replaces connectMac and starts a new connect.
        if (mac.equals(connectMac) && isConnect) {

            currModle.onConnectSuccess();
        } else {
            connectMac = mac;
            Ble.getInstance().connect(mac, bleConnectCallback);
        }
    }

    public void connectByScan(String mac) {
        if (mac.equals(connectMac) && isConnect) {

            currModle.onConnectSuccess();
        } else {
            connectMac = mac;
            Logger.d("===========" + connectMac);
            // Scans for up to 10000 ms with the current model's scan callback, so that model
            // handles the scan results.
            Ble.getInstance().startScan(currModle.getBleScanCallback(), 10000);
        }
    }


    public void sendData(String work, final byte[] data) {
        // Recorded at once, before the delayed write, so the reply is matched with this work.
        currWorkCode = work;

        // Writes to mDevice 50 ms later; a failed write reports DEV_TYPE_ERROR to the current
        // model.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Ble.getInstance().write(mDevice, data, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        Logger.d("=====onWriteSuccess");
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int err) {
                        Logger.d("=====onWriteFailed");
                        currModle.onConnectFail(DEV_TYPE_ERROR);

                    }
                });
            }
        }, 50);
    }

    /**
     * Same distance estimate as in the install model: rssi -60 gives 10^(10/25), about 2.5.
     */
    private static double getDistance(int rssi) {
        int iRssi = Math.abs(rssi);
        double power = (iRssi - 50) / (10 * 2.5);
        return Math.pow(10, power);
    }

    public void enableNotify(BleDevice device) {
        Ble.getInstance().enableNotify(device, true, bleNotifyCallback);
    }

    public BleDevice getmDevice() {
        return mDevice;
    }

    /**
     * Returns the device's BLE address, or an empty string before any device has connected.
     */
    public String getDevName() {
        if (mDevice != null) {
            return mDevice.getBleAddress();
        } else {
            return "";
        }

    }

    public String getConnectMac() {
        return connectMac;
    }

    public String getCurrWorkCode() {
        return currWorkCode;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getOpenDevType() {
        return openDevType;
    }

    public void setOpenDevType(String openDevType) {
        this.openDevType = openDevType;
    }

    public BleModle getCurrModle() {
        return currModle;
    }

    public void setCurrModle(BleModle currModle) {
        this.currModle = currModle;
    }

    public void setOldPasswoed(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
        // The operation model also receives the password.
        bleOprModle.setPassword(password);
    }

    public String getEncryStr() {
        return encryStr;
    }

    public void setEncryStr(String encryStr) {
        this.encryStr = encryStr;
    }

    public void setAddModleGetDataCallBack() {
        // Passes null to the add model, removing its data callback.
        bleAddModle.setGetDataCallBack(null);
    }
}
