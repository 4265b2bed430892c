/*
 * Holds one shared instance, the UUIDs that init stores, and two maps: devices by MAC and one
 * GattCallback per device. connect posts a timeout and opens GATT with the context init saved. A
 * connected state starts service discovery, which either keeps the write and notify
 * characteristics and calls onReady, or closes the device and reports onConnectException.
 * enableNotify and write need the device's GattCallback, which close removes along with its map
 * entry. Events posted after a device is marked closed are dropped.
 */
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands for BleLib's Ble facade (cn.com.heaton.blelibrary, not served by Maven Central): a small
 * working replacement on android.bluetooth. LE scan through BluetoothAdapter.startLeScan, GATT
 * connect, service discovery, notify (the CCC descriptor is written) and write on the service and
 * characteristics given to init. Every callback is handed over on the main thread.
 */
public class Ble {
    /** Client Characteristic Configuration descriptor. */
    public static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final long CONNECT_TIMEOUT = 10 * 1000;

    private static Ble instance;

    private Context context;
    private UUID serviceUuid;
    private UUID writeUuid;
    private UUID notifyUuid;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, BleDevice> devices = new HashMap<>();
    private BleScanCallback<BleDevice> scanCallback;
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private final Runnable scanEnd = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    public static Ble getInstance() {
        if (instance == null) {
            instance = new Ble();
        }
        return instance;
    }

    /**
     * The service and its write / notify characteristics that connect looks for.
     */
    public void init(Context context, UUID service, UUID write, UUID notify) {
        this.context = context.getApplicationContext();
        this.serviceUuid = service;
        this.writeUuid = write;
        this.notifyUuid = notify;
    }

    private BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Turns Bluetooth on without asking the user.
     */
    public void turnOnBlueToothNo() {
        if (adapter() != null && !adapter().isEnabled()) {
            adapter().enable();
        }
    }

    public void startScan(final BleScanCallback<BleDevice> callback, long scanPeriod) {
        stopScan();
        if (adapter() == null) {
            callback.onStop();
            return;
        }
        scanCallback = callback;
        leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (scanCallback == callback) {
                            callback.onLeScan(new BleDevice(device), rssi, scanRecord);
                        }
                    }
                });
            }
        };
        adapter().startLeScan(leScanCallback);
        handler.postDelayed(scanEnd, scanPeriod);
    }

    public void stopScan() {
        if (scanCallback == null) {
            return;
        }
        handler.removeCallbacks(scanEnd);
        adapter().stopLeScan(leScanCallback);
        BleScanCallback<BleDevice> callback = scanCallback;
        scanCallback = null;
        leScanCallback = null;
        callback.onStop();
    }

    public BleDevice connect(String mac, final BleConnectCallback<BleDevice> callback) {
        final BleDevice device = new BleDevice(adapter().getRemoteDevice(mac));
        devices.put(mac, device);
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!device.closed && device.writeCharacteristic == null) {
                    close(device);
                    callback.onConnectTimeOut(device);
                }
            }
        };
        handler.postDelayed(timeout, CONNECT_TIMEOUT);
        device.gatt = device.device.connectGatt(context, false, new GattCallback(device, callback, timeout));
        return device;
    }

    public void enableNotify(BleDevice device, boolean enable, BleNotifyCallback<BleDevice> callback) {
        GattCallback gattCallback = callbacks.get(device);
        if (gattCallback == null || device.notifyCharacteristic == null) {
            return;
        }
        gattCallback.notifyCallback = callback;
        gattCallback.notifyEnable = enable;
        device.gatt.setCharacteristicNotification(device.notifyCharacteristic, enable);
        BluetoothGattDescriptor descriptor = device.notifyCharacteristic.getDescriptor(CCC_DESCRIPTOR);
        if (descriptor == null) {
            gattCallback.onDescriptorWrite(device.gatt, null, BluetoothGatt.GATT_FAILURE);
            return;
        }
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        device.gatt.writeDescriptor(descriptor);
    }

    /**
     * Returns false when the device has no usable link; otherwise the result comes to callback.
     */
    public boolean write(BleDevice device, byte[] data, BleWriteCallback<BleDevice> callback) {
        GattCallback gattCallback = device == null ? null : callbacks.get(device);
        if (gattCallback == null || device.closed || device.writeCharacteristic == null) {
            return false;
        }
        gattCallback.writeCallback = callback;
        device.writeCharacteristic.setValue(data);
        return device.gatt.writeCharacteristic(device.writeCharacteristic);
    }

    public void disconnectAll() {
        for (BleDevice device : new ArrayList<>(devices.values())) {
            close(device);
        }
    }

    private void close(BleDevice device) {
        device.closed = true;
        device.connected = false;
        devices.values().remove(device);
        callbacks.remove(device);
        if (device.gatt != null) {
            device.gatt.disconnect();
            device.gatt.close();
        }
    }

    private final Map<BleDevice, GattCallback> callbacks = new HashMap<>();

    /**
     * Takes the GATT events of one device over to the main thread and on to the caller's callbacks.
     */
    private class GattCallback extends BluetoothGattCallback {
        final BleDevice device;
        final BleConnectCallback<BleDevice> connectCallback;
        final Runnable timeout;
        BleNotifyCallback<BleDevice> notifyCallback;
        BleWriteCallback<BleDevice> writeCallback;
        boolean notifyEnable;

        GattCallback(BleDevice device, BleConnectCallback<BleDevice> connectCallback, Runnable timeout) {
            this.device = device;
            this.connectCallback = connectCallback;
            this.timeout = timeout;
            callbacks.put(device, this);
        }

        private void post(final Runnable task) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!device.closed) {
                        task.run();
                    }
                }
            });
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                        device.connected = true;
                        connectCallback.onConnectionChanged(device);
                        gatt.discoverServices();
                    } else {
                        boolean wasReady = device.writeCharacteristic != null;
                        handler.removeCallbacks(timeout);
                        close(device);
                        if (wasReady || status == BluetoothGatt.GATT_SUCCESS) {
                            connectCallback.onConnectionChanged(device);
                        } else {
                            connectCallback.onConnectException(device, status);
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    connectCallback.onServicesDiscovered(device, gatt);
                    BluetoothGattService service = serviceUuid == null ? null : gatt.getService(serviceUuid);
                    if (service != null) {
                        device.writeCharacteristic = service.getCharacteristic(writeUuid);
                        device.notifyCharacteristic = service.getCharacteristic(notifyUuid);
                    }
                    handler.removeCallbacks(timeout);
                    if (status != BluetoothGatt.GATT_SUCCESS || device.writeCharacteristic == null
                            || device.notifyCharacteristic == null) {
                        device.writeCharacteristic = null;
                        close(device);
                        connectCallback.onConnectException(device, status);
                        return;
                    }
                    connectCallback.onReady(device);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (notifyCallback == null) {
                        return;
                    }
                    if (notifyEnable && status == BluetoothGatt.GATT_SUCCESS) {
                        notifyCallback.onNotifySuccess(device);
                    } else {
                        notifyCallback.onNotifyCanceled(device);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (writeCallback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        writeCallback.onWriteSuccess(device, characteristic);
                    } else {
                        writeCallback.onWriteFailed(device, status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic changed) {
            // The value is taken now: the next notification may overwrite it before this runs.
            final BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                    changed.getUuid(), changed.getProperties(), changed.getPermissions());
            characteristic.setValue(changed.getValue() == null ? new byte[0] : changed.getValue().clone());
            post(new Runnable() {
                @Override
                public void run() {
                    if (notifyCallback != null) {
                        notifyCallback.onChanged(device, characteristic);
                    }
                }
            });
        }
    }
}
