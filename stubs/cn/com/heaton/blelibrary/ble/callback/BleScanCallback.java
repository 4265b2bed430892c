package cn.com.heaton.blelibrary.ble.callback;

/**
 * Stands for BleLib's scan callback (cn.com.heaton.blelibrary, not served): every advertisement
 * seen while {@link cn.com.heaton.blelibrary.ble.Ble#startScan} runs, then onStop once the scan
 * ends (its time is up or stopScan was called).
 */
public abstract class BleScanCallback<T> {

    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    public void onStop() {
    }
}
