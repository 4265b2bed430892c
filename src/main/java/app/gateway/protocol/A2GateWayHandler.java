/*
 * Puts a gateway into OTA mode over Bluetooth in two steps, using frames from GateWayFrameCodec. A
 * successful connection sends the version request, and a good reply yields a session code and
 * triggers the open-OTA request. A good reply to that hands the session code to
 * GateWayCallback.onUpgraded. The gateway code, session code, callback, last step name and
 * step-to-handler map are all static, so each reply goes to the handler of whichever step was sent
 * last. configure must run before the link comes up, and any failed step calls onReset and uploads
 * a device log.
 */
package app.gateway.protocol;

import app.net.callback.BleManager;
import app.net.callback.ConnectCallback;
import app.ble.util.BleSender;
import app.gateway.listener.GateWayCallback;
import app.common.widget.CrashLogger;
import shared.logging.core.Logger;

import java.util.HashMap;

public class A2GateWayHandler {
    /**
     * Set by configure and read each time a request frame is built.
     */
    public static String gatewayCode;


    public static A2GateWayHandler instance;
    public ConnectCallback bleCallback; //监听蓝牙连接状态
    public static GateWayCallback callback; //监听蓝牙连接状态和升级状态
    /**
     * Name of the last step sent; dispatchResponse picks the reply handler by it, so a reply is
     * always credited to the most recent send.
     */
    public static String currentWork = "";
    /**
     * Maps each step name to its reply parser; configure empties and refills it, so handlers from
     * an earlier configure never linger.
     */
    public static HashMap<String, BleSender> workHandlers = new HashMap<>();
    /**
     * Ten hex characters (five bytes) cut from the version reply, later handed to onUpgraded.
     */
    public static String sessionCode;

    public A2GateWayHandler() {
        bleCallback = new ConnectCallback("A2GateWayMsgHandle") {

            @Override
            public void onConnectSuccess() {
                // Starts the sequence on each successful connection; configure must already have
                // set the gateway code, because the frame builder reads its characters.
                sendWork("WORK_GET_GATEWATY_VERSION", GateWayFrameCodec.buildVersionFrame(getGatewayCode()));
            }

            @Override
            public void onSendFail(String s) {
                // getCallback may be null here after clearCallback, so it is checked as in the
                // reply handlers.
                if (getCallback() != null) getCallback().onMessage("连接失败");
            }

            @Override
            public void onWriteTimeout() {
                if (getCallback() != null) getCallback().onMessage("连接失败");
            }

            @Override
            public void onConnectFail(String msg) {
                // Forwards the connection layer's own text, unlike the two cases above.
                if (getCallback() != null) getCallback().onMessage(msg);
            }

            @Override
            public void onHandleMsg(String str, byte[] md5) {
                handleResponse(str, md5);
            }
        };

        // Each constructed instance registers its own callback with the manager; getInstance
        // builds one lazily on first use.
        BleManager.INATAN.addBleConnectCallBack(bleCallback);
    }


    public static A2GateWayHandler getInstance() {
        if (instance == null) {
            instance = new A2GateWayHandler();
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
        // The step name is recorded before the bytes go out, so a reply arriving right after the
        // send is matched to this step.
        currentWork = WorkName;
        BleManager.INATAN.sendData(sendData);
    }

    public static void dispatchResponse(String str, byte[] md5) {
        Logger.log("handleGateWay 指令返回：" + currentWork + "========" + str);
        // If no handler is registered for the step, as before configure, the reply is only logged.
        BleSender bleSender = workHandlers.get(currentWork);
        if (bleSender != null) {
            bleSender.sendData(currentWork, str, md5);
        } else
            Logger.log("GateWayMsgHandle=====currworkName 为空");
    }

    /**
     * Uploads the device name, MAC address, failing step and raw reply; it reads BleManager's
     * current device, so one must be set.
     */
    public final void reportUpgradeFailure(String work, String result) {
        HashMap<String, String> msg = new HashMap<>();
        msg.put("device", BleManager.INATAN.getDevice().getName());
        msg.put("mac", BleManager.INATAN.getDevice().getAddress());
        msg.put("errorMsg", "指令： " + work + " cmdBack：" + result);
        CrashLogger.uploadDeviceLog("网关升级失败", msg);
    }

    /**
     * After this the null checks in every handler and connection event skip notification.
     */
    public void clearCallback() {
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
        // Writing through this still sets the shared static field.
        callback = gateWayCallback;
        this.gatewayCode = gatewayCode;
        workHandlers.clear();

        BleSender fa13 = new BleSender("WORK_GET_GATEWATY_VERSION", null) {
            @Override
            public void sendData(String workName, String str, byte[] md5) {
                Logger.log("==========获取网关版本返回：" + str);

                // A good reply is lowercase hex starting f113 whose fourth byte (characters 6 and
                // 7) is 00; characters 8 to 17 become the session code, e.g. f1130b00a1b2c3d4e5...
                // gives a1b2c3d4e5.
                if (str.startsWith("f113") && str.substring(6, 8).equals("00")) {
                    setSessionCode(str.substring(8, 18));
                    //打开OTA

                    sendWork("WORK_ENABLE_OTA", GateWayFrameCodec.buildOpenOtaFrame(getGatewayCode()));
                } else {
                    // Any other reply, including an uppercase one, calls onReset and logs the step
                    // still recorded as current, which is this version step.
                    if (getCallback() != null) getCallback().onReset();
                    notifyFailure(A2GateWayHandler.this, getCurrentWork(), str);


                }
            }
        };
        workHandlers.put("WORK_GET_GATEWATY_VERSION", fa13);


        BleSender f114 = new BleSender("WORK_ENABLE_OTA", null) {
            @Override
            public void sendData(String workName, String str, byte[] md5) {
                // Same check as the version reply, with the prefix f114.
                if (str.startsWith("f114") && str.substring(6, 8).equals("00")) {
                    Logger.log("==========打开ota成功");
                    if (getCallback() != null) {
                        // Last step: nothing more is sent, and the callback gets the session code
                        // saved from the version reply.
                        getCallback().onUpgraded(getSessionCode());
                    }
                } else {
                    Logger.log("==========打开ota失败");
                    if (getCallback() != null) getCallback().onReset();
                    notifyFailure(A2GateWayHandler.this, getCurrentWork(), str);

                }
            }
        };
        workHandlers.put("WORK_ENABLE_OTA", f114);

    }

    /**
     * Lets the anonymous handlers pass their enclosing instance so its instance method can upload
     * the log.
     */
    public static void notifyFailure(A2GateWayHandler gateWayHandler, String work, String result) {
        gateWayHandler.reportUpgradeFailure(work, result);

    }
}
