/*
 * Drives one Bluetooth lock through a short command sequence. Once the shared connection callback
 * reports success, it sends an encryption-number query, caches the number, then sends a time-sync
 * command built from the MAC and that number. enableOta separately writes the OTA-enable command.
 * Each write stores its action name in the static currentWork, and each response is routed by that
 * name to a handler that startWork put in the static map, so a reply is matched to the last
 * command written, not to its content. Results go to the GateWayStateListener, and a refused OTA
 * is also uploaded to CrashLogger.
 */
package app.ble.lock;

import app.ble.util.BleSender;
import app.gateway.listener.GateWayStateListener;
import app.common.widget.CrashLogger;
import app.net.callback.BleManager;
import app.net.callback.ConnectCallback;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 蓝牙锁 OTA 管理器。
 *
 * 流程：连接 → WORK_GET_ENCRY_NUM → WORK_SYNC_TIME；enableOta() 发送 WORK_ENABLE_OTA。
 * 打开 OTA 失败时上报到 CrashLogger。
 */
public class OtaManager {

    /**
     * Set lazily by getInstance, but the constructor is public, so other instances can exist, and
     * each one registers its own connection callback.
     */
    public static OtaManager instance;

    /** key 为工作标识，value 为对应处理器 */
    public static HashMap<String, BleSender> workHandlers = new HashMap<>();
    /** 当前进行中的操作标识（在 writeCommand 中设置，在 dispatchResponse 中读取） */
    public static String currentWork = "";

    public static String deviceMac = "";
    /** 当前锁的加密序列号 */
    public static String encryKey = "";
    public static GateWayStateListener callback;

    /**
     * Bridges BleManager events into this class; every listener call inside it is guarded because
     * the static callback is null until startWork and again after release.
     */
    public ConnectCallback bleCallback;

    public OtaManager() {
        bleCallback = new ConnectCallback("P01OtaMsgHandle") {
            @Override
            public void onConnectSuccess() {
                // Because the query is sent from here, every successful connection restarts the
                // sequence at the encryption-number step.
                sendWork("WORK_GET_ENCRY_NUM", CommandBuilder.buildQueryCommand()); // 连接成功后启动流程第一步
            }

            @Override
            public void onSendFail(String s) {
                // getCallback() is null-checked here, as in the handlers, since it is null
                // before startWork() and after release().
                if (getCallback() != null) {
                    getCallback().onError("连接失败"); // 发送失败通知 UI
                }
            }

            @Override
            public void onWriteTimeout() {
                if (getCallback() != null) {
                    getCallback().onError("连接失败"); // 写入超时通知 UI
                }
            }

            @Override
            public void onConnectFail(String s) {
                if (getCallback() != null) {
                    getCallback().onError(s); // 连接失败通知 UI
                }
            }

            @Override
            public void onHandleMsg(String macCode, byte[] commandBack) {
                // Dispatch is static, so the handler is picked from the shared map rather than
                // from this instance.
                onResponse(macCode, commandBack); // 委托给静态分发方法处理蓝牙响应
            }
        };
        // Registration happens once per construction and is never undone here, so repeated
        // construction adds more callbacks.
        BleManager.INATAN.addBleConnectCallBack(bleCallback); // 注册监听
    }

    public static OtaManager getInstance() {
        if (instance == null) {
            instance = new OtaManager();
        }
        return instance;
    }

    /**
     * ConnectCallback 收到的指令返回
     */

    public static void onResponse(String cmdBack, byte[] response) {
        dispatchResponse(cmdBack, response); // 交给 dispatchResponse 处理
    }

    /** 将蓝牙响应分发给当前工作对应的 BleSender 处理器 */
    public static void dispatchResponse(String cmdBack, byte[] byteCommand) {
        com.orhanobut.logger.Logger.d("P01OtaMsgHandle 指令返回：" + currentWork + "========" + cmdBack);
        // If currentWork has no handler, the else branch only logs. This happens with the initial
        // empty name or when startWork has not run yet.
        BleSender handler = workHandlers.get(currentWork); // 按当前工作标识取处理器
        if (handler != null) {
            handler.sendData(currentWork, cmdBack, byteCommand); // 将数据交给处理器
        } else {
            com.orhanobut.logger.Logger.d("P01OtaMsgHandle=====currworkName 为空"); // 无效工作标识
        }
    }

    /** 发送指令到蓝牙设备 */
    public static void sendWork(String action, byte[] command) {
        writeCommand(action, command); // 复用 writeCommand 统一写入入口
    }

    /** 写入蓝牙指令并记录当前工作标识，供 dispatchResponse 中区分应答指令 */
    public static void writeCommand(String action, byte[] command) {
        // The name is stored before the write so the reply to this command finds its handler. A
        // later write overwrites it, so only the most recent command's handler sees replies.
        currentWork = action; // 记录当前操作标识
        BleManager.INATAN.sendData(command); // 将指令写入蓝牙设备
    }

    /** 设置设备 MAC 与回调，并注册各工作的处理器 */
    public void startWork(String mac, GateWayStateListener listener) {
        deviceMac = mac; // 缓存设备MAC地址
        callback = listener; // 绑定升级行为回调接口
        workHandlers.clear(); // 清空旧的 BleSender 处理器
        // 处理器：获取加密序列号（流程第一步）
        workHandlers.put("WORK_GET_ENCRY_NUM", new BleSender("WORK_GET_ENCRY_NUM", null) {
            @Override
            public void sendData(String action, String value, byte[] commandBack) {
                int length = commandBack.length;
                // Only a 17-byte reply counts as a valid answer to the query. Any other length
                // reaches the listener as onError with an empty message.
                if (length == 17) {
                    setEncryKey(PacketDecoder.extractDeviceId(value)); // 缓存加密序列号

                    String[] data = PacketDecoder.splitAddressStatus(value);
                    com.orhanobut.logger.Logger.d("========encryStr:" + getEncryKey());
                    com.orhanobut.logger.Logger.d("========version :" + Arrays.toString(data));

                    // The sync command uses the key cached two lines above, so this order matters.
                    // The listener then gets the first two parts from splitAddressStatus.
                    sendWork("WORK_SYNC_TIME", CommandBuilder.buildPayloadCommand(getDeviceMac(), getEncryKey())); // 进入同步时间步骤
                    if (getCallback() != null) {
                        getCallback().onCommandResult(data[0], data[1]);
                    }
                } else {
                    com.orhanobut.logger.Logger.d("========获取加密序号错误");
                    if (getCallback() != null) {
                        getCallback().onError("");
                    }
                }
            }
        });
        // 处理器：同步时间（流程第二步）
        workHandlers.put("WORK_SYNC_TIME", new BleSender("WORK_SYNC_TIME", null) {
            @Override
            public void sendData(String action, String value, byte[] commandBack) {
                // Success needs a 4-byte reply whose string form has "00" at characters 2 to 3.
                // Either outcome is only logged, and the listener is not told.
                if (commandBack.length == 4 && value.substring(2, 4).equals("00")) { // 同步时间成功
                    com.orhanobut.logger.Logger.d("========同步时间成功-->");
                } else {
                    com.orhanobut.logger.Logger.d("========同步时间失败-->");
                }
            }
        });
        // 处理器：启用 OTA 模式
        workHandlers.put("WORK_ENABLE_OTA", new BleSender("WORK_ENABLE_OTA", null) {
            @Override
            public void sendData(String action, String value, byte[] commandBack) {
                com.orhanobut.logger.Logger.d("=====ota？？？？？" + commandBack.length + value.substring(2, 4).equals("00"));

                // Only a 20-byte reply with "00" at characters 2 to 3 counts as enabled. Anything
                // else is treated as a refusal and is also uploaded.
                if (commandBack.length == 20 && value.substring(2, 4).equals("00")) {
                    com.orhanobut.logger.Logger.d("=====打开ota成功");
                    if (getCallback() != null) {
                        getCallback().onOtaEnabled(); // 通知 OTA 已打开
                    }
                } else {
                    com.orhanobut.logger.Logger.d("=====打开ota失败");
                    if (getCallback() != null) {
                        getCallback().onOtaRefused();
                    }
                    // Passes the enclosing instance through the static helper. It reports the
                    // current action name, which is WORK_ENABLE_OTA unless another write has
                    // replaced it.
                    reportInstanceFailure(OtaManager.this, getCurrentWork(), value);
                }
            }
        });

    }

    /** 发送打开 OTA 指令 */
    public void enableOta(String mac) {
        // Uses the static encryKey cached by the query handler, so it should follow a successful
        // query. It takes the MAC as a parameter rather than using deviceMac.
        writeCommand("WORK_ENABLE_OTA", CommandBuilder.buildRecordCommand(mac, encryKey, "01"));
    }

    public static String getCurrentWork() {
        return currentWork;
    }

    public static String getDeviceMac() {
        return deviceMac;
    }

    public static String getEncryKey() {
        return encryKey;
    }

    /**
     * Returns the value it stored, which overwrites the key shared by all instances.
     */
    public static String setEncryKey(String encryKey) {
        OtaManager.encryKey = encryKey;
        return encryKey;
    }

    public static GateWayStateListener getCallback() {
        return callback;
    }

    /** 升级失败后上报 CrashLogger */
    public final void reportFailure(String work, String cmdBack) {
        // Reads the name and address of BleManager's current device at report time.
        HashMap info = new HashMap<>();
        info.put("device", BleManager.INATAN.getDevice().getName()); // 蓝牙设备名
        info.put("mac", BleManager.INATAN.getDevice().getAddress()); // 蓝牙设备 MAC
        info.put("errorMsg", "指令： " + work + " cmdBack：" + cmdBack);
        CrashLogger.uploadDeviceLog("P01升级失败", info);
    }

    public static void reportInstanceFailure(OtaManager reporter, String work, String cmdBack) {
        reporter.reportFailure(work, cmdBack);
    }

    /** 清理回调引用 */
    public void release() {
        // Only the listener is cleared. The handlers and the registered connection callback stay
        // in place, so replies still dispatch, but listener calls are skipped by the null checks.
        if (callback != null) {
            callback = null;
        }
    }
}
