/*
 * Static helpers that decode lock replies by taking fields at fixed offsets of reply bytes or hex
 * strings, and that convert between bytes, hex strings and bit strings. getRecordData decrypts a
 * record with BleCmdMaker and rebuilds a timestamp from bit fields through byteToBit and bit2byte.
 * BleAddModle uses getOpenLockType and getEncryNumStr during lock setup.
 */
package com.brisario.smartapartment.ble;

import app.common.widget.DateUtils;
import com.orhanobut.logger.Logger;

public class BleCmdAnalysis {

    /***
     * 取字节的最低位作为开锁类型
     */
    public static String getOpenLockType(byte dataB) {
        String timeB = byteToBit(dataB);
        // Keeps the last bit character, e.g. 0x05 gives "00000101" and so "1".
        String result = timeB.substring(timeB.length() - 1, timeB.length());
        return result;
    }

    public static String getFirmwareVersion(String res) {
        String result = "";
        return result;
    }

    public static String getAddpwdUserId(String res) {
        // Hex characters 4 and 5, i.e. the third byte of the reply.
        return res.substring(4, 6);
    }

    public static String getEncryNumStr(byte[] dataBytes) {
        byte[] bytes = new byte[4];
        // Needs at least ten bytes; bytes 6 to 9 are returned as eight lowercase hex digits.
        System.arraycopy(dataBytes, 6, bytes, 0, 4);
        return bytes2HexStr(bytes);
    }

    public static int getEncryNum(byte[] bytes) {
        // Byte 9 read as unsigned, so 0 to 255.
        String time4 = BleCmdAnalysis.byteToHex(bytes[9]);
        String result = Integer.parseInt(time4, 16) + "";
        return Integer.parseInt(result);
    }

    public static int getDevPower(byte[] dataBytes) {
        // Byte 4 read as unsigned, e.g. 0xff gives 255 rather than -1.
        String power = BleCmdAnalysis.byteToHex(dataBytes[4]);
        int result = Integer.parseInt(power, 16);
        return result;
    }

    public static String getRecordCount(String res) {
        // Hex characters 4 to 7, i.e. bytes 2 and 3.
        String value = res.substring(4, 8);
        return value;
    }

    public static String getRecordData(String hexRes, String encryKey) {
        // Hex characters 4 to 35, sixteen bytes, are decrypted, so the input needs at least 36
        // characters.
        String dncryData = BleCmdMaker.dncryData(encryKey, hexRes.substring(4, 36));
        Logger.d("=======getRecordData===" + dncryData);
        String index = dncryData.substring(0, 2);
        String typeHex = dncryData.substring(2, 4);
        String idHex = dncryData.substring(4, 6);
        String yearHex = dncryData.substring(6, 8);
        String minuteHex = dncryData.substring(14, 16);

        byte[] bytes = BleCmdAnalysis.hexStr2Bytes(dncryData);

        String timeBit4 = byteToBit(bytes[4]);
        String timeBit5 = byteToBit(bytes[5]);
        String timeBit6 = byteToBit(bytes[6]);

        // The top two bits of bytes 4, 5 and 6 are joined into a 6-bit field. Example: 10, 01 and
        // 11 give "100111", which is 39: the seconds, shown as two decimal digits.
        String time = timeBit4.substring(0, 2) + timeBit5.substring(0, 2) + timeBit6.substring(0, 2);
        // Putting 00 in front of the last six bit characters keeps the low six bits of bytes 4, 5
        // and 6, giving values 0 to 63.
        byte secondB = bit2byte("00" + timeBit4.substring(2, timeBit4.length()));
        byte dayB = bit2byte("00" + timeBit5.substring(2, timeBit5.length()));
        byte houB = bit2byte("00" + timeBit6.substring(2, timeBit6.length()));
        byte yueB = bit2byte(time);

        String day = byteToHex(secondB);
        String hour = byteToHex(dayB);
        String minute = byteToHex(houB);
        String month = String.format("%02d", yueB);
        // The year is the century from DateUtils with the record's two-digit year hex appended
        // after it.
        String year = DateUtils.getYearPrefix() + yearHex;

        String id = Integer.valueOf(idHex, 16) + "";
        String t1 = index + "+";
        String t2 = typeHex + "+";
        String t3 = id + "+";
        // The result reads index+type+id+year-A-B C:D:E, where id is byte 2 in decimal, A, B and C
        // are the low six bits of bytes 4, 5 and 6 in hex, D is byte 7 in hex and E is the joined
        // top bits in decimal.
        String t4 = year + "-" + day + "-" + hour + " " + minute + ":" + minuteHex + ":" + month;

        String result = t1 + t2 + t3 + t4;
        return result;
    }

    /**
     * 提取一个字节里面的二进制位
     *
     * @return 一个二进制字符串
     */
    public static String byteToBit(byte b) {
        // Masking each shift with 1 gives the right bits for negative bytes too; the result is
        // always eight characters, most significant bit first.
        return ""
                + (int) ((b >> 7) & 0x1)
                + (int) ((b >> 6) & 0x1)
                + (int) ((b >> 5) & 0x1)
                + (int) ((b >> 4) & 0x1)
                + (int) ((b >> 3) & 0x1)
                + (int) ((b >> 2) & 0x1)
                + (int) ((b >> 1) & 0x1)
                + (int) ((b >> 0) & 0x1);
    }

    /**
     * 把一个二进制字符串转换为byte
     */
    public static byte bit2byte(String bString) {
        byte result = 0;
        // Walks from the rightmost character with weight 2^j, e.g. "000101" gives 5.
        for (int i = bString.length() - 1, j = 0; i >= 0; i--, j++) {
            result += (Byte.parseByte(bString.charAt(i) + "") * Math
                    .pow(2, j));
        }
        return result;
    }

    public static byte[] hexStr2Bytes(String src) {
        if (src == null) {
            return null;
        }

        if (src.length() == 0) {
            return new byte[0];
        }
        // An odd-length string drops its last character; an empty string gives an empty array and
        // null gives null.
        byte[] byteArray = new byte[src.length() / 2];
        for (int i = 0; i < byteArray.length; i++) {
            byteArray[i] = (byte) Integer.parseInt(src.substring(i * 2, i * 2 + 2), 16);
        }
        return byteArray;
    }

    public static String byteToHex(byte a) {
        // Masking with 0xFF stops sign extension, and the padding keeps two lowercase digits, e.g.
        // 0x0a gives "0a".
        String b = Integer.toHexString(a & 0xFF);
        if (b.length() < 2) {
            b = "0" + b;
        }
        return b;
    }


    public static String bytes2HexStr(byte[] data) {
        if (null == data) {
            return null;
        }
        // 一个byte为8位，可用两个十六进制位标识
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            str.append(String.format("%02x", data[i] & 0xff));
        }
        return str.toString();
    }
}
