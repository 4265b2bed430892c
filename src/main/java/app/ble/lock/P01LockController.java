/*
 * Drives the lock over Bluetooth as chains of request and reply steps. Each start...Flow method
 * clears workMap and fills it with one BleSender per step name. sendWork stores the step name in
 * currentWorkName and writes the bytes; handleResponse hands each reply to the handler stored
 * under that name, which checks the reply and usually sends the next step. Flows waiting for a
 * connection begin in onConnectSuccess, which sends WORK_GET_ENCRY_NUM; its reply sets encryStr
 * and power, which later commands read. All protocol state and listeners are static, so they are
 * shared by every instance, and a flow started later replaces the steps of the one before.
 */
package app.ble.lock;

import android.os.Handler;
import android.text.TextUtils;

import app.common.widget.DateUtils;
import app.common.widget.RandomUtil;
import app.gateway.listener.DeviceCodeListener;
import app.gateway.listener.OptionListener;
import app.gateway.listener.ResultListener;
import app.gateway.listener.RetryListener;
import app.gateway.listener.SetupStepListener;
import app.gateway.listener.StepListener;
import app.gateway.listener.TaskListener;
import app.ble.util.BleErrorMessages;
import app.ble.util.BleSender;
import app.net.callback.BleManager;
import app.net.callback.ConnectCallback;

import com.brisario.smartapartment.net.bean.AuthHotelOrder;
import com.brisario.smartapartment.net.bean.P01UploadRecord;
import com.brisario.smartapartment.net.bean.TenantAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * P01门锁蓝牙指令流程
 */
public class P01LockController
{
    private static P01LockController mInstance;
    public ConnectCallback mConnectCallback;

    //当前命令,
    private static String currentWorkName = "";

    //存放对象，根据workname 获取顺序
    private static HashMap<String, BleSender> workMap = new HashMap<String, BleSender>();

    /**
     * Every command after the query step in these flows reads this value. startCleanRecord,
     * changeManagerPwd and deletePwd send without a fresh query, so they read whatever value an
     * earlier flow left.
     */
    private static String encryStr = ""; //加密序号
    /**
     * Each start...Flow sets this from its argument. startInitFlow replaces an empty id with
     * "FFFFFFFF" and sets it again from the query reply and the reset step. After WORK_UPDATE_KEY
     * succeeds it holds the new serialNo.
     */
    private static String deviceId = ""; //门锁设备ID
    /**
     * A random eight-digit value made in the WORK_AUTH_YZ step of startInitFlow and written to the
     * lock by WORK_UPDATE_KEY; once that step succeeds it also becomes deviceId.
     */
    private static String serialNo = ""; //通讯密钥

    //设备管理密码
    private static String managerPwd = "";
    /**
     * Holds characters 4 to 7 of an accepted WORK_ADD_PWD reply, which are then passed to onAdded.
     */
    private static String newPwd = ""; //添加的密码
    /**
     * Walked by authHotelOrders starting at hotelAuthIndex. setHotelAuthOrders sets it and rewinds
     * the index; a null or empty list makes that step pass straight on.
     */
    private static List<AuthHotelOrder> hotelAuthOrders;
    /**
     * Walked by authTenants starting at tenantAuthIndex. setTenantAuths sets it and rewinds the
     * index; a null or empty list makes that step pass straight on.
     */
    private static List<TenantAuth> tenantAuths;

    /**
     * 获取开锁记录 暂存记录
     */
    private static int recordTotal = 0; //门锁中待上传记录总数
    /**
     * Counts accepted record replies in the current read; when it reaches recordTotal the read
     * ends and the list is delivered.
     */
    private static int recordIndex = 0; //门锁中待上传记录当前索引

    /**
     * Starts at 1 for each read and goes up by one each time twelve records of a page have
     * arrived.
     */
    private static int pageNo = 0; //门锁中待上传记录页码
    /**
     * Records received on the current page, from 0 to 12; it is set back to 0 when the next page
     * is requested.
     */
    private static int pageItems = 0; //门锁中待上传记录页表数量
    /**
     * recordTotal divided by 12, rounded up: 30 records give 3 pages and 24 records give 2.
     */
    private static int pageCount = 0; //门锁待上传记录总页数
    /**
     * Filled by WORK_GET_RECORD_INFO and cleared when a new count is accepted. formatRecords
     * removes entries with invalid times from this same list.
     */
    public static List<P01UploadRecord> records = new ArrayList<P01UploadRecord>();

    /**
     * A no-argument Handler binds to the Looper of the thread that first loads this class, so the
     * record timeout and the delayed onCancel run on that thread.
     */
    private static Handler handler = new Handler();
    /**
     * scheduleTimeout posts this five seconds after each accepted record. If it runs, no further
     * record arrived in time, and the records gathered so far go to onListOption as if the read
     * had finished.
     */
    private static Runnable recordTimeout = new Runnable()
    {
        @Override
        public void run()
        {
            com.orhanobut.logger.Logger.d("========获取记录超时-->上传");
            if (getUnlockCallback() != null)
            {
                List<String> strings = formatRecords(records);
                getUnlockCallback().onListOption(strings);
            }
        }
    }; //获取记录超时

    /**
     * @desc 添加密码 回调函数
     */
    private static DeviceCodeListener pwdCallback;

    /**
     * @desc 删除密码 回调函数
     */
    private static ResultListener delPwdCallback;

    /**
     * Of these listeners, startInitFlow, startOpenLockFlow, startSwitchModeFlow, startAddPwdFlow
     * and startDelPwdFlow each set one. The connection callbacks below notify every listener that
     * is not null, including ones left over from earlier flows until they are cleared.
     */
    private static StepListener lockCallback;
    private static SetupStepListener authCallback;
    private static OptionListener unlockCallback;
    private static RetryListener modeCallback;

    private static String[] extraArgs = null;
    private static int power = 0;

    /**
     * Positions in tenantAuths and hotelAuthOrders. They advance once per auth reply and only the
     * matching setter resets them, so a second run over the same list without a setter call passes
     * straight to the next step.
     */
    private static int tenantAuthIndex = 0, hotelAuthIndex = 0;


    /**
     * Each construction registers another ConnectCallback with BleManager. This method creates one
     * instance on the first call and returns that same instance afterwards.
     */
    public static P01LockController getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new P01LockController();
        }
        return mInstance;
    }

    public P01LockController()
    {

        // Connection events and every reply from the lock arrive through this callback, which is
        // registered with BleManager at the end of the constructor.
        mConnectCallback = new ConnectCallback("P01MsgHandle")
        {
            @Override
            public void onConnectSuccess()
            {
                super.onConnectSuccess();
                // The query reply goes to the WORK_GET_ENCRY_NUM handler registered by the most
                // recent start...Flow. After startCleanRecord, which registers no such handler,
                // the reply is logged and dropped.
                sendWork("WORK_GET_ENCRY_NUM", CommandBuilder.buildQueryCommand());
            }

            @Override
            public void onConnectFail(String error)
            {
                com.orhanobut.logger.Logger.d("======P01MsgHandle connectFail  " + error);
                // The init listener gets the translated message. The add-password listener gets
                // the raw error code. The unlock listener gets its own text for three known codes,
                // and a general failure text for any other code.
                String tips = BleErrorMessages.getErrorMessage(error);
                if (lockCallback != null)
                    lockCallback.onNext(tips);

                if (pwdCallback != null)
                    pwdCallback.onError(error);

                if (delPwdCallback != null)
                    delPwdCallback.onError("连接失败");

                if (authCallback != null)
                    authCallback.onInfo("连接失败");
                if (modeCallback != null)
                    modeCallback.onRetryMessage("连接失败");
                if (unlockCallback != null)
                {
                    if (error.equals("DEV_NO_SCAN"))
                        unlockCallback.onStringOption("未找到设备");
                    else if (error.equals("CONNECT_ERROR"))
                        unlockCallback.onStringOption("连接断开");
                    else if (error.equals("DEV_CONNECT_TIMEOUT"))
                        unlockCallback.onStringOption("连接超时");
                    else
                        unlockCallback.onStringOption("连接失败");
                }
            }

            // Write failures send the same connection-failure text to every listener that is set.
            // The chain stops, because no next step is sent.
            @Override
            public void onSendFail(String error)
            {
                if (lockCallback != null)
                    lockCallback.onNext("连接失败");
                if (pwdCallback != null)
                    pwdCallback.onError("连接失败");
                if (unlockCallback != null)
                    unlockCallback.onStringOption("连接失败");
                if (delPwdCallback != null)
                    delPwdCallback.onError("连接失败");
                if (modeCallback != null)
                    modeCallback.onRetryMessage("连接失败");
                if (authCallback != null)
                    authCallback.onInfo("连接失败");
            }

            // A write timeout is reported exactly like a send failure.
            @Override
            public void onWriteTimeout()
            {
                if (lockCallback != null)
                    lockCallback.onNext("连接失败");
                if (pwdCallback != null)
                    pwdCallback.onError("连接失败");
                if (unlockCallback != null)
                    unlockCallback.onStringOption("连接失败");
                if (delPwdCallback != null)
                    delPwdCallback.onError("连接失败");
                if (modeCallback != null)
                    modeCallback.onRetryMessage("连接失败");
                if (authCallback != null)
                    authCallback.onInfo("连接失败");
            }

            @Override
            public void onHandleMsg(String result, byte[] resultBytes)
            {
                // Every reply, whatever its step, is passed to handleResponse, which routes it by
                // currentWorkName.
                handleResponse(result, resultBytes);
            }
        };
        BleManager.INATAN.addBleConnectCallBack(mConnectCallback);
    }

    public static String[] getExtraArgs()
    {
        return extraArgs;
    }

    public static String[] setExtraArgs(String[] extraArgs)
    {
        P01LockController.extraArgs = extraArgs;
        return extraArgs;
    }

    public static int getPowerValue()
    {
        return power;
    }

    /**
     * Post-increment, so it returns the index before advancing: from 0 it returns 0 and leaves 1.
     */
    public static int nextHotelAuthIndex()
    {
        return hotelAuthIndex++;
    }

    public static int getHotelAuthIndex()
    {
        return hotelAuthIndex;
    }

    public static List<AuthHotelOrder> getHotelAuthOrders()
    {
        return hotelAuthOrders;
    }

    /**
     * 清除添加密码回调
     */
    public static void clearPwdCallback()
    {
        if (pwdCallback != null)
            pwdCallback = null;
    }

    /**
     * 管理密码
     */
    public static String getOldPwd()
    {
        // Reads the same field as getManagerPwd. In startInitFlow it is read right after
        // WORK_MANGER_PWD succeeds, so it returns the newly generated ten-digit value.
        return managerPwd;
    }

    /**
     * 添加的密码
     */
    public static String getNewPwd()
    {
        return newPwd;
    }

    /**
     * 记录总数
     */
    public static int getRecordTotal()
    {
        return recordTotal;
    }

    public static String getEncryStr()
    {
        return encryStr;
    }

    public static String setEncryStr(String encryStr)
    {
        P01LockController.encryStr = encryStr;
        return encryStr;
    }

    public static String getDeviceId()
    {
        return deviceId;
    }

    /**
     * 通讯密钥
     */
    public static String getSerialNo()
    {
        return serialNo;
    }

    /**
     * 页数量
     */
    public static int getPageItems()
    {
        return pageItems;
    }

    /**
     * 增加PageItems
     */
    public static int incrementPageItems()
    {
        // Post-increment, so the value returned is the count before this record was added.
        return pageItems++;
    }

    /**
     * 当前页
     */
    public static int getPageNo()
    {
        return pageNo;
    }

    /**
     * 页总量
     */
    public static int getPageCount()
    {
        return pageCount;
    }

    public static String getManagerPwd()
    {
        return managerPwd;
    }

    public static List<TenantAuth> getTenantAuths()
    {
        return tenantAuths;
    }

    public static StepListener getLockCallback()
    {
        return lockCallback;
    }

    /**
     * 删除密码回调
     */
    public static void clearDelPwdCallback()
    {
        if (delPwdCallback != null)
            delPwdCallback = null;
    }

    /**
     * 重新开始倒计时
     */
    public static void restartTimeout()
    {
        // Called for every accepted record, so the five-second wait always counts from the latest
        // record.
        scheduleTimeout();
    }

    /**
     * 获取删除密码回调
     */
    public static ResultListener getDelPwdCallback()
    {
        return delPwdCallback;
    }

    public static int getAuthIndex()
    {
        return tenantAuthIndex;
    }

    public static SetupStepListener getAuthCallback()
    {
        return authCallback;
    }

    public static RetryListener getModeCallback()
    {
        return modeCallback;
    }

    public static OptionListener getUnlockCallback()
    {
        return unlockCallback;
    }

    public static Handler getHandler()
    {
        return handler;
    }

    /**
     * 恢复出厂设置 初始化门锁
     *
     * @param deviceId
     * @param offKey
     * @param jiuDianKey
     * @param isNeedUpdatePWD
     * @param callback
     */
    public void startInitFlow(String deviceId, final String offKey, final String jiuDianKey, final boolean isNeedUpdatePWD, StepListener callback)
    {
        // deviceId and lockCallback are static, so these assignments replace any values left by
        // another flow.
        this.deviceId = deviceId;
        this.lockCallback = callback;
        if (TextUtils.isEmpty(deviceId))
            this.deviceId = "FFFFFFFF";
        // Clearing drops the previous flow's handlers. None of the steps below run until
        // onConnectSuccess sends WORK_GET_ENCRY_NUM.
        workMap.clear();
        workMap.put("WORK_GET_ENCRY_NUM", new BleSender("WORK_GET_ENCRY_NUM", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                // The query reply must be exactly 17 bytes long; any other length ends the init
                // through reportFailure.
                if (resultByte.length == 17)
                {
                    encryStr = PacketDecoder.extractDeviceId(result);
                    power = PacketDecoder.parseStatusCode(resultByte);
                    // Hardware and software version, which the add screens submit.
                    setExtraArgs(PacketDecoder.splitAddressStatus(result));
                    // deviceId is read from the same part of the reply as encryStr, so after this
                    // step both hold the same text.
                    P01LockController.deviceId = PacketDecoder.extractDeviceId(result);
                    com.orhanobut.logger.Logger.d("========encryStr:" + encryStr);
                    com.orhanobut.logger.Logger.d("========power   :" + power);
                    // The reset command is built with the id just read from the lock, not the id
                    // passed to startInitFlow.
                    byte[] datas = CommandBuilder.buildPaddedCommand(getDeviceId(), encryStr, "FF");
                    sendWork("WORK_RESET_DEV", datas);
                } else
                {
                    com.orhanobut.logger.Logger.d("========获取加密序号错误");
                    reportFailure();
                }
            }
        });
        workMap.put("WORK_RESET_DEV", new BleSender("WORK_RESET_DEV", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                // Any reply to the reset moves the chain on; its length and status are not
                // checked.
                com.orhanobut.logger.Logger.d("========重置设备完成-->读管理密码");
                P01LockController.deviceId = "FFFFFFFF";
                // This read carries only the fixed argument, with no deviceId or encryStr.
                byte[] datas = CommandBuilder.buildCommandWithArg("FFFF");
                sendWork("WORK_READ_MANGER_PWD", datas);
            }
        });
        workMap.put("WORK_READ_MANGER_PWD", new BleSender("WORK_READ_MANGER_PWD", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                // Accepted only for a 20-byte reply whose characters 2 and 3 are "00". Most later
                // steps use the same status test with a 4-byte length.
                if (resultByte.length == 20 && result.substring(2, 4).equals("00"))
                {
                    com.orhanobut.logger.Logger.d("========管理密码===******");
                    com.orhanobut.logger.Logger.d("========读取管理密码成功-->设置管理密码");
                    // When isNeedUpdatePWD is true the flow stops here with onSkip; only the false
                    // branch goes on to changeManagerPwd. As long as no other flow has cleared
                    // workMap, a later call to changeManagerPwd continues the chain from
                    // WORK_MANGER_PWD.
                    if (isNeedUpdatePWD)
                    {
                        if (getLockCallback() != null)
                            getLockCallback().onSkip();
                    } else
                    {
                        changeManagerPwd();
                    }
                } else
                {
                    // Failures of the two password steps call onFirst. Failures of the other init
                    // steps go through reportFailure.
                    com.orhanobut.logger.Logger.d("========读取管理密码失败-->添加失败");
                    if (getLockCallback() != null)
                        getLockCallback().onFirst();
                }
            }
        });

        workMap.put("WORK_MANGER_PWD", new BleSender("WORK_MANGER_PWD", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                if (resultByte.length == 4 && result.substring(2, 4).equals("00"))
                {
                    com.orhanobut.logger.Logger.d("========更新管理密码成功-->更新离线密钥");

                    // The new random ten-digit value is made only after the lock accepts
                    // WORK_MANGER_PWD, and it is the value sent on the next line.
                    managerPwd = RandomUtil.randomDigits(10);
                    byte[] datas = CommandBuilder.buildTimedCommand(getDeviceId(), encryStr, "03", getOldPwd());
                    sendWork("WORK_UPDATE_OFF_KEY", datas);
                } else
                {
                    com.orhanobut.logger.Logger.d("========更新管理密码失败-->失败");
                    if (getLockCallback() != null)
                        getLockCallback().onFirst();
                }
            }
        });
        workMap.put("WORK_UPDATE_OFF_KEY", new BleSender("WORK_UPDATE_OFF_KEY", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                if (resultByte.length == 4 && result.substring(2, 4).equals("00"))
                {
                    com.orhanobut.logger.Logger.d("========修改离线密钥成功-->写入酒店密码");
                    // offKey and jiuDianKey from startInitFlow are used only in this command.
                    byte[] datas = CommandBuilder.buildScheduleCommand(getDeviceId(), encryStr, offKey, jiuDianKey, "000000000000", "00", "00");
                    sendWork("WORK_UPDATE_JD_KEY", datas);
                } else
                {
                    com.orhanobut.logger.Logger.d("========修改离线密钥失败-->失败");
                    reportFailure();
                }
            }
        });
        workMap.put("WORK_UPDATE_JD_KEY", new BleSender("WORK_UPDATE_JD_KEY", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                if (resultByte.length == 4 && result.substring(2, 4).equals("00"))
                {
                    com.orhanobut.logger.Logger.d("========修改酒店密码成功-->授权业主");
                    byte[] datas = CommandBuilder.buildLongCommand(getDeviceId(), encryStr, "00", "00", "80", "FFFF", "FFFFFFFFFF", "FFFFFFFFFF");
                    sendWork("WORK_AUTH_YZ", datas);
                } else
                {
                    com.orhanobut.logger.Logger.d("========修改酒店密钥失败-->失败");
                    reportFailure();

                }
            }
        });

        workMap.put("WORK_AUTH_YZ", new BleSender("WORK_AUTH_YZ", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                if (resultByte.length == 4 && result.substring(2, 4).equals("00"))
                {
                    com.orhanobut.logger.Logger.d("========授权业主成功-->更新加密密钥");
                    // Each init run makes a new random serialNo and sends it together with the
                    // current deviceId.
                    serialNo = RandomUtil.randomDigits(8);
                    byte[] datas = CommandBuilder.buildKeyCommand(encryStr, getDeviceId(), getDeviceId(), serialNo);
                    sendWork("WORK_UPDATE_KEY", datas);
                } else
                {
                    com.orhanobut.logger.Logger.d("========授权业主失败-->失败");
                    reportFailure();

                }
            }
        });
        workMap.put("WORK_UPDATE_KEY", new BleSender("WORK_UPDATE_KEY", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                if (resultByte.length == 4 && result.substring(2, 4).equals("00"))
                {
                    com.orhanobut.logger.Logger.d("========修改通讯密钥成功-->同步时间");
                    // From here on, WORK_SYNC_TIME and any later command carry serialNo as the id.
                    P01LockController.deviceId = serialNo; //更新通讯密钥成功后使用新的DeviceID
                    byte[] datas = CommandBuilder.buildPayloadCommand(getDeviceId(), encryStr);
                    sendWork("WORK_SYNC_TIME", datas);
                } else
                {
                    com.orhanobut.logger.Logger.d("========修改通讯密钥失败-->失败");
                    reportFailure();

                }
            }
        });
        workMap.put("WORK_SYNC_TIME", new BleSender("WORK_SYNC_TIME", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                if (resultByte.length == 4 && result.substring(2, 4).equals("00"))
                {
                    com.orhanobut.logger.Logger.d("========同步时间成功");
                } else
                {
                    com.orhanobut.logger.Logger.d("========同步时间失败");
                }
                // onLast is called whether or not the time sync was accepted, so a finished init
                // does not depend on that step.
                if (getLockCallback() != null)
                    getLockCallback().onLast();
            }
        });
    }

    /**
     * Init step failures pass an empty message to onNext, while connection failures pass a text.
     */
    private void reportFailure()
    {
        if (lockCallback != null)
        {
            lockCallback.onNext("");
        }
    }

    /**
     * 门锁开锁
     *
     * @param deviceId   门锁通讯密钥
     * @param userId     用户ID
     * @param orderNo    订单号
     * @param onListener
     */
    public void startOpenLockFlow(String deviceId, final String userId, final String orderNo, OptionListener onListener)
    {
        // The chain runs query, time sync, tenant auth sync, open, hotel auth sync, record count
        // and record pages, and each handler sends the next command.
        this.unlockCallback = onListener;
        this.deviceId = deviceId;
        workMap.clear();
        workMap.put("WORK_GET_ENCRY_NUM", new BleSender("WORK_GET_ENCRY_NUM", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                if (resultByte.length == 17)
                {
                    // Unlike startInitFlow, this flow keeps the deviceId passed in; only encryStr
                    // and power come from the reply.
                    encryStr = PacketDecoder.extractDeviceId(result);
                    power = PacketDecoder.parseStatusCode(resultByte);
                    com.orhanobut.logger.Logger.d("========encryStr:" + encryStr);
                    com.orhanobut.logger.Logger.d("========power   :" + power);
                    byte[] datas = CommandBuilder.buildPayloadCommand(getDeviceId(), encryStr);
                    sendWork("WORK_SYNC_TIME", datas);
                    // onClear and onNumber fire after the time-sync command has already been sent.
                    if (getUnlockCallback() != null)
                        getUnlockCallback().onClear();
                    if (getUnlockCallback() != null)
                        getUnlockCallback().onNumber(power);
                } else
                {
                    com.orhanobut.logger.Logger.d("========P01open lock 获取加密序号错误");
                    if (getUnlockCallback() != null)
                        getUnlockCallback().onFlagOption(false, "开锁失败");
                }
            }
        });
        // orderNo is stored as the userNo of SyncTimeOpenLockWork. OpenLockCallback later puts it
        // into the open command.
        workMap.put("WORK_SYNC_TIME", new SyncTimeOpenLockWork(this, "WORK_SYNC_TIME", null, userId, orderNo));
        workMap.put("WORK_APP_OPEN_LOCK", new BleSender("WORK_APP_OPEN_LOCK", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                if (resultByte.length == 4 && result.substring(2, 4).equals("00"))
                {
                    com.orhanobut.logger.Logger.d("========开锁成功-->写入酒店编号");
                    if (getUnlockCallback() != null)
                        getUnlockCallback().onFlagOption(true, "");
                } else
                {
                    com.orhanobut.logger.Logger.d("========开锁失败-->");
                    // On failure the two status characters themselves become the message: a reply
                    // with "03" there is reported as "03".
                    String errCode = result.substring(2, 4);
                    if (getUnlockCallback() != null)
                        getUnlockCallback().onFlagOption(false, errCode);
                }

                // Hotel auth sync and the record read run whether or not the door opened.
                authHotelOrders(new TaskListener()
                {
                    @Override
                    public void onTask()
                    {
                        com.orhanobut.logger.Logger.d("============更新酒店编号完成-->获取记录");
                        byte[] datas = CommandBuilder.buildConfigQuery();
                        sendWork("WORK_GET_RECORD_COUNT", datas);
                    }
                });
            }
        });
        workMap.put("WORK_GET_RECORD_COUNT", new BleSender("WORK_GET_RECORD_COUNT", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                // A 6-byte reply carries the count in characters 4 to 7 as hex: "001E" gives
                // recordTotal 30.
                if (resultByte.length == 6 && result.substring(2, 4).equals("00"))
                {
                    records.clear();
                    recordTotal = Integer.parseInt(result.substring(4, 8), 16);

                    com.orhanobut.logger.Logger.d("========获取未上传记录数成功--> " + result.substring(4, 8) + " ==" + recordTotal);
                    // No records, or a count reply that is not accepted, ends the flow with
                    // onCancel.
                    if (recordTotal == 0)
                    {
                        com.orhanobut.logger.Logger.d("========没有记录-->结束");
                        if (getUnlockCallback() != null)
                            getUnlockCallback().onCancel();
                    } else
                    {
                        // Counters are reset for each new read, so the first request names page 1.
                        recordIndex = 0;
                        pageCount = 0;
                        pageNo = 1;
                        pageItems = 0;
                        //每页12条记录
                        if (recordTotal % 12 == 0)
                            pageCount = recordTotal / 12;
                        else
                            pageCount = recordTotal / 12 + 1;

                        byte[] datas;
                        // More than 12 records asks for page 1 with "00" in the count position.
                        // Otherwise the count goes in as one hex digit: 5 records give "0105" and
                        // 11 give "010b".
                        if (recordTotal > 12)
                            datas = CommandBuilder.buildCommand1E("0100");
                        else
                            datas = CommandBuilder.buildCommand1E("010" + Integer.toHexString(recordTotal));
                        sendWork("WORK_GET_RECORD_INFO", datas);
                    }
                } else
                {
                    com.orhanobut.logger.Logger.d("========获取未上传记录数失败-->");
                    if (getUnlockCallback() != null)
                        getUnlockCallback().onCancel();
                }
            }
        });

        workMap.put("WORK_GET_RECORD_INFO", new BleSender("WORK_GET_RECORD_INFO", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                // Only 16-byte replies with "00" status are counted. Any other reply is skipped
                // without advancing recordIndex, so the read then ends through the timeout with a
                // partial list.
                if (resultByte.length == 16)
                {
                    if (result.substring(2, 4).equals("00"))
                    {
                        com.orhanobut.logger.Logger.d("========获取记录成功-->");
                        // Each accepted record restarts the five-second timeout; the first record
                        // is what starts it.
                        restartTimeout();
                        P01UploadRecord uploadRecord = PacketDecoder.parseUploadRecord(result);
                        records.add(uploadRecord);
                        recordIndex++;
                        pageItems++;
                        com.orhanobut.logger.Logger.d("========当前页数量/当前页/总页" + getPageItems() + "/" + getPageNo() + "/" + getPageCount() + " (" + recordIndex + "/" + recordTotal + ")");
                        // Records arrive one per reply. A new page is requested only when twelve
                        // have arrived; otherwise the handler waits for the next reply.
                        if (recordIndex < recordTotal)
                        {
                            if (pageItems == 12)
                            {
                                pageNo++;
                                pageItems = 0; //重置记录0
                                byte[] datas;
                                String tmpStr = Integer.toHexString(pageNo); //下一页
                                if (tmpStr.length() == 1)
                                    tmpStr = "0" + tmpStr;
                                // For 30 records: after 12 records, pageNo 2 of 3 sends "0200".
                                // After 24, pageNo 3 reaches pageCount with 6 left, so it sends
                                // "03" plus "06", giving "0306".
                                if (pageNo >= pageCount && (recordTotal - recordIndex) % 12 != 0)
                                    tmpStr += "0" + Integer.toHexString(recordTotal - recordIndex);
                                else
                                    tmpStr += "00";
                                datas = CommandBuilder.buildCommand1E(tmpStr);
                                sendWork("WORK_GET_RECORD_INFO", datas);
                            }
                        } else
                        {
                            com.orhanobut.logger.Logger.d("========获取记录完成-->上传");
                            // Cancelling the timeout stops the list from being delivered a second
                            // time.
                            handler.removeCallbacks(recordTimeout); //移除之前

                            if (getUnlockCallback() != null)
                            {
                                List<String> ps = formatRecords(records);
                                getUnlockCallback().onListOption(ps);
                            }
                        }
                    } else
                    {
                        com.orhanobut.logger.Logger.d("========记录异常不做处理-->跳过");
                    }
                } else
                {
                    com.orhanobut.logger.Logger.d("========记录异常不做处理-->跳过");
                }
            }
        });
    }

    private static void scheduleTimeout()
    {
        // Removing the pending timeout first means at most one is waiting, so its five seconds
        // count from the latest call.
        handler.removeCallbacks(recordTimeout);
        handler.postDelayed(recordTimeout, 5000);
    }


    /**
     * 整理待上传记录
     *
     * @param records
     * @return
     */
    private static List<String> formatRecords(List<P01UploadRecord> records)
    {
        // Filtering changes the list passed in, here the shared records, so the removed entries
        // are gone for any later reader too.
        filterInvalidRecords(records);
        com.orhanobut.logger.Logger.d("======最后记录" + records.size());
        List<String> ps = new ArrayList<String>();
        for (int i = 0; i < records.size(); i++)
        {
            // Each remaining record becomes its type, info and time joined with plus signs.
            ps.add(records.get(i).getOprType() + "+" + records.get(i).getOprInfo() + "+" + records.get(i).getOprTime());
        }
        return ps;
    }

    /**
     * 移除时间无效的记录
     *
     * @param records
     */
    private static void filterInvalidRecords(List<P01UploadRecord> records)
    {
        // Removal goes through the iterator, which allows entries to be removed while the loop
        // runs.
        Iterator<P01UploadRecord> iterator = records.iterator();
        while (iterator.hasNext())
        {
            P01UploadRecord record = iterator.next();
            if (!DateUtils.isValidTime(record.getOprTime()))
            {
                com.orhanobut.logger.Logger.d("======时间不对，移除");
                iterator.remove();
            }
        }
    }

    /**
     * 更新成酒店编号
     *
     * @param callback
     */
    private void authHotelOrders(TaskListener callback)
    {
        // A null or empty list, or an index already past the end, calls the callback at once
        // without sending anything.
        if (hotelAuthOrders == null || hotelAuthOrders.size() == 0)
        {
            com.orhanobut.logger.Logger.d("============无授权列表-->");
            callback.onTask();
        } else
        {
            com.orhanobut.logger.Logger.d("============currAuthHotelIndex/authHotelOrderList.size()===" + (hotelAuthIndex + 1) + "/" + hotelAuthOrders.size());
            if (hotelAuthIndex > hotelAuthOrders.size() - 1)
            {
                com.orhanobut.logger.Logger.d("============更新授权完成-->");
                callback.onTask();
                return;
            }
            // The handler is registered again on each call and holds the callback passed to this
            // call.
            workMap.put("WORK_AUTH_HOTEL_NO", new BleSender("WORK_AUTH_HOTEL_NO", null)
            {
                @Override
                public void sendData(String workName, String result, byte[] resultByte)
                {
                    // Success reports the order's id through onIndex. Failure only logs. Either
                    // way the index moves on to the next order.
                    if (resultByte.length == 4 && result.substring(2, 4).equals("00"))
                    {
                        com.orhanobut.logger.Logger.d("========同步授权成功--> id=" + getHotelAuthOrders().get(getHotelAuthIndex()).getId() + "[" + (getHotelAuthIndex() + 1) + "/" + getHotelAuthOrders().size() + "]");
                        if (getUnlockCallback() != null)
                            getUnlockCallback().onIndex(getHotelAuthOrders().get(getHotelAuthIndex()).getId());
                    } else
                    {
                        com.orhanobut.logger.Logger.d("========同步授权失败,下一个");
                    }

                    hotelAuthIndex++;
                    // The loop ends through the callback when the index reaches the list size.
                    // With 2 orders, the replies move the index from 0 to 1 to 2, and the second
                    // reply calls onTask.
                    if (getHotelAuthIndex() == getHotelAuthOrders().size())
                    {
                        com.orhanobut.logger.Logger.d("========同步授权结束-->下一步");
                        callback.onTask();
                    } else
                    {
                        if (getHotelAuthIndex() < getHotelAuthOrders().size())
                        {
                            AuthHotelOrder authHotelOrder = getHotelAuthOrders().get(getHotelAuthIndex());
                            byte[] datas = buildHotelAuth(getDeviceId(), getEncryStr(), authHotelOrder);
                            sendWork("WORK_AUTH_HOTEL_NO", datas);
                        }
                    }
                }
            });

            // The first order is taken from the current index, which this method does not reset,
            // so it picks up where an earlier run stopped.
            AuthHotelOrder authHotelOrder = hotelAuthOrders.get(hotelAuthIndex);
            byte[] datas = encodeHotelAuth(deviceId, encryStr, authHotelOrder);
            sendWork("WORK_AUTH_HOTEL_NO", datas);
        }
    }


    /**
     * 更新成酒店编号
     *
     * @param deviceId
     * @param encryStr
     * @param authHotelOrder
     * @return
     */
    public static byte[] buildHotelAuth(String deviceId, String encryStr, AuthHotelOrder authHotelOrder)
    {
        return encodeHotelAuth(deviceId, encryStr, authHotelOrder);
    }

    /**
     * 更新成酒店编号
     *
     * @param deviceId
     * @param encryStr
     * @param authHotelOrder
     * @return
     */
    private static byte[] encodeHotelAuth(String deviceId, String encryStr, AuthHotelOrder authHotelOrder)
    {
        String cardType = authHotelOrder.getMdtype();
        String startTime = "FFFFFFFFFF";
        String endTime = "FFFFFFFFFF";
        // An empty start date keeps the time fields at "FFFFFFFFFF"; otherwise both are converted
        // with DateUtils.toHexTime.
        boolean permanent = TextUtils.isEmpty(authHotelOrder.getDstart());
        if (!permanent)
        {
            startTime = DateUtils.toHexTime(authHotelOrder.getDstart());
            endTime = DateUtils.toHexTime(authHotelOrder.getDend());
        }
        String hotelOrderNo = authHotelOrder.getHotelorderid();
        String doorNum = authHotelOrder.getPrinum();
        com.orhanobut.logger.Logger.d("=====P01酒店订单信息 ");
        com.orhanobut.logger.Logger.d("===== doorNum==" + doorNum);
        com.orhanobut.logger.Logger.d("===== hotelorderid ==" + hotelOrderNo);
        com.orhanobut.logger.Logger.d("===== timeType==" + cardType);
        com.orhanobut.logger.Logger.d("===== startTime==" + startTime);
        com.orhanobut.logger.Logger.d("===== endTime==" + endTime);
        // The command carries the door number, card type, end time and hotel order id, in that
        // order.
        return CommandBuilder.buildSetCommand(deviceId, encryStr, doorNum, cardType, endTime, hotelOrderNo);
    }

    /**
     * 同步租户授权
     *
     * @param callback
     */
    private void authTenants(TaskListener callback)
    {
        // Runs the same loop as authHotelOrders, over tenantAuths with tenantAuthIndex, and
        // reports each accepted id through onIntOption.
        if (tenantAuths == null || tenantAuths.size() == 0)
        {
            com.orhanobut.logger.Logger.d("============无授权列表-->");
            callback.onTask();
        } else
        {
            com.orhanobut.logger.Logger.d("============currAuthIndex/tenantAuths.size()===" + (tenantAuthIndex + 1) + "/" + tenantAuths.size());
            if (tenantAuthIndex > tenantAuths.size() - 1)
            {
                com.orhanobut.logger.Logger.d("============更新授权完成-->");
                callback.onTask();
                return;
            }
            workMap.put("WORK_AUTH_USER", new BleSender("WORK_AUTH_USER", null)
            {
                @Override
                public void sendData(String workName, String result, byte[] resultByte)
                {
                    if (resultByte.length == 4 && result.substring(2, 4).equals("00"))
                    {
                        com.orhanobut.logger.Logger.d("========同步授权成功--> id=" + getTenantAuths().get(getAuthIndex()).getId() + "[" + (getAuthIndex() + 1) + "/" + getTenantAuths().size() + "]");
                        if (getUnlockCallback() != null)
                            getUnlockCallback().onIntOption(getTenantAuths().get(getAuthIndex()).getId());
                    } else
                    {
                        com.orhanobut.logger.Logger.d("========同步授权失败,下一个");
                    }

                    tenantAuthIndex++;
                    if (getAuthIndex() == getTenantAuths().size())
                    {
                        com.orhanobut.logger.Logger.d("========同步授权结束-->下一步");
                        callback.onTask();
                    } else
                    {
                        if (getAuthIndex() < getTenantAuths().size())
                        {
                            TenantAuth tenantAuth = getTenantAuths().get(getAuthIndex());
                            byte[] datas = buildTenantAuth(getDeviceId(), getEncryStr(), tenantAuth);
                            sendWork("WORK_AUTH_USER", datas);
                        }
                    }
                }
            });

            TenantAuth tenantAuth = tenantAuths.get(tenantAuthIndex);
            byte[] datas = encodeTenantAuth(deviceId, encryStr, tenantAuth);
            // Later entries are sent from the WORK_AUTH_USER handler above, one per reply, until
            // the index reaches the list size.
            sendWork("WORK_AUTH_USER", datas);
        }
    }

    /**
     * 授权同步后执行下一步
     */
    public static void authTenantsStep(P01LockController controller, TaskListener callback)
    {
        // A static bridge that lets SwitchModeWork and SyncTimeOpenLockWork run the private tenant
        // auth loop on a given controller.
        controller.authTenants(callback);
    }

    public static byte[] buildTenantAuth(String deviceId, String encryStr, TenantAuth tenantAuth)
    {
        return encodeTenantAuth(deviceId, encryStr, tenantAuth);
    }

    /**
     * 租户授权指令
     *
     * @param deviceId
     * @param encryStr
     * @param tenantAuth
     * @return
     */
    private static byte[] encodeTenantAuth(String deviceId, String encryStr, TenantAuth tenantAuth)
    {
        // Single-digit numbers get a leading zero: mdnum 5 becomes "05". Longer values pass
        // unchanged.
        String userNo = "" + tenantAuth.getMdnum();
        if (userNo.length() == 1)
            userNo = "0" + userNo;
        String userRole = tenantAuth.getMrole();

        String timeType = tenantAuth.getMdtype();
        // The checks run one after another, but no replacement value equals a later test value, so
        // each input is mapped at most once. Codes other than these four pass unchanged.
        if (timeType.equals("00"))
            timeType = "FF";
        if (timeType.equals("01"))
            timeType = "80";
        if (timeType.equals("02"))
            timeType = "81";
        if (timeType.equals("EF"))
            timeType = "82";

        String startTime = "FFFFFFFFFF";
        String endTime = "FFFFFFFFFF";
        if (!TextUtils.isEmpty(tenantAuth.getDstart()))
        {
            startTime = DateUtils.toHexTime(tenantAuth.getDstart());
            endTime = DateUtils.toHexTime(tenantAuth.getDend());
        }

        com.orhanobut.logger.Logger.d("=====P01授权信息 ");
        com.orhanobut.logger.Logger.d("===== userNO ==" + userNo);
        com.orhanobut.logger.Logger.d("===== userRole==" + userRole);
        com.orhanobut.logger.Logger.d("===== timeType==" + timeType);
        com.orhanobut.logger.Logger.d("===== startTime==" + startTime);
        com.orhanobut.logger.Logger.d("===== endTime==" + endTime);

        // Uses the same builder as the WORK_AUTH_YZ step in startInitFlow, with the tenant's
        // number, role, time type and times in place of the fixed values.
        return CommandBuilder.buildLongCommand(deviceId, encryStr, userNo, userRole, timeType, "FFFF", startTime, endTime);
    }

    /**
     * 处理发送指令和返回结果
     *
     * @param result
     * @param resultBytes
     */
    private void handleResponse(String result, byte[] resultBytes)
    {
        com.orhanobut.logger.Logger.d("handleP01 指令返回：" + currentWorkName + "========" + result);
        // Replies carry no step name, so routing depends on currentWorkName naming the last
        // command sent. A name with no handler, such as WORK_DIS_CONNECT, leaves the reply logged
        // and dropped.
        BleSender workNode = workMap.get(currentWorkName);

        if (workNode != null)
            workNode.sendData(currentWorkName, result, resultBytes);
        else
            com.orhanobut.logger.Logger.d("=====currworkName 为空");
    }

    public void startSwitchModeFlow(String deviceId, String userId, String userNo, RetryListener callback)
    {
        // The chain runs the query through SwitchModeWork, then tenant auth sync, then
        // WORK_SWITCH_MODLE, sent by SwitchModeCallback.
        this.modeCallback = callback;
        this.deviceId = deviceId;
        workMap.clear();
        workMap.put("WORK_GET_ENCRY_NUM", new SwitchModeWork(this, "WORK_GET_ENCRY_NUM", null, userId, userNo));
        workMap.put("WORK_SWITCH_MODLE", new BleSender("WORK_SWITCH_MODLE", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                // Success is reported through onGiveUp with an empty string, and failure through
                // onRetryMessage.
                if (resultByte.length == 4 && result.substring(2, 4).equals("00"))
                {
                    com.orhanobut.logger.Logger.d("========切换模式成功");
                    if (getModeCallback() != null)
                        getModeCallback().onGiveUp("");
                } else
                {
                    com.orhanobut.logger.Logger.d("========切换模式失败");
                    if (getModeCallback() != null)
                        getModeCallback().onRetryMessage("切换失败");
                }
            }
        });
    }

    /**
     * 添加密码
     */
    public void startAddPwdFlow(String deviceId, final String password, final String startTime, final String endTime, final String createId, DeviceCodeListener callback)
    {
        // Starts on connect: the query reply sends WORK_ADD_PWD with the password, its time range
        // and createId.
        this.pwdCallback = callback;
        this.deviceId = deviceId;
        workMap.clear();
        workMap.put("WORK_GET_ENCRY_NUM", new BleSender("WORK_GET_ENCRY_NUM", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                if (resultByte.length == 17)
                {
                    encryStr = PacketDecoder.extractDeviceId(result);
                    power = PacketDecoder.parseStatusCode(resultByte);
                    com.orhanobut.logger.Logger.d("========encryStr:" + encryStr);
                    com.orhanobut.logger.Logger.d("========power   :" + power);
                    byte[] datas = CommandBuilder.buildTimeSlotCommand(getDeviceId(), encryStr, startTime, endTime, createId, "01", password);
                    sendWork("WORK_ADD_PWD", datas);
                } else
                {
                    com.orhanobut.logger.Logger.d("========获取加密序号错误");
                    if (pwdCallback != null)
                        pwdCallback.onError("");
                }
            }
        });
        workMap.put("WORK_ADD_PWD", new BleSender("WORK_ADD_PWD", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                // Characters 4 to 7 of an accepted 6-byte reply are kept in newPwd and handed to
                // onAdded.
                if (resultByte.length == 6 && result.substring(2, 4).equals("00"))
                {
                    newPwd = result.substring(4, 8);
                    com.orhanobut.logger.Logger.d("========添加密码成功-->" + getNewPwd());
                    if (pwdCallback != null)
                        pwdCallback.onAdded(getNewPwd());
                } else
                {
                    com.orhanobut.logger.Logger.d("========添加密码失败-->");
                    if (pwdCallback != null)
                        pwdCallback.onError("");
                }
            }
        });
        // Only deletePwd reaches this handler, by sending WORK_DEL_PWD with the deviceId and
        // encryStr from this flow. It only logs the outcome.
        workMap.put("WORK_DEL_PWD", new BleSender("WORK_DEL_PWD", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                if (resultByte.length == 4 && result.substring(2, 4).equals("00"))
                {
                    com.orhanobut.logger.Logger.d("========删除指密卡成功-->");
                } else
                {
                    com.orhanobut.logger.Logger.d("========删除指密卡失败-->");
                }
            }
        });
    }

    /**
     * @param deviceId 门锁通讯密钥
     */
    public void startDelPwdFlow(String deviceId, String pwdNo, String userId, ResultListener callback)
    {
        // pwdNo and userId go into the delete command, and the same userId is returned through
        // onDeleted on success.
        this.delPwdCallback = callback;
        this.deviceId = deviceId;
        workMap.clear();
        workMap.put("WORK_GET_ENCRY_NUM", new BleSender("WORK_GET_ENCRY_NUM", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                if (resultByte.length == 17)
                {
                    encryStr = PacketDecoder.extractDeviceId(result);
                    power = PacketDecoder.parseStatusCode(resultByte);
                    com.orhanobut.logger.Logger.d("========encryStr:" + encryStr);
                    com.orhanobut.logger.Logger.d("========power   :" + power);
                    byte[] datas = CommandBuilder.buildDoorCommand(getDeviceId(), encryStr, pwdNo, "00", userId);
                    sendWork("WORK_DEL_PWD", datas);

                } else
                {
                    com.orhanobut.logger.Logger.d("========获取加密序号错误");
                    if (getDelPwdCallback() != null)
                        getDelPwdCallback().onError("");
                }
            }
        });
        workMap.put("WORK_DEL_PWD", new BleSender("WORK_DEL_PWD", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                if (resultByte.length == 4 && result.substring(2, 4).equals("00"))
                {
                    com.orhanobut.logger.Logger.d("========删除指密卡成功-->");
                    if (getDelPwdCallback() != null)
                        getDelPwdCallback().onDeleted(userId);
                } else
                {
                    com.orhanobut.logger.Logger.d("========删除指密卡失败-->");
                    if (getDelPwdCallback() != null)
                        getDelPwdCallback().onError("");
                }
            }
        });
    }

    /**
     * 清空门锁记录
     */
    public void startCleanRecord()
    {
        // Unlike the other flows, this one sends at once, without waiting for a connection or a
        // fresh query, so it uses the deviceId and encryStr left by an earlier flow.
        workMap.clear();
        workMap.put("WORK_CLEAN_RECORD", new BleSender("WORK_CLEAN_RECORD", null)
        {
            @Override
            public void sendData(String workName, String result, byte[] resultByte)
            {
                if (resultByte.length == 4 && result.substring(2, 4).equals("00"))
                {
                    com.orhanobut.logger.Logger.d("========清空记录成功-->");
                    byte[] datas = CommandBuilder.buildStatusQuery();
                    // WORK_DIS_CONNECT has no handler in workMap, so any reply to it is dropped.
                    // The unlock listener gets onCancel 200 ms later either way.
                    sendWork("WORK_DIS_CONNECT", datas);
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (getUnlockCallback() != null)
                                getUnlockCallback().onCancel();
                        }
                    }, 200);
                } else
                {
                    com.orhanobut.logger.Logger.d("========清空记录失败-->");
                }
            }
        });
        byte[] datas = CommandBuilder.buildFillCommand(deviceId, encryStr);
        sendWork("WORK_CLEAN_RECORD", datas);
    }


    public void changeManagerPwd()
    {
        // Uses the current static deviceId and encryStr. Its reply goes to whichever
        // WORK_MANGER_PWD handler is registered, and only startInitFlow registers one.
        byte[] datas = CommandBuilder.buildCardCommand(deviceId, encryStr, "FF", "123456");
        sendWork("WORK_MANGER_PWD", datas);
    }

    public void setTenantAuths(List<TenantAuth> tenantAuths)
    {
        // Setting a list rewinds its index to 0, so the next sync starts at the first entry.
        tenantAuthIndex = 0;
        this.tenantAuths = tenantAuths;
    }

    public void setHotelAuthOrders(List<AuthHotelOrder> hotelAuthOrders)
    {
        // Setting a list rewinds its index to 0, so the next sync starts at the first entry.
        hotelAuthIndex = 0;
        this.hotelAuthOrders = hotelAuthOrders;
    }

    /**
     * 发送指令
     *
     * @param workname
     * @param datas
     */
    private void sendWork(String workname, byte[] datas)
    {
        // The step name is stored before writing so that a reply, even a quick one, is routed to
        // this step's handler.
        this.currentWorkName = workname;
        BleManager.INATAN.sendData(datas);
    }

    /**
     * 通过指定控制器发送指令
     */
    public static void dispatchWork(P01LockController controller, String workname, byte[] datas)
    {
        // A static bridge for the callback classes, which cannot call the private sendWork.
        controller.sendWork(workname, datas);
    }

    public void deletePwd(String doorName, String pwdNo)
    {
        // Sends a delete with the current state and no fresh query. The reply goes to the
        // WORK_DEL_PWD handler of whichever flow registered one.
        byte[] datas = CommandBuilder.buildDoorCommand(deviceId, encryStr, doorName, "00", pwdNo);
        sendWork("WORK_DEL_PWD", datas);
    }

    public void clearCallbacks()
    {
        // Sets every listener except authCallback to null, so later connection events and replies
        // no longer reach them.
        if (lockCallback != null)
            lockCallback = null;
        if (unlockCallback != null)
            unlockCallback = null;
        if (modeCallback != null)
            modeCallback = null;

        if (pwdCallback != null)
            pwdCallback = null;
        if (delPwdCallback != null)
            delPwdCallback = null;
    }
}
