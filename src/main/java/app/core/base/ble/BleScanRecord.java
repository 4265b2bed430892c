/*
 * Walks the raw advertisement bytes once and keeps only manufacturer data, keyed by company id; a
 * null or empty record gives an empty map.
 */
package app.core.base.ble;

import android.util.SparseArray;

import java.util.Arrays;

/**
 * 广播包解析
 * <p>
 * The advertisement is a run of AD structures: length byte, type byte, data. Manufacturer specific
 * data (type ff) starts with the 2-byte company id, low byte first; the id is the key and the bytes
 * after it are the value. A zero length ends the record.
 */
public class BleScanRecord {
    public static final int TYPE_MANUFACTURER_DATA = 0xff;

    public SparseArray<byte[]> manufacturerData = new SparseArray<>();

    public static BleScanRecord parse(byte[] scanRecord) {
        BleScanRecord record = new BleScanRecord();
        if (scanRecord == null) {
            return record;
        }
        int index = 0;
        while (index < scanRecord.length) {
            int length = scanRecord[index] & 0xff;
            // Stops when a structure would run past the end of the array, which also keeps index +
            // 3 and the copied range in bounds for a manufacturer entry of length 3 or more.
            if (length == 0 || index + length >= scanRecord.length + 1) {
                break;
            }
            int type = scanRecord[index + 1] & 0xff;
            if (type == TYPE_MANUFACTURER_DATA && length >= 3) {
                int id = (scanRecord[index + 2] & 0xff) | ((scanRecord[index + 3] & 0xff) << 8);
                // The length counts type and data, so the data ends at index + length and the copy
                // leaves out the id; a later entry with the same id replaces the earlier one.
                record.manufacturerData.put(id, Arrays.copyOfRange(scanRecord, index + 4, index + 1 + length));
            }
            index += length + 1;
        }
        return record;
    }

    public SparseArray<byte[]> getManufacturerData() {
        return manufacturerData;
    }
}
