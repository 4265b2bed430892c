/*
 * Decodes replies from the lock, given either as raw bytes or as the hex text of a frame, by
 * reading fields at fixed character offsets. Positions 0 to 3 of each hex frame hold the prefix
 * and type, so payload fields start at offset 4, the same layout CommandBuilder produces.
 * parseManagerPassword derives its key with CommandBuilder.buildKeyedFrame and runs it through
 * aesEncryptHex, the same cipher call used when sending. parseUploadRecord hands its time field to
 * formatTimestamp.
 */
package app.ble.lock;

import app.common.widget.DateUtils;

import com.brisario.smartapartment.net.bean.P01MangerPsw;
import com.brisario.smartapartment.net.bean.P01UploadRecord;

import com.orhanobut.logger.Logger;

import java.util.Locale;

public class PacketDecoder {

    public static int parseStatusCode(byte[] bArr) {
        // Reads byte 8 as an unsigned value from 0 to 255 by going through two-digit hex, e.g.
        // byte 0xFF gives 255.
        return Integer.parseInt(toHexByte(bArr[8]), 16);
    }

    public static String extractDeviceId(String hexString) {
        // Hex digits 22 to 29 are bytes 11 to 14 of the frame.
        return hexString.substring(22, 30);
    }

    public static P01UploadRecord parseUploadRecord(String str) {
        // Takes the 12 bytes after the header: a 1-byte type, 5 bytes of info and 6 bytes of time.
        String substring = str.substring(4, 28);
        Logger.d("======getRecordData: " + substring);
        String upperCase = substring.substring(0, 2).toUpperCase(Locale.US);
        String substring2 = substring.substring(2, 12);
        String substring3 = substring.substring(12, 24);
        Logger.d("======日志类型:" + upperCase);
        Logger.d("======日志数据:" + substring2);
        Logger.d("======操作时间:" + substring3);
        P01UploadRecord p01UploadRecord = new P01UploadRecord();
        p01UploadRecord.setOprType(upperCase);
        p01UploadRecord.setOprInfo(substring2);
        p01UploadRecord.setOprTime(formatTimestamp(substring3));
        return p01UploadRecord;
    }

    public static String[] splitAddressStatus(String hexString) {
        String substring = hexString.substring(4, 8);
        String substring2 = hexString.substring(8, 10);
        String substring3 = hexString.substring(10, 12);
        // The first two payload bytes form one 16-bit number, e.g. 0102 gives 258, which is joined
        // with the next byte as "258_xx"; the byte after that is returned separately.
        int parseInt = Integer.parseInt(substring, 16);
        return new String[]{parseInt + "_" + substring2, substring3};
    }

    public static P01MangerPsw parseManagerPassword(String key, String aesKey, String hexString) {
        // The 32 digits after the header are one AES block, and the key comes from the same
        // buildKeyedFrame derivation used for F1 commands.
        String encrypted = hexString.substring(4, 36);
        String deviceKey = CommandBuilder.buildKeyedFrame(key, aesKey);
        Logger.d("===解密前data==" + encrypted);
        String data = CommandBuilder.aesEncryptHex(deviceKey, encrypted);
        // The first byte of the result is the password and the next six bytes are the mac.
        String password = data.substring(0, 2);
        String mac = data.substring(2, 14);
        return new P01MangerPsw(password, mac);
    }

    public static String toHexByte(byte b) {
        String hex = Integer.toHexString(b & 0xFF);
        if (hex.length() < 2) {
            hex = "0" + hex;
        }
        return hex;
    }

    // Turns a "yyMMddHHmmss" string into a readable date-time text
    public static String formatTimestamp(String ts) {
        // Each field is two characters, so ts needs at least 12 of them; only the two-digit year
        // gets the prefix from DateUtils.
        String year = ts.substring(0, 2);
        String month = ts.substring(2, 4);
        String day = ts.substring(4, 6);
        String hour = ts.substring(6, 8);
        String minute = ts.substring(8, 10);
        String second = ts.substring(10, 12);
        return DateUtils.getYearPrefix() + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
    }
}
