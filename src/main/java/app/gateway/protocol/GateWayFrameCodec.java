/*
 * Builds the F113 version and F114 open-OTA frames for the A2 handler. The gateway code is treated
 * as text: each character is cast to a byte and written as hex, so AB12 becomes 41423132. The
 * frame is then the command, a length byte, the payload and FrameChecksum over length plus
 * payload, converted to bytes.
 */
package app.gateway.protocol;

import shared.logging.core.Logger;

/**
 * 网关命令构建工具类
 * 构建不同的网关命令报文格式
 */
public class GateWayFrameCodec {


    /**
     * 获取网关版本信息 F113
     */
    public static byte[] buildVersionFrame(String gatewayCode) {

        // The cast keeps only the low eight bits of each character; for ASCII, A gives 0x41.
        char[] charArray = gatewayCode.toCharArray();
        byte[] bytes = new byte[charArray.length];
        for (int i = 0; i < charArray.length; i++) {
            bytes[i] = (byte) charArray[i]; // 注意这里可能需要处理大于127的ASCII字符
        }
        // The length byte equals the number of characters, e.g. an 8-character code gives 08.
        String y2 = hexLength(bytesToHex(bytes));
        String f113 = "F113" + y2 + bytesToHex(bytes);
        f113 = f113 + FrameChecksum.calculate(y2 + bytesToHex(bytes));
        Logger.log("=====获取网关版本：" + f113);

        return hexToBytes(f113);
    }


    /**
     * 打开OTA F114
     */
    public static byte[] buildOpenOtaFrame(String gatewayCode) {

        char[] charArray = gatewayCode.toCharArray();
        byte[] bytes = new byte[charArray.length];
        for (int i = 0; i < charArray.length; i++) {
            bytes[i] = (byte) charArray[i]; // 注意这里可能需要处理大于127的ASCII字符
        }

        // The trailing 01 byte makes the length one more than the character count.
        String y2 = hexLength(bytesToHex(bytes) + "01");
        String f114 = "F114" + y2 + bytesToHex(bytes) + "01";
        f114 = f114 + FrameChecksum.calculate(y2 + bytesToHex(bytes) + "01");

        Logger.log("=====打开ota：" + f114);

        return hexToBytes(f114);
    }


    /**
     * Same rule as the command builder: single digits are padded and uppercased, two digits stay
     * lowercase.
     */
    public static String hexLength(String q) {
        String y2 = Integer.toHexString(q.length() / 2);
        if (y2.length() == 1) {
            y2 = "0" + y2.toUpperCase();
        }
        return y2;
    }

    // 根据十六进制字符串计算对应的字节间
    public static byte[] hexToBytes(String hexString) {
        if (hexString == null) {
            return null;
        }

        if (hexString.length() == 0) {
            return new byte[0];
        }

        // A trailing odd character is ignored; pairs parse in either case.
        int byteLength = hexString.length() / 2;
        byte[] bytes = new byte[byteLength];

        for (int i = 0; i < byteLength; i++) {
            int index = i * 2;
            int value = Integer.parseInt(hexString.substring(index, index + 2), 16);
            bytes[i] = (byte) value;
        }

        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte such as -6 into 250, so it prints as fa;
            // output is always two lowercase digits per byte.
            String hex = String.format("%02x", bytes[i] & 0xFF);
            hexString.append(hex);
        }

        return hexString.toString();
    }


}
