package cn.com.heaton.blelibrary.ble.model;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Stands for BleLib's BleDevice (cn.com.heaton.blelibrary, not served by Maven Central): one
 * remote device as {@link cn.com.heaton.blelibrary.ble.Ble} sees it, with its GATT link and the
 * write / notify characteristics found on it.
 */
public class BleDevice {
    public final BluetoothDevice device;
    public BluetoothGatt gatt;
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;
    public boolean connected;
    public boolean closed;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getBleName() {
        return device.getName();
    }

    public String getBleAddress() {
        return device.getAddress();
    }

    public boolean isConnected() {
        return connected;
    }
}
