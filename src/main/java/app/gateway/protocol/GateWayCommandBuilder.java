/*
 * Builds the FA-prefixed request frames used by the P01 handlers. Each frame is hex text of the
 * form command, one length byte, payload, then FrameChecksum computed over the length byte and
 * payload only. The result is converted to raw bytes. Codes and session values are taken as hex
 * text and copied into the payload unchanged.
 */
package app.gateway.protocol;

import shared.logging.core.Logger;

/**
 * 网关命令构建工具类
 * 构建不同的网关命令报文格式
 */
public class GateWayCommandBuilder {

    /**
     * 修改管理员代号 最高权限 FA15
     */
    public static byte[] buildSetCodeCommand(String deifce, String session) {

        // Two 12-digit codes give 24 hex characters, which is 12 bytes, so the length byte is 0C.
        String y2 = hexLength(deifce + session);
        String FA15 = "FA15" + y2 + deifce + session;
        FA15 = FA15 + FrameChecksum.calculate(y2 + deifce + session);

        return hexToBytes(FA15);
    }


    /**
     * The gateway code goes in as hex text, so each pair of digits becomes one byte.
     */
    public static byte[] buildVersionCommand(String gatewayCode) {
        Logger.log("=====gatewayCode：" + gatewayCode);
        String y2 = hexLength(gatewayCode);
        Logger.log("=====y2" + y2);
        String FA13 = "FA13" + y2 + gatewayCode;
        FA13 = FA13 + FrameChecksum.calculate(y2 + gatewayCode);
        Logger.log("=====获取网关版本：" + FA13);

        return hexToBytes(FA13);
    }


    /**
     * 打开OTA
     */
    public static byte[] buildOpenOtaCommand(String deifce) {
        // The payload is the device code followed by one byte, 01.
        String y2 = hexLength(deifce + "01");
        String FA14 = "FA14" + y2 + deifce + "01";
        FA14 = FA14 + FrameChecksum.calculate(y2 + deifce + "01");
        Logger.log("=====打开ota：" + FA14);
        return hexToBytes(FA14);
    }


    /**
     * 复位
     */

    public static byte[] buildResetCommand(String session) {

        // The payload is the session code alone.
        String y2 = hexLength(session);
        String FA16 = "FA16" + y2 + session;
        FA16 = FA16 + FrameChecksum.calculate(y2 + session);
        return hexToBytes(FA16);

    }


    /**
     * 设置IP FA12
     */
    public static byte[] buildSetIpCommand(String session, String ip, String port) {

        String[] split = ip.split("\\.");
        String ip2 = "";
        for (int i = 0; i < split.length; i++) {
            String hexi = String.format("%02x", Integer.parseInt(split[i]));
            ip2 += hexi;
        }
        // The port is two bytes, e.g. 8080 gives 1f90 and 80 gives 0050.
        String hexport = String.format("%04x", Integer.parseInt(port));

        Logger.log("========ip==" + ip2 + ":" + hexport);

        // For a 12-digit session this is 6 + 4 + 2 = 12 bytes, so the length byte is 0C.
        String y2 = hexLength(session + ip2 + hexport);
        String FA12 = "FA12" + y2 + session + ip2 + hexport;
        FA12 = FA12 + FrameChecksum.calculate(y2 + session + ip2 + hexport);
        return hexToBytes(FA12);

    }


    /**
     * Counts bytes as hex characters divided by two. A single digit is padded and uppercased, so
     * 12 gives 0C, while two digits stay lowercase, so 26 gives 1a.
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

        // A trailing odd character is dropped. Each pair is parsed case-insensitively, so FA gives
        // 250, stored as the byte -6.
        int byteLength = hexString.length() / 2;
        byte[] bytes = new byte[byteLength];

        for (int i = 0; i < byteLength; i++) {
            int index = i * 2;
            int value = Integer.parseInt(hexString.substring(index, index + 2), 16);
            bytes[i] = (byte) value;
        }

        return bytes;
    }


}
