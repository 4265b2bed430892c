/*
 * Builds byte frames for a BLE lock as hex text. Each frame is a prefix byte, a command-type byte,
 * a payload, an XOR checksum byte and an additive checksum byte, all joined by assembleFrame. F0
 * frames are sent as plain bytes. F1 frames go through buildEncryptedCommand, which computes the
 * checksums over the plain payload and then splices the AES output over the payload section. The
 * AES key for an F1 frame is derived on each call by buildKeyedFrame from a device id and a key
 * string, and every builder works on hex strings until hexToBytes converts the result at the end.
 */
package app.ble.lock;

import app.common.widget.DateUtils;

import com.orhanobut.logger.Logger;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CommandBuilder {

    /**
     * Plain frame with no payload; traced through assembleFrame it becomes F0 13 E3 03, since F0
     * XOR 13 is E3 and F0 + 13 is 0x103, truncated to 03.
     */
    public static byte[] buildStatusQuery() {
        return hexToBytes(assembleFrame("F0", "13", ""));
    }

    public static byte[] buildDoorCommand(String devId, String key, String doorNo, String cmdHex, String curTime) {
        // Fixed filler of 8 FF digits; with a 2-digit door, 2-digit command, 12-digit time and
        // 8-digit key the payload reaches the 32 hex digits (one 16-byte block) that NoPadding AES
        // and replaceCipherSection expect.
        StringBuilder padding = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            padding.append("FF");
        }
        // Pads the time to 12 hex digits in FF pairs, e.g. 10 digits gets one FF; a time of 12 or
        // more digits gives a count of zero or less and is left unchanged, and an odd-length time
        // ends one digit short.
        int padLen = (12 - curTime.length()) / 2;
        for (int j = 0; j < padLen; j++) {
            curTime = curTime + "FF";
        }

        // Zero-pads a single-digit door number to one byte; longer values pass through unchanged.
        if (doorNo.length() == 1) {
            doorNo = "0" + doorNo;
        }

        String payload = doorNo + cmdHex + curTime + padding.toString() + key;
        return buildEncryptedCommand("F1", "26", buildKeyedFrame(devId, key), payload);
    }

    public static byte[] buildFillCommand(String deviceId, String key) {
        StringBuilder paddingBuilder = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            paddingBuilder.append("FF");
        }
        // 4 + 20 + 8 hex digits: with an 8-digit key this payload is exactly one 16-byte block.
        String payload = "0000" + paddingBuilder.toString() + key;
        return buildEncryptedCommand("F1", "1F", buildKeyedFrame(deviceId, key), payload);
    }

    public static byte[] buildKeyCommand(String deviceId, String key, String value,
                                         String index) {
        String hexPwLen;
        // The all-F key selects a layout with no password: 16 F digits followed by the index
        // expanded one digit per byte.
        if (key.equals("FFFFFFFF")) {
            hexPwLen = "";
            for (int i = 0; i < 8; i++) {
                hexPwLen += "FF";
            }
            String hexIndex = expandNibbles(index);
            hexPwLen += hexIndex;
        } else {
            // Each digit of the password and of the index becomes its own byte, so together they
            // need 16 digits to fill one 32-digit block.
            String hexPw = expandNibbles(value);
            String hexIndex = expandNibbles(index);
            hexPwLen = hexPw + hexIndex;
        }

        String payload = hexPwLen;
        return buildEncryptedCommand("F1", "14", buildKeyedFrame(key, deviceId), payload);
    }

    public static byte[] buildLongCommand(String deviceId, String key, String index,
                                          String value, String type1,
                                          String type2, String specialHex,
                                          String timeZone) {
        // key.substring(6, 8) takes the fourth byte of the key, so the key must have at least 8
        // hex digits or this throws StringIndexOutOfBoundsException.
        String payload = index + type1 + type2 +
                specialHex + timeZone + value +
                key.substring(6, 8);
        return buildEncryptedCommand("F1", "24", buildKeyedFrame(deviceId, key), payload);
    }

    public static byte[] buildTimeSlotCommand(String deviceId, String key, String index,
                                              String type1, String startTime,
                                              String endTime, String weekday) {
        // Pads the weekday field with single F digits, not FF pairs, up to 16 digits; longer
        // weekday strings are kept as they are.
        if (weekday.length() < 16) {
            int padCount = 16 - weekday.length();
            for (int i = 0; i < padCount; i++) {
                weekday = weekday + "F";
            }
        }

        // Zero-pads a one-digit index; in this payload the index sits between the start and end
        // times.
        String indexPart = index.length() == 1 ? "0" + index : index;
        String payload = type1 + startTime + indexPart + endTime + weekday;

        return buildEncryptedCommand("F1", "25", buildKeyedFrame(deviceId, key), payload);
    }

    // Puts a "0" nibble in front of every hex digit
    public static String expandNibbles(String hexSegment) {
        // Output is always twice the input length, e.g. "1A9" becomes "010A09", which hexToBytes
        // reads as bytes 01 0A 09.
        String result = "";
        for (int i = 0; i < hexSegment.length(); i++) {
            result = result + "0" + hexSegment.substring(i, i + 1);
        }
        return result;
    }

    public static byte[] buildCardCommand(String deviceId, String key, String index,
                                          String cardId) {
        StringBuilder padBuilder = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            padBuilder.append("FF");
        }

        // Fills the card id to 12 hex digits with FF pairs; an odd-length id under 12 digits ends
        // one digit short because the count is halved with integer division.
        if (cardId.length() < 12) {
            int padCount = (12 - cardId.length()) / 2;
            for (int i = 0; i < padCount; i++) {
                cardId = cardId + "FF";
            }
        }

        String payload = index + cardId + padBuilder.toString() + key;
        return buildEncryptedCommand("F1", "17", buildKeyedFrame(deviceId, key), payload);
    }

    public static byte[] buildAccessCommand(String deviceId, String key,
                                            String value, String index) {
        String indexPart = index.length() == 1 ? "0" + index : index;
        // Unlike the door and card builders, the filler here is a literal of 10 F digits placed
        // between the index and the key.
        String payload = "00" + value + indexPart + "FFFFFFFFFF" + key;
        return buildEncryptedCommand("F1", "20", buildKeyedFrame(deviceId, key), payload);
    }

    public static byte[] buildTimedCommand(String deviceId, String key,
                                           String index, String expirationForever) {
        StringBuilder paddingBuilder = new StringBuilder();
        // The loop runs once, so the filler is a single FF byte.
        for (int i = 0; i < 1; i++) {
            paddingBuilder.append("FF");
        }

        // expirationForever is widened to one byte per digit before it goes into the payload.
        String expandedHex = expandNibbles(expirationForever);
        String payload = index + expandedHex + paddingBuilder.toString() + key;
        return buildEncryptedCommand("F1", "18", buildKeyedFrame(deviceId, key), payload);
    }

    public static byte[] buildSetCommand(String deviceId, String key, String addr, String holdTime,
                                         String remoteFunc, String localFunc) {
        // Only the last byte (two hex digits) of the key closes this payload, after a fixed
        // 8-digit FF filler.
        String payload = addr + holdTime + remoteFunc + localFunc + "FFFFFFFF" +
                key.substring(key.length() - 2, key.length());

        return buildEncryptedCommand("F1", "1A", buildKeyedFrame(deviceId, key), payload);
    }

    public static byte[] buildQueryCommand() {
        return hexToBytes(assembleFrame("F0", "10", ""));
    }

    /**
     * The argument goes into an unencrypted F0 frame as given, and both checksums cover it.
     */
    public static byte[] buildCommandWithArg(String argHex) {
        return hexToBytes(assembleFrame("F0", "27", argHex));
    }

    public static byte[] buildConfigQuery() {
        return hexToBytes(assembleFrame("F0", "1D", ""));
    }

    public static byte[] buildScheduleCommand(String deviceId, String key, String length,
                                              String d1, String d2,
                                              String d3, String d4) {
        // The length field is followed by a fixed FFFF filler, and the payload always opens with
        // 03.
        String paddingHex = length + "FFFF";
        String payload = "03" + paddingHex + d1 + d2 + d3 + d4;
        return buildEncryptedCommand("F1", "19", buildKeyedFrame(deviceId, key), payload);
    }

    public static byte[] buildCommand1E(String someHex) {
        // The payload is 0000 followed by the argument, sent unencrypted.
        return hexToBytes(assembleFrame("F0", "1E", "0000" + someHex));
    }

    public static byte[] buildRecordCommand(String deviceId, String key, String cmdType) {
        StringBuilder payloadBuilder = new StringBuilder();
        // 30 F digits of filler, so a 2-digit cmdType makes the payload exactly one 32-digit
        // block.
        for (int i = 0; i < 15; i++) {
            payloadBuilder.append("FF");
        }

        String payload = cmdType + payloadBuilder.toString();
        return buildEncryptedCommand("F1", "60", buildKeyedFrame(deviceId, key), payload);
    }

    public static byte[] buildPayloadCommand(String deviceId, String key) {
        StringBuilder innerPadding = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            innerPadding.append("FF");
        }

        // The timestamp comes from DateUtils; its width decides whether it fills one block
        // together with the 10 F digits and the key.
        String timestamp = DateUtils.getCurrentTime();
        String payload = timestamp + innerPadding.toString() + key;
        return buildEncryptedCommand("F1", "15", buildKeyedFrame(deviceId, key), payload);
    }

    public static byte[] buildPaddedCommand(String deviceId, String key, String addr) {
        StringBuilder paddingBuilder = new StringBuilder();
        // 22 F digits of filler sit between the address and the key.
        for (int i = 0; i < 11; i++) {
            paddingBuilder.append("FF");
        }

        String encodePayload = addr + paddingBuilder.toString() + key;
        return buildEncryptedCommand("F1", "16", buildKeyedFrame(deviceId, key), encodePayload);
    }

    // Builds the plain frame, then swaps its payload section for the cipher text
    public static byte[] buildEncryptedCommand(String prefix, String type, String aesKey, String encryptData) {
        // Checksums are computed here over the plain payload, and replaceCipherSection later
        // overwrites only the payload, so the sent checksums never cover the cipher text.
        String resultSource = assembleFrame(prefix, type, encryptData);
        Logger.d("明文数据===" + resultSource);
        // aesKey is the hex text from buildKeyedFrame and must decode to 16 bytes; encryptData
        // must be a multiple of 16 bytes for AES/ECB/NoPadding.
        String encryptedHex = aesEncryptHex(aesKey, encryptData);
        Logger.d("加密后数据===" + encryptedHex);
        String replacedResult = replaceCipherSection(resultSource, encryptedHex);
        Logger.d("最后结果===" + replacedResult);
        return hexToBytes(replacedResult);
    }

    // The payload occupies hex characters 4 to 36 of the frame
    public static String replaceCipherSection(String original, String encryptedHex) {
        StringBuilder sb = new StringBuilder(original);
        // Keeps the 4-digit prefix and type in front and the checksum digits after position 36;
        // the layout lines up only when the payload is exactly 32 hex digits, otherwise plain
        // digits stay in the frame or checksum digits are overwritten.
        sb.replace(4, 36, encryptedHex);
        return sb.toString();
    }

    public static String computeXorChecksum(String prefix, String type, String payload) {
        byte[] main = hexToBytes(prefix + type + payload);
        // Starts from the first byte and XORs each later byte into it, e.g. F0 and 13 give E3; an
        // empty input would throw, but every caller here passes a prefix and a type.
        byte xorSum = main[0];
        for (int i = 0; i < main.length - 1; i++) {
            xorSum ^= main[i + 1];
        }
        return toHexByteText(xorSum);
    }

    public static String aesEncryptHex(String deviceId, String encryptData) {
        String encryptResult = "";
        try {
            // Calls aesDecrypt, so the cipher runs in decrypt mode, with the data first and the
            // key second, both decoded from hex.
            byte[] resultSource = aesDecrypt(hexToBytes(encryptData), hexToBytes(deviceId));
            encryptResult = bytesToHex(resultSource);
            return encryptResult;
        } catch (Exception e) {
            Logger.d("==============" + e.getLocalizedMessage());

            return encryptResult;
        }
    }

    public static byte[] hexToBytes(String hexString) {
        if (hexString == null) {
            return null;
        } else if (hexString.length() == 0) {
            return new byte[0];
        } else {
            // An odd-length string drops its last digit because the length is halved; digits may
            // be upper or lower case, and values above 7F wrap to negative bytes.
            byte[] byteArray = new byte[hexString.length() / 2];
            for (int i = 0; i < byteArray.length; i++) {
                byteArray[i] = (byte) Integer.parseInt(hexString.substring(2 * i, (2 * i) + 2), 16);
            }
            return byteArray;
        }
    }

    public static String computeSumChecksum(String s1, String s2, String s3) {
        byte[] bytes = hexToBytes(s1 + s2 + s3);
        // Adds with byte arithmetic, so the sum wraps modulo 256, e.g. F0 + 13 = 0x103 gives 03.
        byte result = bytes[0];
        for (int i = 0; i < bytes.length - 1; i++) {
            result += bytes[i + 1];
        }
        return toHexByteText(result);
    }

    public static String encodeXor(String data) {
        byte[] bytes = hexToBytes(data);
        for (int i = 0; i < bytes.length; i++) {
            // The compound assignment narrows back to a byte, so each byte is bit-inverted, e.g.
            // 0F becomes F0; the output is lower-case hex.
            bytes[i] ^= 0xffffffff;
        }
        return bytesToHex(bytes);
    }

    public static String frameCommand(String value) {
        StringBuilder sb = new StringBuilder();
        // Eight FF bytes take the place that the widened key holds in buildKeyedFrame.
        for (int i = 0; i < 8; i++) {
            sb.append("FF");
        }
        String encodedValue = encodeXor(value);
        sb.append(value).append(encodedValue);
        return sb.toString();
    }

    public static String buildKeyedFrame(String key, String value) {
        String result;
        // Selector FFFFFFFF uses frameCommand; otherwise the key is widened to one byte per digit.
        // For key 12345678 and value AABBCCDD the result is 0102030405060708 + AABBCCDD +
        // 55443322, which is 32 hex digits, the 16 bytes aesDecrypt accepts.
        if (key.equals("FFFFFFFF")) {
            result = frameCommand(value);
        } else {
            String encodedValue = encodeXor(value);
            String expandedKey = expandNibbles(key);
            result = expandedKey + value + encodedValue;
        }
        return result;
    }

    public static String assembleFrame(String prefix, String type, String payload) {
        // Checksum digits come out in lower case while the rest keeps the caller's case, and
        // hexToBytes reads both.
        return prefix + type + payload + computeXorChecksum(prefix, type, payload) +
                computeSumChecksum(prefix, type, payload);
    }

    public static String toHexByteText(byte b) {
        // b & 0xFF turns the signed byte into 0 to 255 before formatting, and a single digit is
        // zero-padded to two.
        String hex = Integer.toHexString(b & 0xFF);
        if (hex.length() < 2) {
            hex = "0" + hex;
        }
        return hex;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) return null;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Each byte becomes two lower-case digits; null input yields null.
            builder.append(String.format("%02x", bytes[i] & 0xFF));
        }
        return builder.toString();
    }

    // Runs the cipher in mode 2 (decrypt) with a 16-byte key
    public static byte[] aesDecrypt(byte[] b, byte[] key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A null key or a key that is not 16 bytes is logged and gives null rather than an
        // exception, and aesEncryptHex then passes that null to bytesToHex, which returns null.
        if (key == null) {
            Logger.d("========Key为空null");
            return null;
        } else if (key.length != 16) {
            Logger.d("========Key长度不是16位");
            return null;
        } else {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(2, secretKeySpec);
            byte[] encrypted = cipher.doFinal(b);
            Logger.d("加密长度==" + encrypted.length);
            return encrypted;
        }
    }

}
