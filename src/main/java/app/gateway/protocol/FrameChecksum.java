/*
 * Adds each byte as unsigned and keeps the low byte of the sum, e.g. ff and 02 sum to 0x101,
 * giving "01".
 */
package app.gateway.protocol;

/**
 * 网关报文校验码
 * The check byte of a gateway frame: the sum of the bytes of the given hex text (length byte and
 * payload), kept to its low byte, as two hex digits.
 */
public class FrameChecksum {

    public static String calculate(String hex) {
        int sum = 0;
        for (byte b : GateWayFrameCodec.hexToBytes(hex)) {
            sum += b & 0xFF;
        }
        return String.format("%02x", sum & 0xFF);
    }
}
