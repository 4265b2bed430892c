/*
 * Application subclass that, only in the main process, configures the shared OkGo HTTP client,
 * Bugly crash reporting, logging, MMKV, a Room database, BLE and the WeChat API, then JPush, and
 * keeps itself in a static instance. It also acts as an in-memory session store: screens read and
 * write the room list, date limits, gateway and login fields through plain getters and setters.
 * Screens register activities so that forceLogout can finish them before opening LoginActivity.
 * Bluetooth on/off events from BleManager.INATAN are forwarded to whichever listener was last set
 * with setBleCallback.
 */
package com.brisario.smartapartment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.ble.state.BleStateLiveData;
import app.common.widget.AppPrefs;
import app.expand.db.GyExpandDao;
import app.net.callback.BleManager;
import app.net.callback.SessionInfo;
import app.net.interceptor.HeaderInterceptor;
import app.net.interceptor.ResponseErrorInterceptor;

import shared.logging.core.LogAdapter;
import shared.logging.core.Logger;

import cn.jpush.android.api.JPushInterface;

import com.brisario.smartapartment.dao.AppDataBase;
import com.brisario.smartapartment.net.bean.GateWayBean;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.SelDateLimitBean;
import com.brisario.smartapartment.page.user.LoginActivity;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

public class MyApplication extends Application{
    /**
     * Set only in the main process, inside onCreate; in any other process getInstance returns
     * null.
     */
    public static MyApplication instance;
    public static IWXAPI wxApi;
    public BleStateLiveData.BleStateListener bleCallback;
    /**
     * Filled by addActivity and trimmed by finishActivity and finishActivityByName; forceLogout
     * finishes what it holds.
     */
    public List<Activity> activities = new LinkedList<>();
    public List<RoomBean> roomBeans;
    public List<SelDateLimitBean> dateLimits;
    public String currentUser;     //当前用户
    public GateWayBean gateWay;    //当前网关信息

    public String userId;
    public String token;
    public String account;

    /**
     * addKey stores each key as its own value, so this map works as a set and a repeated key is
     * kept once.
     */
    public HashMap<String, String> keyRegicstry = new HashMap<>();

    public AppDataBase appDatabase = null;
    public GyExpandDao dao = null;

    public Handler mainHandler;     //主线程Handler
    public com.brisario.smartapartment.ble.BleManager tenantBleManager;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //只在主进程中初始化
        if (!getPackageName().equals(getCurrentProcessName())) {
            return;
        }
        instance = this;
        // The shared OkGo is configured first, before any other setup that might send a
        // request.
        initHttpClient();  //初始化网络框架
        initCrashReport();
        initLog();
        initKeyValueStore(); //初始化MMKV配置
        initDatabase();
        initBle();
        registerWxApi(this);
        // Bound to the main looper, so anything posted through it runs on the UI thread.
        mainHandler = new Handler(getMainLooper());

        JPushInterface.setDebugMode(false);   //直接设置成false,永远不打开极光的debug模式
        JPushInterface.init(this);
    }


    /**
     * 强制退出登录
     * @param isToken 传给登录页的ISTOKEN参数
     */
    public void forceLogout(final String isToken) {
        // Posting to the main-looper handler runs the teardown on the UI thread whatever thread
        // calls forceLogout.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Activities are finished first, then the stored token is cleared, and only then
                // is the login screen started.
                finishAllActivities();
                AppPrefs.clearToken(MyApplication.getInstance());
                Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                // Needed because the activity is started from the Application context, which has
                // no task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ISTOKEN", isToken);
                startActivity(intent);
            }
        });
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        activity.finish();
        activities.remove(activity);
    }

    public void finishActivityByName(String activityName) {
        // Only the first activity whose simple class name matches is finished and removed; the
        // break stops the index loop right after the list shrinks.
        for (int i = 0; i < activities.size(); i++) {
            if (activityName.equals(activities.get(i).getClass().getSimpleName())) {
                activities.get(i).finish();
                activities.remove(activities.get(i));
                break;
            }
        }
    }

    public void finishAllActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * 获取当前进程名称
     */
    public final String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String procName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        // Scans every running process; if none has this pid the empty string is returned, and
        // onCreate then treats this process as not the main one.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                procName = processInfo.processName;
            }
        }
        return procName;
    }

    public GateWayBean getGateWay() {
        return gateWay;
    }

    public HashMap<String, String> getKeyRegicstry() {
        return keyRegicstry;
    }

    /**
     * Order matches setGatewayInfo's parameters, [userId, token, account]; all three are null
     * before any set and after clearGatewayInfo.
     */
    public String[] getGatewayInfo(){
        return new String[]{userId, token, account};
    }

    public GyExpandDao getDao(){
        return dao;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public String getCurrentUser(){
        return currentUser;
    }

    public List<RoomBean> getRoomBeans() {
        return roomBeans;
    }

    public List<SelDateLimitBean> getDateLimits() {
        return dateLimits;
    }

    /**
     * The BLE link of the older tenant screens (ble.BleManager with its operation model), one for
     * the app; it talks through the same Ble facade that BleManager.INATAN set up in initBle.
     */
    public com.brisario.smartapartment.ble.BleManager getBleManager() {
        // Created lazily on the first call and the same instance is returned afterwards.
        if (tenantBleManager == null) {
            tenantBleManager = new com.brisario.smartapartment.ble.BleManager();
        }
        return tenantBleManager;
    }

    public final void initBle(){
        // On a device without BLE support nothing below runs, so no characteristics or state
        // listener are registered.
        if(BleManager.INATAN.isSupperBle(this)){
            BleManager.INATAN.init(this);
            // Three fixed characteristic UUIDs are carried in SessionInfo's sessionId, url and
            // token fields and registered with the manager.
            SessionInfo info = new SessionInfo();
            info.setSessionId("0000fee0-0000-1000-8000-00805f9b34fb");
            info.setUrl("0000fee1-0000-1000-8000-00805f9b34fb");
            info.setToken("0000fee2-0000-1000-8000-00805f9b34fb");
            BleManager.INATAN.addBleCharacteristic(info);
            BleManager.INATAN.setScanBackstage(true);
            // Bluetooth on maps to onConnected and off to onDisconnected of the listener in
            // bleCallback; the null checks cover the time before setBleCallback and after
            // clearBleCallback.
            BleManager.INATAN.setBleStateListen(new BleManager.BleStateListen() {
                @Override
                public void onOpen() {
                    Logger.log("=====蓝牙打开");
                    if(MyApplication.getBleCallback(MyApplication.this)!=null){
                        MyApplication.getBleCallback(MyApplication.this).onConnected();
                    }
                }

                @Override
                public void onClose() {
                    Logger.log("=====蓝牙关闭");
                    if(MyApplication.getBleCallback(MyApplication.this)!=null){
                        MyApplication.getBleCallback(MyApplication.this).onDisconnected();
                    }
                }
            });
            Logger.log("=========初始化蓝牙成功");
        }else{
            Logger.log("=========手机不支持蓝牙");
        }
    }

    public final void initCrashReport() {
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, userStrategy);
        // 12 * 1024 = 12288 is the cache size handed to BuglyLog.
        BuglyLog.setCache(12 * 1024);
    }

    /**
     * 隐藏所有log
     */
    public final void initLog() {
        // The adapter answers false for every level and tag.
        Logger.addAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int level, String tag) {
                return false;
            }
        });
    }

    public final void initKeyValueStore() {
        MMKV.initialize(this);
    }

    public final void initHttpClient() {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        // Each of the three timeouts is 20 * 1000 ms, that is 20 seconds.
        builder.readTimeout(20 * 1000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(20 * 1000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(20 * 1000L, TimeUnit.MILLISECONDS);

        //添加拦截器
        builder.addInterceptor(new ResponseErrorInterceptor());
        builder.addInterceptor(new HeaderInterceptor("1.4.1"));

        // NO_PROXY makes the client connect directly, ignoring any system proxy setting.
        builder.proxy(Proxy.NO_PROXY);

        //初始化httpClient
        okhttp3.OkHttpClient httpClient = builder.build();

        // OkGo is a process-wide singleton, so every OkGo request after this uses the client built
        // above, with no caching and up to 3 retries.
        OkGo httpClientBuilder = OkGo.getInstance();
        httpClientBuilder.init(this);
        httpClientBuilder.setOkHttpClient(httpClient);
        httpClientBuilder.setCacheMode(CacheMode.NO_CACHE);
        httpClientBuilder.setCacheTime(-1L);
        httpClientBuilder.setRetryCount(3);
    }

    public boolean isWxInstalled() {
        // False while wxApi has not been created, which holds in processes that returned early
        // from onCreate.
        return wxApi != null ? wxApi.isWXAppInstalled() : false;
    }

    public void clearBleCallback(){
        this.bleCallback = null;
    }

    public static BleStateLiveData.BleStateListener getBleCallback(MyApplication app) {
        return app.bleCallback;
    }

    public final void initDatabase() {
        // Database file name is "room-database"; the DAO is fetched once here and handed out by
        // getDao.
        appDatabase = Room.databaseBuilder(this, AppDataBase.class, "room-database")
                .build();
        dao = appDatabase.getGyExpandDao();
    }

    public void registerWxApi(Context context) {
        // wxApi is static, so the most recent registration is the one every caller of
        // isWxInstalled sees.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    public void setBleCallback(BleStateLiveData.BleStateListener callback){
        this.bleCallback = callback;
    }

    /**
     * 临时存储
     * @param roomBeans 客房列表
     */
    public void setRoomBeans(List<RoomBean> roomBeans) {
        // The list is stored by reference, so getRoomBeans returns the very list the caller passed
        // in.
        this.roomBeans = roomBeans;
    }

    /**
     * list 移除 某Bean
     * @param roomBean 待移除的bean
     */
    public void removeRoomBean(RoomBean roomBean){
        if (roomBeans != null && roomBeans.size() > 0) {
            // Removing through the iterator avoids ConcurrentModificationException, and every
            // entry whose did and prinum both equal roomBean's is removed, not only the first.
            Iterator<RoomBean> iter = roomBeans.iterator();
            while (iter.hasNext()) {
                RoomBean bean = iter.next();
                if (roomBean.getDid().equals(bean.getDid()) && roomBean.getPrinum().equals(bean.getPrinum())) {
                    iter.remove();
                }
            }
        }
    }

    public void setRoomBeanFree(String did, String prinum) {
        if (roomBeans == null || roomBeans.size() == 0) {
            Logger.log("=======setRoomBeanFree null");
        } else {
            // Every entry matching both did and prinum is set to EMPTY; a null or empty list only
            // logs.
            for (int i = 0; i < roomBeans.size(); i++) {
                if (did.equals(roomBeans.get(i).getDid()) && prinum.equals(roomBeans.get(i).getPrinum())) {
                    roomBeans.get(i).setUseState(RoomBean.EMPTY);
                    Logger.log("=====setRoomBeanFree " + roomBeans.get(i).getName());
                }
            }
        }
    }

    public void setRoomBeanGoing(String did, String prinum) {
        if (roomBeans == null || roomBeans.size() == 0) {
            Logger.log("=======setRoomBeanGoing null");
        } else {
            // Same matching as setRoomBeanFree, but each match is set to UN_EMPTY.
            for (int i = 0; i < roomBeans.size(); i++) {
                if (did.equals(roomBeans.get(i).getDid()) && prinum.equals(roomBeans.get(i).getPrinum())) {
                    roomBeans.get(i).setUseState(RoomBean.UN_EMPTY);
                    Logger.log("=====setRoomBeanGoing " + roomBeans.get(i).getName());
                }
            }
        }
    }

    public void clearRoomBeans(){
        if(roomBeans !=null){
            // clear() empties the shared list object, so a caller still holding it from
            // getRoomBeans sees it empty; then the field is set to null.
            roomBeans.clear();
            roomBeans =null;
        }
    }

    public void clearDateLimits(){
        if(dateLimits !=null){
            // As in clearRoomBeans, the shared list is emptied before the field is set to null.
            dateLimits.clear();
            dateLimits =null;
        }
    }

    public void setCurrentUser(String account){
        this.currentUser = account;
    }

    public void setGatewayInfo(String userId, String token, String account){
        this.userId = userId;
        this.token = token;
        this.account = account;
    }

    public void clearGatewayInfo(){
        userId = null;
        token = null;
        account = null;
    }

    /**
     * 修改网关版本号
     * @param gwId 网关ID
     * @param version 版本号
     */
    public void setGatewayVersion(String gwId, String version) {
        // The version changes only when a gateway is set and its gwid equals gwId; otherwise
        // nothing happens.
        if (gateWay != null && gateWay.getGwid().equals(gwId)) {
            gateWay.setGwversion(version);
            Logger.log("=======版本修改成功");
        }
    }

    public void setDateLimits(List<SelDateLimitBean> list){
        this.dateLimits = list;
    }

    public void setGateWay(GateWayBean gateWayBean) {
        this.gateWay = gateWayBean;
    }

    public void addKey(String key){
        keyRegicstry.put(key, key);
    }

    public void clearKeys(){
        keyRegicstry.clear();
    }

}
