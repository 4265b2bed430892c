/*
 * Keeps the state of one Bluetooth LE link in a single enum instance: the target address while
 * searching, the library device once a connect starts, and the connected flag once notify is on.
 * Scan results and timeouts run on a main-looper handler, and every library callback is checked
 * against the current bleDevice so that events of an earlier device are dropped. init must run
 * first, because the connect, send and scan paths post to its handler; CallbackDispatcher carries
 * each outcome to the registered ConnectCallbacks.
 */
package app.net.callback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import shared.logging.core.Logger;

/**
 * 蓝牙管理：唯一的蓝牙连接
 * <p>
 * One lock or gateway at a time. connectDevice enables the given message handler key, finds the
 * device in the scan (DEV_NO_SCAN when it is not seen in time), connects, turns notify on and
 * then tells every enabled ConnectCallback onConnectSuccess. Each notified frame goes to
 * onHandleMsg as lower-case hex and bytes. Failures reach onConnectFail with a code of
 * BleErrorMessages; a write with no reply in time reaches onWriteTimeout. With the scan in the
 * background on, every device seen is remembered for isHasScan.
 */
public enum BleManager {
    INATAN;

    public static final long SCAN_TIMEOUT = 10 * 1000;
    public static final long WRITE_TIMEOUT = 5 * 1000;

    public interface BleStateListen {
        void onOpen();

        void onClose();
    }

    public CallbackDispatcher dispatcher = new CallbackDispatcher();
    /**
     * Every device seen, keyed by upper-case address; entries are only ever added, so a device
     * stays known after it goes out of range.
     */
    public HashMap<String, BluetoothDevice> scanDevices = new HashMap<>();
    public Context context;
    public BluetoothAdapter adapter;
    public Handler handler;
    public BleStateListen stateListen;
    public boolean scanBackstage;
    /**
     * True while this class's own LE scan runs; it keeps the same scan from being started twice.
     */
    public boolean scanning;
    /**
     * Upper-case address while a connect is searching or starting, null when idle; together with
     * bleDevice it tells the scan callback and scanTimeout whether a search is still open.
     */
    public String connectMac;
    public BluetoothDevice device;
    public BleDevice bleDevice;
    public boolean connected;

    public final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            // Fails only while the search is still open; once connectFound has set bleDevice, the
            // library's own connect timeout takes over.
            if (connectMac != null && bleDevice == null) {
                Logger.log("=====未扫描到设备 " + connectMac);
                connectMac = null;
                stopOwnScan();
                dispatcher.notifyConnectFail("DEV_NO_SCAN");
            }
        }
    };

    public final Runnable writeTimeout = new Runnable() {
        @Override
        public void run() {
            Logger.log("=====写入超时");
            dispatcher.notifyWriteTimeout();
        }
    };

    public final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice found, int rssi, byte[] scanRecord) {
            // Moves the result onto the main-looper handler, so scanDevices and the connect fields
            // change on the same thread as the timeouts.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scanDevices.put(found.getAddress().toUpperCase(), found);
                    if (connectMac != null && bleDevice == null && found.getAddress().equalsIgnoreCase(connectMac)) {
                        handler.removeCallbacks(scanTimeout);
                        // With background scan on, the scan keeps running to go on filling
                        // scanDevices.
                        if (!scanBackstage) {
                            stopOwnScan();
                        }
                        connectFound(found);
                    }
                }
            });
        }
    };

    public final BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice changed) {
            // Ignores events of a replaced or dropped device and any change to connected; only the
            // current device going down fails the connect.
            if (changed != bleDevice || changed.isConnected()) {
                return;
            }
            Logger.log("=====蓝牙连接断开 " + changed.getBleAddress());
            dropConnection();
            dispatcher.notifyConnectFail("CONNECT_ERROR");
        }

        @Override
        public void onConnectTimeOut(BleDevice changed) {
            if (changed != bleDevice) {
                return;
            }
            dropConnection();
            dispatcher.notifyConnectFail("DEV_CONNECT_TIMEOUT");
        }

        @Override
        public void onConnectException(BleDevice changed, int errorCode) {
            if (changed != bleDevice) {
                return;
            }
            Logger.log("=====蓝牙连接失败 " + errorCode);
            dropConnection();
            dispatcher.notifyConnectFail("CONNECT_ERROR");
        }

        @Override
        public void onReady(BleDevice ready) {
            if (ready == bleDevice) {
                // Success is reported later, in onNotifySuccess, so replies can be heard before
                // callers are told.
                Ble.getInstance().enableNotify(ready, true, notifyCallback);
            }
        }
    };

    public final BleNotifyCallback<BleDevice> notifyCallback = new BleNotifyCallback<BleDevice>() {
        @Override
        public void onChanged(BleDevice changed, BluetoothGattCharacteristic characteristic) {
            if (changed != bleDevice) {
                return;
            }
            // Any notified frame counts as the reply to the last write and cancels its timeout.
            handler.removeCallbacks(writeTimeout);
            byte[] data = characteristic.getValue();
            String hex = toHex(data);
            Logger.log("=====蓝牙返回：" + hex);
            dispatcher.notifyMessage(hex, data);
        }

        @Override
        public void onNotifySuccess(BleDevice ready) {
            if (ready != bleDevice) {
                return;
            }
            Logger.log("=====蓝牙连接成功 " + ready.getBleAddress());
            connected = true;
            dispatcher.notifyConnectSuccess();
        }

        @Override
        public void onNotifyCanceled(BleDevice changed) {
            // A cancel before success means the set-up failed; after success a drop is reported
            // through onConnectionChanged instead.
            if (changed == bleDevice && !connected) {
                dropConnection();
                dispatcher.notifyConnectFail("CONNECT_ERROR");
            }
        }
    };

    public final BleWriteCallback<BleDevice> writeCallback = new BleWriteCallback<BleDevice>() {
        @Override
        public void onWriteSuccess(BleDevice written, BluetoothGattCharacteristic characteristic) {
        }

        @Override
        public void onWriteFailed(BleDevice written, int err) {
            // Cancels the timer so that one failed write is not also reported as a timeout.
            handler.removeCallbacks(writeTimeout);
            dispatcher.notifySendFail("WRITR_FAIL");
        }
    };

    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                // Starts the background scan when it is enabled; openBle's own attempt may come
                // before the adapter is on.
                startBackstageScan();
                if (stateListen != null) {
                    stateListen.onOpen();
                }
            } else if (state == BluetoothAdapter.STATE_OFF) {
                // Cleared so that startOwnScan, which skips while the flag is set, starts a new
                // scan once the adapter is back on.
                scanning = false;
                disConnectByCode();
                if (stateListen != null) {
                    stateListen.onClose();
                }
            }
        }
    };

    public boolean isSupperBle(Context context) {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * Must run before connectDevice, sendData or any scan, since they post to handler; adapter
     * stays null on a device without Bluetooth.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.handler = new Handler(Looper.getMainLooper());
        this.context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * The service (sessionId), write (url) and notify (token) characteristic UUIDs.
     */
    public void addBleCharacteristic(SessionInfo info) {
        // UUID.fromString throws IllegalArgumentException when a field is not UUID text.
        Ble.getInstance().init(context, UUID.fromString(info.getSessionId()), UUID.fromString(info.getUrl()),
                UUID.fromString(info.getToken()));
    }

    public void setScanBackstage(boolean scanBackstage) {
        this.scanBackstage = scanBackstage;
        if (scanBackstage) {
            startBackstageScan();
        } else if (connectMac == null) {
            stopOwnScan();
        }
    }

    public void setBleStateListen(BleStateListen stateListen) {
        this.stateListen = stateListen;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return adapter != null ? adapter : BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isOpenBle() {
        return getBluetoothAdapter() != null && getBluetoothAdapter().isEnabled();
    }

    public void openBle() {
        if (getBluetoothAdapter() != null && !getBluetoothAdapter().isEnabled()) {
            // enable() only starts switching on; if the adapter is not on yet, startBackstageScan
            // does nothing and stateReceiver starts the scan at STATE_ON.
            getBluetoothAdapter().enable();
        }
        startBackstageScan();
    }

    public void closeBle() {
        disConnectByCode();
        stopOwnScan();
        if (getBluetoothAdapter() != null) {
            getBluetoothAdapter().disable();
        }
    }

    public void stopScan(BluetoothAdapter.LeScanCallback callback) {
        if (getBluetoothAdapter() != null) {
            getBluetoothAdapter().stopLeScan(callback);
        }
    }

    public boolean isHasScan(String mac) {
        return mac != null && scanDevices.containsKey(mac.toUpperCase());
    }

    public void addBleConnectCallBack(ConnectCallback callback) {
        dispatcher.register(callback);
    }

    /**
     * The handler under key hears nothing more until a connectDevice names it again.
     */
    public void stopCallback(String key) {
        dispatcher.disable(key);
    }

    /**
     * Connects with the message handlers enabled as they are.
     */
    public void connectDevice(String mac) {
        // adapter is null before init or when the device has no Bluetooth.
        if (adapter == null) {
            dispatcher.notifyConnectFail("BLE_NO_SUPPER");
            return;
        }
        // checkBluetoothAddress accepts only upper-case colon-separated addresses, so lower-case
        // input is upper-cased first.
        if (mac == null || !BluetoothAdapter.checkBluetoothAddress(mac.toUpperCase())) {
            dispatcher.notifyConnectFail("BLE_MAC_ERROR");
            return;
        }
        // Asking again for the connected device just repeats the success, with no new connection.
        if (connected && device != null && device.getAddress().equalsIgnoreCase(mac)) {
            dispatcher.notifyConnectSuccess();
            return;
        }
        // Drops any earlier link or search silently, so its handlers hear no failure.
        disConnectByCode();
        connectMac = mac.toUpperCase();
        BluetoothDevice found = scanDevices.get(connectMac);
        // A device already seen is connected at once, with no scan and no scan timeout.
        if (found != null) {
            connectFound(found);
            return;
        }
        // The timeout is posted before the scan starts, so if the scan fails to start it still
        // ends the search with DEV_NO_SCAN.
        handler.postDelayed(scanTimeout, SCAN_TIMEOUT);
        startOwnScan();
    }

    public void connectDevice(String mac, String key) {
        // Enables the key first so that its handler hears the outcome of this connect.
        dispatcher.enable(key);
        connectDevice(mac);
    }

    public void connectFound(BluetoothDevice found) {
        device = found;
        // The connection and notify callbacks compare against this exact object.
        bleDevice = Ble.getInstance().connect(found.getAddress(), connectCallback);
    }

    public boolean isConnect() {
        return connected;
    }

    /**
     * The device of the latest connection (kept after a disconnect, for error reports).
     */
    public BluetoothDevice getDevice() {
        return device;
    }

    public void sendData(byte[] data) {
        sendData(data, WRITE_TIMEOUT);
    }

    public void sendData(byte[] data, long time) {
        Logger.log("=====蓝牙发送：" + toHex(data));
        if (!connected || bleDevice == null) {
            dispatcher.notifySendFail("DEV_NO_CONNECT");
            return;
        }
        // One shared timer: a new write restarts it, so only the latest write is timed.
        handler.removeCallbacks(writeTimeout);
        handler.postDelayed(writeTimeout, time);
        // On a false return the timer is cancelled and the send failure is reported at once.
        if (!Ble.getInstance().write(bleDevice, data, writeCallback)) {
            handler.removeCallbacks(writeTimeout);
            dispatcher.notifySendFail("WRITR_FAIL");
        }
    }

    /**
     * Ends the connection (or the connect under way) on the app's own account: no handler is told.
     */
    public void disConnectByCode() {
        if (handler != null) {
            handler.removeCallbacks(scanTimeout);
            handler.removeCallbacks(writeTimeout);
        }
        // Only a scan that served a search is stopped; the background scan keeps running.
        if (connectMac != null && !scanBackstage) {
            stopOwnScan();
        }
        dropConnection();
        // The fields are cleared first, so the library's callbacks for the old device no longer
        // match bleDevice and reach no handler.
        Ble.getInstance().disconnectAll();
    }

    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public void dropConnection() {
        connectMac = null;
        connected = false;
        bleDevice = null;
    }

    public void startBackstageScan() {
        if (scanBackstage && isOpenBle()) {
            startOwnScan();
        }
    }

    public void startOwnScan() {
        if (!scanning && getBluetoothAdapter() != null) {
            // Holds what startLeScan returned, so a scan that failed to start is tried again on
            // the next call.
            scanning = getBluetoothAdapter().startLeScan(scanCallback);
        }
    }

    public void stopOwnScan() {
        // Does nothing unless this class started the scan.
        if (scanning) {
            getBluetoothAdapter().stopLeScan(scanCallback);
            scanning = false;
        }
    }
}
