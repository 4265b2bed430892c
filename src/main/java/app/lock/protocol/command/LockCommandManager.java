/*
 * Runs multi-step Bluetooth command sequences against a door lock: binding and initialising,
 * changing device, opening, switching mode, adding or deleting passwords and cards, and unbinding.
 * Each start method resets the shared static state, clears commandHandlers and registers one
 * BleSender per command name. When the connection succeeds, the callback built in the constructor
 * sends the first command, either a device-info request or a serial fetch. Every send records its
 * name in currWorkName, and handleResponse routes each reply to the handler stored under that
 * name; the handler checks the reply, advances encryptStr and sends the next command, or notifies
 * the flow's listener. Failures are logged and uploaded through CrashLogger.
 */
package app.lock.protocol.command;

import android.text.TextUtils;

import app.net.callback.BleManager;
import app.net.callback.ConnectCallback;
import app.ble.util.BleErrorMessages;
import app.ble.util.BleSender;
import app.gateway.listener.CommandListener;
import app.gateway.listener.ConfigListener;
import app.gateway.listener.DeviceCodeListener;
import app.gateway.listener.ErrorListener;
import app.gateway.listener.ProgressListener;
import app.gateway.listener.ResultListener;
import app.gateway.listener.RetryListener;
import app.gateway.listener.SetupStepListener;
import app.gateway.listener.WorkStatusListener;
import app.common.widget.CrashLogger;
import app.common.widget.RandomUtil;
import shared.logging.core.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.net.bean.RuzhuPwd;
import com.brisario.smartapartment.net.bean.TenantAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 管理和处理锁指令的发送
 */
public class LockCommandManager {
    //上次发送的指令
    public static String currWorkName = "";
    /**
     * Connection callback created in the constructor and registered with BleManager.INATAN. Lock
     * replies reach handleResponse only through its onHandleMsg, so every flow depends on this
     * object being registered.
     */
    public ConnectCallback bleHandler;
    /**
     * Created lazily by getInstance. The constructor is public as well, and each construction
     * registers its own bleHandler with BleManager.
     */
    public static LockCommandManager instance;
    /**
     * Eight hex digit serial. Each flow's WORK_GET_ENCRY_NUM handler reads it from the lock with
     * OtaRecordCodec.getEncryptKey. It is incremented before every later encrypted command. Its
     * last two characters are both the first argument to the builders and the prefix that most
     * handlers require at the start of a reply. Init and update success reset it to "00000000".
     */
    public static String encryptStr = "";
    /**
     * hardVersion, softVersion and power are filled from the same serial-fetch reply. In this
     * class they are only logged and exposed through getters and setters.
     */
    public static String hardVersion;
    public static String softVersion;
    public static String power;
    /**
     * New lock password. startInitLock fills it with 8 random digits once the serial arrives, and
     * startChangeDevice takes it from the caller. After a successful init or update it is copied
     * into oldPassword, so every later key is derived from it.
     */
    public static String newPassword = "";
    /**
     * Value written with buildLxPassword. It is 10 random digits in startInitLock, comes from the
     * caller in the switch, bind and change flows, and is overwritten with "ffffffffff" by
     * deleteLxPassword. Once overwritten it stays that way until a flow sets it again.
     */
    public static String offlinePassword = "";
    /**
     * Password that computeKey and buildRecordKey derive keys from. Each start method sets it from
     * its caller. The init and change flows replace it with newPassword once the lock accepts the
     * new password.
     */
    public static String oldPassword = "";
    /**
     * Each flow stores its listener in one of these static fields. This lets the shared connect,
     * send and timeout callbacks in bleHandler notify whichever flows are currently registered.
     * releaseListeners and clearListeners act on most of them at once.
     */
    public static WorkStatusListener connectCallback;
    public static ConfigListener lockOpenListener;
    public static RetryListener switchModeListener;
    //添加密码
    public static DeviceCodeListener passwordListener;
    //删除密码
    public static ResultListener deletePasswordListener;
    /**
     * Set only by startUnbind. Neither clearListeners nor releaseListeners touches this field or
     * bindListener.
     */
    public static CommandListener unbindListener;
    public static ErrorListener bindListener;
    public static SetupStepListener managerCardListener;
    /**
     * Card type stored by startAddManagerCard and startUpdateManagerCard. addManagerCard and
     * updateManagerCard build their command from it later, and the success handler passes it to
     * onProgress.
     */
    public static int managerCardType;
    /**
     * Listener for startChangeDevice. Its handlers call it without a null check, so it must stay
     * set until that flow finishes.
     */
    public static ProgressListener changeDeviceListener;

    //为false时，返回00f1f1f1视为密钥出错
    public static boolean sessionActive;

    /**
     * Map from command name to reply handler. Every start method clears it before registering, so
     * only one flow's handlers exist at a time. If a reply arrives for a currWorkName that has no
     * entry, it is only logged.
     */
    public static HashMap<String, BleSender> commandHandlers = new HashMap<>();

    /**
     * Set from the first bit of data[4] in the 12-byte device-info reply. startChangeDevice
     * refuses to continue unless this value equals its type argument.
     */
    public static String devOpenType = "";
    /**
     * Used only by the change-device flow. startInitLock passes its own hoteKey parameter to the
     * hotel step instead.
     */
    public static String hotelKey;
    /**
     * Two-character slot sent with buildLxPassword. A single character gets a leading zero, so "5"
     * becomes "05". Init and update success reset it to "00".
     */
    public static String lxPassword = "00";
    /**
     * Records collected during the open-lock flow. startOpenLock clears the list when it starts,
     * and the WORK_DEL_LOCK_RECORD handler clears it after a reply.
     */
    public static List<String> lockRecords = new ArrayList<>();
    /**
     * Number of records the lock reports, parsed from hex. For example "0a" gives 10. The record
     * handler delivers the list once lockRecords reaches this size.
     */
    public static int recordCount;
    //连接成功后是否先获取设备信息
    public static boolean devInfoMode = false;
    /**
     * virtualLock and publicLock are set by startOpenLock. syncNextRuzhuPwd reads them to choose
     * which ruzhu command variant to build.
     */
    public static boolean virtualLock = false;
    public static boolean publicLock = false;
    /**
     * Cursor into ruzhuPwdList. The list setters reset it to 0, and so do the time-sync and
     * delete-all steps before the sync phase starts. nextRuzhuIndex advances it after each reply.
     */
    public static int ruzhuIndex = 0;
    /**
     * Cursor into tenantAuthList. It is reset and advanced in the same way as ruzhuIndex.
     */
    public static int authIndex = 0;
    /**
     * Position in the lockPwds list of startBindPrivateLock. It is reset to 0 when that flow
     * starts and again when it finishes.
     */
    public static int listIndex = 0;
    /**
     * currRuzhuId and currAuthId hold the id of the entry whose command is in flight. A reply
     * handler cannot otherwise tell which entry it belongs to, so it reports these ids to the
     * listener.
     */
    public static int currRuzhuId = 0;
    public static int currAuthId = 0;
    /**
     * ruzhuPwdList and tenantAuthList are supplied through the setters. A null or empty list skips
     * that phase of the sync.
     */
    public static List<RuzhuPwd> ruzhuPwdList;
    public static List<TenantAuth> tenantAuthList;
    //获取开锁记录的超时任务
    public static Runnable recordTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // The listener may have been cleared by the time the delayed task runs, so it is
            // checked before the partial list is delivered.
            if (getLockOpenListener() != null) {
                getLockOpenListener().onList(getLockRecords());
            }
            Logger.log("======获取开锁记录不完全");
            reportOpenLockFailure("获取开锁记录不完全", "连接状态" + BleManager.INATAN.isConnect() + " " + (BleManager.INATAN.getDevice() != null ? BleManager.INATAN.getDevice().getName() + " " + BleManager.INATAN.getDevice().getAddress() : "null") + " " + getLockRecords().size() + "/" + getRecordCount());
        }
    };


    /**
     * Called from onHandleMsg when a 00f1f1f1 reply arrives outside an active session. Each
     * registered listener among six gets one callback (onStart, onApply, onRetry, onReset or
     * onStep) so its flow is told the run ended. The bind, unbind and change-device listeners get
     * nothing, and none of the fields are cleared.
     */
    public final void releaseListeners() {
        if (connectCallback != null) {
            connectCallback.onStart();
        }
        if (lockOpenListener != null) {
            lockOpenListener.onApply();
        }
        if (switchModeListener != null) {
            switchModeListener.onRetry();
        }
        if (passwordListener != null) {
            passwordListener.onReset();
        }
        if (deletePasswordListener != null) {
            deletePasswordListener.onReset();
        }
        if (managerCardListener != null) {
            managerCardListener.onStep();
        }
    }

    /**
     * Drops the references to seven listeners so their objects no longer receive callbacks from
     * bleHandler. bindListener and unbindListener are left in place and have their own clear
     * methods.
     */
    public void clearListeners() {
        if (connectCallback != null) {
            connectCallback = null;
        }
        if (lockOpenListener != null) {
            lockOpenListener = null;
        }
        if (switchModeListener != null) {
            switchModeListener = null;
        }
        if (passwordListener != null) {
            passwordListener = null;
        }
        if (deletePasswordListener != null) {
            deletePasswordListener = null;
        }
        if (changeDeviceListener != null) {
            changeDeviceListener = null;
        }
        if (managerCardListener != null) {
            managerCardListener = null;
        }
    }

    /**
     * Returns the same Runnable instance on every call. That is what allows removeCallbacks to
     * cancel a post made earlier in the record handler.
     */
    public static Runnable getRecordTimeoutTask() {
        return recordTimeoutTask;
    }

    /**
     * The single-listener clear methods below let a caller end one flow's callbacks without
     * touching the others.
     */
    public static void clearBindListener() {
        if (bindListener != null) {
            bindListener = null;
        }
    }

    public static void clearLockOpenListener() {
        if (lockOpenListener != null) {
            lockOpenListener = null;
        }
    }

    public static void clearPasswordListener() {
        if (passwordListener != null) {
            passwordListener = null;
        }
    }

    public static void clearDeletePasswordListener() {
        if (deletePasswordListener != null) {
            deletePasswordListener = null;
        }
    }

    public static void clearChangeDeviceListener() {
        if (changeDeviceListener != null) {
            changeDeviceListener = null;
        }
    }

    public static void clearManagerCardListener() {
        if (managerCardListener != null) {
            managerCardListener = null;
        }
    }

    /**
     * The first call constructs the manager, which also registers bleHandler with BleManager.
     * Later calls return that same object.
     */
    public static LockCommandManager getInstance() {
        if (instance == null) {
            instance = new LockCommandManager();
        }
        return instance;
    }

    /**
     * Builds the bleHandler for the A2 channel and registers it. After this, connection events and
     * reply bytes from BleManager drive the flows whose handlers are currently in commandHandlers.
     */
    public LockCommandManager() {
        bleHandler = new ConnectCallback("A2MsgHandle") {//A2通道
            @Override
            public void onConnectSuccess() {
                // The base handling runs first, then the first command of the current flow is
                // sent.
                super.onConnectSuccess();
                // The first command depends on devInfoMode. In the init and change flows it is a
                // device-info request, whose handler then asks for the serial. Every other flow
                // asks for the serial directly, and that flow's WORK_GET_ENCRY_NUM handler
                // continues the sequence.
                if (devInfoMode) {
                    sendCommandNow("WORK_GET_DEVINFO", CommandBuilder.buildGetDevInfo());
                    return;
                }
                sendCommandNow("WORK_GET_ENCRY_NUM", CommandBuilder.buildGetEncryptNum());
            }

            @Override
            public void onConnectFail(String reason) {
                //蓝牙连接失败，错误信息
                Logger.log("======A2MsgHandle connectFail  " + reason);
                // Only connectCallback gets the text from BleErrorMessages. The other listeners
                // get fixed text, or the raw reason in the case of passwordListener.
                String errorMessage = BleErrorMessages.getErrorMessage(reason);
                if (getConnectCallback() != null) {
                    getConnectCallback().onFinish(errorMessage);
                }

                // passwordListener receives the raw reason code, not a translated message.
                if (getPasswordListener() != null) {
                    getPasswordListener().onError(reason);
                }

                if (getDeletePasswordListener() != null) {
                    getDeletePasswordListener().onError("连接失败");
                }

                if (getManagerCardListener() != null) {
                    getManagerCardListener().onInfo("连接失败");
                }
                if (getSwitchModeListener() != null) {
                    getSwitchModeListener().onRetryMessage("连接失败");
                }
                if (getChangeDeviceListener() != null) {
                    getChangeDeviceListener().onUpdate("连接失败");
                }

                // The bind listener tells only DEV_NO_SCAN apart from other reasons. Every other
                // reason falls to the generic connect-failure text.
                if (getBindListener() != null) {
                    if (reason.equals("DEV_NO_SCAN")) {
                        getBindListener().onError("未找到设备");
                    } else {
                        getBindListener().onError("连接失败");
                    }
                }
                // The open-lock listener gets a distinct text for DEV_NO_SCAN, CONNECT_ERROR and
                // DEV_CONNECT_TIMEOUT. For example, a DEV_CONNECT_TIMEOUT reason delivers the
                // timeout text, and any unlisted reason delivers the generic one.
                if (getLockOpenListener() != null) {
                    if (reason.equals("DEV_NO_SCAN")) {
                        getLockOpenListener().onStringValue("未找到设备");
                    } else if (reason.equals("CONNECT_ERROR")) {
                        getLockOpenListener().onStringValue("连接断开");
                    } else if (reason.equals("DEV_CONNECT_TIMEOUT")) {
                        getLockOpenListener().onStringValue("连接超时");
                    } else {
                        getLockOpenListener().onStringValue("连接失败");
                    }
                }
            }

            // A failed send is reported with the same generic text to every listener that is set,
            // except the bind and unbind listeners. The reason argument is not used.
            @Override
            public void onSendFail(String reason) {
                if (getConnectCallback() != null) {
                    getConnectCallback().onFinish("连接失败");
                }

                if (getPasswordListener() != null) {
                    getPasswordListener().onError("连接失败");
                }

                if (getLockOpenListener() != null) {
                    getLockOpenListener().onStringValue("连接失败");
                }

                if (getDeletePasswordListener() != null) {
                    getDeletePasswordListener().onError("连接失败");
                }

                if (getSwitchModeListener() != null) {
                    getSwitchModeListener().onRetryMessage("连接失败");
                }

                if (getManagerCardListener() != null) {
                    getManagerCardListener().onInfo("连接失败");
                }
                if (getChangeDeviceListener() != null) {
                    getChangeDeviceListener().onUpdate("连接失败");
                }
            }

            // A write timeout is handled exactly like onSendFail: it goes to the same seven
            // listeners with the same fixed text.
            @Override
            public void onWriteTimeout() {
                if (getConnectCallback() != null) {
                    getConnectCallback().onFinish("连接失败");
                }

                if (getPasswordListener() != null) {
                    getPasswordListener().onError("连接失败");
                }

                if (getLockOpenListener() != null) {
                    getLockOpenListener().onStringValue("连接失败");
                }

                if (getDeletePasswordListener() != null) {
                    getDeletePasswordListener().onError("连接失败");
                }

                if (getSwitchModeListener() != null) {
                    getSwitchModeListener().onRetryMessage("连接失败");
                }

                if (getManagerCardListener() != null) {
                    getManagerCardListener().onInfo("连接失败");
                }
                if (getChangeDeviceListener() != null) {
                    getChangeDeviceListener().onUpdate("连接失败");
                }
            }

            /**
             * 处理返回的数据
             */
            @Override
            public void onHandleMsg(String hexStr, byte[] bytes) {
                // The 00f1f1f1 check applies only while sessionActive is false. startInitLock and
                // startChangeDevice set it true so that this reply still reaches their password
                // handlers, which fall back to initialisation.
                if (!isSessionActive() && hexStr.startsWith("00f1f1f1")) {
                    Logger.log("======== 密钥出错");
                    // Listeners are notified and the reply is dropped, so no command handler sees
                    // it and the sequence stops here.
                    releaseListeners();
                    return;
                }
                handleResponse(hexStr, bytes);
            }
        };
        BleManager.INATAN.addBleConnectCallBack(bleHandler);
    }


    /**
     * currWorkName is set before the data goes out, so that the reply is routed to this command's
     * handler. Because it is overwritten on each send, only one command can be awaiting a reply at
     * a time.
     */
    public static void sendCommand(String name, byte[] data) {
        currWorkName = name;
        BleManager.INATAN.sendData(data);
    }

    /**
     * Same as sendCommand, but passes a timeout in milliseconds to BleManager. The manager-card
     * commands use 15 * 1000.
     */
    public static void sendCommandWithTimeout(String name, byte[] data, final long time) {
        currWorkName = name;
        BleManager.INATAN.sendData(data, time);
    }

    /**
     * Behaves exactly like sendCommand. Every handler uses it to send the next step of a chain.
     */
    public static void sendCommandNow(String name, byte[] data) {
        sendCommand(name, data);
    }

    /**
     * 处理返回的数据
     */
    public final void handleResponse(String cmdBack, byte[] data) {
        // The handler is chosen by the last sent command name, not by anything in the reply. A
        // reply that arrives after a newer command was sent is therefore processed by the newer
        // command's handler.
        Logger.log("handleA2 指令返回：" + getCurrWorkName() + "========" + cmdBack);
        BleSender sender = commandHandlers.get(getCurrWorkName());
        if (sender != null) {
            sender.sendData(getCurrWorkName(), cmdBack, data);
        } else {
            Logger.log("=====currworkName 为空");
        }
    }


    /**
     * 发起绑定过程
     *
     * @param hoteKey 门店秘钥
     */
    public void startInitLock(String oldPwd, final String hoteKey, final boolean isQuick, final WorkStatusListener workStatusListener) {
        // sessionActive is set true so that 00f1f1f1 replies reach the handlers below. devInfoMode
        // is set true so the connection starts with a device-info request.
        devInfoMode = true;
        sessionActive = true;
        connectCallback = workStatusListener;
        oldPassword = oldPwd;
        // Removes the previous flow's handlers. Names such as WORK_UPDATE_TIME are reused by
        // several flows with different behaviour, so a stale entry would otherwise answer here.
        commandHandlers.clear();
        //获取锁信息
        commandHandlers.put("WORK_GET_DEVINFO", new BleSender("WORK_GET_DEVINFO", null) {

            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {

                // A reply is accepted only if it starts with 0000 and is 12 bytes long.
                // devOpenType is recorded but not checked in this flow; only the change-device
                // flow compares it.
                if (cmdBack.startsWith("0000") && data.length == 12) {
                    Logger.log("========获取设备信息成功");
                    devOpenType = OtaRecordCodec.getFirstBit(data[4]);
                    Logger.log("========devOpenType:" + devOpenType);
                    sendCommandNow("WORK_GET_ENCRY_NUM", CommandBuilder.buildGetEncryptNum());
                } else {
                    Logger.log("========获取设备信息错误");
                    reportAddDeviceFailure(getCurrWorkName(), cmdBack);
                    workStatusListener.onFinish("添加失败");
                }
            }
        });
        //获取锁内的加密秘钥
        commandHandlers.put("WORK_GET_ENCRY_NUM", new BleSender("WORK_GET_ENCRY_NUM", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // This handler checks only the 16-byte length. The other flows' serial handlers
                // also require the 0000 prefix.
                if (data.length == 16) {
                    Logger.log("========获取加密序号成功");
                    //获取加密密钥
                    encryptStr = OtaRecordCodec.getEncryptKey(data);
                    hardVersion = OtaRecordCodec.getHardwareVersion(cmdBack);
                    softVersion = OtaRecordCodec.getSoftVersion(data);
                    power = OtaRecordCodec.getCounter(data);
                    Logger.log("========encryStr:" + encryptStr);
                    Logger.log("========power：" + power + " hardVersion:" + hardVersion + " softVersion " + softVersion);
                    // Both random values are generated once per run, so the same newPassword and
                    // offlinePassword are used by every later step, including the fallback from
                    // update to init.
                    newPassword = RandomUtil.randomDigits(8);
                    offlinePassword = RandomUtil.randomDigits(10);
                    Logger.log("==========encryStr" + encryptStr);

                    //生成要发送的加密序号
                    encryptStr = incrementSerial(encryptStr);
                    // Chooses the first write. Quick mode always initialises with a seed key.
                    // Otherwise, an empty oldPassword sends the init payload under the name
                    // WORK_update_password so that the update handler processes the reply; a known
                    // oldPassword sends an update command keyed from it.
                    if (isQuick) {
                        String key = CommandBuilder.buildInitPasswordSeed(encryptStr);
                        sendCommandNow("WORK_inti_password", CommandBuilder.buildInitPassword(lastTwoChars(encryptStr), key, newPassword));
                    } else {
                        if (TextUtils.isEmpty(oldPassword)) {
                            String key = CommandBuilder.buildInitPasswordSeed(encryptStr);
                            sendCommandNow("WORK_update_password", CommandBuilder.buildInitPassword(lastTwoChars(encryptStr), key, newPassword));
                        } else {
                            String key = CommandBuilder.deriveKey(oldPassword, encryptStr);
                            sendCommandNow("WORK_update_password", CommandBuilder.buildUpdateCommand(lastTwoChars(encryptStr), key, oldPassword, newPassword));
                        }
                    }
                } else {
                    Logger.log("========获取加密序号错误");
                    reportAddDeviceFailure(getCurrWorkName(), cmdBack);
                    workStatusListener.onFinish("添加失败");
                }
            }
        });

        //初始化密码
        commandHandlers.put("WORK_inti_password", new BleSender("WORK_inti_password", null) {
            //指令返回
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // A 00f1f1f1 reply ends the run through onStart. A reply starting with the
                // serial's last two characters counts as success. Anything else is uploaded and
                // reported as an add failure.
                if (cmdBack.startsWith("00f1f1f1")) {
                    Logger.log("==========初始化门锁失败");
                    workStatusListener.onStart();
                    return;
                } else if (cmdBack.startsWith(lastTwoChars(encryptStr))) {
                    Logger.log("==========初始化门锁成功");
                    // The serial restarts and oldPassword becomes newPassword, so computeKey now
                    // derives from the new password. The next increment turns "00000000" into
                    // "00000001", and the reply prefix becomes "01".
                    encryptStr = "00000000";
                    oldPassword = newPassword;
                    lxPassword = "00";
                    // Quick mode stops after init and reports through onTimeout. Otherwise the
                    // chain continues with the offline password, then the hotel password,
                    // delete-all, owner authorisation, time sync and record clearing.
                    if (isQuick) {
                        workStatusListener.onTimeout();
                    } else {
                        encryptStr = incrementSerial(encryptStr);
                        sendCommandNow("WORK_update_lx_password", CommandBuilder.buildLxPassword(lastTwoChars(encryptStr), encryptStr, computeKey(), offlinePassword, lxPassword));

                    }
                } else {
                    Logger.log("========初始化门锁失败");
                    reportAddDeviceFailure(getCurrWorkName(), cmdBack);
                    workStatusListener.onFinish("添加失败");
                }
            }
        });
        //修改密码
        commandHandlers.put("WORK_update_password", new BleSender("WORK_update_password", null) {
            //指令返回
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // If the lock rejects the update, the serial is advanced again and an init command
                // is sent with a seed key. Its reply then goes to the WORK_inti_password handler
                // registered above.
                if (cmdBack.startsWith("00f1f1f1")) {
                    Logger.log("======== 更新锁密码失败");
                    //返回密钥错误，走初始化密码流程
                    encryptStr = incrementSerial(encryptStr);
                    String key = CommandBuilder.buildInitPasswordSeed(encryptStr);
                    sendCommandNow("WORK_inti_password", CommandBuilder.buildInitPassword(lastTwoChars(encryptStr), key, newPassword));
                } else if (cmdBack.startsWith(lastTwoChars(encryptStr))) {
                    Logger.log("======== 更新锁密码成功");
                    // The same restart as after init: the serial is reset and then incremented to
                    // "00000001", and keys now come from newPassword.
                    encryptStr = "00000000";
                    oldPassword = newPassword;
                    lxPassword = "00";
                    encryptStr = incrementSerial(encryptStr);
                    sendCommandNow("WORK_update_lx_password", CommandBuilder.buildLxPassword(lastTwoChars(encryptStr), encryptStr, computeKey(), offlinePassword, lxPassword));

                } else {
                    Logger.log("========更新锁密码失败");
                    reportAddDeviceFailure(getCurrWorkName(), cmdBack);
                    workStatusListener.onFinish("添加失败");
                }
            }
        });
        //更新离线密码
        commandHandlers.put("WORK_update_lx_password", new BleSender("WORK_update_lx_password", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {

                // Both conditions are required: the reply must start with the serial's last two
                // characters, and its second byte (hex characters 2–3) must be 00.
                if (cmdBack.startsWith(lastTwoChars(encryptStr)) && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========同步离线密码成功-->同步酒店密码");
                    encryptStr = incrementSerial(encryptStr);
                    // The hotel key comes from the hoteKey parameter captured by this anonymous
                    // class, not from the static hotelKey field.
                    sendCommandNow("WORK_UPDATE_JD_PASSWORD", CommandBuilder.buildSyncHotelPassword(lastTwoChars(encryptStr), encryptStr, computeKey(), hoteKey));
                } else {
                    Logger.log("==========同步离线密码失败");
                    reportAddDeviceFailure(getCurrWorkName(), cmdBack);
                    workStatusListener.onFinish("添加失败");
                }

            }
        });
        //更新酒店密码
        commandHandlers.put("WORK_UPDATE_JD_PASSWORD", new BleSender("WORK_UPDATE_JD_PASSWORD", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                if (cmdBack.startsWith(lastTwoChars(encryptStr)) && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========同步酒店密码成功-->");
                    encryptStr = incrementSerial(encryptStr);
                    sendCommandNow("WORK_DEL_All_OPEN_LOCK_POWER", CommandBuilder.buildDeleteAllOpenPower(lastTwoChars(encryptStr), encryptStr, computeKey()));
                } else {
                    Logger.log("==========同步酒店密码失败");
                    reportAddDeviceFailure(getCurrWorkName(), cmdBack);
                    workStatusListener.onFinish("添加失败");
                }

            }
        });
        //删除所有开门权限
        commandHandlers.put("WORK_DEL_All_OPEN_LOCK_POWER", new BleSender("WORK_DEL_All_OPEN_LOCK_POWER", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {

                // Only the reply prefix is checked here. The second byte is not examined.
                if (cmdBack.startsWith(lastTwoChars(encryptStr))) {
                    Logger.log("==========删除所有开门权限成功");
                    encryptStr = incrementSerial(encryptStr);
                    sendCommandNow("WORK_AUTH_YEZHU", CommandBuilder.buildAuthOwner(lastTwoChars(encryptStr), encryptStr, computeKey()));
                } else {
                    Logger.log("==========删除所有开门权限失败");
                    reportAddDeviceFailure(getCurrWorkName(), cmdBack);
                    workStatusListener.onFinish("添加失败");
                }

            }
        });
        //授权业主
        commandHandlers.put("WORK_AUTH_YEZHU", new BleSender("WORK_AUTH_YEZHU", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {

                // Success moves on to time sync. The owner command carries no per-user data, only
                // the serial and the key.
                if (cmdBack.startsWith(lastTwoChars(encryptStr))) {
                    Logger.log("==========授权业主成功-->同步时间");
                    encryptStr = incrementSerial(encryptStr);
                    sendCommandNow("WORK_UPDATE_TIME", CommandBuilder.buildUpdateTime(lastTwoChars(encryptStr), encryptStr, computeKey()));
                } else {
                    Logger.log("==========授权业主失败");
                    reportAddDeviceFailure(getCurrWorkName(), cmdBack);
                    workStatusListener.onFinish("添加失败");
                }
            }
        });
        //同步时间并清空开锁记录
        commandHandlers.put("WORK_UPDATE_TIME", new BleSender("WORK_UPDATE_TIME", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // This step requires a 4-byte reply with second byte 00. The serial prefix is not
                // checked.
                if (data.length == 4 && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========同步时间成功-->清空开锁记录");
                    encryptStr = incrementSerial(encryptStr);
                    sendCommandNow("WORK_DEL_LOCK_RECORD", CommandBuilder.buildDeleteLockRecord(lastTwoChars(encryptStr), encryptStr, computeKey()));
                } else {
                    Logger.log("==========同步时间失败");
                    reportAddDeviceFailure(getCurrWorkName(), cmdBack);
                    workStatusListener.onFinish("添加失败");
                }
            }

        });
        //清空开锁记录返回
        commandHandlers.put("WORK_DEL_LOCK_RECORD", new BleSender("WORK_DEL_LOCK_RECORD", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // onSuccess is called whether or not the record clearing succeeded; a failure here
                // is only uploaded. devInfoMode is then reset so later connections start with the
                // serial fetch.
                if (data.length == 4 && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========删除开锁记录成功-->添加成功");
                } else {
                    Logger.log("==========删除开锁记录失败-->添加失败");
                    reportAddDeviceFailure(getCurrWorkName(), cmdBack);
                }
                workStatusListener.onSuccess();
                devInfoMode = false;
            }

        });
    }

    /**
     * 发起切换过程
     */
    public void startSwitchMode(String oldPwd, final String switchType, String offlinePwd, final RetryListener retryListener) {
        // sessionActive is false, so a 00f1f1f1 reply ends this flow through releaseListeners
        // instead of reaching a handler.
        sessionActive = false;
        devInfoMode = false;
        switchModeListener = retryListener;
        oldPassword = oldPwd;
        // The caller's offline password is used only when switching with type "00", in the reset
        // step.
        offlinePassword = offlinePwd;
        commandHandlers.clear();
        commandHandlers.put("WORK_GET_ENCRY_NUM", new BleSender("WORK_GET_ENCRY_NUM", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // Requires both the 0000 prefix and a 16-byte reply before reading the serial,
                // versions and counter.
                if (cmdBack.startsWith("0000") && data.length == 16) {
                    //获取加密密钥
                    encryptStr = OtaRecordCodec.getEncryptKey(data);
                    hardVersion = OtaRecordCodec.getHardwareVersion(cmdBack);
                    softVersion = OtaRecordCodec.getSoftVersion(data);
                    power = OtaRecordCodec.getCounter(data);
                    Logger.log("========encryStr:" + encryptStr);
                    Logger.log("========power：" + power + " hardVersion:" + hardVersion + " softVersion " + softVersion);
                    Logger.log("========获取加密序号成功");

                    //生成要发送的加密序号
                    encryptStr = incrementSerial(encryptStr);
                    // switchType is passed to the builder unchanged. The reply handler below
                    // branches on it again.
                    sendCommandNow("WORK_SWITCH_MODE", CommandBuilder.buildSwitchMode(lastTwoChars(encryptStr), encryptStr, computeKey(), switchType));
                } else {
                    Logger.log("========获取加密序号错误");
                    reportFailure("切换私有锁公共锁失败", getCurrWorkName(), cmdBack);
                    if (getSwitchModeListener() != null) {
                        getSwitchModeListener().onRetryMessage("切换失败");
                    }
                }
            }
        });

        //切换状态
        commandHandlers.put("WORK_SWITCH_MODE", new BleSender("WORK_SWITCH_MODE", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // The mode reply must be 5 bytes with second byte 00. Other commands in this class
                // expect 4.
                if (data.length == 5 && cmdBack.substring(2, 4).equals("00")) {
                    // Type "00" continues with two more writes: an offline reset in slot "00",
                    // then clearing temporary passwords. Any other type finishes here and reports
                    // success through onGiveUp.
                    if (switchType.equals("00")) {//公共锁切换私有锁后重置离线密码
                        Logger.log("==========公共锁切换私有锁成功-->重置离线密钥 ");
                        encryptStr = incrementSerial(encryptStr);
                        sendCommandNow("WORK_RESET_OFFLINE_PASSWORD", CommandBuilder.buildLxPassword(lastTwoChars(encryptStr), encryptStr, computeKey(), offlinePassword, "00"));
                    } else {
                        Logger.log("==========私有锁切换公共锁成功 ");
                        if (getSwitchModeListener() != null) {
                            getSwitchModeListener().onGiveUp("切换成功");
                        }
                    }
                } else {
                    Logger.log("==========切换状态失败");
                    if (getSwitchModeListener() != null) {
                        getSwitchModeListener().onRetryMessage("切换失败");
                    }
                    if (switchType.equals("00")) {
                        reportFailure("公共锁切换私有锁失败", getCurrWorkName(), cmdBack);
                    } else {
                        reportFailure("私有锁切换公共锁失败", getCurrWorkName(), cmdBack);
                    }

                }

            }
        });

        //重置离线密码
        commandHandlers.put("WORK_RESET_OFFLINE_PASSWORD", new BleSender("WORK_RESET_OFFLINE_PASSWORD", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // The offline reset must echo the serial's last two characters and carry 00 in the
                // second byte before temporary passwords are cleared.
                if (cmdBack.startsWith(lastTwoChars(encryptStr)) && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========重置离线密钥成功-->清空临时密码");
                    encryptStr = incrementSerial(encryptStr);
                    sendCommandNow("WORK_CLEAN_TMP_PWD", CommandBuilder.buildCleanTempPassword(lastTwoChars(encryptStr), encryptStr, computeKey()));
                } else {
                    Logger.log("==========重置离线密钥失败 ");
                    if (getSwitchModeListener() != null) {
                        getSwitchModeListener().onRetryMessage("切换失败");
                    }
                    reportFailure("切换私有锁失败", getCurrWorkName(), cmdBack);

                }

            }
        });

        commandHandlers.put("WORK_CLEAN_TMP_PWD", new BleSender("WORK_CLEAN_TMP_PWD", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // The last step of the "00" switch. Success is again reported through onGiveUp.
                if (cmdBack.startsWith(lastTwoChars(encryptStr)) && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("=========清空临时密码成功-->切换成功");
                    if (getSwitchModeListener() != null) {
                        getSwitchModeListener().onGiveUp("切换成功");
                    }
                } else {
                    Logger.log("==========重置离线密钥成功-->清空临时密码失败 ");
                    if (getSwitchModeListener() != null) {
                        getSwitchModeListener().onRetryMessage("切换失败");
                    }
                    reportFailure("切换私有锁失败", getCurrWorkName(), cmdBack);
                }

            }
        });
    }

    /**
     * 添加管理密码
     */
    public void startAddPassword(String oldPwd, int type, String password, final DeviceCodeListener deviceCodeListener) {
        // This flow does not clear any listener. It sets passwordListener, which every reply here
        // calls directly.
        sessionActive = false;
        devInfoMode = false;
        passwordListener = deviceCodeListener;
        oldPassword = oldPwd;

        commandHandlers.clear();
        commandHandlers.put("WORK_GET_ENCRY_NUM", new BleSender("WORK_GET_ENCRY_NUM", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                if (cmdBack.startsWith("0000") && data.length == 16) {
                    //获取加密密钥
                    encryptStr = OtaRecordCodec.getEncryptKey(data);
                    hardVersion = OtaRecordCodec.getHardwareVersion(cmdBack);
                    softVersion = OtaRecordCodec.getSoftVersion(data);
                    power = OtaRecordCodec.getCounter(data);
                    Logger.log("========encryStr:" + encryptStr);
                    Logger.log("========power：" + power + " hardVersion:" + hardVersion + " softVersion " + softVersion);
                    Logger.log("========获取加密序号成功");
                    //生成要发送的加密序号
                    encryptStr = incrementSerial(encryptStr);
                    // type and password are passed straight to the add command, which uses the
                    // freshly incremented serial and the key derived from oldPassword.
                    sendCommandNow("WORK_ADD_PASSWORD", CommandBuilder.buildAddPassword(lastTwoChars(encryptStr), encryptStr, computeKey(), type, password));
                } else {
                    Logger.log("========获取加密序号错误");
                    reportFailure("添加管理密码失败", getCurrWorkName(), cmdBack);
                    getPasswordListener().onError("");
                }
            }
        });

        commandHandlers.put("WORK_ADD_PASSWORD", new BleSender("WORK_ADD_PASSWORD", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // Success requires a 10-character hex reply (5 bytes) with second byte 00.
                // OtaRecordCodec.getVersionSegment extracts the value that is passed to onAdded.
                if (cmdBack.length() == 10 && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========添加密码成功");
                    String backPwd = OtaRecordCodec.getVersionSegment(cmdBack);
                    getPasswordListener().onAdded(backPwd);
                } else {
                    Logger.log("==========添加密码失败");
                    reportFailure("添加管理密码失败", getCurrWorkName(), cmdBack);
                    getPasswordListener().onError("");
                }

            }
        });
    }


    /**
     * 删除离线密码
     */
    public void deleteLxPassword(String lxCode) {
        // This assumes a serial was already fetched in this session, as in startUnbind after
        // onDone. The slot is zero-padded, and the offline value is set to "ffffffffff" before the
        // command is built. The reply goes to the WORK_del_lx_password handler.
        lxPassword = (lxCode.length() == 1) ? "0" + lxCode : lxCode;
        offlinePassword = "ffffffffff";
        encryptStr = incrementSerial(encryptStr);
        sendCommand("WORK_del_lx_password", CommandBuilder.buildLxPassword(lastTwoChars(encryptStr), encryptStr, computeKey(), offlinePassword, lxPassword));
    }

    /**
     * 更新离线密码
     */
    public void updateLxPassword() {
        // Rewrites the current lxPassword slot with the current offlinePassword under the next
        // serial. The reply goes to whichever WORK_update_lx_password handler the active flow
        // registered.
        encryptStr = incrementSerial(encryptStr);
        sendCommand("WORK_update_lx_password", CommandBuilder.buildLxPassword(lastTwoChars(encryptStr), encryptStr, computeKey(), offlinePassword, lxPassword));
    }

    /**
     * These setters have the same effect as direct assignment. Some serial handlers use them and
     * others assign the fields directly.
     */
    public static void setEncryptStr(String encryptStr) {
        LockCommandManager.encryptStr = encryptStr;
    }

    public static void setHardVersion(String hardVersion) {
        LockCommandManager.hardVersion = hardVersion;
    }

    public static void setSoftVersion(String softVersion) {
        LockCommandManager.softVersion = softVersion;
    }

    public static void setPower(String power) {
        LockCommandManager.power = power;
    }

    public static WorkStatusListener getConnectCallback() {
        return connectCallback;
    }

    public static String getEncryptStr() {
        return encryptStr;
    }

    public static String getHardVersion() {
        return hardVersion;
    }

    public static String getSoftVersion() {
        return softVersion;
    }

    public static String getPower() {
        return power;
    }

    public static String getNewPassword() {
        return newPassword;
    }

    public static String getOfflinePassword() {
        return offlinePassword;
    }

    public static String getOldPassword() {
        return oldPassword;
    }

    /**
     * Sends the clear-records command under the next serial. Only the open-lock and init flows
     * register a handler for its reply.
     */
    public void deleteLockRecord() {
        //清空开锁记录
        encryptStr = incrementSerial(encryptStr);
        sendCommand("WORK_DEL_LOCK_RECORD", CommandBuilder.buildDeleteLockRecord(lastTwoChars(encryptStr), encryptStr, computeKey()));
    }

    /**
     * 添加管理卡
     */
    public void startAddManagerCard(String oldPwd, int type, final SetupStepListener passwordListener) {
        // This flow stops after the serial fetch and calls onDone. The caller must then call
        // addManagerCard, whose reply is handled by the WORK_ADD_MANGER_CARD entry below.
        sessionActive = false;
        devInfoMode = false;
        managerCardListener = passwordListener;
        oldPassword = oldPwd;
        managerCardType = type;
        commandHandlers.clear();
        commandHandlers.put("WORK_GET_ENCRY_NUM", new BleSender("WORK_GET_ENCRY_NUM", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                if (cmdBack.startsWith("0000") && data.length == 16) {
                    //获取加密密钥
                    encryptStr = OtaRecordCodec.getEncryptKey(data);
                    hardVersion = OtaRecordCodec.getHardwareVersion(cmdBack);
                    softVersion = OtaRecordCodec.getSoftVersion(data);
                    power = OtaRecordCodec.getCounter(data);
                    if (getManagerCardListener() != null) {
                        getManagerCardListener().onDone();
                    }
                    Logger.log("========encryStr:" + encryptStr);
                    Logger.log("========power：" + power + " hardVersion:" + hardVersion + " softVersion " + softVersion);
                    Logger.log("========获取加密序号成功--》添加管理卡");
                } else {
                    Logger.log("========获取加密序号错误");
                    if (getManagerCardListener() != null) {
                        getManagerCardListener().onInfo("连接失败");
                    }
                    reportFailure("添加管理卡失败", getCurrWorkName(), cmdBack);
                }
            }
        });

        commandHandlers.put("WORK_ADD_MANGER_CARD", new BleSender("WORK_ADD_MANGER_CARD", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // A 4-byte reply with second byte 00 counts as success. The stored managerCardType
                // is reported back through onProgress.
                if (data.length == 4 && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========添加管理卡成功");
                    if (getManagerCardListener() != null) {
                        getManagerCardListener().onProgress(getManagerCardType());
                    }
                } else {
                    Logger.log("==========添加管理卡失败");
                    if (getManagerCardListener() != null) {
                        getManagerCardListener().onInfo("添加管理卡失败");
                    }
                    reportFailure("添加管理卡失败", getCurrWorkName(), cmdBack);
                }

            }
        });
    }

    /**
     * Uses the serial fetched by startAddManagerCard. It sends mode "00" with a 15 s timeout,
     * where updateManagerCard sends "01".
     */
    public void addManagerCard() {
        encryptStr = incrementSerial(encryptStr);
        sendCommandWithTimeout("WORK_ADD_MANGER_CARD", CommandBuilder.buildManagerCard(lastTwoChars(encryptStr), encryptStr, computeKey(), managerCardType, "00"), 15 * 1000);
    }

    /**
     * 更新管理卡
     */
    public void startUpdateManagerCard(String oldPwd, int type, final SetupStepListener passwordListener) {
        // Works the same way as startAddManagerCard. The caller waits for onDone and then calls
        // updateManagerCard.
        managerCardListener = passwordListener;
        sessionActive = false;
        devInfoMode = false;
        oldPassword = oldPwd;
        managerCardType = type;
        commandHandlers.clear();

        commandHandlers.put("WORK_GET_ENCRY_NUM", new BleSender("WORK_GET_ENCRY_NUM", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                if (cmdBack.startsWith("0000") && data.length == 16) {
                    //获取加密密钥
                    setEncryptStr(OtaRecordCodec.getEncryptKey(data));
                    setHardVersion(OtaRecordCodec.getHardwareVersion(cmdBack));
                    setSoftVersion(OtaRecordCodec.getSoftVersion(data));
                    setPower(OtaRecordCodec.getCounter(data));
                    Logger.log("========encryStr:" + encryptStr);
                    Logger.log("========power：" + power + " hardVersion:" + hardVersion + " softVersion " + softVersion);
                    Logger.log("========获取加密序号成功--》更新管理卡");

                    if (getManagerCardListener() != null) {
                        getManagerCardListener().onDone();
                    }
                } else {
                    Logger.log("========获取加密序号错误");
                    if (getManagerCardListener() != null) {
                        getManagerCardListener().onInfo("连接失败");
                    }
                    reportFailure("更新管理卡失败", getCurrWorkName(), cmdBack);
                }
            }
        });

        commandHandlers.put("WORK_UPDATE_MANGER_CARD", new BleSender("WORK_UPDATE_MANGER_CARD", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                if (data.length == 4 && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========更新管理卡成功");
                    if (getManagerCardListener() != null) {
                        getManagerCardListener().onProgress(getManagerCardType());
                    }
                } else {
                    Logger.log("==========更新管理卡失败");
                    if (getManagerCardListener() != null) {
                        getManagerCardListener().onInfo("更新管理卡失败");
                    }
                    reportFailure("更新管理卡失败", getCurrWorkName(), cmdBack);
                }

            }
        });
    }

    /**
     * Sends the card command in mode "01" with a 15 s timeout. managerCardType comes from
     * startUpdateManagerCard.
     */
    public void updateManagerCard() {
        encryptStr = incrementSerial(encryptStr);
        sendCommandWithTimeout("WORK_UPDATE_MANGER_CARD", CommandBuilder.buildManagerCard(lastTwoChars(encryptStr), encryptStr, computeKey(), getManagerCardType(), "01"), 15 * 1000);
    }

    /**
     * 删除指纹密码卡
     */
    public void startDeletePassword(String oldPwd, String cardNumber, final ResultListener resultListener) {
        // Unlike the card flows, the delete command is sent as soon as the serial arrives.
        // deletePassword can send further deletes under later serials, and their replies go to the
        // same handler.
        sessionActive = false;
        devInfoMode = false;
        oldPassword = oldPwd;
        deletePasswordListener = resultListener;
        commandHandlers.clear();
        commandHandlers.put("WORK_GET_ENCRY_NUM", new BleSender("WORK_GET_ENCRY_NUM", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                if (cmdBack.startsWith("0000") && data.length == 16) {
                    //获取加密密钥
                    setEncryptStr(OtaRecordCodec.getEncryptKey(data));
                    setHardVersion(OtaRecordCodec.getHardwareVersion(cmdBack));
                    setSoftVersion(OtaRecordCodec.getSoftVersion(data));
                    setPower(OtaRecordCodec.getCounter(data));
                    Logger.log("========encryStr:" + encryptStr);
                    Logger.log("========power：" + power + " hardVersion:" + hardVersion + " softVersion " + softVersion);
                    Logger.log("========获取加密序号成功--》删除指密卡");

                    //生成要发送的加密序号
                    encryptStr = incrementSerial(encryptStr);
                    sendCommandNow("WORK_DEL_PASSWORD", CommandBuilder.buildDeletePassword(lastTwoChars(encryptStr), encryptStr, computeKey(), cardNumber));
                } else {
                    Logger.log("========获取加密序号错误");
                    getDeletePasswordListener().onError("删除失败");
                    reportFailure("删除密码失败", getCurrWorkName(), cmdBack);

                }
            }
        });


        commandHandlers.put("WORK_DEL_PASSWORD", new BleSender("WORK_DEL_PASSWORD", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // A 4-byte reply with second byte 00 counts as success. onDeleted reports the
                // cardNumber captured by startDeletePassword.
                if (data.length == 4 && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========删除指纹密码卡成功");
                    getDeletePasswordListener().onDeleted(cardNumber);
                } else {
                    Logger.log("==========删除指纹密码卡失败");
                    getDeletePasswordListener().onError("删除失败");
                    reportFailure("删除密码失败", getCurrWorkName(), cmdBack);
                }

            }
        });


    }

    /**
     * Requires a serial already fetched in this session. It advances the serial, derives a new key
     * and routes the reply through WORK_DEL_PASSWORD.
     */
    public void deletePassword(String cardNumber) {
        encryptStr = incrementSerial(encryptStr);
        sendCommand("WORK_DEL_PASSWORD", CommandBuilder.buildDeletePassword(lastTwoChars(encryptStr), encryptStr, computeKey(), cardNumber));
    }


    public static int getManagerCardType() {
        return managerCardType;
    }

    public static DeviceCodeListener getPasswordListener() {
        return passwordListener;
    }

    public static ResultListener getDeletePasswordListener() {
        return deletePasswordListener;
    }

    public static CommandListener getUnbindListener() {
        return unbindListener;
    }

    //设备解绑
    public void startUnbind(String oldPwd, final CommandListener commandListener) {
        // The serial fetch ends with onDone. The caller then calls deleteLxPassword, and the
        // result comes back as onReply or onFailed carrying the slot.
        sessionActive = false;
        devInfoMode = false;
        unbindListener = commandListener;
        oldPassword = oldPwd;
        commandHandlers.clear();
        commandHandlers.put("WORK_GET_ENCRY_NUM", new BleSender("WORK_GET_ENCRY_NUM", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                if (cmdBack.startsWith("0000") && data.length == 16) {
                    //获取加密密钥
                    encryptStr = OtaRecordCodec.getEncryptKey(data);
                    hardVersion = OtaRecordCodec.getHardwareVersion(cmdBack);
                    softVersion = OtaRecordCodec.getSoftVersion(data);
                    power = OtaRecordCodec.getCounter(data);
                    Logger.log("========encryStr:" + encryptStr);
                    Logger.log("========power：" + power + " hardVersion:" + hardVersion + " softVersion " + softVersion);
                    Logger.log("========获取加密序号成功--》删除公共锁离线密钥");

                    if (getUnbindListener() != null) {
                        getUnbindListener().onDone();
                    }

                } else {
                    Logger.log("========获取加密序号错误");
                    if (getUnbindListener() != null) {
                        getUnbindListener().onAccept("连接失败");
                    }

                    reportFailure("解绑私有锁失败", getCurrWorkName(), cmdBack);
                }
            }
        });

        // Routing uses the map key, which matches the name deleteLxPassword sends under. Success
        // requires the serial prefix and 00 in the second byte.
        commandHandlers.put("WORK_del_lx_password", new BleSender("WORK_update_lx_password", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                if (cmdBack.startsWith(lastTwoChars(encryptStr)) && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========公共锁删除密码成功");
                    if (getUnbindListener() != null) {
                        getUnbindListener().onReply(lxPassword);
                    }
                } else {
                    Logger.log("==========公共锁删除密码失败");
                    reportFailure("解绑私有锁失败", getCurrWorkName(), cmdBack);
                    if (getUnbindListener() != null) {
                        getUnbindListener().onFailed(lxPassword);
                    }
                }

            }
        });
    }

    //绑定门锁
    public void startBindPrivateLock(String oldPwd, final List<String> lockPwds, ErrorListener errorListener) {
        // Each lockPwds entry is "slot#password". For example, "3#1234567890" gives lxPassword
        // "03" and offlinePassword "1234567890". An empty list, or an entry without '#', throws
        // before any command is sent.
        bindListener = errorListener;
        sessionActive = false;
        devInfoMode = false;
        oldPassword = oldPwd;
        listIndex = 0;

        String lxCde = lockPwds.get(0).split("#")[0];
        lxPassword = (lxCde.length() == 1) ? "0" + lxCde : lxCde;
        offlinePassword = lockPwds.get(listIndex).split("#")[1];
        commandHandlers.clear();
        commandHandlers.put("WORK_GET_ENCRY_NUM", new BleSender("WORK_GET_ENCRY_NUM", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                if (cmdBack.startsWith("0000") && data.length == 16) {
                    //获取加密密钥
                    encryptStr = OtaRecordCodec.getEncryptKey(data);
                    hardVersion = OtaRecordCodec.getHardwareVersion(cmdBack);
                    softVersion = OtaRecordCodec.getSoftVersion(data);
                    power = OtaRecordCodec.getCounter(data);
                    Logger.log("========encryStr:" + encryptStr);
                    Logger.log("========power：" + power + " hardVersion:" + hardVersion + " softVersion " + softVersion);
                    Logger.log("========获取加密序号成功--》写入私有锁离线密码");
                    //生成要发送的加密序号
                    encryptStr = incrementSerial(encryptStr);
                    sendCommandNow("WORK_update_lx_password", CommandBuilder.buildLxPassword(lastTwoChars(encryptStr), encryptStr, computeKey(), offlinePassword, lxPassword));
                } else {
                    Logger.log("========获取加密序号错误");
                    if (getBindListener() != null) {
                        getBindListener().onError("连接失败");
                    }
                    reportFailure("绑定私有锁失败", getCurrWorkName(), cmdBack);
                }
            }
        });


        // Writes each entry in turn, each under a fresh serial. With three entries and a fetched
        // serial n, the writes use n+1, n+2 and n+3. Once all are done, listIndex is reset and
        // onRetry signals completion. Any failed write stops the chain.
        commandHandlers.put("WORK_update_lx_password", new BleSender("WORK_update_lx_password", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                if (cmdBack.startsWith(lastTwoChars(encryptStr)) && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========更新离线密码成功");
                    // 下一个密码
                    ++listIndex;
                    if (listIndex < lockPwds.size()) {
                        String pwsStr = lockPwds.get(listIndex).split("#")[0];
                        lxPassword = (pwsStr.length() == 1) ? "0" + pwsStr : pwsStr;
                        offlinePassword = lockPwds.get(listIndex).split("#")[1];
                        encryptStr = incrementSerial(encryptStr);
                        sendCommandNow("WORK_update_lx_password", CommandBuilder.buildLxPassword(lastTwoChars(encryptStr), encryptStr, computeKey(), offlinePassword, lxPassword));
                    } else {
                        Logger.log("==========更新离线密码列表完成");
                        listIndex = 0;
                        if (getBindListener() != null) {
                            getBindListener().onRetry();
                        }
                    }

                } else {
                    Logger.log("==========绑定私有锁失败");
                    if (getBindListener() != null) {
                        getBindListener().onError("连接失败");
                    }
                    reportFailure("绑定私有锁失败", getCurrWorkName(), cmdBack);
                }
            }
        });
    }


    public static ConfigListener getLockOpenListener() {
        return lockOpenListener;
    }

    public static ProgressListener getChangeDeviceListener() {
        return changeDeviceListener;
    }

    public static ErrorListener getBindListener() {
        return bindListener;
    }

    public static SetupStepListener getManagerCardListener() {
        return managerCardListener;
    }

    /**
     * Returns the old value and advances by one. The callers ignore the returned value and use
     * only the advance.
     */
    public static int nextRuzhuIndex() {
        return ruzhuIndex++;
    }

    public static void setRuzhuIndex(int i) {
        ruzhuIndex = i;
    }

    public static int nextAuthIndex() {
        return authIndex++;
    }

    public static void setAuthIndex(int i) {
        authIndex = i;
    }

    /**
     * Post-increment like the other next methods. getListIndex and setListIndex expose the same
     * cursor used by the bind flow.
     */
    public static int nextListIndex() {
        return listIndex++;
    }

    public static int getListIndex() {
        return listIndex;
    }

    public static void setListIndex(int i) {
        listIndex = i;
    }


    /**
     * 发起开锁过程
     *
     * @param oldPwd  设备密钥
     * @param virtual 是否虚拟锁
     * @param publicl 是否公共锁
     */
    public void startOpenLock(final int typeNum, String oldPwd, boolean virtual, boolean publicl, final ConfigListener openListener) {
        // The open-lock chain is: serial, open, battery, time, authorisations, ruzhu passwords,
        // record count, then records. Most steps continue even when they fail, so the later syncs
        // still run.
        sessionActive = false;
        devInfoMode = false;
        lockOpenListener = openListener;
        oldPassword = oldPwd;
        virtualLock = virtual;
        publicLock = publicl;
        // Records from an earlier run are removed so that they do not count toward this run's
        // recordCount.
        lockRecords.clear();
        commandHandlers.clear();
        //获取授权流水号
        commandHandlers.put("WORK_GET_ENCRY_NUM", new BleSender("WORK_GET_ENCRY_NUM", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                if (cmdBack.startsWith("0000") && data.length == 16) {
                    //获取加密密钥
                    setEncryptStr(OtaRecordCodec.getEncryptKey(data));
                    setHardVersion(OtaRecordCodec.getHardwareVersion(cmdBack));
                    setSoftVersion(OtaRecordCodec.getSoftVersion(data));
                    setPower(OtaRecordCodec.getCounter(data));
                    Logger.log("========encryStr:" + encryptStr);
                    Logger.log("========power：" + power + " hardVersion:" + hardVersion + " softVersion " + softVersion);
                    Logger.log("========获取加密序号成功");
                    // onClear is called after the serial is accepted and before the open command
                    // is sent.
                    if (getLockOpenListener() != null) {
                        getLockOpenListener().onClear();
                    }
                    //生成要发送的加密序号
                    encryptStr = incrementSerial(encryptStr);
                    // typeNum is passed to the open command together with the incremented serial
                    // and the derived key.
                    sendCommandNow("WORK_OPEN_LOCK", CommandBuilder.buildOpenLock(lastTwoChars(encryptStr), encryptStr, computeKey(), typeNum));
                } else {
                    Logger.log("========获取加密序号错误");
                    reportOpenLockFailure(getCurrWorkName(), cmdBack);
                    if (getLockOpenListener() != null) {
                        getLockOpenListener().onStringValue("开锁失败");
                    }

                }
            }
        });

        commandHandlers.put("WORK_OPEN_LOCK", new BleSender("WORK_OPEN_LOCK", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                if (data.length == 4 && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========门打开");
                    if (getLockOpenListener() != null) {
                        getLockOpenListener().onFlag(true, "");
                    }
                } else {
                    Logger.log("==========门打开失败");
                    if (getLockOpenListener() != null) {
                        getLockOpenListener().onFlag(false, "");
                    }
                    reportOpenLockFailure(getCurrWorkName(), cmdBack);
                }

                // The battery query is sent whatever the open result was, and it is sent without
                // advancing the serial.
                sendCommandNow("WORK_GET_POWER", CommandBuilder.buildGetPower());
            }
        });

        //电量
        commandHandlers.put("WORK_GET_POWER", new BleSender("WORK_GET_POWER", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // The battery reply must start with 0000 and be 7 bytes.
                // OtaRecordCodec.getWorkStatus gives the level passed to onNumber. Either way,
                // time sync follows.
                if (cmdBack.startsWith("0000") && data.length == 7) {
                    int dianliang = OtaRecordCodec.getWorkStatus(data);
                    Logger.log("========获取电量成功 当前电量：" + dianliang);
                    if (getLockOpenListener() != null) {
                        getLockOpenListener().onNumber(dianliang);
                    }
                } else {
                    Logger.log("========获取电量错误");
                    reportOpenLockFailure(getCurrWorkName(), cmdBack);
                }
                encryptStr = incrementSerial(encryptStr);
                sendCommandNow("WORK_UPDATE_TIME", CommandBuilder.buildUpdateTime(lastTwoChars(encryptStr), encryptStr, computeKey()));

            }

        });
        //同步时间
        commandHandlers.put("WORK_UPDATE_TIME", new BleSender("WORK_UPDATE_TIME", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {

                if (data.length == 4 && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========同步时间成功");
                } else {
                    Logger.log("==========同步时间失败");
                    reportOpenLockFailure(getCurrWorkName(), cmdBack);
                }
                //更新授权
                Logger.log("==========开始授权");
                // Both cursors are reset here so that the authorisation and ruzhu phases start
                // from the first entry of the lists set before this run.
                setAuthIndex(0);
                setRuzhuIndex(0);
                syncNextTenantAuth();
            }
        });
        //授权业主返回
        commandHandlers.put("WORK_AUTH_YEZHU", new BleSender("WORK_AUTH_YEZHU", null) {
            //指令返回
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // Success and failure both advance to the next authorisation. Only success reports
                // currAuthId through onIndex, so one bad entry never stops the phase.
                if (cmdBack.startsWith(lastTwoChars(encryptStr))) {
                    if (getLockOpenListener() != null) {
                        getLockOpenListener().onIndex(getCurrAuthId());
                    }
                    nextAuthIndex();
                    syncNextTenantAuth();
                } else {
                    Logger.log("==========授权业主失败-->失败");
                    reportOpenLockFailure(getCurrWorkName(), cmdBack);
                    nextAuthIndex();
                    syncNextTenantAuth();
                }

            }
        });
        //授权用户返回
        commandHandlers.put("WORK_AUTH_USER", new BleSender("WORK_AUTH_USER", null) {
            //指令返回
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // Like the owner reply, this continues on failure. The listener is told only about
                // entries the lock accepted.
                if (cmdBack.startsWith(lastTwoChars(encryptStr))) {
                    Logger.log("==========授权用户成功-->接口提交");
                    if (getLockOpenListener() != null) {
                        getLockOpenListener().onIndex(getCurrAuthId());
                    }
                } else {
                    Logger.log("==========授权用户失败-->下一个");
                    reportOpenLockFailure(getCurrWorkName(), cmdBack);
                }
                nextAuthIndex();
                syncNextTenantAuth();
            }
        });

        //删除授权用户返回
        commandHandlers.put("WORK_DEL_AUTH_USER", new BleSender("WORK_DEL_AUTH_USER", null) {
            //指令返回
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // Same pattern for deletions: onIndex only on a matching prefix, and the cursor
                // always advances.
                if (cmdBack.startsWith(lastTwoChars(encryptStr))) {
                    Logger.log("==========删除授权用户成功-->接口提交");
                    if (getLockOpenListener() != null) {
                        getLockOpenListener().onIndex(getCurrAuthId());
                    }
                } else {
                    Logger.log("==========删除授权用户失败-->下一个");
                    reportOpenLockFailure(getCurrWorkName(), cmdBack);
                }
                nextAuthIndex();
                syncNextTenantAuth();

            }
        });
        //更新入住密码返回
        commandHandlers.put("WORK_UPDATE_RUZHU", new BleSender("WORK_UPDATE_RUZHU", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // A 4-byte reply with second byte 00 reports currRuzhuId through onIntValue. The
                // phase always moves on to the next ruzhu entry.
                if (data.length == 4 && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========同步入住密码成功-->接口提交");
                    if (getLockOpenListener() != null) {
                        getLockOpenListener().onIntValue(getCurrRuzhuId());
                    }
                } else {
                    Logger.log("==========同步入住密码失败");
                    reportOpenLockFailure(getCurrWorkName(), cmdBack);
                }
                nextRuzhuIndex();
                syncNextRuzhuPwd();
            }
        });


        //获取开锁记录数量
        commandHandlers.put("WORK_GET_LOCK_RECORD_COUNT", new BleSender("WORK_GET_LOCK_RECORD_COUNT", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                Logger.log("==========获取开门记录数量返回");
                // The count reply must be 6 bytes. OtaRecordCodec.getSerialPart gives a hex string
                // that is parsed base 16 (for example "0003" becomes 3), and the same string is
                // passed to the record request.
                if (data.length == 6) {
                    String valStr = OtaRecordCodec.getSerialPart(cmdBack);
                    setRecordCount(Integer.parseInt(valStr, 16));
                    Logger.log("==========获取开门记录数量==" + getRecordCount());
                    encryptStr = incrementSerial(encryptStr);
                    sendCommandNow("WORK_GET_LOCK_RECORD", CommandBuilder.buildGetLockRecord(lastTwoChars(encryptStr), encryptStr, computeKey(), valStr));

                } else {
                    reportOpenLockFailure(getCurrWorkName(), cmdBack);
                }
            }
        });

        //获取开锁记录返回
        commandHandlers.put("WORK_GET_LOCK_RECORD", new BleSender("WORK_GET_LOCK_RECORD", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                Logger.log("==========获取开门记录返回");
                // Each 20-byte record is decoded with a key from oldPassword. The timeout is
                // removed and posted again, so it measures 5 s from the latest record. The timeout
                // is armed only once the first record arrives.
                if (data.length == 20) {
                    //记录
                    String currRecord = OtaRecordCodec.formatRecord(cmdBack, CommandBuilder.buildRecordKey(getOldPassword()));
                    Logger.log("==========记录==" + currRecord);
                    getLockRecords().add(currRecord);
                    //记录未收全时，超时后上报已有记录
                    MyApplication.getInstance().getMainHandler().removeCallbacks(getRecordTimeoutTask());
                    MyApplication.getInstance().getMainHandler().postDelayed(getRecordTimeoutTask(), 5000);

                    // Until the list reaches the reported count, the handler returns and waits.
                    // With a count of 3, onList fires on the third record and the timeout is
                    // cancelled.
                    if (getLockRecords().size() != getRecordCount()) {
                        Logger.log("==========记录现有：" + getLockRecords().size() + "/" + getRecordCount());
                        return;
                    }
                    MyApplication.getInstance().getMainHandler().removeCallbacks(getRecordTimeoutTask());
                    Logger.log("==========开始上报记录：" + getLockRecords().size());
                    if (getLockOpenListener() != null) {
                        getLockOpenListener().onList(getLockRecords());
                    }
                } else {
                    reportOpenLockFailure(getCurrWorkName(), cmdBack);
                }
            }
        });

        //删除开锁记录返回
        commandHandlers.put("WORK_DEL_LOCK_RECORD", new BleSender("WORK_DEL_LOCK_RECORD", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                if (data.length == 4 && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========删除开锁记录成功");
                } else {
                    Logger.log("==========删除开锁记录失败");
                    reportOpenLockFailure(getCurrWorkName(), cmdBack);

                }
                // The records are cleared and onCancel is called whether the clear-records command
                // succeeded or not.
                getLockRecords().clear();
                if (getLockOpenListener() != null) {
                    getLockOpenListener().onCancel();
                }
            }
        });
    }

    /**
     * The same selection as syncNextTenantAuth, but once the list is exhausted it moves on to
     * syncNextRuzhuTime. The change-device flow uses it. An mdtype of "FF" deletes the entry, an
     * mrole of "00" authorises the owner, and anything else authorises a user with its start and
     * end.
     */
    public final void syncNextTenantAuthTime() {
        if (tenantAuthList == null || tenantAuthList.size() == 0) {
            Logger.log("============无授权列表-->更新入住");
            syncNextRuzhuTime();
            return;
        }

        // The phase is finished once the cursor passes the last entry. For a list of 2, index 2
        // ends it.
        if (authIndex > tenantAuthList.size() - 1) {
            Logger.log("============更新授权完成-->更新入住");
            syncNextRuzhuTime();
            return;
        }
        Logger.log("============currAuthIndex/tenantAuths.size()===" + (authIndex + 1) + "/" + tenantAuthList.size());
        TenantAuth currAuth = tenantAuthList.get(authIndex);
        currAuthId = currAuth.getId();
        // The serial is advanced only when a command is actually sent, so the empty-list branches
        // above leave it unchanged.
        encryptStr = incrementSerial(encryptStr);
        if (currAuth.getMdtype().equals("FF")) {//删除授权用户
            sendCommand("WORK_DEL_AUTH_USER", CommandBuilder.buildUpdateCommand(lastTwoChars(encryptStr), encryptStr, computeKey(), currAuth.getMdnum()));
        } else {
            if (currAuth.getMrole().equals("00")) {//业主授权
                sendCommand("WORK_AUTH_YEZHU", CommandBuilder.buildAuthOwner(lastTwoChars(encryptStr), encryptStr, computeKey()));
            } else {
                //授权用户
                sendCommand("WORK_AUTH_USER", CommandBuilder.buildAuthUser(lastTwoChars(encryptStr), encryptStr, computeKey(), currAuth.getMdnum(), currAuth.getMdtype(), currAuth.getMrole(), currAuth.getDstart(), currAuth.getDend()));
            }
        }
    }

    /**
     * Open-lock variant of the authorisation step. When the list is empty or exhausted it moves to
     * syncNextRuzhuPwd, which ends by requesting the record count.
     */
    public final void syncNextTenantAuth() {
        if (tenantAuthList == null || tenantAuthList.size() == 0) {
            Logger.log("============无授权列表-->更新入住");
            syncNextRuzhuPwd();
            return;
        }
        if (authIndex > tenantAuthList.size() - 1) {
            Logger.log("============更新授权完成-->更新入住");
            syncNextRuzhuPwd();
            return;
        }
        Logger.log("============currAuthIndex/tenantAuths.size()===" + (authIndex + 1) + "/" + tenantAuthList.size());
        TenantAuth currAuth = tenantAuthList.get(authIndex);
        currAuthId = currAuth.getId();
        encryptStr = incrementSerial(encryptStr);
        if (currAuth.getMdtype().equals("FF")) {//删除授权用户
            sendCommand("WORK_DEL_AUTH_USER", CommandBuilder.buildUpdateCommand(lastTwoChars(encryptStr), encryptStr, computeKey(), currAuth.getMdnum()));
        } else {
            if (currAuth.getMrole().equals("00")) {//业主授权
                sendCommand("WORK_AUTH_YEZHU", CommandBuilder.buildAuthOwner(lastTwoChars(encryptStr), encryptStr, computeKey()));
            } else {
                sendCommand("WORK_AUTH_USER", CommandBuilder.buildAuthUser(lastTwoChars(encryptStr), encryptStr, computeKey(), currAuth.getMdnum(), currAuth.getMdtype(), currAuth.getMrole(), currAuth.getDstart(), currAuth.getDend()));

            }
        }


    }


    /**
     * Change-device variant of the ruzhu step. It always builds the full ruzhu command, ignoring
     * publicLock and virtualLock. When the list is done it sends a time sync, whose handler
     * finishes the flow.
     */
    public final void syncNextRuzhuTime() {
        if (ruzhuPwdList == null || ruzhuPwdList.size() == 0) {
            Logger.log("============无入住列表-->更新时间");
            encryptStr = incrementSerial(encryptStr);
            sendCommand("WORK_UPDATE_TIME", CommandBuilder.buildUpdateTime(lastTwoChars(encryptStr), encryptStr, computeKey()));
            return;
        }

        if (ruzhuIndex > ruzhuPwdList.size() - 1) {
            Logger.log("==========入住更新完成-->更新时间");
            encryptStr = incrementSerial(encryptStr);
            sendCommand("WORK_UPDATE_TIME", CommandBuilder.buildUpdateTime(lastTwoChars(encryptStr), encryptStr, computeKey()));
            return;
        }
        Logger.log("============currRuzhuIndex/ruzhuPwdList.size()==" + (ruzhuIndex + 1) + "/" + ruzhuPwdList.size());
        RuzhuPwd ruzhuPwd = ruzhuPwdList.get(ruzhuIndex);

        currRuzhuId = ruzhuPwd.getId();
        encryptStr = incrementSerial(encryptStr);
        sendCommand("WORK_UPDATE_RUZHU", CommandBuilder.buildRuzhuPassword(lastTwoChars(encryptStr), encryptStr, computeKey(), ruzhuPwd.getPtype(), ruzhuPwd.getPpass(), ruzhuPwd.getPstart(), ruzhuPwd.getPend()));


    }


    /**
     * Open-lock variant of the ruzhu step. When the list is empty or finished, it asks for the
     * record count without advancing the serial.
     */
    public final void syncNextRuzhuPwd() {
        if (ruzhuPwdList == null || ruzhuPwdList.size() == 0) {
            Logger.log("============无入住列表-->获取记录");
            sendCommand("WORK_GET_LOCK_RECORD_COUNT", CommandBuilder.buildGetLockRecordCount());
            return;
        }

        if (ruzhuIndex > ruzhuPwdList.size() - 1) {
            Logger.log("==========入住更新完成-->获取记录");
            sendCommand("WORK_GET_LOCK_RECORD_COUNT", CommandBuilder.buildGetLockRecordCount());
            return;
        }
        Logger.log("============currRuzhuIndex/ruzhuPwdList.size()==" + (ruzhuIndex + 1) + "/" + ruzhuPwdList.size());
        RuzhuPwd ruzhuPwd = ruzhuPwdList.get(ruzhuIndex);
        currRuzhuId = ruzhuPwd.getId();

        // ptypes only labels the type for the log. It has no effect on the command that is built.
        String ptypes = "";
        ptypes = ruzhuPwd.getPtype().equals("01") ? "1下发" : ptypes;
        ptypes = ruzhuPwd.getPtype().equals("02") ? "2退租" : ptypes;
        ptypes = ruzhuPwd.getPtype().equals("03") ? "3冻结" : ptypes;
        ptypes = ruzhuPwd.getPtype().equals("04") ? "4解冻" : ptypes;
        ptypes = ruzhuPwd.getPtype().equals("05") ? "5更换" : ptypes;
        Logger.log("============入住密码信息==");
        Logger.log("=====是否公共锁==" + publicLock + "  是否虚拟锁==" + virtualLock + "  类型==" + ptypes);
        // The serial is advanced before computeKey, because the key depends on the new serial.
        encryptStr = incrementSerial(encryptStr);
        String key = computeKey();

        byte[] sendd;
        // For a public lock, type "02" uses the public variant, which carries only ppass, and
        // every other type uses the full command with start and end.
        if (publicLock) {
            if (ruzhuPwd.getPtype().equals("02")) {
                Logger.log("=============WORK_UPDATE_RUZHU_PUB：");
                sendd = CommandBuilder.buildPublicRuzhuPassword(lastTwoChars(encryptStr), encryptStr, key, ruzhuPwd.getPpass());
            } else {
                sendd = CommandBuilder.buildRuzhuPassword(lastTwoChars(encryptStr), encryptStr, key, ruzhuPwd.getPtype(), ruzhuPwd.getPpass(), ruzhuPwd.getPstart(), ruzhuPwd.getPend());
            }
        } else if (virtualLock) {
            // These remaps change the RuzhuPwd object inside the list, so the list keeps the new
            // type after this call.
            if (ruzhuPwd.getPtype().equals("03")) {
                ruzhuPwd.setPtype("02");//虚拟锁 冻结 变为退租
            }
            if (ruzhuPwd.getPtype().equals("04")) {
                ruzhuPwd.setPtype("01");//虚拟锁 解冻 变为下发
            }
            // After the remap, a virtual lock follows the public-lock rule: "02" uses the short
            // variant and everything else the full one.
            if (ruzhuPwd.getPtype().equals("02")) {
                Logger.log("=============WORK_UPDATE_RUZHU_PUB：");
                sendd = CommandBuilder.buildPublicRuzhuPassword(lastTwoChars(encryptStr), encryptStr, key, ruzhuPwd.getPpass());
            } else {
                sendd = CommandBuilder.buildRuzhuPassword(lastTwoChars(encryptStr), encryptStr, key, ruzhuPwd.getPtype(), ruzhuPwd.getPpass(), ruzhuPwd.getPstart(), ruzhuPwd.getPend());
            }
        } else {
            // A lock that is neither public nor virtual always gets the full command, whatever its
            // type.
            sendd = CommandBuilder.buildRuzhuPassword(lastTwoChars(encryptStr), encryptStr, key, ruzhuPwd.getPtype(), ruzhuPwd.getPpass(), ruzhuPwd.getPstart(), ruzhuPwd.getPend());
        }
        sendCommand("WORK_UPDATE_RUZHU", sendd);

    }

    public static int getCurrAuthId() {
        return currAuthId;
    }

    public static int getCurrRuzhuId() {
        return currRuzhuId;
    }

    public static int getRecordCount() {
        return recordCount;
    }

    public static void setRecordCount(int recordCount) {
        LockCommandManager.recordCount = recordCount;
    }

    /**
     * Returns the live list. Callers add to it and clear it directly.
     */
    public static List getLockRecords() {
        return lockRecords;
    }

    public static String getCurrWorkName() {
        return currWorkName;
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }

    public static RetryListener getSwitchModeListener() {
        return switchModeListener;
    }

    /**
     * Replacing a list also resets its cursor, so the next phase starts at index 0.
     */
    public void setRuzhuPwdList(List<RuzhuPwd> ruzhuPwdList) {
        ruzhuIndex = 0;
        LockCommandManager.ruzhuPwdList = ruzhuPwdList;
    }

    public void setTenantAuthList(List<TenantAuth> tenantAuthList) {
        authIndex = 0;
        LockCommandManager.tenantAuthList = tenantAuthList;
    }

    /**
     * Sets both lists and resets both cursors in one call.
     */
    public void setTenantAuthAndRuzhuLists(List<TenantAuth> tenantAuths, List<RuzhuPwd> ruzhuPwds) {
        authIndex = 0;
        ruzhuIndex = 0;
        ruzhuPwdList = ruzhuPwds;
        tenantAuthList = tenantAuths;
    }

    /**
     * Uploads a device log under the given title. The device address is stored under "device" and
     * the name under "mac", with a "" prefix so a null becomes the text "null". errorMsg combines
     * the command name and the reply hex.
     */
    public final void reportFailure(final String errorTitle, String order, String cmdBack) {
        HashMap<String, String> devInfo = new HashMap<>();
        if (BleManager.INATAN.getDevice() != null) {
            devInfo.put("device", "" + BleManager.INATAN.getDevice().getAddress());
            devInfo.put("mac", "" + BleManager.INATAN.getDevice().getName());
        }
        devInfo.put("errorMsg", "指令： " + order + " cmdBack：" + cmdBack);
        CrashLogger.uploadDeviceLog(errorTitle, devInfo);
    }

    /**
     * Same report as reportFailure with a fixed add-device title. The change-device flow uses it.
     */
    public final void reportFailureDetail(final String order, String cmdBack) {
        HashMap<String, String> devInfo = new HashMap<>();
        if (BleManager.INATAN.getDevice() != null) {
            devInfo.put("device", "" + BleManager.INATAN.getDevice().getAddress());
            devInfo.put("mac", "" + BleManager.INATAN.getDevice().getName());
        }
        devInfo.put("errorMsg", "指令： " + order + " cmdBack：" + cmdBack);
        CrashLogger.uploadDeviceLog("添加设备失败", devInfo);
    }

    /**
     * Like startInitLock, but the caller supplies the new, offline and hotel values, and the run
     * first checks that the lock's open type matches. After the hotel step and delete-all, it
     * replays the authorisation and ruzhu lists and ends with a time sync. Any failed step stops
     * with onUpdate.
     */
    public void startChangeDevice(final String type, String oldPwd, String newPwd, String offlinePwd, String hotelKeyy, ProgressListener progressListener) {
        changeDeviceListener = progressListener;
        sessionActive = true;
        devInfoMode = true;
        oldPassword = oldPwd;
        newPassword = newPwd;
        hotelKey = hotelKeyy;
        offlinePassword = offlinePwd;

        commandHandlers.clear();
        //获取锁信息
        commandHandlers.put("WORK_GET_DEVINFO", new BleSender("WORK_GET_DEVINFO", null) {

            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {

                if (cmdBack.startsWith("0000") && data.length == 12) {
                    Logger.log("========获取设备信息成功");
                    devOpenType = OtaRecordCodec.getFirstBit(data[4]);
                    Logger.log("========devOpenType:" + devOpenType);

                    // The two values must match exactly as strings. A mismatch calls onAbort and
                    // sends nothing more.
                    if (type.equals(devOpenType)) {
                        sendCommandNow("WORK_GET_ENCRY_NUM", CommandBuilder.buildGetEncryptNum());
                    } else {
                        Logger.log("========设备类型不一致，无法更换");
                        getChangeDeviceListener().onAbort();
                    }

                } else {
                    Logger.log("========获取设备信息错误");
                    reportFailureDetail(getCurrWorkName(), cmdBack);
                    getChangeDeviceListener().onUpdate("指令失败");
                }
            }
        });
        commandHandlers.put("WORK_GET_ENCRY_NUM", new BleSender("WORK_GET_ENCRY_NUM", null) {

            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // Only the 16-byte length is checked. Here the init payload for an empty
                // oldPassword is always sent under WORK_update_password, because this flow has no
                // quick path.
                if (data.length == 16) {
                    Logger.log("========获取加密序号成功");
                    //获取加密密钥
                    encryptStr = OtaRecordCodec.getEncryptKey(data);
                    hardVersion = OtaRecordCodec.getHardwareVersion(cmdBack);
                    softVersion = OtaRecordCodec.getSoftVersion(data);
                    power = OtaRecordCodec.getCounter(data);
                    Logger.log("========encryStr:" + encryptStr);
                    Logger.log("========power：" + power + "hardVersion:" + hardVersion + " softVersion " + softVersion);
                    Logger.log("==========encryStr" + encryptStr);

                    //生成要发送的加密序号
                    encryptStr = incrementSerial(encryptStr);

                    byte[] sendd;
                    if (TextUtils.isEmpty(oldPassword)) {
                        String key = CommandBuilder.buildInitPasswordSeed(encryptStr);
                        sendd = CommandBuilder.buildInitPassword(lastTwoChars(encryptStr), key, newPassword);
                    } else {
                        String key = CommandBuilder.deriveKey(oldPassword, encryptStr);
                        sendd = CommandBuilder.buildUpdateCommand(lastTwoChars(encryptStr), key, oldPassword, newPassword);
                    }
                    sendCommandNow("WORK_update_password", sendd);
                } else {
                    Logger.log("========获取加密序号错误");
                    reportFailureDetail(getCurrWorkName(), cmdBack);
                    getChangeDeviceListener().onUpdate("指令失败");
                }
            }
        });

        //初始化密码
        commandHandlers.put("WORK_inti_password", new BleSender("WORK_inti_password", null) {
            //指令返回
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // Unlike the init flow, this init handler also requires 00 in the second byte
                // before counting the reply as success.
                if (cmdBack.startsWith("00f1f1f1")) {
                    Logger.log("==========初始化门锁失败");
                    getChangeDeviceListener().onStart();
                    return;
                }
                if (cmdBack.startsWith(lastTwoChars(encryptStr)) && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========初始化门锁成功-->修改离线密钥");
                    // The serial is reset to 00000000 and incremented before the offline password
                    // is sent, as in the update branch below.
                    encryptStr = "00000000";
                    lxPassword = "00";//初始化后 固定 00
                    oldPassword = newPassword;
                    encryptStr = incrementSerial(encryptStr);
                    sendCommandNow("WORK_update_lx_password", CommandBuilder.buildLxPassword(lastTwoChars(encryptStr), encryptStr, computeKey(), offlinePassword, lxPassword));
                } else {
                    reportFailureDetail(getCurrWorkName(), cmdBack);
                    getChangeDeviceListener().onUpdate("指令失败");
                }
            }
        });

        //修改密码
        commandHandlers.put("WORK_update_password", new BleSender("WORK_update_password", null) {
            //指令返回
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // A rejected update falls back to init under a new serial. Its reply is processed
                // by the WORK_inti_password handler above.
                if (cmdBack.startsWith("00f1f1f1")) {
                    Logger.log("======== 更新锁密码失败");
                    //返回密钥错误，走初始化密码流程
                    encryptStr = incrementSerial(encryptStr);
                    String key = CommandBuilder.buildInitPasswordSeed(encryptStr);
                    sendCommandNow("WORK_inti_password", CommandBuilder.buildInitPassword(lastTwoChars(encryptStr), key, newPassword));
                } else if (cmdBack.startsWith(lastTwoChars(encryptStr))) {
                    Logger.log("======== 更新锁密码成功");
                    encryptStr = "00000000";
                    lxPassword = "00";//初始化后 固定 00
                    oldPassword = newPassword;
                    encryptStr = incrementSerial(encryptStr);
                    sendCommandNow("WORK_update_lx_password", CommandBuilder.buildLxPassword(lastTwoChars(encryptStr), encryptStr, computeKey(), offlinePassword, lxPassword));
                } else {
                    Logger.log("========更新锁密码失败");
                    reportFailureDetail(getCurrWorkName(), cmdBack);
                    getChangeDeviceListener().onUpdate("指令失败");
                }
            }
        });

        //更新离线密码
        commandHandlers.put("WORK_update_lx_password", new BleSender("WORK_update_lx_password", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // Only the serial prefix is checked here. The init flow's offline step also
                // requires 00 in the second byte.
                if (cmdBack.startsWith(lastTwoChars(encryptStr))) {
                    Logger.log("==========同步离线密码成功-->同步酒店密码");
                    encryptStr = incrementSerial(encryptStr);
                    sendCommandNow("WORK_UPDATE_JD_PASSWORD", CommandBuilder.buildSyncHotelPassword(lastTwoChars(encryptStr), encryptStr, computeKey(), hotelKey));
                } else {
                    Logger.log("==========同步离线密码失败");
                    reportFailureDetail(getCurrWorkName(), cmdBack);
                    getChangeDeviceListener().onUpdate("指令失败");
                }
            }
        });
        //更新酒店密码
        commandHandlers.put("WORK_UPDATE_JD_PASSWORD", new BleSender("WORK_UPDATE_JD_PASSWORD", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                if (cmdBack.startsWith(lastTwoChars(encryptStr)) && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========同步酒店密码成功-->删除所有开门权限");
                    encryptStr = incrementSerial(encryptStr);
                    sendCommandNow("WORK_DEL_All_OPEN_LOCK_POWER", CommandBuilder.buildDeleteAllOpenPower(lastTwoChars(encryptStr), encryptStr, computeKey()));
                } else {
                    Logger.log("==========同步酒店密码失败");
                    reportFailureDetail(getCurrWorkName(), cmdBack);
                    getChangeDeviceListener().onUpdate("指令失败");
                }
            }
        });
        //删除所有开门权限
        commandHandlers.put("WORK_DEL_All_OPEN_LOCK_POWER", new BleSender("WORK_DEL_All_OPEN_LOCK_POWER", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                if (cmdBack.startsWith(lastTwoChars(encryptStr)) && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========删除所有开门权限成功-->开始授权");
                    // The cursors are reset before the replay, so both lists are written from the
                    // first entry under consecutive serials.
                    setAuthIndex(0);
                    setRuzhuIndex(0);
                    syncNextTenantAuthTime();
                } else {
                    Logger.log("==========删除所有开门权限失败");
                    reportFailureDetail(getCurrWorkName(), cmdBack);
                    getChangeDeviceListener().onUpdate("指令失败");
                }
            }
        });
        //授权业主
        commandHandlers.put("WORK_AUTH_YEZHU", new BleSender("WORK_AUTH_YEZHU", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // Unlike the open-lock flow, a failed authorisation stops the run instead of
                // moving to the next entry.
                if (cmdBack.startsWith(lastTwoChars(encryptStr))) {
                    nextAuthIndex();
                    syncNextTenantAuthTime();
                } else {
                    Logger.log("==========授权业主失败-->失败");
                    reportFailureDetail(getCurrWorkName(), cmdBack);
                    getChangeDeviceListener().onUpdate("指令失败");
                }

            }
        });
        //授权用户
        commandHandlers.put("WORK_AUTH_USER", new BleSender("WORK_AUTH_USER", null) {
            //指令返回
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                if (cmdBack.startsWith(lastTwoChars(encryptStr))) {
                    nextAuthIndex();
                    syncNextTenantAuthTime();
                } else {
                    Logger.log("==========授权用户失败-->失败");
                    reportFailureDetail(getCurrWorkName(), cmdBack);
                    getChangeDeviceListener().onUpdate("指令失败");
                }

            }
        });
        //删除授权用户
        commandHandlers.put("WORK_DEL_AUTH_USER", new BleSender("WORK_DEL_AUTH_USER", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                if (cmdBack.startsWith(lastTwoChars(encryptStr))) {
                    nextAuthIndex();
                    syncNextTenantAuthTime();
                } else {
                    Logger.log("==========授权用户失败-->失败");
                    reportFailureDetail(getCurrWorkName(), cmdBack);
                    getChangeDeviceListener().onUpdate("指令失败");
                }
            }
        });
        //更新入住密码返回
        commandHandlers.put("WORK_UPDATE_RUZHU", new BleSender("WORK_UPDATE_RUZHU", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // A successful ruzhu write advances the cursor. syncNextRuzhuTime either sends the
                // next entry or, once the list is done, the final time sync.
                if (data.length == 4 && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========同步入住密码成功-->同步时间");
                    nextRuzhuIndex();
                    syncNextRuzhuTime();

                } else {
                    Logger.log("==========同步入住密码失败");
                    reportFailureDetail(getCurrWorkName(), cmdBack);
                    getChangeDeviceListener().onUpdate("指令失败");
                }
            }
        });
        //同步时间返回
        commandHandlers.put("WORK_UPDATE_TIME", new BleSender("WORK_UPDATE_TIME", null) {
            @Override
            public void sendData(String currCmd, String cmdBack, byte[] data) {
                // The time sync is the last step. A 4-byte reply with second byte 00 completes the
                // device change.
                if (data.length == 4 && cmdBack.substring(2, 4).equals("00")) {
                    Logger.log("==========同步时间成功-->更换锁完成");
                    getChangeDeviceListener().onComplete();
                } else {
                    Logger.log("==========同步时间失败");
                    reportFailureDetail(getCurrWorkName(), cmdBack);
                    getChangeDeviceListener().onUpdate("指令失败");
                }
            }
        });
    }


    //十六进制序号加1，补齐8位
    public final String incrementSerial(String encryStr) {
        // Parses the serial as hexadecimal and returns it plus one, left-padded with zeros to 8
        // characters. For example "0000001f" becomes "00000020", and "ffffffff" wraps to "00000000".
        // Every command sent after the serial is fetched calls this first, so each request carries
        // a serial one higher than the last.
        int value = (int) Long.parseLong(encryStr, 16);
        // The increment is done on an int, and Integer.toHexString prints negatives as unsigned
        // hex, so "7fffffff" becomes "80000000". The loop below pads to 8 characters; for example
        // "ff" becomes "100" and then "00000100".
        String val = Integer.toHexString(value + 1);
        int shengyu = 8 - val.length();
        for (int i = 0; i < shengyu; i++) {
            val = "0" + val;
        }
        Logger.log("===========序号+1=" + val);
        return val;
    }

    /**
     * Returns the serial's low byte. For example, "00000020" gives "20". A string shorter than two
     * characters throws.
     */
    public final String lastTwoChars(String str) {
        return str.substring(str.length() - 2);
    }

    /**
     * Reads the current oldPassword and encryptStr. It must therefore be called after the serial
     * is incremented and after init success has replaced oldPassword.
     */
    public final String computeKey() {
        return CommandBuilder.deriveKey(oldPassword, encryptStr);
    }

    /**
     * Same as reportFailureDetail, except that the address and name are stored without the ""
     * prefix, so a null value goes into the map as null.
     */
    public final void reportAddDeviceFailure(final String order, String cmdBack) {
        HashMap<String, String> devInfo = new HashMap<>();
        if (BleManager.INATAN.getDevice() != null) {
            devInfo.put("device", BleManager.INATAN.getDevice().getAddress());
            devInfo.put("mac", BleManager.INATAN.getDevice().getName());
        }
        devInfo.put("errorMsg", "指令： " + order + " cmdBack：" + cmdBack);
        CrashLogger.uploadDeviceLog("添加设备失败", devInfo);
    }

    /**
     * Static, so the record timeout task can call it as well. It uses the open-lock title and the
     * same map layout as the other reports.
     */
    public static void reportOpenLockFailure(final String order, String cmdBack) {
        HashMap<String, String> devInfo = new HashMap<>();
        if (BleManager.INATAN.getDevice() != null) {
            devInfo.put("device", "" + BleManager.INATAN.getDevice().getAddress());
            devInfo.put("mac", "" + BleManager.INATAN.getDevice().getName());
        }
        devInfo.put("errorMsg", "指令： " + order + " cmdBack：" + cmdBack);
        CrashLogger.uploadDeviceLog("开锁失败", devInfo);
    }
}
