/*
 * Drives a lock through a chain of BLE commands in which each reply handler builds and sends the
 * next command. start fills the static workMap with one BleSender per step name. sendCommand
 * records the step name in currWorkName before writing, and onReply, fed by the ConnectCallback
 * registered in the constructor, uses that name to route each reply. deviceName, encryStr, power,
 * versionArray, tenantAuths and authIndex are static and shared by every handler, so the chain
 * reads whatever values start, setTenantAuths and the handlers last stored. A successful
 * connection sends the first query, and outcomes are reported to the static WorkListener.
 */
package app.ble.lock;

import android.text.TextUtils;

import app.ble.util.BleSender;
import app.gateway.listener.TaskListener;
import app.common.widget.DateUtils;

import app.net.callback.BleManager;
import app.net.callback.ConnectCallback;

import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.net.bean.TenantAuth;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class WorkManager {

    private static final String WORK_GET_ENCRY_NUM = "WORK_GET_ENCRY_NUM";//读加密序号
    private static final String WORK_RESET_DEV = "WORK_RESET_DEV";//初始化设备
    private static final String WORK_MANGER_PWD = "WORK_MANGER_PWD";//更新管理密码
    private static final String WORK_UPDATE_OFF_KEY = "WORK_UPDATE_OFF_KEY";//修改离线密钥
    private static final String WORK_UPDATE_JD_KEY = "WORK_UPDATE_JD_KEY";//修改酒店密码
    public static final String WORK_AUTH_YZ = "WORK_AUTH_YZ";//授权业主
    public static final String WORK_AUTH_USER = "WORK_AUTH_USER";//同步授权
    public static final String WORK_UPDATE_KEY = "WORK_UPDATE_KEY";//修改通讯密钥
    public static final String WORK_SYNC_TIME = "WORK_SYNC_TIME";//同步系统时间

    /**
     * Static, so the step handlers and the connection callbacks all report to the listener passed
     * to the latest start call.
     */
    public static WorkListener listener;
    public ConnectCallback bleHandler;

    /**
     * Only clears this field; the registration made with BleManager in the constructor is not
     * touched here.
     */
    public void releaseBleHandler() {
        bleHandler = null;
    }

    /**
     * The steps run in a fixed order: info query, reset, management password, offline key, hotel
     * password, owner auth, tenant auths, communication key, time sync. Each handler sends the
     * next step, so reordering means editing both the sender and the receiver.
     */
    public void start(String oldKey, String newKey, String offlineKey, String jdKey, WorkListener workListener) {

        // oldKey goes into deviceName, which the first command builders take as their first
        // argument until the reset step replaces it.
        deviceName = oldKey;
        listener = workListener;
        // Removes handlers left from an earlier run, including the WORK_AUTH_USER entry that
        // syncTenantAuths adds later.
        workMap.clear();

        workMap.put(WORK_GET_ENCRY_NUM, new BleSender(WORK_GET_ENCRY_NUM, null) {
            @Override
            public void sendData(String currworkName, String backString, byte[] bytes) {
                // The query reply must be exactly 17 bytes; any other length ends the chain with
                // onError("") and sends nothing more.
                if (bytes.length == 17) {
                    // The parsed values are stored in static fields, so the getters expose them
                    // after the run, and encryStr is passed into every later command.
                    encryStr = PacketDecoder.extractDeviceId(backString);
                    versionArray = PacketDecoder.splitAddressStatus(backString);
                    power = PacketDecoder.parseStatusCode(bytes);
                    Logger.d("========" + "encryStr:" + encryStr);
                    Logger.d("========" + "version :" + Arrays.toString(versionArray));
                    Logger.d("========" + "power   :" + power);
                    //初始化设备
                    byte[] command = CommandBuilder.buildPaddedCommand(deviceName, encryStr, "FF");
                    sendWork(WORK_RESET_DEV, command);
                } else {
                    Logger.d("========" + "获取加密序号错误");
                    if (listener != null) {
                        listener.onError("");
                    }
                }
            }
        });

        /**
         * 初始化结束-开始写数据
         */
        workMap.put(WORK_RESET_DEV, new BleSender(WORK_RESET_DEV, null) {
            @Override
            public void sendData(String currworkName, String backString, byte[] bytes) {
                Logger.d("========" + "重置设备完成-->读管理密码");
                // From here on, frames are built with this fixed value in place of oldKey, until
                // the communication key step succeeds and swaps in newKey.
                deviceName = "FFFFFFFF";
                //更新管理密码
                byte[] command = CommandBuilder.buildCardCommand(deviceName, encryStr, "FF", "123456");
                sendWork(WORK_MANGER_PWD, command);
            }
        });

        /**
         * 更新管理密码
         */
        workMap.put(WORK_MANGER_PWD, new BleSender(WORK_MANGER_PWD, null) {
            @Override
            public void sendData(String currworkName, String backString, byte[] bytes) {
                // A step succeeds only for a 4-byte reply whose backString has "00" at characters
                // 2 and 3. For example, "5A00…" passes and "5A01…" fails.
                if (bytes.length == 4 && backString.substring(2, 4).equals("00")) {
                    Logger.d("========" + "更新管理密码成功-->更新离线密钥");
                    //修改离线密钥
                    byte[] command = CommandBuilder.buildTimedCommand(deviceName, encryStr, "03", offlineKey);
                    sendWork(WORK_UPDATE_OFF_KEY, command);
                } else {
                    Logger.d("========" + "更新管理密码失败-->失败");
                    if (listener != null) {
                        // Unlike the other failing steps, this one reports onFinish rather than
                        // onError.
                        listener.onFinish();
                    }
                }
            }
        });

        /**
         * 修改离线密钥
         */
        workMap.put(WORK_UPDATE_OFF_KEY, new BleSender(WORK_UPDATE_OFF_KEY, null) {
            @Override
            public void sendData(String currworkName, String backString, byte[] bytes) {
                if (bytes.length == 4 && backString.substring(2, 4).equals("00")) {
                    Logger.d("========" + "修改离线密钥成功-->写入酒店密码");
                    //写入酒店密码
                    byte[] command = CommandBuilder.buildScheduleCommand(deviceName, encryStr, jdKey, "00", "000000000000", "00", "00");
                    sendWork(WORK_UPDATE_JD_KEY, command);
                } else {
                    Logger.d("========" + "修改离线密钥失败-->失败");
                    if (listener != null) {
                        listener.onError("");
                    }
                }
            }
        });

        /**
         * 修改酒店密码
         */
        workMap.put(WORK_UPDATE_JD_KEY, new BleSender(WORK_UPDATE_JD_KEY, null) {
            @Override
            public void sendData(String cmd, String backString, byte[] bytes) {
                if (bytes.length == 4 && backString.substring(2, 4).equals("00")) {
                    Logger.d("========" + "修改酒店密码成功-->授权业主");
                    //授权业主
                    byte[] command = CommandBuilder.buildLongCommand(deviceName, encryStr, "00", "00", "80", "FFFF", "FFFFFFFFFF", "FFFFFFFFFF");
                    sendWork(WORK_AUTH_YZ, command);
                } else {
                    Logger.d("========" + "修改酒店密钥失败-->失败");
                    if (listener != null) {
                        listener.onError("");
                    }
                }
            }
        });

    /*
      * 授权业主
     */
        workMap.put(WORK_AUTH_YZ, new BleSender(WORK_AUTH_YZ, null) {
            @Override
            public void sendData(String cmd, String backString, byte[] bytes) {
                // On success the tenant auths are sent, then WORK_UPDATE_KEY.
                if (bytes.length == 4 && backString.substring(2, 4).equals("00")) {
                    Logger.d("========" + "授权业主成功-->授权租客");
                    /*
                     * 授权租客
                     */
                    syncTenantAuths(new TaskListener() {
                        @Override
                        public void onTask() {
                            byte[] command = CommandBuilder.buildKeyCommand(encryStr, deviceName, deviceName, newKey);
                            sendWork(WORK_UPDATE_KEY, command);

                        }
                    });

                } else {
                    Logger.d("========" + "授权业主失败-->失败");
                    if (listener != null) {
                        listener.onError("");
                    }
                }
            }
        });

        /**
         * 更新加密密钥
         */
        workMap.put(WORK_UPDATE_KEY, new BleSender(WORK_UPDATE_KEY, null) {
            @Override
            public void sendData(String currworkName, String backString, byte[] bytes) {
                if (bytes.length == 4 && backString.substring(2, 4).equals("00")) {
                    Logger.d("========" + "修改通讯密钥成功-->同步时间");
                    // The time sync frame and anything sent after it use newKey where earlier
                    // frames used deviceName.
                    deviceName = newKey;
                    //同步系统时间
                    byte[] command = CommandBuilder.buildPayloadCommand(deviceName, encryStr);
                    sendWork(WORK_SYNC_TIME, command);
                } else {
                    Logger.d("========" + "修改通讯密钥失败-->失败");
                    if (listener != null) {
                        listener.onError("");
                    }
                }
            }
        });

        /**
         * 同步系统时间
         */
        workMap.put(WORK_SYNC_TIME, new BleSender(WORK_SYNC_TIME, null) {
            @Override
            public void sendData(String currworkName, String backString, byte[] bytes) {

                // The sync result is only logged; onSuccess is called whether or not the reply
                // passed the check.
                if (bytes.length == 4 && backString.substring(2, 4).equals("00")) {
                    Logger.d("========" + "同步时间成功");
                } else {
                    Logger.d("========" + "同步时间失败");
                }

                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });

    }


    /**
     * Sends the auth at authIndex, then installs a WORK_AUTH_USER handler that advances authIndex
     * on each good reply and sends the next auth. When authIndex reaches the list size, it calls
     * taskListener. A null or empty list, or an index already past the end, calls taskListener
     * immediately. authIndex is reset only by setTenantAuths, so a second call without that
     * resumes from the stored index.
     */
    public final void syncTenantAuths(final TaskListener taskListener) {

        if (tenantAuths == null || tenantAuths.size() == 0) {
            Logger.d("============" + "无授权列表-->");
            taskListener.onTask();
        } else {
            Logger.d("============" + "currAuthIndex/tenantAuths.size()===" + (authIndex + 1) + "/" + tenantAuths.size());
            //授权下传
            if (authIndex <= tenantAuths.size() - 1) {
                //发送当前授权
                TenantAuth auth = tenantAuths.get(authIndex);
                byte[] command = buildAuthFrame(deviceName, encryStr, auth);
                sendCommand(WORK_AUTH_USER, command);
                workMap.put(WORK_AUTH_USER, new BleSender(WORK_AUTH_USER, null) {
                    @Override
                    public void sendData(String currworkName, String backString, byte[] bytes) {
                        // On a failed reply authIndex does not move and nothing further is sent;
                        // onError is reported instead.
                        if (bytes.length == 4 && backString.substring(2, 4).equals("00")) {

                            //同步授权成功
                            TenantAuth success = tenantAuths.get(authIndex);
                            Logger.d("========" + "同步授权成功--> id=" + success.getId() + "[" + authIndex + "/" + tenantAuths.size() + "]");
                            authIndex++;
                            // Example with 3 auths: success at index 0 makes it 1 and sends auth
                            // 1. After the third success it is 3, nothing is sent, and the check
                            // below fires.
                            if (authIndex < tenantAuths.size()) {
                                TenantAuth auth = tenantAuths.get(authIndex);
                                byte[] command = encodeAuth(deviceName, encryStr, auth);
                                sendWork(WORK_AUTH_USER, command);
                            }

                        } else {
                            Logger.d("========" + "同步授权失败-->失败");
                            if (listener != null) {
                                listener.onError("");
                            }
                        }
                        // authIndex grows only on success, so this matches only after the last
                        // auth has been accepted.
                        if (authIndex == tenantAuths.size()) {
                            Logger.d("========" + "同步授权结束-->写入入住密码");
                            taskListener.onTask();
                        }

                    }
                });

            } else {
                Logger.d("============" + "更新授权完成-->");
                taskListener.onTask();
            }

        }

    }



    public static int getPowerLevel() {
        return power;
    }

    public static String[] getVersionArray() {
        return versionArray;
    }



    /**
     * Set through setTenantAuths and read by syncTenantAuths and the WORK_AUTH_USER handler.
     */
    public static List<TenantAuth> tenantAuths;

    public void setTenantAuths(List<TenantAuth> tenantAuths) {
        // Restarts the auth sync at the first entry of the new list.
        WorkManager.authIndex = 0;
        WorkManager.tenantAuths = tenantAuths;
    }


    public static int power;
    public static String[] versionArray;

    /**
     * Same as sendCommand; the step name must match a workMap key for the reply to be handled.
     */
    public static void sendWork(String currworkName, byte[] bytes) {
        sendCommand(currworkName, bytes);
    }


    /**
     * Keyed by step name, one handler per name; start and syncTenantAuths overwrite entries with
     * put.
     */
    public static HashMap<String, BleSender> workMap = new HashMap<>();

    public interface WorkListener {

        void onSuccess();

        void onError(String msg);

        void onFinish();
    }


    /**
     * Name of the last command sent. onReply routes every incoming reply by it, so a reply is
     * matched to the most recent send.
     */
    public static String currWorkName = "";
    public static String deviceName = "";
    public static String encryStr = "";


    /**
     * These setters store into the static field and return the argument unchanged.
     */
    public static String setEncryStr(String encryStr) {
        WorkManager.encryStr = encryStr;
        return encryStr;
    }

    public static String[] setVersionArray(String[] versionArray) {
        WorkManager.versionArray = versionArray;
        return versionArray;
    }

    public static String setDeviceName(String deviceName) {
        WorkManager.deviceName = deviceName;
        return deviceName;
    }

    public static int setPower(int power) {
        WorkManager.power = power;
        return power;
    }


    /**
     * 授权用户(下传授权)
     */

    public static byte[] encodeAuth(String deviceName, String encryStr, TenantAuth tenantAuth) {
        //创建授权
        byte[] bytes = buildAuthFrame(deviceName, encryStr, tenantAuth);
        return bytes;
    }

    /**
     * Builds the auth frame from the TenantAuth fields. Start and end go through
     * DateUtils.toHexTime when getDstart is non-empty; otherwise both become "FFFFFFFFFF". Only
     * the start is checked for emptiness; the end is converted as given.
     */
    public static byte[] buildAuthFrame(String deviceName, String encryStr, TenantAuth tenantAuth) {
        byte[] bytes;
        // The string concatenation turns whatever getMdnum returns into its text form.
        String warrant = "" + tenantAuth.getMdnum();
        String tenantId = tenantAuth.getMrole();
        String floor = tenantAuth.getMdtype();
        String start;
        String end;
        if (!TextUtils.isEmpty(tenantAuth.getDstart())) {
            start = DateUtils.toHexTime(tenantAuth.getDstart());
            end = DateUtils.toHexTime(tenantAuth.getDend());
        } else {
            start = "FFFFFFFFFF";
            end = "FFFFFFFFFF";
        }
        bytes = CommandBuilder.buildLongCommand(deviceName, encryStr, warrant, tenantId, floor, "FFFF", start, end);
        return bytes;

    }



    public static int authIndex = 0;

    public static int getAuthIndex() {
        return authIndex;
    }

    /**
     * Returns the value before the increment. For example, with authIndex at 2 it returns 2 and
     * leaves authIndex at 3.
     */
    public static int nextAuthIndex() {
        return authIndex++;
    }

    public static List getTenantAuths() {
        return tenantAuths;
    }

    public static WorkManager instance;

    /**
     * Creates the instance on first call; creating it also registers a connection callback with
     * BleManager.
     */
    public static WorkManager getInstance() {
        if (null == instance) {
            instance = new WorkManager();
        }
        return instance;
    }

    public static WorkListener getListener() {
        return listener;
    }

    public static String getDeviceName() {
        return deviceName;
    }


    public static String getEncryStr() {
        return encryStr;
    }


    public static String[] getVersion() {
        return versionArray;
    }

    public static int getPower() {
        return power;
    }

    public WorkManager() {

        // The tag string matches the prefix used in onReply's log lines.
        bleHandler = new ConnectCallback("P01ReplaceMsgHandle") {
            @Override
            public void onConnectSuccess() {
                // A successful connection starts the chain. start must already have filled
                // workMap, otherwise onReply finds no handler and only logs.
                sendWork(WORK_GET_ENCRY_NUM, CommandBuilder.buildQueryCommand());
            }

            @Override
            public void onConnectFail(String msg) {
                listener.onError(msg);
            }

            @Override
            public void onSendFail(String msg) {
                // Send failures and write timeouts both report the same fixed message rather than
                // the callback's own text.
                listener.onError("连接失败");
            }

            @Override
            public void onWriteTimeout() {
                listener.onError("连接失败");
            }

            @Override
            public void onHandleMsg(String backString, byte[] readBytes) {
                onReply(backString, readBytes);
            }

        };
        // Registration makes BleManager deliver connection events and replies to this instance's
        // handler.
        BleManager.INATAN.addBleConnectCallBack(bleHandler);
    }


    public static void sendCommand(String workName, byte[] data) {
        // The name is stored before the write, so the reply is routed to this step's handler.
        currWorkName = workName;
        BleManager.INATAN.sendData(data);
    }

    public final void onReply(String backString, byte[] readBytes) {

        Logger.d("P01ReplaceMsgHandle " + "指令返回：" + currWorkName + "========" + backString);


        BleSender bleSender = workMap.get(currWorkName);
        if (bleSender != null) {
            bleSender.sendData(currWorkName, backString, readBytes);
        } else {
            // With no handler for the name, the reply is only logged and the chain stops here.
            Logger.d("P01ReplaceMsgHandle" + "=====currworkName 为空");
        }
    }





}
