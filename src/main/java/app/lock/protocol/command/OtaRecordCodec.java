/*
 * Static helpers convert between bytes, hex strings and bit strings, and read fixed positions out
 * of lock replies. `formatRecord` chains them: it decrypts sixteen bytes of a reply through
 * `CommandBuilder.decryptData`, slices hex fields, and splits three bytes into a 6-bit value and
 * three 6-bit values before joining everything into one text line.
 */
package app.lock.protocol.command;

import app.common.widget.DateUtils;
import com.orhanobut.logger.Logger;

public class OtaRecordCodec {

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking to 0..255 keeps negative bytes at two digits, so -1 becomes "ff".
            int v = bytes[i] & 0xff;
            String hv = String.format("%02x", v);
            sb.append(hv);
        }
        return sb.toString();
    }

    public static String getEncryptKey(byte[] bytes) {
        byte[] result = new byte[4];
        // Copies bytes 6..9, so the input needs at least ten bytes or `arraycopy` throws.
        System.arraycopy(bytes, 6, result, 0, 4);
        return toHexString(result);
    }

    public static String getSoftVersion(byte[] bytes) {
        // Each byte is cast to a char, so the bytes '1', '0', '2' give "1.0.2".
        return (char) bytes[3] + "." + (char) bytes[4] + "." + (char) bytes[5];
    }

    public static String getHardwareVersion(String cmdback) {
        // Hex characters 4..5, the third byte of the reply.
        return cmdback.substring(4, 6);
    }

    public static String toHexByte(byte b) {
        // Pads a single digit, so 0x0a gives "a", then "0a".
        String a = Integer.toHexString(b & 0x00ff);
        if (a.length() < 2) {
            a = "0" + a;
        }
        return a;
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        } else if (hex.length() == 0) {
            return new byte[0];
        } else {
            // The length is halved, so an odd trailing digit is ignored.
            byte[] byteArray = new byte[hex.length() / 2];
            for (int i = 0; i < byteArray.length; i++) {
                String subStr = hex.substring(2 * i, 2 * i + 2);
                // Parsing as int then casting lets "ff" become -1.
                byteArray[i] = ((byte) Integer.parseInt(subStr, 16));
            }
            return byteArray;
        }
    }

    public static String toBitString(byte b) {
        // Most significant bit first, for example 0x05 gives "00000101".
        String bit8 = "" + (byte) (b >> 7 & 0x01) + (byte) (b >> 6 & 0x01) +
                (byte) (b >> 5 & 0x01) + (byte) (b >> 4 & 0x01) +
                (byte) (b >> 3 & 0x01) + (byte) (b >> 2 & 0x01) +
                (byte) (b >> 1 & 0x01) + (byte) (b >> 0 & 0x01);
        return bit8;
    }

    // Parses a string of '0'/'1' digits, most significant bit first
    public static byte bitsToByte(String bits) {
        byte num = 0;
        for (int i = bits.length() - 1, j = 0; i >= 0; i--, j++) {
            // Adds digit times 2^j from the right, so "000101" gives 5; the compound assignment
            // narrows each sum to a byte.
            num += (Byte.parseByte(bits.charAt(i) + "") * Math.pow(2, j));
        }
        return num;
    }

    /**
     * 获取第一位
     */
    public static String getFirstBit(byte aByte) {
        String s = toBitString(aByte);
        return s.substring(0, 1);
    }

    /**
     * 获取工作状态
     */
    public static int getWorkStatus(byte[] byteData) {
        // Byte 4 read as unsigned 0..255.
        String a = toHexByte(byteData[4]);
        return Integer.parseInt(a, 16);
    }

    /**
     * 获取序号
     */
    public static String getCounter(byte[] byteData) {
        // Byte 12 as an unsigned decimal string.
        String a = toHexByte(byteData[12]);
        return Integer.parseInt(a, 16) + "";
    }

    public static String getSerialPart(String cmdback) {
        // Hex characters 4..7, which cover two bytes.
        String snhead = cmdback.substring(4, 8);
        return snhead;
    }

    public static String toDecimalString(String s) {
        // Hex to decimal, zero-padded below ten: "05" gives "05" and "0a" gives "10".
        String result = Integer.parseInt(s, 16) + "";
        if (Integer.parseInt(result) < 10) {
            result = "0" + result;
        }
        return result;
    }

    public static String getVersionSegment(String cmdback) {
        String version = cmdback.substring(4, 6);
        return version;
    }

    public static String formatRecord(String cmdback, String encryStr) {
        // Hex characters 4..35 are 32 digits, or sixteen bytes, decrypted with `encryStr`.
        String recordData = CommandBuilder.decryptData(encryStr, cmdback.substring(4, 36));
        Logger.d("====getRecordData：  " + recordData);
        String type = toDecimalString(recordData.substring(0, 2));
        String index = recordData.substring(2, 4);
        String name = recordData.substring(4, 6);
        String battery = recordData.substring(6, 8);
        String minute = recordData.substring(14, 16);
        byte[] bytes = hexToBytes(recordData);
        String bit0 = toBitString(bytes[4]);
        String bit1 = toBitString(bytes[5]);
        String bit2 = toBitString(bytes[6]);
        // The top two bits of bytes 4..6 together form one value
        byte month = bitsToByte(bit0.substring(0, 2) + bit1.substring(0, 2) + bit2.substring(0, 2));
        // Zeroing the top two bits keeps the low six, so 0x45 becomes "00000101", which is 5 and
        // gives "05".
        bit0 = "00" + bit0.substring(2);
        bit1 = "00" + bit1.substring(2);
        bit2 = "00" + bit2.substring(2);
        String day = toHexByte(bitsToByte(bit0));
        String hour = toHexByte(bitsToByte(bit1));
        String second = toHexByte(bitsToByte(bit2));
        // Prints the combined value in decimal, so 24 gives "18", then "24".
        String monthText = toDecimalString(toHexByte(month));
        String year = DateUtils.getYearPrefix() + battery;
        // Joins the fields in this code's variable order, with `name` converted from hex to
        // decimal.
        return type + "+" + index + "+" + Integer.parseInt(name, 16) + "+" + year + "-" + day + "-" + hour + " " + second + ":" + minute + ":" + monthText;
    }

}
