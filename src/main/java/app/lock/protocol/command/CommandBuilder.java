/*
 * Builds lock command frames as hex text and turns them into bytes: queries through buildFrame
 * alone, the other commands through withSerial and then buildEncryptedFrame, which calls crypt
 * with the caller's key. deriveKey, buildInitPasswordSeed and buildRecordKey turn a password and
 * serial into the 16-byte AES keys that callers pass back in. Time fields come from DateUtils, so
 * their texts must be server times that parseDate reads.
 */
package app.lock.protocol.command;

import app.common.widget.DateUtils;
import shared.logging.core.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A2门锁指令生成
 * <p>
 * A frame is: address byte, command byte, data, XOR of all before, byte sum of all before. Queries
 * go plain with address 00. Every other command has the last byte of its serial as address and 16
 * data bytes that go AES-128/ECB encrypted under the command key; the two check bytes are taken
 * over the plain frame. For most commands the 16 bytes are the payload, padded with ff, ending in
 * the 4 serial bytes.
 */
public class CommandBuilder {

    /** 0x30 查询固件版本与加密序号 */
    public static byte[] buildGetEncryptNum() {
        // With no data the frame is four bytes: 00 30, then XOR 30 and sum 30, giving "00303030".
        return hexToBytes(buildFrame("00", "30", ""));
    }

    /** 0x31 查询电量 */
    public static byte[] buildGetPower() {
        return hexToBytes(buildFrame("00", "31", ""));
    }

    /** 0x32 查询未上传的开锁记录数量 */
    public static byte[] buildGetLockRecordCount() {
        return hexToBytes(buildFrame("00", "32", ""));
    }

    /** 0x33 查询设备信息 */
    public static byte[] buildGetDevInfo() {
        return hexToBytes(buildFrame("00", "33", ""));
    }

    /** 0x40 初始口令：8 个 ff 加新口令（每位前补0） */
    public static byte[] buildInitPassword(String mac, String key, String newPassword) {
        // This data skips withSerial, so it carries no serial and its length comes from the parts
        // alone; the cipher takes it only if that is a multiple of 16 bytes, e.g. 8 ff bytes plus
        // an 8-digit password expanded to 8 bytes.
        return buildEncryptedFrame(mac, "40", key, "ffffffffffffffff" + expandDigits(newPassword));
    }

    /** 0x40 修改口令：旧口令加新口令（每位前补0） */
    public static byte[] buildUpdateCommand(String mac, String key, String oldPassword, String newPassword) {
        return buildEncryptedFrame(mac, "40", key, expandDigits(oldPassword) + expandDigits(newPassword));
    }

    /** 0x41 同步时间 */
    public static byte[] buildUpdateTime(String mac, String serial, String key) {
        // The clock text is 14 digits, 7 bytes, so it fits before the 4 serial bytes.
        return buildEncryptedFrame(mac, "41", key, withSerial(serial, DateUtils.getCurrentTime()));
    }

    /** 0x43 离线口令：序号 + 10 位口令，全 f 为删除 */
    public static byte[] buildLxPassword(String mac, String serial, String key, String offlinePassword, String index) {
        return buildEncryptedFrame(mac, "43", key, withSerial(serial, index + offlinePassword));
    }

    /** 0x44 酒店（门店）口令 */
    public static byte[] buildSyncHotelPassword(String mac, String serial, String key, String hotelKey) {
        return buildEncryptedFrame(mac, "44", key, withSerial(serial, hotelKey));
    }

    /** 0x45 切换公共锁（01）/私有锁（00） */
    public static byte[] buildSwitchMode(String mac, String serial, String key, String switchType) {
        return buildEncryptedFrame(mac, "45", key, withSerial(serial, switchType));
    }

    /** 0x46 启用 OTA */
    public static byte[] buildEnableOtaCommand(String mac, String serial, String key) {
        return buildEncryptedFrame(mac, "46", key, withSerial(serial, "01"));
    }

    /** 0x50 立即开锁，用户编号 */
    public static byte[] buildOpenLock(String mac, String serial, String key, int userNumber) {
        // Only the low byte of the number is sent, e.g. 300 (0x12c) goes as 2c.
        return buildEncryptedFrame(mac, "50", key, withSerial(serial, toHexByte(userNumber) + "00"));
    }

    /** 0x51 添加开锁密码：编号 + 密码（不足 10 位补 f） */
    public static byte[] buildAddPassword(String mac, String serial, String key, int number, String password) {
        // The password is padded to 5 bytes, e.g. "123456" becomes "123456ffff"; a longer one is
        // sent as it is.
        return buildEncryptedFrame(mac, "51", key, withSerial(serial, toHexByte(number) + padF(password, 10)));
    }

    /** 0x52 管理卡：编号 + 00 添加 / 01 更新 */
    public static byte[] buildManagerCard(String mac, String serial, String key, int number, String action) {
        return buildEncryptedFrame(mac, "52", key, withSerial(serial, toHexByte(number) + action));
    }

    /** 0x54 授权业主 */
    public static byte[] buildAuthOwner(String mac, String serial, String key) {
        return buildEncryptedFrame(mac, "54", key, withSerial(serial, "0001ffffffffffffffffffff"));
    }

    /** 0x54 授权用户：编号 + 类型 + 起止时间（yyMMddHHmm）；角色 00 走业主授权 */
    public static byte[] buildAuthUser(String mac, String serial, String key, int number, String type, String role,
                                       String start, String end) {
        if ("00".equals(role)) {
            return buildAuthOwner(mac, serial, key);
        }
        // With a one-byte type and 5-byte times the payload is 12 bytes, which with the 4 serial
        // bytes fills the 16.
        String payload = toHexByte(number) + type + DateUtils.toHexTime(start) + DateUtils.toHexTime(end);
        return buildEncryptedFrame(mac, "54", key, withSerial(serial, payload));
    }

    /** 0x55 删除全部开门权限 */
    public static byte[] buildDeleteAllOpenPower(String mac, String serial, String key) {
        return buildEncryptedFrame(mac, "55", key, withSerial(serial, "aa"));
    }

    /** 0x55 删除开锁密码/卡/指纹 */
    public static byte[] buildDeletePassword(String mac, String serial, String key, String number) {
        // The number text is read as hex and written back as one lower-case byte, e.g. "0A"
        // becomes "0a"; text that is not hex throws NumberFormatException.
        return buildEncryptedFrame(mac, "55", key, withSerial(serial, "00" + toHexByte(Integer.parseInt(number, 16))));
    }

    /** 0x55 删除临时密码 */
    public static byte[] buildCleanTempPassword(String mac, String serial, String key) {
        return buildEncryptedFrame(mac, "55", key, withSerial(serial, "03"));
    }

    /** 0x55 删除用户权限 */
    public static byte[] buildUpdateCommand(String mac, String serial, String key, int userNumber) {
        return buildEncryptedFrame(mac, "55", key, withSerial(serial, "04" + toHexByte(userNumber)));
    }

    /** 0x57 读取开锁记录，记录数量原样带回 */
    public static byte[] buildGetLockRecord(String mac, String serial, String key, String count) {
        return buildEncryptedFrame(mac, "57", key, withSerial(serial, count));
    }

    /** 0x58 删除锁中开锁记录 */
    public static byte[] buildDeleteLockRecord(String mac, String serial, String key) {
        return buildEncryptedFrame(mac, "58", key, withSerial(serial, "0000"));
    }

    /**
     * 0x59 入住密码：类型（01下发 02退租 03冻结 04解冻 05更换）+ 6 位密码 + 起止时间（yyMMddHH）
     */
    public static byte[] buildRuzhuPassword(String mac, String serial, String key, String type, String password,
                                            String start, String end) {
        // The first 8 digits of each lock time drop the minutes, leaving yyMMddHH.
        String payload = type + padF(password, 6) + DateUtils.toHexTime(start).substring(0, 8)
                + DateUtils.toHexTime(end).substring(0, 8);
        return buildEncryptedFrame(mac, "59", key, withSerial(serial, payload));
    }

    /** 0x59 公共锁退租：删除该入住密码 */
    public static byte[] buildPublicRuzhuPassword(String mac, String serial, String key, String password) {
        return buildEncryptedFrame(mac, "59", key, withSerial(serial, "02" + padF(password, 6)));
    }

    /**
     * 口令生成 key：口令各位放在奇数字节，前 4 字节加上倒序的序号。
     */
    public static String deriveKey(String password, String serial) {
        // Example: password "123456" spreads to 00 01 00 02 00 03 ..., and serial "11223344",
        // reversed to 44 33 22 11, is added to the first four bytes, giving 44 34 22 13 followed
        // by 00 03 00 04 and so on.
        byte[] key = spreadDigits(password);
        byte[] serialBytes = reverse(hexToBytes(serial));
        for (int i = 0; i < serialBytes.length; i++) {
            // Byte addition wraps, e.g. 0xf0 plus 0x20 gives 0x10.
            key[i] += serialBytes[i];
        }
        return bytesToHex(key);
    }

    /**
     * 初始口令的 key：16 个 0f，前 4 字节加上倒序的序号。
     */
    public static String buildInitPasswordSeed(String serial) {
        byte[] key = new byte[16];
        for (int i = 0; i < key.length; i++) {
            key[i] = 0x0f;
        }
        // With serial "11223344" the key starts 53 42 31 20 and ends in twelve 0f bytes.
        byte[] serialBytes = reverse(hexToBytes(serial));
        for (int i = 0; i < serialBytes.length; i++) {
            key[i] += serialBytes[i];
        }
        return bytesToHex(key);
    }

    /**
     * 开锁记录的 key：口令各位放在奇数字节。
     */
    public static String buildRecordKey(String password) {
        return bytesToHex(spreadDigits(password));
    }

    public static String decryptData(String key, String hex) {
        return crypt(Cipher.DECRYPT_MODE, key, hex);
    }

    public static String encryptHex(String key, String hex) {
        return crypt(Cipher.ENCRYPT_MODE, key, hex);
    }

    public static String buildFrame(String mac, String cmd, String data) {
        byte[] bytes = hexToBytes(mac + cmd + data);
        byte xor = 0;
        byte sum = 0;
        for (byte b : bytes) {
            xor ^= b;
            sum += b;
        }
        // Both checks cover address, command and data, each kept to one byte.
        return mac + cmd + data + toHexByte(xor & 0xff) + toHexByte(sum & 0xff);
    }

    /**
     * The check bytes are taken over the plain data; the data then goes encrypted.
     */
    public static byte[] buildEncryptedFrame(String mac, String cmd, String key, String data) {
        String plain = buildFrame(mac, cmd, data);
        Logger.log("明文数据===" + plain);
        // The last 4 hex characters of the plain frame are its two check bytes, so they match the
        // data only once it is decrypted; when crypt fails it returns an empty string and the
        // frame holds no data.
        return hexToBytes(mac + cmd + encryptHex(key, data) + plain.substring(plain.length() - 4));
    }

    /**
     * 16 bytes of ff with the payload at the start and the serial at the end.
     */
    public static String withSerial(String serial, String payload) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append("ff");
        }
        // Example: serial "11223344" and payload "aa" give "aa", eleven ff bytes, then "11223344";
        // a payload longer than 32 minus the serial length overwrites serial digits, and one over
        // 32 characters lengthens the text.
        sb.replace(32 - serial.length(), 32, serial);
        sb.replace(0, payload.length(), payload);
        return sb.toString();
    }

    /** 每一位前补0：123 -> 010203 */
    public static String expandDigits(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            sb.append('0').append(digits.charAt(i));
        }
        return sb.toString();
    }

    public static String padF(String value, int length) {
        StringBuilder sb = new StringBuilder(value);
        while (sb.length() < length) {
            sb.append('f');
        }
        return sb.toString();
    }

    public static byte[] spreadDigits(String digits) {
        byte[] bytes = new byte[16];
        // Digits go to bytes 1, 3, ... 15, so at most 8 are used; a character that is not a hex
        // digit gives -1, stored as ff.
        for (int i = 0; i < digits.length() && 1 + 2 * i < bytes.length; i++) {
            bytes[1 + 2 * i] = (byte) Character.digit(digits.charAt(i), 16);
        }
        return bytes;
    }

    public static byte[] reverse(byte[] bytes) {
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[bytes.length - 1 - i];
        }
        return result;
    }

    public static String toHexByte(int value) {
        // Masks to the low byte and pads to two lower-case digits, e.g. 5 gives "05" and -1 gives
        // "ff".
        String hex = Integer.toHexString(value & 0xff);
        return hex.length() < 2 ? "0" + hex : hex;
    }

    public static String bytesToHex(byte[] bytes) {
        return OtaRecordCodec.toHexString(bytes);
    }

    public static byte[] hexToBytes(String hex) {
        return OtaRecordCodec.hexToBytes(hex);
    }

    /**
     * A version as the device reports it (hex text) as bytes, e.g. "313233" gives 0x31 0x32 0x33.
     */
    public static byte[] stringToBytes(String text) {
        return hexToBytes(text);
    }

    public static String crypt(int mode, String key, String hex) {
        try {
            // ECB without padding: the key must be 16, 24 or 32 bytes and the data a multiple of
            // 16 bytes, or init or doFinal throws and the method logs and returns an empty string.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(hexToBytes(key), "AES"));
            return bytesToHex(cipher.doFinal(hexToBytes(hex)));
        } catch (Exception e) {
            Logger.log("======AES出错 " + e.getMessage());
            return "";
        }
    }
}
