/*
 * Runs a tenant's screen for one smart lock: it reads the room from the launching intent, asks the
 * server for the lock's pending authorizations, and connects to the lock over Bluetooth through
 * the application's shared BleManager. Lock replies arrive as EventBus events while the screen is
 * started, and they drive the connection, lock and battery views. Each battery report starts or
 * resumes sending the pending authorizations one at a time; an entry of type FF deletes a user and
 * any other type adds one. A successful reply deletes that entry on the server and moves on.
 * Records read from the lock are uploaded, and the lock's copy is cleared only after the upload
 * succeeds.
 */
package com.brisario.smartapartment.page;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.heaton.blelibrary.ble.Ble;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.ble.BleManager;
import com.brisario.smartapartment.ble.BleOprModle;
import com.brisario.smartapartment.ble.event.AuthEvent;
import com.brisario.smartapartment.ble.event.BleConnectEvent;
import com.brisario.smartapartment.ble.event.GetRecordEvent;
import com.brisario.smartapartment.ble.event.OpenLockEvent;
import com.brisario.smartapartment.ble.event.PowerEvent;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.TenantAuth;
import com.brisario.smartapartment.net.modle.DevModle;
import com.brisario.smartapartment.net.modle.RecordeUpdateInterface;
import com.brisario.smartapartment.net.modle.UpdateAuthInterface;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.view.BatteryView;
import app.common.widget.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TenantActivity extends BaseActivity implements RecordeUpdateInterface, UpdateAuthInterface {

    String did;
    String gid;
    String dName;
    String dMac;
    String roomtype;
    String dlayout;
    String dremark;
    /**
     * The room's dbtauthkey, given to BleManager in setBle.
     */
    String password;
    /**
     * Sent with each openLock command.
     */
    int mdnum;
    /**
     * True from ON_CONNECT_REDY until ON_DISCONNECT; openLock, authUser and delUserAuth send
     * nothing while it is false.
     */
    boolean isConnect = false;

    RoomBean roomBean;
    ImageView imgLeft;
    ImageView imgHeadPic;
    TextView tenantLockState;
    TextView tenantLockLinkstate;
    TextView tenantLockPower;
    View tenantLockBg;
    ImageView tenantLockImg;
    BatteryView devOperatePowerView;
    LinearLayout tenantLockPowerLl;
    RelativeLayout rlEditHead;
    RelativeLayout rlLeft;
    TextView tvTitle;
    BleManager bleManager;
    BleOprModle bleOprModle;
    RelativeLayout rlSetHead;
    DevModle devModle;
    FrameLayout tenantLockopen;
    LinearLayout tenantLockCard;
    LinearLayout tenantLockPassword;
    LinearLayout tenantLockZiwen;
    LinearLayout tenantLockRecord;
    /**
     * Pending authorizations from the server; null until getUpdateAuthSuccess runs, and while it
     * is null setAuth does nothing.
     */
    List<TenantAuth> tenantAuths;
    /**
     * Index of the next entry of tenantAuths to send; it advances only on a successful AuthEvent,
     * so a failed or unsent entry is tried again at the next battery report.
     */
    int currAuthIndex = 0;
    /**
     * Maps a server authorization id to the number of delete retries made after failures; a
     * successful delete removes that id.
     */
    HashMap<Integer,Integer> successMap = new HashMap<>();
    /**
     * Intent extra key used both to read the room here and to pass it on to TenantZWActivity,
     * TenantCardActivity and TenantChangePasswordActivity.
     */
    private static final String DEVINFO ="DEVINFO";

    @Override
    public int getLayoutId() {
        return R.layout.activity_tenant_operate;
    }

    @Override
    public void initData() {
       // Without the extra, every room field stays null and mdnum stays 0, so startConnect returns
       // without connecting and the title is left unchanged.
       roomBean = (RoomBean) getIntent().getSerializableExtra(DEVINFO);
        if (roomBean != null) {
            gid = roomBean.getGid();
            did = roomBean.getDid();
            dName = roomBean.getName();
            dMac = roomBean.getDmac();
            roomtype = roomBean.getRoomType();
            dlayout = roomBean.getDfloor();
            dremark = roomBean.getDremark();
            mdnum = roomBean.getMdnum();
            password = roomBean.getDbtauthkey();

            tvTitle.setText(dName);
        }
        // Shows 50 until the first PowerEvent sets the level the lock reports.
        devOperatePowerView.setBattery(50);
        devModle = new DevModle();
        // The pending authorizations of this lock; setAuth sends them once the lock reports its battery.
        devModle.getUpdateAuth(this, did);
        setBle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setBle already connects during initData, so the first resume asks for a connection a second
        // time; later resumes reconnect after returning from another screen.
        startConnect();
    }

    /**
     * Dispatches on view id; an id not listed here does nothing.
     */
    void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tenant_lockopen:
                openLock();
                break;
            case R.id.tenant_lock_record:
                toseeRecord();
                break;
            case R.id.tenant_lock_card:
                toCardList();
                break;
            case R.id.tenant_lock_password:
                toPassword();
                break;
            case R.id.tenant_lock_ziwen:
                toZW();
                break;
        }
    }

    /**
     * The record screen gets only the lock id, while the other three screens get the whole
     * RoomBean.
     */
    void toseeRecord() {
        Intent intent = new Intent(this,TenantOprRecordActivity.class);
        intent.putExtra("DID",did);
        startActivity(intent);
    }

    void toZW() {
        Intent intent = new Intent(this,TenantZWActivity.class);
        intent.putExtra(DEVINFO, roomBean);
        startActivity(intent);
    }

    void toCardList() {
        Intent intent = new Intent(this,TenantCardActivity.class);
        intent.putExtra(DEVINFO, roomBean);
        startActivity(intent);
    }

    void toPassword() {
        Intent intent = new Intent(this,TenantChangePasswordActivity.class);
        intent.putExtra(DEVINFO, roomBean);
        startActivity(intent);
    }

    /**
     * Sets bleManager, so it must run before startConnect. It switches the manager to its
     * operation model, keeps that model as bleOprModle and gives it the room's key, all before
     * connecting.
     */
    void setBle() {
        Ble.getInstance().turnOnBlueToothNo();
        bleManager = MyApplication.getInstance().getBleManager();
        bleManager.setOprModle();
        bleOprModle = (BleOprModle) bleManager.getCurrModle();
        bleManager.setPassword(password);
        startConnect();
    }

    void startConnect() {
        // Without a MAC nothing is scanned; the log notes that the mac must not be empty.
        if (TextUtils.isEmpty(dMac)) {
            Logger.d("==========mac不能为空");
            return;
        }
        bleManager.connectByScan(dMac);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the screen is stopped
        // are not delivered here; for example, a battery report then does not advance the
        // authorization queue.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleConnectEvent(BleConnectEvent bleConnectEvent) {
        // Connected once the lock gave its serial: the battery report (PowerEvent) that starts the
        // authorization queue comes before ON_CONNECT_SUCCESS.
        if (bleConnectEvent.getCode().equals("ON_CONNECT_REDY")) {
            lockConnect();
        }
        // Clearing isConnect stops lock opening and authorization sending until the next
        // ON_CONNECT_REDY; other codes are ignored apart from the key-error log.
        if (bleConnectEvent.getCode().equals("ON_DISCONNECT")) {
            lockUnConncet();
        }
        if (bleConnectEvent.getCode().equals("ON_KEY_ERROR")) {
            Logger.d("=============密钥出错");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPowerEvent(PowerEvent powerEvent) {
        // The battery row appears on the first report. Every report also calls setAuth, so the
        // current pending entry is tried again each time the lock reports.
        tenantLockPowerLl.setVisibility(View.VISIBLE);
        tenantLockPower.setText(powerEvent.getPower() + "%");
        devOperatePowerView.setBattery(powerEvent.getPower());
        setAuth();
    }

    //开锁反馈 OpenLockEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockEvent(OpenLockEvent openLockEvent) {
        if (openLockEvent.isOpen()) {
            lockopen();
        } else {
            lockClose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRecordEvent(GetRecordEvent getRecordEvent) {
        if (getRecordEvent.isSuccess()) {
            // A failed record read is ignored; after a successful upload, upLoadRecordSuccess
            // clears the lock's records.
            devModle.upLoadRecord(this, did, getRecordEvent.getList());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(AuthEvent authEvent) {
        // Additions and deletions are handled the same way. On success the entry is removed on the
        // server, the index moves on and the next entry is sent at once, so one battery report can
        // work through the whole list. A reply with isSuccess false leaves the index in place.
        if (authEvent.getType().equals(AuthEvent.AUTH_SUCCESS)){
            if (authEvent.isSuccess()) {
                devModle.deleteUpdateAuth(this,authEvent.getUserId());
                currAuthIndex++;
                setAuth();
            }
        }
        if (authEvent.getType().equals(AuthEvent.AUTH_DEL_SUCCESS)){
            if (authEvent.isSuccess()) {
                devModle.deleteUpdateAuth(this,authEvent.getUserId());
                currAuthIndex++;
                setAuth();
            }
        }
    }

    void lockConnect() {
        // Marks the lock usable for commands; the image is reset to closed whenever a connection
        // is made.
        isConnect = true;
        Drawable drawable = getResources().getDrawable(R.drawable.shape_bg_dev_circular_red);
        tenantLockBg.setBackground(drawable);
        tenantLockImg.setImageResource(R.mipmap.lock_close);
        tenantLockLinkstate.setText("已连接");
    }

    void lockUnConncet() {
        isConnect = false;
        Drawable drawable = getResources().getDrawable(R.drawable.shape_bg_dev_circular_gray);
        tenantLockBg.setBackground(drawable);
        tenantLockImg.setImageResource(R.mipmap.lock_close);
        tenantLockLinkstate.setText("已断开");
    }

    void lockopen() {
        Drawable drawable = getResources().getDrawable(R.drawable.shape_bg_dev_circular_light_blue);
        tenantLockBg.setBackground(drawable);
        tenantLockImg.setImageResource(R.mipmap.lock_open);
        tenantLockState.setText("已开锁");
    }

    void lockClose() {
        Drawable drawable = getResources().getDrawable(R.drawable.shape_bg_dev_circular_red);
        tenantLockBg.setBackground(drawable);
        tenantLockImg.setImageResource(R.mipmap.lock_close);
        tenantLockState.setText("已关锁");
    }

    private void openLock() {
        if (!isConnect) {
            ToastUtil.showShortToast(this, "设备未连接，请检查蓝牙设备是否开启");
            return;
        }
        // The button is disabled for 2000 ms after each open command, so repeated taps cannot send
        // more commands in that time.
        tenantLockopen.setEnabled(false);
        bleOprModle.openLock(mdnum);
        tenantLockopen.postDelayed(new Runnable() {
            @Override
            public void run() {
                tenantLockopen.setEnabled(true);
            }
        }, 2000);
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * Sends the entry at currAuthIndex: type FF deletes by id and mdnum, and any other type adds a
     * user with the entry's role and its start and end dates. Example: with three entries, indices
     * 0 to 2 are sent in turn, and at index 3 only the index is logged.
     */
    void setAuth(){
        if (tenantAuths == null || tenantAuths.size() ==0){
            Logger.d("============tenantAuths null");
            return;
        }
        if (currAuthIndex <= tenantAuths.size() -1){
            TenantAuth auth = tenantAuths.get(currAuthIndex);
            if (auth.getMdtype().equals("FF")){
                delUserAuth(auth.getId(),auth.getMdnum());
            }else {
                authUser(auth);
            }
        }else{
            Logger.d("============currAuthIndex="+currAuthIndex);
        }
    }

    private void authUser(final TenantAuth tenantAuth){
        // Nothing is queued while disconnected; the same entry is tried again on a later battery
        // report.
        if (!isConnect) {
            Logger.d("============authUser 设备未连接，请检查蓝牙设备是否开启");
            return;
        }
        bleOprModle.addUserAuth(tenantAuth.getId(), tenantAuth.getMdnum(), tenantAuth.getMdtype(),
                tenantAuth.getMrole(),tenantAuth.getDstart(),tenantAuth.getDend());
    }

    private void delUserAuth(final int autId,final int nfmd) {
        if (!isConnect) {
            Logger.d("============authUser 设备未连接，请检查蓝牙设备是否开启");
            return;
        }
        bleOprModle.delUserAuth(autId, nfmd);
    }

    @Override
    public void getUpdateAuthSuccess(BaseRespon<List<TenantAuth>> authList) {
        // Only stores the list; sending waits for the next PowerEvent, which calls setAuth.
        tenantAuths = authList.getData();
    }

    @Override
    public void deleteUpdateAuthSuccess(BaseRespon order1,int oderId) {
        successMap.remove(oderId);
    }

    @Override
    public void deleteUpdateAuthFail(int oderId) {
        // Retries a failed server delete at most three times per id. Example for id 7: the first
        // failure stores 0, retries and stores 1; the second and third failures retry and store 2
        // and 3; a fourth failure reads 3 and stops.
        int failCount = 0;
        if (!successMap.containsKey(oderId)){
            successMap.put(oderId,failCount);
        }else{
            failCount = successMap.get(oderId);
        }

        if (failCount <3){
            devModle.deleteUpdateAuth(this,oderId);
            failCount++;
            successMap.put(oderId,failCount);
        }
    }

    @Override
    public void fail(String s) {
        ToastUtil.showShortToast(this,s);
    }

    @Override
    public void upLoadRecordSuccess(BaseRespon order) {
        // The lock's records are cleared only after the server accepts the upload;
        // upLoadRecordFail does nothing, so on failure the records stay on the lock.
        bleOprModle.delAllRecord();
    }

    @Override
    public void upLoadRecordFail(String s) {

    }
}
