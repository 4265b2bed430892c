/*
 * Classifies BLE advertisements by the first key of the manufacturer data parsed from a raw scan
 * record, written as uppercase hex. Each check returns false as soon as the record has no
 * manufacturer data or a test fails. getDeviceCode instead returns that hex key padded to four
 * characters, or an empty string.
 */
package app.ble.util;

import app.core.base.ble.BleScanRecord;
import app.lock.protocol.command.OtaRecordCodec;

import java.util.Locale;

public class BleDeviceUtils {

    public static boolean isSupportedDevice(String mac, byte[] scanRecord) {
        BleScanRecord pagerByData = BleScanRecord.parse(scanRecord);

        if (pagerByData.getManufacturerData() == null || pagerByData.getManufacturerData().size() == 0) {
            return false;
        }
        String key = Integer.toHexString(pagerByData.getManufacturerData().keyAt(0)).toUpperCase(Locale.US);
        // Exactly four hex digits means a key from 0x1000 to 0xFFFF, and it also keeps isCode110's
        // substring(2) in range.
        if (key.length() != 4) {
            return false;
        }
        if (!isCode110(key)) {
            return false;
        }
        return true;
    }

    public static boolean isConnectableDevice(String mac, byte[] scanRecord) {
        BleScanRecord pagerByData = BleScanRecord.parse(scanRecord);
        if (pagerByData.getManufacturerData() == null || pagerByData.getManufacturerData().size() == 0) {
            return false;
        }

        String key = Integer.toHexString(pagerByData.getManufacturerData().keyAt(0)).toUpperCase(Locale.US);

        // 如果后四位不为A2开头则拒绝执行下一步
        boolean a2Prefix = isA2Prefix(key);
        // isA2Prefix also requires four characters, which isOddVersion needs before it reads from
        // index 2.
        if (!a2Prefix) {
            return false;
        }

        // 获得后两位十六进制，转成二进制中间八位，转换成奇数偶数,如果是偶数则拒绝执行下一步
        boolean oddVersion = isOddVersion(key);
        if (!oddVersion) {
            return false;
        }

        return true;
    }

    public static boolean isValidModelCode(String hexCode) {
        if (hexCode.length() != 4) {
            return false;
        }
        return hexCode.startsWith("A2") || hexCode.startsWith("01");
    }

    public static boolean isOddVersion(String hexCode) {
        // The last two hex digits become one byte, so "A203" gives 0x03, and only the final
        // character of its bit string is tested.
        byte[] bytes = OtaRecordCodec.hexToBytes(hexCode.substring(2));
        String bits = OtaRecordCodec.toBitString(bytes[0]);
        String substring = bits.substring(bits.length() - 1);
        return substring.equals("1");
    }

    public static boolean isA2Prefix(String hexCode) {
        return hexCode.startsWith("A2") && hexCode.length() == 4;
    }

    public static boolean isCode110(String hexCode) {
        byte[] bytes = OtaRecordCodec.hexToBytes(hexCode.substring(2));
        String bits = OtaRecordCodec.toBitString(bytes[0]);
        // Requires the low byte's bit string to end in 110, as for key "A206" with byte 0x06.
        return bits.endsWith("110");
    }

    public static String getDeviceCode(byte[] scanRecord) {
        BleScanRecord deviceCode = BleScanRecord.parse(scanRecord);
        if (deviceCode.getManufacturerData() == null || deviceCode.getManufacturerData().size() == 0) {
            return "";
        }
        int i = deviceCode.getManufacturerData().keyAt(0);

        if (Integer.toHexString(i).toUpperCase(Locale.US).length() < 2) {
            return "";
        }

        String modelCode = Integer.toHexString(i).toUpperCase(Locale.US);
        // Keys below 0x10 were rejected above. A three-digit key gets a leading "0", so 0x1A2
        // becomes "01A2", while longer forms pass unchanged.
        if (modelCode.length() == 3) {
            modelCode = 0 + modelCode;
        }

        return modelCode;
    }
}
