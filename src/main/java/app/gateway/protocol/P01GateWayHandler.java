/*
 * Puts a P01 gateway into OTA mode over Bluetooth in two steps, with GateWayCommandBuilder frames
 * that carry the gateway code as hex. A successful connection sends the FA13 version request. A
 * reply starting fa13 with a 00 fourth byte supplies the session code and triggers the FA14
 * open-OTA request, and a matching fa14 reply passes that code to GateWayCallback.onUpgraded. The
 * gateway code, session code, callback, last step name and step-to-handler map are static and
 * shared, so replies go to the handler of the last step sent. configure must run before
 * connecting, and failed steps call onReset and upload a device log.
 */
package app.gateway.protocol;

import app.net.callback.BleManager;
import app.net.callback.ConnectCallback;
import app.ble.util.BleSender;
import app.gateway.listener.GateWayCallback;
import app.common.widget.CrashLogger;
import shared.logging.core.Logger;

import java.util.HashMap;

public class P01GateWayHandler {
    /**
     * Copied into frames as hex, so it should hold an even number of hex digits.
     */
    public static String gatewayCode;


    public static P01GateWayHandler instance;
    public ConnectCallback bleCallback; //监听蓝牙连接状态
    public static GateWayCallback callback; //监听蓝牙连接状态和升级状态
    /**
     * Last step sent; it is set before each send so the reply finds its handler.
     */
    public static String currentWork = "";
    /**
     * Rebuilt by every configure call.
     */
    public static HashMap<String, BleSender> workHandlers = new HashMap<>();
    /**
     * Ten characters cut from the version reply and handed to onUpgraded.
     */
    public static String sessionCode;

    public P01GateWayHandler() {
        bleCallback = new ConnectCallback("P01GateWayMsgHandle") {

            @Override
            public void onConnectSuccess() {
                // Fires on every successful connection; the gateway code must already be set by
                // configure.
                sendWork("WORK_GET_GATEWATY_VERSION", GateWayCommandBuilder.buildVersionCommand(getGatewayCode()));
            }

            @Override
            public void onSendFail(String s) {
                if (getCallback() != null) getCallback().onMessage("连接失败");
            }

            @Override
            public void onWriteTimeout() {
                if (getCallback() != null) getCallback().onMessage("连接失败");
            }

            @Override
            public void onConnectFail(String msg) {
                // Passes the connection layer's own text instead of the fixed failure text.
                if (getCallback() != null) getCallback().onMessage(msg);
            }

            @Override
            public void onHandleMsg(String str, byte[] md5) {
                handleResponse(str, md5);
            }
        };

        // Each instance adds one more connection callback to the manager.
        BleManager.INATAN.addBleConnectCallBack(bleCallback);
    }


    public static P01GateWayHandler getInstance() {
        if (instance == null) {
            instance = new P01GateWayHandler();
        }
        return instance;
    }


    public static GateWayCallback getCallback() {
        return callback;
    }

    public static void handleResponse(String str, byte[] md5) {
        dispatchResponse(str, md5);
    }

    public static void sendWork(String WorkName, byte[] sendData) {
        sendCommand(WorkName, sendData);
    }

    public static void sendCommand(String WorkName, byte[] sendData) {
        // Recording the step first means a fast reply is still routed to it.
        currentWork = WorkName;
        BleManager.INATAN.sendData(sendData);
    }

    public static void dispatchResponse(String str, byte[] md5) {
        Logger.log("handleGateWay 指令返回：" + currentWork + "========" + str);
        // Without a handler for the step, the reply is only logged.
        BleSender bleSender = workHandlers.get(currentWork);
        if (bleSender != null) {
            bleSender.sendData(currentWork, str, md5);
        } else
            Logger.log("GateWayMsgHandle=====currworkName 为空");
    }

    /**
     * Needs a current device on BleManager to read its name and address.
     */
    public final void reportUpgradeFailure(String work, String result) {
        HashMap<String, String> msg = new HashMap<>();
        msg.put("device", BleManager.INATAN.getDevice().getName());
        msg.put("mac", BleManager.INATAN.getDevice().getAddress());
        msg.put("errorMsg", "指令： " + work + " cmdBack：" + result);
        CrashLogger.uploadDeviceLog("P01网关升级失败", msg);
    }

    public void clearCallback() {
        // Later events see null and skip notification.
        if (callback != null) callback = null;
    }


    public static String setSessionCode(String s) {
        sessionCode = s;
        return sessionCode;

    }

    public static String getSessionCode() {
        return sessionCode;
    }

    public static String getCurrentWork() {
        return currentWork;
    }

    public static String getGatewayCode() {
        return gatewayCode;
    }

    /**
     * 开始升级
     */
    public void configure(String gatewayCode, GateWayCallback gateWayCallback) {
        // Both assignments write the static fields through this.
        this.callback = gateWayCallback;
        this.gatewayCode = gatewayCode;
        workHandlers.clear();

        BleSender fa13 = new BleSender("WORK_GET_GATEWATY_VERSION", null) {
            @Override
            public void sendData(String workName, String str, byte[] md5) {
                Logger.log("==========获取网关版本返回：" + str);

                // Replies must be lowercase, since startsWith is case-sensitive; e.g.
                // fa130b001234567890... passes, and 1234567890 becomes the session code.
                boolean check = str.startsWith("fa13") && str.substring(6, 8).equals("00");
                if (check) {
                    setSessionCode(str.substring(8, 18));
                    //打开OTA
                    sendWork("WORK_ENABLE_OTA", GateWayCommandBuilder.buildOpenOtaCommand(getGatewayCode()));
                } else {
                    // A failure calls onReset and logs the version step as the failing work.
                    if (getCallback() != null) getCallback().onReset();
                    notifyFailure(P01GateWayHandler.this, getCurrentWork(), str);


                }
            }
        };
        workHandlers.put("WORK_GET_GATEWATY_VERSION", fa13);


        BleSender f114 = new BleSender("WORK_ENABLE_OTA", null) {
            @Override
            public void sendData(String workName, String str, byte[] md5) {
                // Same test for the open-OTA reply, with prefix fa14.
                boolean check = str.startsWith("fa14") && str.substring(6, 8).equals("00");

                if (check) {
                    Logger.log("==========打开ota成功");
                    if (getCallback() != null) {
                        // Final step; nothing more is sent.
                        getCallback().onUpgraded(getSessionCode());
                    }
                } else {
                    Logger.log("==========打开ota失败");
                    if (getCallback() != null) getCallback().onReset();
                    notifyFailure(P01GateWayHandler.this, getCurrentWork(), str);

                }
            }
        };
        workHandlers.put("WORK_ENABLE_OTA", f114);

    }

    /**
     * Gives the anonymous handlers access to the instance log upload.
     */
    public static void notifyFailure(P01GateWayHandler gateWayHandler, String work, String result) {
        gateWayHandler.reportUpgradeFailure(work, result);

    }
}
