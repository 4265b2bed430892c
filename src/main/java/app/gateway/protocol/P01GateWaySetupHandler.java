/*
 * Provisions a P01 gateway over Bluetooth. configure stores the device code, a fresh 12-digit
 * session code, and the server address and port captured by the reply handlers. A successful
 * connection sends the FA15 set-code frame. If that fails for a custom device code, it is retried
 * once with the default code ffffffffffff under its own step name. Either success sends FA12 with
 * the server address, and a good reply to that sends the FA16 reset and reports onSuccess.
 * Failures report onError and upload a device log. All state is static and replies are routed by
 * the last step sent.
 */
package app.gateway.protocol;

import app.net.callback.BleManager;
import app.net.callback.ConnectCallback;
import app.ble.util.BleSender;
import app.gateway.listener.DeviceResetListener;
import app.common.widget.CrashLogger;
import app.common.widget.RandomUtil;
import shared.logging.core.Logger;

import java.util.HashMap;

public class P01GateWaySetupHandler {

    public static P01GateWaySetupHandler instance;
    public ConnectCallback bleCallback; //监听蓝牙连接状态
    public static DeviceResetListener callback;
    public static String currentWork = "";
    public static HashMap<String, BleSender> workHandlers = new HashMap<>();
    public static String sessionCode;
    /**
     * Replaced by ffffffffffff when configure receives an empty code.
     */
    public static String deviceCode;//宿主code

    /**
     * Returns the same static session code as getSessionCode.
     */
    public String getSessionKey() {
        return sessionCode;
    }

    public P01GateWaySetupHandler() {
        bleCallback = new ConnectCallback("P01GateWaySetupMsgHandle") {

            @Override
            public void onConnectSuccess() {
                // Uses the device and session codes that configure must already have set.
                sendWork("WORK_SET_CODE", GateWayCommandBuilder.buildSetCodeCommand(getDeviceCode(), getSessionCode()));
            }

            @Override
            public void onSendFail(String s) {
                if (getCallback() != null) getCallback().onError("连接失败");
            }

            @Override
            public void onWriteTimeout() {
                if (getCallback() != null) getCallback().onError("连接失败");
            }

            @Override
            public void onConnectFail(String msg) {
                // Always reports the fixed failure text, ignoring the connection layer's message.
                if (getCallback() != null) getCallback().onError("连接失败");
            }

            @Override
            public void onHandleMsg(String str, byte[] md5) {
                handleResponse(str, md5);
            }
        };

        BleManager.INATAN.addBleConnectCallBack(bleCallback);
    }


    /**
     * Lazily creates one instance on first call.
     */
    public static P01GateWaySetupHandler getInstance() {
        if (instance == null) {
            instance = new P01GateWaySetupHandler();
        }
        return instance;
    }

    public static void handleResponse(String str, byte[] md5) {
        dispatchResponse(str, md5);
    }

    public static void sendWork(String WorkName, byte[] sendData) {
        sendCommand(WorkName, sendData);
    }

    public static void sendCommand(String WorkName, byte[] sendData) {
        // The step is recorded before sending so the reply reaches its handler.
        currentWork = WorkName;
        BleManager.INATAN.sendData(sendData);
    }

    public static void dispatchResponse(String str, byte[] md5) {
        Logger.log("handleGateWay 指令返回：" + currentWork + "========" + str);
        // Steps without a handler, such as the final reset, fall to the log branch.
        BleSender bleSender = workHandlers.get(currentWork);
        if (bleSender != null) {
            bleSender.sendData(currentWork, str, md5);
        } else
            Logger.log("GateWayMsgHandle=====currworkName 为空");
    }

    /**
     * Needs a current device on BleManager for its name and address.
     */
    public final void reportWriteFailure(String work, String result) {
        HashMap<String, String> msg = new HashMap<>();
        msg.put("device", BleManager.INATAN.getDevice().getName());
        msg.put("mac", BleManager.INATAN.getDevice().getAddress());
        msg.put("errorMsg", "指令： " + work + " cmdBack：" + result);
        CrashLogger.uploadDeviceLog("P01网关写入数据失败", msg);
    }

    public void clearCallback() {
        // Later events skip notification once this is null.
        if (callback != null) callback = null;
    }


    public static String getSessionCode() {
        return sessionCode;
    }

    public static String getDeviceCode() {
        return deviceCode;
    }

    public static DeviceResetListener getCallback() {
        return callback;
    }

    public static String getCurrentWork() {
        return currentWork;
    }

    public void configure(String devicdecode, String serverIp, String port, DeviceResetListener callbacks) {
        callback = callbacks;
        // The code must not be null, since equals is called on it; an empty code is swapped for
        // the default.
        if (devicdecode.equals("")) {
            deviceCode = "ffffffffffff";
        } else {
            deviceCode = devicdecode;
        }
        // A new 12-digit session on each configure; digits are valid hex, so the frame builder can
        // parse them.
        sessionCode = RandomUtil.randomDigits(12);
        // Drops handlers from the previous configure, whose captured address and port would be
        // stale.
        workHandlers.clear();

        BleSender fa15 = new BleSender("WORK_SET_CODE", null) {
            @Override
            public void sendData(String workName, String str, byte[] md5) {
                Logger.log("==========修改管理员代号返回：" + str);

                // Success is lowercase fa15 with a 00 fourth byte; the server address and port
                // come from configure's arguments captured by this handler.
                if (str.startsWith("fa15") && str.substring(6, 8).equals("00")) {
                    sendWork("WORK_SET_IP", GateWayCommandBuilder.buildSetIpCommand(getSessionCode(), serverIp, port));
                } else {
                    // The default code has already been tried, so there is no further fallback.
                    if (getDeviceCode().equals("ffffffffffff")) {
                        if (getCallback() != null) getCallback().onError("复位重试");
                        notifyFailure(P01GateWaySetupHandler.this, getCurrentWork(), str);

                    } else {
                        // One retry with the default code and the same session; the new step name
                        // routes its reply to the handler below.
                        sendWork("WORK_SET_CODE_INTI", GateWayCommandBuilder.buildSetCodeCommand("ffffffffffff", getSessionCode()));

                    }
                }
            }
        };
        workHandlers.put("WORK_SET_CODE", fa15);


        BleSender fa15_inti = new BleSender("WORK_SET_CODE_INTI", null) {
            @Override
            public void sendData(String workName, String str, byte[] md5) {
                Logger.log("==========初始化管理员代号返回：" + str);

                // A failure here ends the sequence with an error and no further retry.
                if (str.startsWith("fa15") && str.substring(6, 8).equals("00")) {
                    sendWork("WORK_SET_IP", GateWayCommandBuilder.buildSetIpCommand(getSessionCode(), serverIp, port));

                } else {
                    if (getCallback() != null) getCallback().onError("复位重试");

                    notifyFailure(P01GateWaySetupHandler.this, getCurrentWork(), str);
                }
            }
        };
        workHandlers.put("WORK_SET_CODE_INTI", fa15_inti);


        BleSender fa12 = new BleSender("WORK_SET_IP", null) {
            @Override
            public void sendData(String workName, String str, byte[] md5) {
                // Success needs the fa12 prefix and a 00 fourth byte.
                if (str.startsWith("fa12") && str.substring(6, 8).equals("00")) {
                    Logger.log("==========ip设置成功");
                    // The reset is sent under its own step name, which has no handler, so its
                    // reply is only logged.
                    sendWork("WORK_RESET", GateWayCommandBuilder.buildResetCommand(getSessionCode()));

                    // Success is reported right after the reset is sent, without waiting for any
                    // reply to it.
                    if (getCallback() != null) {
                        getCallback().onSuccess();
                    }
                } else {
                    Logger.log("==========ip设置失败");
                    if (getCallback() != null) getCallback().onError("复位重试");
                    notifyFailure(P01GateWaySetupHandler.this, getCurrentWork(), str);

                }
            }
        };
        workHandlers.put("WORK_SET_IP", fa12);

    }

    /**
     * Lets the anonymous handlers pass their enclosing instance for the log upload.
     */
    public static void notifyFailure(P01GateWaySetupHandler gateWayHandler, String work, String result) {
        gateWayHandler.reportWriteFailure(work, result);

    }
}
