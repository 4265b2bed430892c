/*
 * Builds the command frames that the app writes to the lock over BLE, first as hex strings and
 * then as bytes. Query commands are sent in clear through buildData, which appends an XOR byte and
 * an additive-sum byte to address, command and data. Every other command builds a 32-hex-character
 * (16-byte) block, usually with buildCmdData. buildEncryData then frames that block, AES-encrypts
 * it with a hex key, and splices the ciphertext over the plain block. The keys come from
 * createEncryKey, getIntiEncryKey or createBackEncryKey, and the caller passes them back in as hex
 * strings; the class holds no state.
 */
package com.brisario.smartapartment.ble;

import app.common.widget.DateUtils;
import com.orhanobut.logger.Logger;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 命令生成
 */
public class BleCmdMaker {

    /*广播内容（可问询）*/

    /**0x30 查询固件版本*/
    public static byte[] getFirmwareVersion()
    {
        // With an address of "00" the frame is 00 30 plus checksums: XOR gives 0x30 and the sum
        // gives 0x30, so the bytes sent are 00 30 30 30.
        String data = buildData("00", "30", "");
        return hexStr2Bytes(data);
    }
    /**0x31 查询电量*/
    public static byte[] getDevPower()
    {
        String data = buildData("00", "31", "");
        return hexStr2Bytes(data);
    }
    /**0x32 查询未上传的开锁记录*/
    public static byte[] getUnupdateOpenRecord()
    {
        String data = buildData("00", "32", "");
        return hexStr2Bytes(data);
    }
    /**0x33 查询设备*/
    public static byte[] getDev()
    {
        String data = buildData("00", "33", "");
        return hexStr2Bytes(data);
    }

    /*配对（可权限验证）*/

    /**修改钥匙口令，旧口令和新口令的每一位前补0*/
    public static byte[] buildChangePassword(String mac, String key, String oldPassword, String newPassword)
    {
        // The block comes to exactly 16 bytes only when each password has 8 characters, because
        // every character becomes two hex digits; AES with NoPadding needs that block size.
        String sendData = keyAddZero(oldPassword)+keyAddZero(newPassword);
        return buildEncryData(mac, "40", key,sendData );
    }
    /**
     * 初始口令
     */
    public static byte[] buildIntiPassword(String mac, String key, String password) {

        // Sixteen f characters take the place of the old password, so an 8-character password
        // again fills the 16-byte block.
        String sendEncrData = "ffffffffffffffff"+keyAddZero(password);
        return buildEncryData(mac, "40", key, sendEncrData);
    }


    /*同步（可权限验证）部分*/
    // 0x41
    /**同步时间*/
    public static byte[] syncTime(String mac,String localPassword,String key)
    {

        // The time string is passed unchanged as the leading data, so its format must already be
        // what the lock expects.
        String sendData = DateUtils.getCurrentTime();

        return buildEncryData(mac, "41", key, buildCmdData(localPassword,sendData));
    }

    //0x42
    /**内部数据删除*/
    public static byte[] resetDev(String mac,String localPassword,String key)
    {
        // With empty data, the block is only the ff padding with the local password right-aligned
        // at its end.
        String sendData = "";
        return buildEncryData(mac, "42", key, buildCmdData(localPassword,sendData));
    }

    // 0x43
    /**修改本地口令*/
    public static byte[] buildChangeLxPassword(String mac,String localPassword,String key,String dePassword)
    {

        return buildEncryData(mac, "43", key, buildCmdData(localPassword,dePassword));
    }
    // 0x44
    /**修改局域网口令*/
    public static byte[] changeJDPassword(String mac,String localPassword,String key,String dePassword)
    {

        return buildEncryData(mac, "44", key, buildCmdData(localPassword,dePassword));
    }
    // 0x45
    /**设置是否可修改本地口令*/
    public static byte[] localPassword(String mac,String localPassword,String key,String dePassword)
    {

        return buildEncryData(mac, "45", key, buildCmdData(localPassword,dePassword));
    }

    // 0x46
    public static byte[] writeFirmwareData(String mac,String localPassword,String key,String dePassword)
    {

        return buildEncryData(mac, "46", key, buildCmdData(localPassword,dePassword));
    }

    /*操作（可权限验证）*/

    // 0x50
    /**立即开锁*/
    public static byte[] openLock(String mac, String localPassword, String key, int number)
    {

        // The number is padded to two hex digits and followed by a 00 byte; for example, 5 becomes
        // "0500" and 26 becomes "1a00". Numbers of 256 or more give three or more digits and shift
        // the rest of the data.
        String numberStr = Integer.toHexString(number);
        if (numberStr.length() == 1) {
            numberStr = "0"+numberStr+"00";
        } else {
            numberStr = numberStr +"00";
        }
        return buildEncryData(mac, "50", key, buildCmdData(localPassword,numberStr));
    }


    // 0x51
    /**
     * 添加开锁密码
     * <序号+密码>，密码不足10位时用f补齐
     */
    public static byte[] addLockOpenPwd(String mac,String localPassword,String key,int number,String password)
    {

        String numberStr = Integer.toHexString(number);
        if (numberStr.length() == 1) {
            numberStr = "0"+numberStr;
        }

        // A password longer than 10 characters makes padCount negative, so the loop is skipped and
        // the longer string is sent. For example, number 3 with "123456" gives "03123456ffff".
        int padCount = 10 - password.length();

        for (int i = 0; i < padCount; i++) {
            password = password +"f";
        }

        String sendData = numberStr +
                password;



        return buildEncryData(mac, "51", key, buildCmdData(localPassword,sendData));
    }

    // 0x52
    public static byte[] addLockCard(String mac,String localPassword,String key,int number)
    {

        String numberStr = Integer.toHexString(number);
        if (numberStr.length() == 1) {
            numberStr = "0"+numberStr;
        }
        return buildEncryData(mac, "52", key, buildCmdData(localPassword, numberStr));
    }

    // 0x53
    public static byte[] addLockZW(String mac,String localPassword,String key,int number)
    {

        String numberStr = Integer.toHexString(number);
        if (numberStr.length() == 1) {
            numberStr = "0"+numberStr;
        }
        return buildEncryData(mac, "53", key, buildCmdData(localPassword, numberStr));
    }


    // 0x54
    /**
     * 授权开门
     */
    public static byte[] authYezhu(String mac,String localPassword,String key)
    {
        // Data is user 00, then 01, then 20 f characters for the password field, then a 00 byte:
        // 26 hex characters in all.
        String open = "ffffffffffffffffffff";
        String numberStr = "0001"+open+"00";
        return buildEncryData(mac, "54", key, buildCmdData(localPassword, numberStr));
    }

    public static byte[] authUser(String mac,String localPassword,String key,int userNumber,String userName,String wNum,String startTime,String endTime)
    {
        String numberStr = Integer.toHexString(userNumber);
        if (numberStr.length() == 1) {
            numberStr = "0"+numberStr;
        }

        // The times pass through getLimitTime, so the start and end fields are each 10 digits when
        // the input has the yyyy-MM-dd HH:mm:ss shape.
        startTime = getLimitTime(startTime);
        endTime = getLimitTime(endTime);

        // userName and wNum are appended as given. Together with the other fields and the local
        // password, they must fit in 32 hex characters, or the block grows past 16 bytes.
        numberStr = numberStr +userName + startTime+endTime+wNum;
        return buildEncryData(mac, "54", key, buildCmdData(localPassword, numberStr));
    }

    /**
     * Strips colons, dashes and spaces, then drops the first two characters and the last two. A
     * yyyy-MM-dd HH:mm:ss value therefore becomes yyMMddHHmm. Fewer than four characters left
     * after stripping makes substring throw.
     */
    public static String getLimitTime(String time) {
        time = time.replace(":", "");
        time = time.replace("-", "");
        time = time.replace(" ", "").substring(2);
        String time1 = time.substring(0,time.length() - 2);

        return time1;
    }

    /*删除（可权限验证）*/
    // 0x55
    /**全部删除*/
    public static byte[] delAllOpenLockpower(String mac,String localPassword,String key) {
        String numberStr = "aa" ;
        return buildEncryData(mac, "55", key, buildCmdData(localPassword, numberStr));
    }

    // 0x55数据
    /**删除用户开锁密码*/
    public static byte[] delLockOpenPwd(String mac,String localPassword,String key,String userNumber)
    {
        // Unlike delUserAuth, the user number is taken as a ready-made hex string and only padded
        // to two characters, not converted from an int.
        String numberStr = "00";
        if (userNumber.length() == 1) {
            numberStr = numberStr + "0" + userNumber;
        } else {
            numberStr = numberStr + userNumber;
        }
        return buildEncryData(mac, "55", key, buildCmdData(localPassword, numberStr));

    }
    /**删除用户权限*/
    public static byte[] delUserAuth(String mac,String localPassword,String key,int userNumber)
    {
        // Selector 04 marks a user-permission delete; for example, user 10 gives "040a".
        String numberStr = "04";
        String userHex = Integer.toHexString(userNumber);
        if (userHex.length() == 1) {
            numberStr = numberStr+"0"+userHex;
        } else {
            numberStr = numberStr+userHex;
        }
        return buildEncryData(mac, "55", key, buildCmdData(localPassword, numberStr));

    }

    /* 查询数据 */
    // 0x56
    /**查询指定用户权限*/
    public static byte[] getLockOpenList(String mac,String localPassword,String key,int userID)
    {
        String userHex = Integer.toHexString(userID);
        if (userHex.length() == 1) {
            userHex ="0" + userHex;
        }
        // Selector 00 asks for one user, and 01 in getLockPwdList asks for all, both under command
        // 56.
        String sendData = "00" + userHex;
        return buildEncryData(mac, "56", key, buildCmdData(localPassword,sendData ));
    }
    /**查询所有权限*/
    public static byte[] getLockPwdList(String mac,String localPassword,String key)
    {

        String sendData = "01";
        return buildEncryData(mac, "56", key, buildCmdData(localPassword,sendData ));
    }
    /**获取开锁记录*/
    public static byte[] getLockRecordList(String mac,String localPassword,String key,String wNum)
    {
        // wNum goes straight after the 0000 prefix without padding or conversion.
        String sendData = "0000"+wNum;
        return buildEncryData(mac, "57", key, buildCmdData(localPassword,sendData ));
    }
    /**删除锁中开锁记录*/
    public static byte[] delLockRecordList(String mac,String localPassword,String key)
    {
        String sendData = "0000";

        return buildEncryData(mac, "58", key, buildCmdData(localPassword,sendData ));
    }


    /**
     * Starts from 32 f characters, right-aligns localPassword at the end, then overwrites the
     * start with sendData. sendData wins wherever the two overlap. For example, password "123456"
     * with data "0100" gives "0100", then 22 f, then "123456". If sendData is longer than 32
     * characters, the result is longer than 16 bytes.
     */
    public static String buildCmdData(String localPassword, String sendData) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append("ff");
        }

        //本地口令
        sb.replace(32 - localPassword.length(), 32, localPassword);
        //传入的数据
        sb.replace(0, sendData.length(), sendData);
        return sb.toString();
    }




    /**
     * The checksums in the frame are computed over the plaintext data, and only the data field is
     * replaced by ciphertext afterwards. The replaced region starts at character 4, so mac must be
     * exactly two hex characters.
     */
    public static byte[] buildEncryData(String mac, String cmd, String key, String data) {


        String ccc = buildData(mac, cmd, data);

        // If the key is not 16 bytes, encryData returns null. If the cipher throws, it returns an
        // empty string.
        data =  encryData(key,data);
        System.out.println("加密后数据==="+data);

        data = replaceData(ccc, data);

        System.out.println("最后结果==="+data);
        return hexStr2Bytes(data);

    }

    /**
     * Overwrites characters 4 to 36, the 16-byte data field that follows a one-byte address and
     * one-byte command, with the ciphertext hex. The trailing XOR and sum bytes are kept as they
     * are.
     */
    public static String replaceData(String ym, String jmData) {

        StringBuilder sb = new StringBuilder(ym);
        //加密的数据
        sb.replace(4, 36, jmData);

        return sb.toString();

    }


    /**
     * Both arguments are hex strings. The data must decode to a multiple of 16 bytes, because
     * NoPadding throws otherwise; that exception is logged here.
     */
    public static String encryData(String key, String data) {
        String result = "";
        try {
            byte[] encrypted = encrypt(hexStr2Bytes(data),hexStr2Bytes(key));
            result = bytes2HexStr(encrypted);
        } catch (Exception e) {
            Logger.d("==============" +e.getLocalizedMessage());
        }

        return result;
    }

    /**
     * Mirrors encryData with decryption and the same handling of null and failure.
     */
    public static String dncryData(String key, String data) {
        String result = "";
        try {
            byte[] decrypted = Decrypt(hexStr2Bytes(data),hexStr2Bytes(key));
            result = bytes2HexStr(decrypted);
        } catch (Exception e) {
            Logger.d("==============" +e.getLocalizedMessage());
        }

        return result;
    }

    /**密码机制：每一位前补0*/
    public static String keyAddZero(String data){
        // Puts a 0 before each character, so "1234" becomes "01020304"; each digit then reads as
        // one byte.
        String sendData = "";
        for (int i = 0; i < data.length(); i++) {
            String s = data.substring(i,i+1);
            sendData = sendData+"0"+s;
        }
        return sendData;
    }

    /**生成key*/
    public static String createEncryKey(String psw,String randomHex)
    {
        String e = psw;

        // psw must have at most 8 hex digits, or fillTo16Byte writes past its 16 bytes.
        byte[] bytes = fillTo16Byte(e);
        //ab 40 5c e0 2b 6a a7 06 -- 06 a7 6a 2b e0 5c 40 ab

        byte[] bytes1 = reverse(hexStr2Bytes(randomHex));

        for (int i = 0; i < bytes1.length ; i++) {

            // Adds the reversed random bytes to the first key bytes, wrapping modulo 256. For
            // example, psw "123456" with randomHex "0102" gives the key
            // "02020002000300040005000600000000". randomHex longer than 16 bytes overruns the
            // array.
            bytes[i]+=bytes1[i];
        }

        String key = bytes2HexStr(bytes);
        return key;
    }
    /**
     * Yields the same spread-out key as createEncryKey, without any random bytes added.
     */
    public static String createBackEncryKey(String Key)
    {
        byte[] data = fillTo16Byte(Key);
        return bytes2HexStr(data);
    }

    /**
     * 123456 --> 00010002000300040005000600000000
     */
    public static byte[] fillTo16Byte(String e) {
        // Each hex digit of e becomes one byte at odd index 1, 3, 5 and onward, with the even
        // bytes left zero. A ninth digit would index 17 and throw.
        byte[] bytes = new byte[16];

        byte[] bytes1 = hexStr2TowBytes(e);
        for (int i = 0; i < bytes1.length ; i++) {
            bytes[1+2*i] = bytes1[i];
        }
        return bytes;
    }



    /**
     * 填充Key  reverse的作用：12345678--78563412
     */
    public static String getIntiEncryKey(String mAuthPwd)
    {
        // Every byte starts at 0x0f, and the reversed password bytes are added with wrap. For
        // example, "0102" gives "11100f0f" followed by 0f bytes, and 0xf5 plus 0x0f wraps to 0x04.
        byte[] bytes = new byte[16];
        Arrays.fill(bytes, (byte) 15);

        byte[] bytes1 = reverse(hexStr2Bytes(mAuthPwd));

        for (int i = 0; i < bytes1.length ; i++) {

            bytes[i]+=bytes1[i];
        }

        String key = bytes2HexStr(bytes);
        return key;
    }


    /**数组反转*/
    static public byte[] reverse(byte[] b) {
        // Reverses in place and returns the same array, so the caller's array changes too.
        int left = 0;          //起始索引
        int right = b.length - 1;   //结束索引

        for (; left < b.length/2; left++, right--) {
            //交换两数的位置
            byte temp = b[right];
            b[right] = b[left];
            b[left] = temp;
        }

        return b;
    }


    /**
     * Layout is address, command, data, then one XOR byte and one sum byte, all as hex text.
     */
    public static String buildData(String mac, String cmd, String data) {
        StringBuilder sb = new StringBuilder();

        //mac
        sb.append(mac);
        // cmd
        sb.append(cmd);
        // data
        sb.append(data);
        // 异或
        sb.append(xor(mac, cmd, data));
        // lrc
        sb.append(lrc(mac, cmd, data));
        return sb.toString();
    }

    /**
     * Folds every byte of address, command and data together with XOR. An all-empty input would
     * make bytes[0] throw, but cmd is never empty here.
     */
    public static String xor(String mac, String cmd, String data) {
        String sendData = mac+cmd+data;
        byte[] bytes = hexStr2Bytes(sendData);
        byte xor = bytes[0];
        for (int i = 0; i < bytes.length - 1; i++) {
            xor = (byte) (xor ^ bytes[i + 1]);
        }
        return byteToHex(xor);
    }

    /**
     * Same walk as xor but adds the bytes; the cast keeps only the low byte, so the sum is modulo
     * 256.
     */
    public static String lrc(String mac, String cmd, String data) {
        String sendData = mac+cmd+data;
        byte[] bytes = hexStr2Bytes(sendData);
        byte xor = bytes[0];
        for (int i = 0; i < bytes.length - 1; i++) {
            xor = (byte) (xor + bytes[i + 1]);
        }
        return byteToHex(xor);

    }

    /**
     * Always yields two lowercase hex digits, for example 0x0a becomes "0a".
     */
    public static String byteToHex(byte bytes) {
        //先将byte存储的数字当作无符号byte输出，再转为字符串。
        String hex = Integer.toHexString(0xFF & bytes);
        //如果拼之前长度为1，说明是单个字母或数字，在其前面补0。
        if (hex.length() < 2) {
            hex = "0" + hex;
        }
        return hex;
    }


    /**
     * Output is lowercase, two digits per byte; null in gives null out.
     */
    public static String bytes2HexStr(byte[] bytes) {
        //byte[]->字符串

        if (bytes == null) {
            return null;
        }

        StringBuilder sbBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            sbBuilder.append(String.format("%02x", bytes[i] & 0xff));
        }
        return sbBuilder.toString();

    }

    public static byte[] hexStr2Bytes(String src) {
        if (src == null) {
            return null;
        }
        //字符串->byte[]
        if (src.length() == 0) {
            return new byte[0];
        }
        // Each pair of characters becomes one byte. An odd trailing character is dropped, and any
        // non-hex pair throws NumberFormatException.
        byte[] byteArray = new byte[src.length() / 2];
        for (int i = 0; i < byteArray.length; i++) {
            String subStr = src.substring(2 * i, 2 * i + 2);
            byteArray[i] = ((byte) Integer.parseInt(subStr, 16));
        }
        return byteArray;
    }
    public static byte[] hexStr2TowBytes(String src) {
        if (src == null) {
            return null;
        }
        //字符串->byte[]
        if (src.length() == 0) {
            return new byte[0];
        }
        // Unlike hexStr2Bytes, each single hex digit becomes its own byte with a value from 0 to
        // 15, so "1a" gives 01 0a.
        byte[] byteArray = new byte[src.length()];
        for (int i = 0; i < byteArray.length; i++) {
            String subStr = src.substring(i,i+1);
            byteArray[i] = ((byte) Integer.parseInt(subStr, 16));
        }
        return byteArray;
    }

    /**
     *  加密 AES-128-ECB-NoPadding
     *
     * @param content
     *          需要加密的内容
     * @param key
     *          加密密码
     */
    public static byte[] encrypt(byte[] content, byte[] key) throws Exception {
        // A null key or a key that is not 16 bytes is logged and returns null instead of throwing.
        byte[] b_Empty = null;
        if (key == null) {
            Logger.d("========Key为空null");
            return b_Empty;
        }
        // 判断Key是否为16位
        if (key.length != 16) {
            Logger.d("========Key长度不是16位");
            return b_Empty;
        }
        SecretKeySpec key_spec = new SecretKeySpec(key, "AES");

        // ECB with NoPadding encrypts each 16-byte block on its own, so the content length must be
        // a multiple of 16.
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key_spec);
        byte[] result = cipher.doFinal(content);
        System.out.println("加密长度=="+result.length);

        return result;
    }
    /**
     *  解密
     *
     * @param content
     *          需要解密的内容
     * @param key
     *          解密密码
     */
    public static byte[] Decrypt(byte[] content, byte[] key) throws Exception {
        // Same key checks and block-size rule as encrypt, run in decrypt mode.
        byte b_Empty[] = null;
        if (key == null) {
            Logger.d("========Key为空null");
            return b_Empty;
        }
        // 判断Key是否为16位
        if (key.length != 16) {
            Logger.d("========Key长度不是16位");
            return b_Empty;
        }
        SecretKeySpec key_spec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key_spec);
        byte[] result = cipher.doFinal(content);
        System.out.println("解密长度=="+result.length);

        return result;
    }
}
