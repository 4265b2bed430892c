/*
 * Keeps one shared gateway object that registers a connection callback with `BleManager.INATAN`
 * and turns raw lock replies into `GateWayStateListener` events. `sendCommand` records the work
 * name before writing bytes. Each reply goes through `handleA2OTA` to the `BleSender` stored in
 * `handlers` under that name. `registerListener` must run first to fill `handlers`. After a
 * connection succeeds, the encrypt-number request runs; its handler stores `encryKey`, which
 * `sendEnableOta` then increments and uses to build the enable-OTA command.
 */
package app.lock.protocol.command;

import app.ble.util.BleSender;
import app.common.widget.CrashLogger;
import app.gateway.listener.GateWayStateListener;
import app.net.callback.BleManager;
import app.net.callback.ConnectCallback;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class OtaGateway {

    public static OtaGateway instance;

    /**
     * Keyed by work name and looked up with `currWorkName`; `registerListener` empties and refills
     * it.
     */
    public static HashMap<String, BleSender> handlers = new HashMap<>();

    /**
     * Eight hex digits taken from bytes 6..9 of the encrypt-number reply, replaced by its
     * incremented value before each enable-OTA send.
     */
    public static String encryKey;

    public static GateWayStateListener stateListener;
    // 当前工作命令（用于网关蓝牙通信中，判断蓝牙返回的命令）
    private static String currWorkName = "";
    private ConnectCallback bleHandler;

    public OtaGateway() {
        bleHandler = new ConnectCallback("A2OtaMsgHandle") {

            @Override
            public void onHandleMsg(String work, byte[] byteData) {
                handleA2OTA(work, byteData);
            }

            @Override
            public void onConnectFail(String error) {
                if (OtaGateway.stateListener != null) {
                    OtaGateway.stateListener.onError(error);
                }
            }

            @Override
            public void onConnectSuccess() {
                // The first command after connecting asks for the encrypt number; its reply
                // reaches a handler only if `registerListener` has already run.
                sendCommand("WORK_GET_ENCRY_NUM", CommandBuilder.buildGetEncryptNum());
            }

            @Override
            public void onWriteTimeout() {
                if (stateListener != null) {
                    stateListener.onError("连接失败");
                }
            }

            @Override
            public void onSendFail(String error) {
                if (stateListener != null) {
                    stateListener.onError("连接失败");
                }
            }
        };

        // The callback is registered once per construction, and `getInstance` limits construction
        // to the first call.
        BleManager.INATAN.addBleConnectCallBack(bleHandler);

    }

    public static OtaGateway getInstance() {
        if (instance == null) {
            instance = new OtaGateway();
        }
        return instance;
    }

    private static void handleA2OTA(String work, byte[] byteData) {
        Logger.d("handleA2OTA " + "指令返回：" + currWorkName + "========" + work);
        // The handler is chosen by the last command sent, not by the returned `work`, so each
        // reply is credited to the most recent `sendCommand`.
        BleSender bleSender = handlers.get(currWorkName);
        if (bleSender != null) {
            bleSender.sendData(currWorkName, work, byteData);
        } else {
            Logger.d("GateWayMsgHandle=====currworkName 为空");
        }
    }

    private static void reportError(String workName, String back) {
        HashMap<String, String> options = new HashMap<>();
        // Reads the name and address of the device `BleManager` currently holds.
        options.put("device", BleManager.INATAN.getDevice().getName());
        options.put("mac", BleManager.INATAN.getDevice().getAddress());
        options.put("errorMsg", "指令： " + workName + " cmdBack：" + back);
        CrashLogger.uploadDeviceLog("A2升级失败", options);
    }

    //指令直接发到蓝牙上
    public static void sendCommand(String workName, byte[] data) {
        // Set before writing so the reply, which arrives through `handleA2OTA`, can be routed to
        // the matching handler.
        currWorkName = workName;
        BleManager.INATAN.sendData(data);
    }

    //置空
    public void clearListener() {
        if (stateListener != null) {
            stateListener = null;
        }
    }

    // 注册回调
    public void registerListener(GateWayStateListener listener) {
        stateListener = listener;
        // Clearing first means only the two handlers added below stay registered after each call.
        handlers.clear();
        // 获取加密序号
        handlers.put("WORK_GET_ENCRY_NUM", new BleSender("WORK_GET_ENCRY_NUM", null) {

            @Override
            public void sendData(String work, String cmdBack, byte[] byteData) {
                // Accepted only when `cmdBack` starts with "0000" and the payload has 16 bytes.
                // The key comes from bytes 6..9, the hardware version from hex characters 4..5 of
                // `cmdBack`, and the soft version from bytes 3..5.
                if (cmdBack.startsWith("0000") && byteData.length == 16) {
                    encryKey = OtaRecordCodec.getEncryptKey(byteData);
                    Logger.d("========" + "encryStr:" + encryKey);
                    String hardVersion = OtaRecordCodec.getHardwareVersion(cmdBack);
                    String softVersion = OtaRecordCodec.getSoftVersion(byteData);
                    Logger.d("======== " + "hardVersion:" + hardVersion + " softVersion " + softVersion);
                    if (stateListener != null) {
                        stateListener.onCommandResult(hardVersion, softVersion);
                    }
                } else {
                    Logger.d("========" + "获取加密序号错误");
                    OtaGateway.reportError(currWorkName, cmdBack);
                    if (stateListener != null) {
                        stateListener.onError("");
                    }
                }
            }
        });

        // A2锁启用OTA
        handlers.put("WORK_ENABLE_OTA", new BleSender("WORK_ENABLE_OTA", null) {

            @Override
            public void sendData(String work, String cmdBack, byte[] byteData) {
                // This reply prefix is checked before the success test and calls `onReady` without
                // reporting an error.
                if (cmdBack.startsWith("00f1f1f1")) {
                    Logger.d("======== " + "密钥出错");
                    if (stateListener != null) {
                        stateListener.onReady();
                    }
                    return;
                }
                // 启用OTA成功
                if (byteData.length == 5 && cmdBack.substring(2, 4).equals("00")) {
                    Logger.d("==========" + "打开ota成功");
                    Logger.d("==========" + "ota状态==" + cmdBack.substring(4, 6));
                    if (stateListener != null) {
                        stateListener.onOtaEnabled();
                    }
                } else {
                    Logger.d("==========" + "打开ota失败");
                    if (stateListener != null) {
                        stateListener.onOtaRefused();
                    }
                    OtaGateway.reportError(currWorkName, cmdBack);
                }
            }
        });
    }

    public void sendEnableOta(String cmd) {
        // Needs `encryKey` from the encrypt-number handler; if it is null, `Long.parseLong` throws
        // `NumberFormatException`.
        encryKey = incrementSequence(encryKey);
        sendCommand("WORK_ENABLE_OTA", CommandBuilder.buildEnableOtaCommand(lastByteHex(encryKey), encryKey, encodePayload(cmd)));
    }

    private String encodePayload(String cmd) {
        return CommandBuilder.deriveKey(cmd, encryKey);
    }

    private String lastByteHex(String hex) {
        // Takes the final two hex digits, for example "0000001a" gives "1a".
        return hex.substring(hex.length() - 2);
    }

    private String incrementSequence(String hex) {
        // Parsed as a long and cast to int before adding one, so "0000001a" gives 27 and
        // "ffffffff" gives -1 + 1 = 0.
        int increment = (int) Long.parseLong(hex, 16) + 1;
        String serial = Integer.toHexString(increment);
        // Left-pads with zeros to eight digits, so 27 becomes "1b" and then "0000001b".
        int prefixLength = 8 - serial.length();
        for (int i = 0; i < prefixLength; i++) {
            serial = "0" + serial;
        }
        Logger.d("===========序号+1=" + serial);
        return serial;
    }
}
