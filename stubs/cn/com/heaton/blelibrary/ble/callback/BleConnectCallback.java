package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGatt;

/**
 * Stands for BleLib's connect callback (cn.com.heaton.blelibrary, not served): link up or down
 * (onConnectionChanged), services found, ready (the write and notify characteristics are there),
 * no link in time (onConnectTimeOut), or a failed link (onConnectException with the GATT status).
 */
public abstract class BleConnectCallback<T> {

    public abstract void onConnectionChanged(T device);

    public void onConnectTimeOut(T device) {
    }

    public void onConnectCancel(T device) {
    }

    public void onServicesDiscovered(T device, BluetoothGatt gatt) {
    }

    public void onReady(T device) {
    }

    public void onConnectException(T device, int errorCode) {
    }
}
