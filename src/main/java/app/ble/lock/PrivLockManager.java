/*
 * Writes keys to Bluetooth locks one connection at a time, either across a list (startBatch) or
 * for a single lock (changeHotelKey). Each mode clears the static handler map, registers a
 * WORK_GET_ENCRY_NUM and a WORK_UPDATE_JD_KEY handler, then connects. The connection callback
 * sends the query, whose handler caches the encryption number and sends the key update, whose
 * handler reports the result. Replies are routed by the static currentWork set on each write. In
 * batch mode, a successful update disconnects, advances the static index and starts the next entry
 * until the list ends. Connection errors are reported to whichever of the two listeners is set.
 */
package app.ble.lock;

import app.ble.util.BleSender;
import app.net.callback.BleManager;
import app.net.callback.ConnectCallback;
import com.brisario.smartapartment.net.bean.P01PrivData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 私有锁管理器。
 *
 * 功能：
 * 1. 初始化私有锁（startBatch）—— 逐把连接蓝牙并写入密钥
 * 2. 修改酒店密钥（changeHotelKey）
 */
public class PrivLockManager {
    public static PrivLockManager instance;

    /** key 为工作标识，value 为对应处理器 */
    public static HashMap<String, BleSender> workHandlers = new HashMap<>();
    /** 当前进行中的操作标识（在 writeCommand 中设置，在 dispatchResponse 中读取） */
    public static String currentWork = "";

    /**
     * Holds the private key of the lock being worked on. It is set per lock by processLock and
     * changeHotelKey and read when the update command is built.
     */
    public static String privKey = "";
    /** 当前锁的加密序列号 */
    public static String encryKey = "";
    /**
     * The caller's list, stored as given by startBatch. index is the position of the lock
     * currently being processed.
     */
    public static List<P01PrivData> lockList;
    public static int index = 0;
    /**
     * listener serves batch mode and keyListener serves single-lock key changes. They are
     * separate, so an old one stays set until release.
     */
    public LockCallback listener;
    public KeyChangeCallback keyListener;
    public ConnectCallback bleCallback;

    public PrivLockManager() {
        bleCallback = new ConnectCallback("P01PrivLockManagerMsgHandle") {
            @Override
            public void onConnectSuccess() {
                sendWork("WORK_GET_ENCRY_NUM", CommandBuilder.buildQueryCommand()); // 连接成功后启动流程第一步
            }

            @Override
            public void onSendFail(String s) {
                // Both listeners are checked, so if a batch listener is still set from an earlier
                // run it also receives single-lock errors.
                if (getListenerOf(PrivLockManager.this) != null) {
                    getListenerOf(PrivLockManager.this).onStatus(""); // 发送失败通知当前操作结果
                }
                if (getKeyListenerOf(PrivLockManager.this) != null) {
                    getKeyListenerOf(PrivLockManager.this).onStatus(""); // 发送失败通知密钥操作结果
                }
            }

            @Override
            public void onWriteTimeout() {
                if (getListenerOf(PrivLockManager.this) != null) {
                    getListenerOf(PrivLockManager.this).onStatus(""); // 写入超时通知当前操作结果
                }
                if (getKeyListenerOf(PrivLockManager.this) != null) {
                    getKeyListenerOf(PrivLockManager.this).onStatus(""); // 写入超时通知密钥操作结果
                }
            }

            @Override
            public void onConnectFail(String s) {
                if (getListenerOf(PrivLockManager.this) != null) {
                    // The batch listener receives the failure text, while the key listener
                    // receives an empty string.
                    getListenerOf(PrivLockManager.this).onStatus(s); // 连接失败通知当前操作结果
                }
                if (getKeyListenerOf(PrivLockManager.this) != null) {
                    getKeyListenerOf(PrivLockManager.this).onStatus(""); // 连接失败通知密钥操作结果
                }
            }

            @Override
            public void onHandleMsg(String macCode, byte[] commandBack) {
                onResponse(macCode, commandBack); // 委托给静态分发方法处理蓝牙响应
            }
        };
        BleManager.INATAN.addBleConnectCallBack(bleCallback); // 注册监听
    }

    public static PrivLockManager getInstance() {
        if (instance == null) {
            instance = new PrivLockManager();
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
        com.orhanobut.logger.Logger.d("P01PrivLockManagerMsgHandle 指令返回：" + currentWork + "========" + cmdBack);
        BleSender handler = workHandlers.get(currentWork); // 按当前工作标识取处理器
        if (handler != null) {
            handler.sendData(currentWork, cmdBack, byteCommand); // 将数据交给处理器
        } else {
            com.orhanobut.logger.Logger.d("P01PrivLockManagerMsgHandle=====currworkName 为空"); // 无效工作标识
        }
    }

    /** 发送指令到蓝牙设备 */
    public static void sendWork(String action, byte[] command) {
        writeCommand(action, command); // 复用 writeCommand 统一写入入口
    }

    /** 写入蓝牙指令并记录当前工作标识，供 dispatchResponse 中区分应答指令 */
    public static void writeCommand(String action, byte[] command) {
        currentWork = action; // 记录当前操作标识
        BleManager.INATAN.sendData(command); // 将指令写入蓝牙设备
    }

    /**
     * The static accessor lets the anonymous handlers read the instance's listener through an
     * explicit reference.
     */
    public static PrivLockManager.LockCallback getListenerOf(PrivLockManager manager) {
        return manager.listener;
    }

    /**
     * Returns the shared map itself, so clearing it changes what dispatch can find.
     */
    public static HashMap getWorkHandlers() {
        return workHandlers;
    }

    public static String getPrivKey() {
        return privKey;
    }

    public static String getEncryKey() {
        return encryKey;
    }

    public static String setEncryKey(String encryKey) {
        PrivLockManager.encryKey = encryKey;
        return encryKey;
    }

    public static KeyChangeCallback getKeyListenerOf(PrivLockManager manager) {
        return manager.keyListener;
    }

    public static List getLockList() {
        return lockList;
    }

    public static int getIndex() {
        return index;
    }

    /** 递增批量操作索引，返回递增前的值 */
    public static int nextIndex() {
        // Post-increment, so with index 2 the call returns 2 and leaves index at 3.
        return index++;
    }

    public static void processLockFor(PrivLockManager manager, P01PrivData data) {
        manager.processLock(data);
    }

    /**
     * 批量初始化私有锁，全部完成后通过 onAllDone 通知（失败时 onFailure）。
     * 按列表顺序逐把操作：连接 → 获取加密序号 → 写入密钥 → 成功后断开 → 下一把。
     */
    public void startBatch(List<P01PrivData> list, LockCallback listener) {
        // The list must be non-empty: get(0) throws IndexOutOfBoundsException on an empty list and
        // NullPointerException on null. The first lock is processed from here, and each later one
        // is started from the update handler.
        this.listener = listener;
        lockList = list;
        index = 0;
        processLock(lockList.get(index));
    }

    /** 初始化单把私有锁：预置 privKey，注册两个 BleSender 处理器，发起连接 */
    public final void processLock(P01PrivData data) {
        // The three values below are captured by the handlers as effectively final locals, so each
        // lock's command carries its own entry's fields.
        privKey = data.getPriKey(); // 缓存预设私有密钥

        String pubMac = data.getPubMac();
        String hotelPwd = data.getHotelPwd();
        String priNum = data.getPriNum();
        workHandlers.clear(); // 清空旧的 BleSender 处理器
        // 处理器：获取加密序列号，成功后进入写入密钥步骤
        workHandlers.put("WORK_GET_ENCRY_NUM", new BleSender("WORK_GET_ENCRY_NUM", null) {
            @Override
            public void sendData(String action, String value, byte[] commandBack) {
                int length = commandBack.length;
                if (length == 17) {
                    setEncryKey(PacketDecoder.extractDeviceId(value)); // 缓存本把锁的加密序列号
                    // This local array hides the processLock parameter named data inside this
                    // handler. The parameter is used only in the update handler.
                    String[] data = PacketDecoder.splitAddressStatus(value);
                    com.orhanobut.logger.Logger.d("========encryStr:" + getEncryKey());
                    com.orhanobut.logger.Logger.d("========version :" + Arrays.toString(data));

                    // 进入写入密钥步骤
                    sendWork("WORK_UPDATE_JD_KEY", CommandBuilder.buildScheduleCommand(getPrivKey(), getEncryKey(),
                            hotelPwd, priNum, pubMac, "00", "00"));
                } else {
                    // On a bad reply the batch stops without advancing the index or disconnecting,
                    // and only onStatus is raised.
                    com.orhanobut.logger.Logger.d("========获取加密序号错误");
                    if (getListenerOf(PrivLockManager.this) != null) {
                        getListenerOf(PrivLockManager.this).onStatus(""); // 通知当前批次操作失败
                    }
                }
            }
        });

        // 处理器：初始化私有锁，成功后推进批量索引处理下一把
        workHandlers.put("WORK_UPDATE_JD_KEY", new BleSender("WORK_UPDATE_JD_KEY", null) {
            @Override
            public void sendData(String action, String value, byte[] commandBack) {
                if (commandBack.length == 4 && value.substring(2, 4).equals("00")) { // 初始化成功
                    // The progress shown is index plus one of the list size, so the first of three
                    // locks logs "1/3".
                    com.orhanobut.logger.Logger.d("========写入私有锁成功:" + data.getDid() + "  NO==: " + data.getPriNum() + " 已完成" + (getIndex() + 1) + "/" + getLockList().size());
                    if (getListenerOf(PrivLockManager.this) != null) {
                        List<String> writtenLocks = new ArrayList<>();
                        writtenLocks.add(data.getDid() + "#" + data.getPriNum());
                        getListenerOf(PrivLockManager.this).onLocksWritten(writtenLocks); // 通知成功清单
                    }
                    // The order is disconnect, clear, advance. The index must move before the size
                    // check, and processLock clears and re-registers the handlers for the next
                    // entry.
                    BleManager.INATAN.disConnectByCode(); // 断开当前锁连接，准备连接下一把
                    getWorkHandlers().clear();// 清空当前批次处理器
                    nextIndex();
                    // With three locks, the third success moves the index from 2 to 3. Since 3 >=
                    // 3, onAllDone fires instead of another processLock.
                    if (getIndex() >= getLockList().size()) { // 全部完成
                        if (getListenerOf(PrivLockManager.this) != null) {
                            getListenerOf(PrivLockManager.this).onAllDone(); // 通知批量操作全部完成
                        }
                    } else { // 还有未完成的
                        com.orhanobut.logger.Logger.d("========写入私有锁成功-->下一个");
                        processLockFor(PrivLockManager.this, (P01PrivData) getLockList().get(getIndex())); // 处理下一把锁
                    }
                } else {
                    com.orhanobut.logger.Logger.d("========修改酒店密钥失败-->失败");
                    if (getListenerOf(PrivLockManager.this) != null) {
                        // A failed write ends the batch here. The remaining entries are not
                        // attempted and the connection is left open.
                        getListenerOf(PrivLockManager.this).onFailure(); // 通知初始化失败
                    }
                }
            }
        });
        // Nothing is sent yet. The chain starts only when onConnectSuccess fires for this
        // connection.
        BleManager.INATAN.connectDevice(data.getPriMac(), "P01PrivLockManagerMsgHandle"); // 启动连接，onConnectSuccess 将触发初始化流程
    }

    /**
     * 单锁修改酒店密钥。
     */
    public void changeHotelKey(String priMac, String priKey, String hotelPwd, KeyChangeCallback listener) {
        // This sets only keyListener, so a batch listener left from startBatch still gets
        // connection errors.
        privKey = priKey; // 缓存预设私有密钥
        keyListener = listener;
        workHandlers.clear(); // 清空旧的 BleSender 处理器
        // 处理器：获取加密序列号（流程第一步）
        workHandlers.put("WORK_GET_ENCRY_NUM", new BleSender("WORK_GET_ENCRY_NUM", null) {
            @Override
            public void sendData(String action, String value, byte[] commandBack) {
                int length = commandBack.length;
                if (length == 17) {
                    setEncryKey(PacketDecoder.extractDeviceId(value)); // 缓存加密序列号

                    String[] data = PacketDecoder.splitAddressStatus(value);
                    com.orhanobut.logger.Logger.d("========encryStr:" + getEncryKey());
                    com.orhanobut.logger.Logger.d("========version :" + Arrays.toString(data));

                    // 进入修改酒店密钥步骤
                    sendWork("WORK_UPDATE_JD_KEY", CommandBuilder.buildScheduleCommand(getPrivKey(), getEncryKey(),
                            hotelPwd, "01", "000000000000", "00", "00"));
                } else {
                    com.orhanobut.logger.Logger.d("========获取加密序号错误");
                    if (getKeyListenerOf(PrivLockManager.this) != null) {
                        getKeyListenerOf(PrivLockManager.this).onStatus(""); // 通知操作失败
                    }
                }
            }
        });

        // 处理器：修改酒店密钥（流程第二步）
        workHandlers.put("WORK_UPDATE_JD_KEY", new BleSender("WORK_UPDATE_JD_KEY", null) {
            @Override
            public void sendData(String action, String value, byte[] commandBack) {
                // Uses the same success test as the batch write (4 bytes and "00"). This mode does
                // not disconnect afterwards.
                if (commandBack.length == 4 && value.substring(2, 4).equals("00")) { // 修改成功
                    com.orhanobut.logger.Logger.d("========修改酒店密钥成功-->成功");
                    if (getKeyListenerOf(PrivLockManager.this) != null) {
                        getKeyListenerOf(PrivLockManager.this).onSuccess(); // 通知 UI 修改密钥成功
                    }
                } else {
                    com.orhanobut.logger.Logger.d("========修改酒店密钥失败-->失败");
                    if (getKeyListenerOf(PrivLockManager.this) != null) {
                        getKeyListenerOf(PrivLockManager.this).onFailure(); // 通知 UI 修改密钥失败
                    }
                }
            }
        });
        BleManager.INATAN.connectDevice(priMac, "P01PrivLockManagerMsgHandle"); // 启动连接，onConnectSuccess 将触发修改密钥流程
    }

    /** 清理回调引用 */
    public void release() {
        // Handlers and the registered connection callback remain in place. Only the listener
        // references are dropped, so later events reach no listener.
        if (listener != null) {
            listener = null; // 清空批量操作回调
        }
        if (keyListener != null) {
            keyListener = null; // 清空密钥修改回调
        }
    }

    public interface LockCallback {
        /**
         * The handler fills this list with exactly one "did#priNum" entry per call, so it is
         * raised once per lock.
         */
        void onLocksWritten(List<String> written); // list: "did#priNum"

        void onAllDone();

        void onFailure();

        void onStatus(String info);
    }

    /** 修改酒店密钥回调接口 */
    public interface KeyChangeCallback {
        void onSuccess();

        void onFailure();

        void onStatus(String info);
    }
}
