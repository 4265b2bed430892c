/*
 * Drives a smart lock over BLE. The scan callback connects to the device whose address matches the
 * manager's connect MAC. onConnectSuccess then runs a fixed handshake: a sequence-number request,
 * then a battery request, then readiness events. Commands stage their arguments in fields and call
 * sendData, which bumps the hex sequence number, derives a key from password and that number,
 * builds the frame and passes it to the manager under a WORK_ tag. Replies arrive in onDataAccept
 * with a tag: handleData checks fixed door-status and key-error frames first, then picks a handler
 * that checks the frame and posts EventBus events. Encrypted commands need setPassword and the
 * handshake's sequence number first.
 */
package com.brisario.smartapartment.ble;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.brisario.smartapartment.ble.event.AuthEvent;
import com.brisario.smartapartment.ble.event.BleConnectEvent;
import com.brisario.smartapartment.ble.event.GetRecordEvent;
import com.brisario.smartapartment.ble.event.OpenLockEvent;
import com.brisario.smartapartment.ble.event.PowerEvent;
import com.brisario.smartapartment.ble.event.PwdAddEvent;
import com.brisario.smartapartment.ble.event.PwdDelEvent;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BleOprModle implements BleModle {
    private BleManager bleManager;

    /**
     * These are constant variables (final with literal initializers), which is what lets them
     * serve as switch case labels. Each tag is passed to bleManager.sendData, and handleData
     * switches on it as currwork.
     */
    public final String WORK_GET_LOCK_RECORD_COUNT = "WORK_GET_LOCK_RECORD_COUNT";
    public final String WORK_GET_ENCRY_NUM = "WORK_GET_ENCRY_NUM";
    public final String WORK_GET_POWER = "WORK_GET_POWER";
    public final String WORK_OPEN_LOCK = "WORK_OPEN_LOCK";
    public final String WORK_GET_LOCK_RECORD = "WORK_GET_LOCK_RECORD";
    public final String WORK_DEL_LOCK_RECORD = "WORK_DEL_LOCK_RECORD";
    public final String WORK_ADD_PASSWORD = "WORK_ADD_PASSWORD";
    public final String WORK_DEL_PASSWORD = "WORK_DEL_PASSWORD";
    public final String WORK_ADD_CARD = "WORK_ADD_CARD";
    public final String WORK_ADD_ZW = "WORK_ADD_ZW";
    public final String WORK_AUTH_USER = "WORK_AUTH_USER";
    private final String WORK_AUTH_YEZHU = "WORK_AUTH_YEZHU";
    public final String WORK_DEL_AUTH_USER = "WORK_DEL_AUTH_USER";

    /**
     * Six-digit hex sequence number taken from the handshake reply. sendData increments it before
     * every encrypted command, so it must be set by handleGetEncry first; Integer.parseInt throws
     * on null.
     */
    String encryStr;
    /**
     * This and the fields down to endTime hold the values last written by the public command
     * methods, which sendData reads when it builds the frame.
     */
    private int mdnum;
    /**
     * Passed unchanged into the AuthEvent posted on a successful grant or grant-delete reply.
     */
    int authSuccessId;
    private String addPwd;
    private String delPwdnumId;
    private String type;
    private String mrole;
    private String startTime;
    private String endTime;
    /**
     * Hex count text from the count reply, kept as a string because getLockRecordList takes it as
     * is when records are requested.
     */
    private String recordCount;

    /**
     * Set through setPassword. It feeds createEncryKey for outgoing frames and createBackEncryKey
     * for decoding record replies.
     */
    String password;
    /**
     * Records expected and records collected in the current read. The list is cleared when a new
     * count arrives and when a delete-records reply arrives.
     */
    int allRecordCount = 0;
    List<String> stringList = new ArrayList<>();

    /*
     * 服务获取调起的bleManager
     * */
    public BleOprModle(BleManager bleManager) {
        this.bleManager = bleManager;
    }

    /**
     * Stays true after a match until setFind clears it, so a later scan that misses the device
     * posts no ON_NOFIND unless the caller resets it first.
     */
    boolean isFind = false;
    private BleScanCallback<BleDevice> bleScanCallback = new BleScanCallback<BleDevice>() {

        @Override
        public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
            Logger.d("========scanRecord " + device.getBleName() + ":" + device.getBleAddress());
            // Matches by address only, then stops scanning so no further devices are handled.
            if (device.getBleAddress().equals(bleManager.getConnectMac())) {
                isFind = true;
                bleManager.connectDev(bleManager.getConnectMac());
                Ble.getInstance().stopScan();
            }
        }

        @Override
        public void onStop() {
            // Runs when the scan ends; if no device matched the connect MAC, listeners get
            // ON_NOFIND.
            if(!isFind) {
                EventBus.getDefault().post(new BleConnectEvent("ON_NOFIND"));
            } else {
                Logger.d("==========扫描成功:");
            }
        }
    };


    @Override
    public BleScanCallback<BleDevice> getBleScanCallback() {
        return bleScanCallback;
    }

    @Override
    public void onConnectSuccess() {//连接成功之后获取加密序号

        // The sequence number is fetched without encryption because every encrypted command needs
        // it as input.
        sendDataNoEncry(WORK_GET_ENCRY_NUM);
    }

    @Override
    public void onConnectFail(int errorCode) {
        EventBus.getDefault().post(new BleConnectEvent("ON_DISCONNECT",errorCode+""));
    }

    @Override
    public void onDataAccept(String currwork, String bleData, byte[] fullData) {//接收数据回调

        handleData(currwork, bleData, fullData);
    }

    /**
     * Checks the three fixed frames on bleData before looking at currwork, so a door-status or
     * key-error frame is handled the same whatever command is pending. For example, a door-closed
     * frame posts OpenLockEvent(false) and starts a record sync; it never reaches the pending
     * command's handler.
     */
    void handleData(String currwork, String bleData, byte[] fullData) {
        Logger.d("==========currwork:" + currwork);
        if (bleData.equals("f100010001")) {
            Logger.d("==========门关闭");

            //关门
            EventBus.getDefault().post(new OpenLockEvent(false));

            // Each close starts a count-then-fetch sync: the count reply reaches
            // handleGetLockRecordCount, which requests the list.
            getLocordRecordCount();//记录同步

            return;

        } else if (bleData.equals("f100010100")) {

            Logger.d("==========门打开");

            //开门
            EventBus.getDefault().post(new OpenLockEvent(true));
            return;

        } else if (bleData.startsWith("00f1f1f1")) {//密钥错误

            Logger.d("======== 密钥出错");

            EventBus.getDefault().post(new BleConnectEvent("ON_KEY_ERROR"));


            return;
        }

        // Two-step mapping: the tag picks a number and the number picks a handler. An unknown tag
        // keeps -1 and matches no case in either switch, so the reply is only logged.
        int type = -1;
        switch (currwork) {
            case WORK_GET_ENCRY_NUM://获取加密序号
                type = 0;
                break;
            case WORK_GET_POWER://获取电量
                type = 1;
                break;

            case WORK_GET_LOCK_RECORD_COUNT://
                type = 2;
                break;
            case WORK_GET_LOCK_RECORD://
                type = 3;
                break;
            case WORK_DEL_LOCK_RECORD://
                type = 4;
                break;

            case WORK_OPEN_LOCK://
                type = 5;
                break;
            case WORK_ADD_PASSWORD://

                type = 6;
                break;
            case WORK_ADD_CARD://

                type = 7;
                break;
            case WORK_ADD_ZW://

                type = 8;
                break;

            case WORK_DEL_PASSWORD://

                type = 9;
                break;

            case WORK_AUTH_USER://

                type = 10;
                break;
            case WORK_AUTH_YEZHU://

                type = 11;
                break;
            case WORK_DEL_AUTH_USER://

                type = 12;
                break;
        }
        switch (type) {
            case 0://加密KEY

                handleGetEncry(bleData, fullData);
                break;

            case 1://处理电量
                handleGetPower(bleData, fullData);
                break;

            case 5://门打开返回
                handleopenLock(bleData, fullData);
                break;
            case 2://处理开门记录
                handleGetLockRecordCount(bleData, fullData);
                break;
            case 3://处理开门记录
                handleGetLockRecordlist(bleData, fullData);
                break;
            case 4://处理开门记录
                handleDelLockRecord(bleData, fullData);
                break;
            case 10://处理授权返回

                handleAuthUser(bleData, fullData);
                break;
            // Owner grants share the user-grant handler, so their success also posts AUTH_SUCCESS
            // with authSuccessId.
            case 11://处理授权返回

                handleAuthUser(bleData, fullData);
                break;
            case 12://处理授权返回

                handleDelAuthUser(bleData, fullData);
                break;
            case 6://处理添加密码返回

                handleAddPassword(bleData, fullData);
                break;
            case 7://处理添加门卡返回

                handleAddCard(bleData, fullData);
                break;
            case 8://处理添加指纹返回

                handleAddZW(bleData, fullData);
                break;
            case 9://处理删除指纹密码卡返回

                handleDelPassword(bleData, fullData);
                break;
        }

    }

    private void handleopenLock(String bleData, byte[] fullData) {


    }

    private void handleDelLockRecord(String bleData, byte[] fullData) {

        // Clears the collected records on the delete-all reply, whatever the reply holds.
        stringList.clear();


    }

    private void handleGetLockRecordlist(String bleData, byte[] fullData) {
        Logger.d("==========获取开门记录返回");
        // Only 20-byte frames are decoded; others post no event. Each valid frame adds one record,
        // decoded with the reply key built from password.
        if (fullData.length == 20) {//检查数据正确
            final String sistr = BleCmdAnalysis.getRecordData(bleData, BleCmdMaker.createBackEncryKey(password));

            Logger.d("==========记录==" + sistr);
                stringList.add(sistr);


            //发送广播记录数
            if (stringList.size() == allRecordCount) {

                EventBus.getDefault().post(new GetRecordEvent(true, stringList));

            } else {
                Logger.d("==========记录现有：" + stringList.size());

            }
        }
    }

    private void handleGetLockRecordCount(String bleData, byte[] fullData) {
        Logger.d("==========获取开门记录数量返回");
        if (fullData.length == 6) {//检查数据正确
            recordCount = BleCmdAnalysis.getRecordCount(bleData);
            // The count arrives as hex text: "0a" parses to 10 records expected.
            allRecordCount = Integer.parseInt(recordCount, 16);
            // A new read: a read that was not uploaded (its screen away) is on the lock still.
            stringList.clear();
            Logger.d("==========获取开门记录数量==" + allRecordCount);
            // The list request is encrypted and carries recordCount.
            sendData(WORK_GET_LOCK_RECORD);


        }
    }

    //处理删除用户授权返回
    private void handleDelAuthUser(String bleData, byte[] fullData) {
        Logger.d("==========删除用户授权返回");

        // Success needs a 4-byte frame whose second byte, chars 2 to 3 of bleData, is "00". Any
        // other frame only logs and posts no event.
        if (fullData.length == 4 && bleData.substring(2, 4).equals("00")) {//成功
            EventBus.getDefault().post(new AuthEvent(AuthEvent.AUTH_DEL_SUCCESS, true, authSuccessId));
            Logger.d("==========删除用户授权成功");

        } else {//失败
            Logger.d("==========删除用户授权失败");
        }
    }

    //处理用户授权返回
    private void handleAuthUser(String bleData, byte[] fullData) {
        Logger.d("==========用户授权返回");

        if (fullData.length == 4 && bleData.substring(2, 4).equals("00")) {//成功
            EventBus.getDefault().post(new AuthEvent(AuthEvent.AUTH_SUCCESS, true, authSuccessId));
            Logger.d("==========用户授权成功");

        } else {//失败
            Logger.d("==========用户授权失败");

        }
    }

    //处理删除指纹密码卡返回
    private void handleDelPassword(String bleData, byte[] fullData) {
        // Same success rule as the grant handlers; a failure posts no PwdDelEvent, so listeners
        // only ever see successes.
        if (fullData.length == 4 && bleData.substring(2, 4).equals("00")) {//成功
            EventBus.getDefault().post(new PwdDelEvent(true));
            Logger.d("==========删除指纹密码卡成功");

        } else {//失败
            Logger.d("==========删除指纹密码卡失败");

        }
    }

    //处理添加指纹返回
    private void handleAddZW(String bleData, byte[] fullData) {
        Logger.d("==========添加指纹返回");

        // Frames starting with f1 are skipped with no event. Any other 10-character reply yields
        // the user id, and other lengths post a failed TYPE_ZW event.
        if (bleData.startsWith("f1")) {//f1开头时不处理
        } else {
            if (bleData.length() == 10) {//检查数据正确
                String userid = BleCmdAnalysis.getAddpwdUserId(bleData);
                EventBus.getDefault().post(new PwdAddEvent(true, "TYPE_ZW", userid));
            } else {
                EventBus.getDefault().post(new PwdAddEvent(false, "TYPE_ZW"));

            }
        }

    }

    //处理添加门卡返回
    private void handleAddCard(String bleData, byte[] fullData) {

        Logger.d("==========添加门卡返回");

        // A 10-character reply counts as success and carries the new user id; any other length
        // posts a failed TYPE_KA event.
        if (bleData.length() == 10) {//检查数据正确
            String userid = BleCmdAnalysis.getAddpwdUserId(bleData);
            EventBus.getDefault().post(new PwdAddEvent(true, "TYPE_KA", userid));
        } else {
            EventBus.getDefault().post(new PwdAddEvent(false, "TYPE_KA"));

        }
    }

    //处理添加密码返回
    private void handleAddPassword(String bleData, byte[] fullData) {
        Logger.d("==========添加密码返回");

        // Same length rule as cards and fingerprints, reported as TYPE_MM.
        if (bleData.length() == 10) {//检查数据
            String userid = BleCmdAnalysis.getAddpwdUserId(bleData);
            EventBus.getDefault().post(new PwdAddEvent(true, "TYPE_MM", userid));
        } else {
            EventBus.getDefault().post(new PwdAddEvent(false, "TYPE_MM"));


        }
    }

    /*
     * 处理电量回复
     * */
    private void handleGetPower(String bleData, byte[] bytes) {
        // A valid battery reply starts with 0000 and is 7 bytes. It also ends the handshake by
        // posting ON_CONNECT_SUCCESS, so a bad reply leaves the connection without that event.
        if (bleData.startsWith("0000") && bytes.length == 7) {
            int power = BleCmdAnalysis.getDevPower(bytes);

            EventBus.getDefault().post(new PowerEvent(power));
            EventBus.getDefault().post(new BleConnectEvent("ON_CONNECT_SUCCESS"));
            Logger.d("========获取电量成功");


        } else {//数据错误
            Logger.d("========获取电量错误");

        }
    }

    /*
     * 处理加密序号回复
     * */
    void handleGetEncry(String bleData, byte[] bytes) {
        //解析加密序号
        if (bleData.startsWith("0000") && bytes.length == 16) {
            // A 16-byte reply starting with 0000 holds the sequence number. ON_CONNECT_REDY is
            // posted here, ahead of ON_CONNECT_SUCCESS, which waits for the battery reply.
            encryStr = BleCmdAnalysis.getEncryNumStr(bytes);
            Logger.d("========encryStr:" + encryStr);
            EventBus.getDefault().post(new BleConnectEvent("ON_CONNECT_REDY"));
            // The battery reply is what the tenant screens wait for (PowerEvent, ON_CONNECT_SUCCESS).
            getDevPower();


            Logger.d("========获取加密序号成功");

        } else {
            Logger.d("========获取加密序号错误");


        }
    }

    /**
     * Encrypted command, so encryStr and password must already be set.
     */
    public void openLock(int mdnum) {
        this.mdnum = mdnum;
        sendData(WORK_OPEN_LOCK);
    }

    public void getLocordRecordCount() {
        // Sent without encryption and leaves encryStr unchanged; its reply drives the record
        // fetch.
        sendDataNoEncry(WORK_GET_LOCK_RECORD_COUNT);
    }

    /**
     * Its reply clears stringList in handleDelLockRecord.
     */
    public void delAllRecord() {
        sendData(WORK_DEL_LOCK_RECORD);
    }

    /**
     * Stages every grant field before sending; the type argument lands in this.type, which
     * sendData passes to authUser.
     */
    public void addUserAuth(int authSuccessId, int mdnum, String type, String mrole, String startTime, String endTime) {
        this.authSuccessId = authSuccessId;
        this.mdnum = mdnum;

        this.type = type;

        /*
         *角色
         * */
        this.mrole = mrole;
        /*
         *授权起始时间
         * */
        this.startTime = startTime;
        /*
         *授权结束时间
         * */
        this.endTime = endTime;

        sendData(WORK_AUTH_USER);
    }

    /**
     * Only authSuccessId is staged; authYezhu takes just the sequence digits, the sequence and the
     * key.
     */
    public void addYezhuAuth(int authSuccessId) {
        this.authSuccessId=authSuccessId;

        sendData(WORK_AUTH_YEZHU);
    }

    public void delUserAuth(int authSuccessId,int mdnum) {
        this.authSuccessId=authSuccessId;
        this.mdnum = mdnum;
        sendData(WORK_DEL_AUTH_USER);
    }

    public void addpwd(int mdnum, String addPwd) {
        this.addPwd = addPwd;
        this.mdnum = mdnum;
        sendData(WORK_ADD_PASSWORD);
    }

    /**
     * Stages only the id string; mdnum keeps whatever an earlier command left in it.
     */
    public void delBlePwd(String delPwdnumId) {
        this.delPwdnumId = delPwdnumId;
        sendData(WORK_DEL_PASSWORD);
    }

    public void addCard(int mdnum) {
        this.mdnum = mdnum;
        sendData(WORK_ADD_CARD);
    }
    public void addZW(int mdnum) {
        this.mdnum = mdnum;
        sendData(WORK_ADD_ZW);
    }

    public void getDevPower() {

        sendDataNoEncry(WORK_GET_POWER);
    }

    /**
     * Builds frames for the three plain commands without touching encryStr. The handshake tag gets
     * getFirmwareVersion's frame. Any other tag leaves sendBytes empty, and that empty frame is
     * still passed to the manager.
     */
    public void sendDataNoEncry(String work) {
        byte[] sendBytes = new byte[0];

        int type = -1;
        switch (work) {

            case WORK_GET_ENCRY_NUM:

                type = 2;
                break;

            case WORK_GET_POWER:

                type = 1;
                break;
            case WORK_GET_LOCK_RECORD_COUNT:

                type = 0;
                break;
        }
        switch (type) {
            case 0://获取所有的开门记录数量
                sendBytes = BleCmdMaker.getUnupdateOpenRecord();
                break;
            case 1://获取电量
                sendBytes = BleCmdMaker.getDevPower();
                break;
            case 2://获取加密序号
                sendBytes = BleCmdMaker.getFirmwareVersion();
                break;
        }
        bleManager.sendData(work, sendBytes);
    }


    /*
     * 参数为发送指令类型：
     * 1加密序号+1
     * 2获得加密的key
     * 3截取末两位序号
     * 4调用发送
     * */
    void sendData(String work) {

        // The sequence is bumped before the key is made, so each command uses a new number. An
        // unknown tag still uses up one number and sends an empty frame.
        encryStr = encryStrAddOne(encryStr);

        byte[] sendBytes = new byte[0];

        // The key depends on both password and the new sequence, so it changes with every command.
        String key = BleCmdMaker.createEncryKey(password, encryStr);

        int type = -1;
        switch (work) {
            case WORK_GET_LOCK_RECORD:
                type = 1;
                break;
            case WORK_DEL_LOCK_RECORD:
                type = 0;
                break;
            case WORK_OPEN_LOCK:
                type = 2;
                break;
            case WORK_ADD_PASSWORD:
                type = 3;
                break;
            case WORK_DEL_PASSWORD:
                type = 6;
                break;
            case WORK_ADD_CARD:
                type = 4;
                break;
            case WORK_ADD_ZW:
                type = 5;
                break;
            case WORK_DEL_AUTH_USER:
                type = 9;
                break;
            case WORK_AUTH_USER:
                type = 7;
                break;
            case WORK_AUTH_YEZHU:
                type = 8;
                break;
        }
        switch (type) {
            case 0://删除所有开锁记录
                sendBytes = BleCmdMaker.delLockRecordList(getHeadNum(encryStr), encryStr, key);

                break;
            case 1://发送获得开锁记录记录
                sendBytes = BleCmdMaker.getLockRecordList(getHeadNum(encryStr), encryStr, key, recordCount);

                break;
            case 2://开锁指令
                sendBytes = BleCmdMaker.openLock(getHeadNum(encryStr), encryStr, key, mdnum);
                break;
            case 3: //添加密码
                sendBytes = BleCmdMaker.addLockOpenPwd(getHeadNum(encryStr), encryStr, key, mdnum, addPwd);
                break;
            case 4: //添加门卡

                sendBytes = BleCmdMaker.addLockCard(getHeadNum(encryStr), encryStr, key, mdnum);
                break;
            case 5: //添加指纹
                sendBytes = BleCmdMaker.addLockZW(getHeadNum(encryStr), encryStr, key, mdnum);
                break;
            case 6: //删除密码、卡、指纹
                sendBytes = BleCmdMaker.delLockOpenPwd(getHeadNum(encryStr), encryStr, key, delPwdnumId);
                break;
            case 7: //授权用户
                // this.type is the staged grant type; the local type above only selects the case.
                sendBytes = BleCmdMaker.authUser(getHeadNum(encryStr), encryStr, key, mdnum, this.type, mrole, startTime, endTime);
                break;
            case 8: //授权业主
                sendBytes = BleCmdMaker.authYezhu(getHeadNum(encryStr), encryStr, key);
                break;
            case 9: //删除用户授权
                sendBytes = BleCmdMaker.delUserAuth(getHeadNum(encryStr), encryStr, key, mdnum);
                break;
        }
        //记录发送加密序号
        bleManager.setEncryStr(encryStr);
        bleManager.sendData(work, sendBytes);
    }


    /*
     * 获取加密序号后两位
     * */
    String getHeadNum(String str) {
        // Returns the last two hex digits of the sequence: "00002b" gives "2b". A string shorter
        // than two characters makes substring throw.
        return str.substring(str.length() - 2);
    }


    /*
     * 加密序号累加1
     * */
    String encryStrAddOne(String str) {
        // Parses hex, adds one and left-pads to six digits: "00000f" is 15, becomes 16, hex "10",
        // padded "000010". Past ffffff the result has seven digits, because n is negative and the
        // pad loop does not run.
        int num = Integer.parseInt(str, 16);//str 为十六进制数
        num++;
        String numStr = Integer.toHexString(num);

        int n = 6 - numStr.length();
        for (int i = 0; i < n; i++) {
            numStr = "0" + numStr;
        }
        Logger.d("===========序号+1=" + numStr);
        return numStr;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFind(boolean find) {
        // Lets a caller reset the scan state before a new scan so that onStop can report ON_NOFIND
        // again.
        isFind = find;
    }
}
