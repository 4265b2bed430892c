/*
 * Drives one lock during installation. inti reads the lock's details from the "DEVINFO" extra,
 * builds the settings popup and the dialog, then has the app-wide BleManager connect to the lock's
 * MAC. EventBus events, received only between onStart and onStop, update the connection, battery
 * and lock-state views and the isConnect flag that openLock checks before sending an open command.
 * The other buttons send server requests through TicketModle using gid and did. The public methods
 * at the end show the outcomes and close the screen after a successful hand-over or delete.
 */
package com.brisario.smartapartment.page;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.Ble;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.ble.BleManager;
import com.brisario.smartapartment.ble.BleOprModle;
import com.brisario.smartapartment.ble.event.BleConnectEvent;
import com.brisario.smartapartment.ble.event.OpenLockEvent;
import com.brisario.smartapartment.ble.event.PowerEvent;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.modle.TicketModle;
import com.brisario.smartapartment.page.dialog.DialogBuillder;
import com.brisario.smartapartment.page.mainmodle.RoomBean;
import com.brisario.smartapartment.page.view.BatteryView;
import com.brisario.smartapartment.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 安装锁 界面
 */
public class InstallOperateActivity extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_head_pic)
    ImageView imgHeadPic;
    @BindView(R.id.rl_edit_head)
    RelativeLayout rlEditHead;
    @BindView(R.id.rl_set_head)
    RelativeLayout rlSetHead;
    @BindView(R.id.inatall_lock_password_tv)
    TextView inatallLockPasswordTv;
    @BindView(R.id.inatall_lock_create_password)
    TextView inatallLockCreatePassword;
    @BindView(R.id.inatall_lock_hand_over)
    TextView inatallLockHandOver;
    @BindView(R.id.inatall_lock_linkstate)
    TextView inatallLockLinkstate;

    @BindView(R.id.inatall_lockopen_shap)
    View inatallLockopenShap;
    @BindView(R.id.inatall_lockopen_state)
    ImageView inatallLockopenState;
    @BindView(R.id.inatall_lock_state)
    TextView inatallLockState;
    @BindView(R.id.inatall_lockopen)
    FrameLayout inatallLockopen;
    @BindView(R.id.inatall_lock_power_view)
    BatteryView inatallLockPowerView;
    @BindView(R.id.inatall_lock_power)
    TextView inatallLockPower;
    @BindView(R.id.inatall_lock_power_ll)
    LinearLayout inatallLockPowerLl;

    /**
     * 控制开锁按钮
     */
    boolean isConnect = false;

    /**
     * Built once in initPopScreen and shown below rlSetHead each time that view is clicked.
     */
    PopupWindow popScreen;
    /**
     * The shared manager from MyApplication; openLock relies on setBle having switched it to
     * operation mode.
     */
    BleManager bleManager;

    /*
     * 传递过来的信息
     * */
    RoomBean roomBean;
    String gid;//集合ID
    String did;//门锁ID
    String dName;//门锁名称
    String dMac;//门锁MAC
    String roomtype;//门锁类型
    String dlayout;//门锁楼层
    String dremark;//门锁备注
    String password;  //门锁通信密钥
    /**
     * Passed to openLock on the BLE operation object; stays 0 when no room info was passed.
     */
    int mdnum;  //门锁电机编号

    /*
     * 网络部分
     * */
    TicketModle ticketModle;

    /**
     * One instance is reused for every delete confirmation; its listeners are replaced each time
     * the dialog is shown.
     */
    DialogBuillder dialogBuillder;



    @Override
    public int getLayoutResID() {
        return R.layout.activity_install_operate;
    }

    @Override
    public void inti() {

        // Must run before setBle, which reads password and dMac from the fields filled here.
        getIntentData();

        initPopScreen();

        // The gauge starts at 50 until the first PowerEvent reports a real level.
        inatallLockPowerView.setBattery(50);

        dialogBuillder = new DialogBuillder();

        ticketModle = new TicketModle();


        setBle();

    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @OnClick({R.id.rl_left, R.id.rl_edit_head, R.id.rl_set_head,
            R.id.inatall_lock_create_password, R.id.inatall_lock_hand_over,
            R.id.inatall_lockopen})
    void onAboutClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_edit_head:
                toEdDevice();
                break;
            case R.id.rl_set_head:
                popScreen.showAsDropDown(rlSetHead);
                break;
            case R.id.inatall_lock_create_password:
                createTestPwd();
                break;
            case R.id.inatall_lock_hand_over:
                handOver();
                break;
            case R.id.inatall_lockopen:
                openLock();
                break;
        }
    }

    /**
     * 获取传递信息
     */

    void getIntentData() {
        // Without the extra, every lock field stays null (mdnum stays 0) and the title is not set;
        // setBle then stops before connecting, and the server requests send null ids.
        roomBean = (RoomBean) getIntent().getSerializableExtra("DEVINFO");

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


    }

    /**
     * 编辑门锁信息
     */
    void toEdDevice() {
        Intent intent = new Intent(this, DevInfoActivity.class);
        intent.putExtra("DID", did);
        intent.putExtra("DNAME", dName);
        intent.putExtra("DROOMTYPE", roomtype);
        intent.putExtra("DLAYOUT", dlayout);
        intent.putExtra("DREMARK", dremark);
        startActivity(intent);
    }

    /**
     * 初始化蓝牙设置并连接蓝牙
     */
    void setBle(){
        //打开蓝牙
        Ble.getInstance().turnOnBlueToothNo();

        bleManager = MyApplication.getInstance().getBleManager();
        // The manager is put in operation mode and given this lock's key before any connection is
        // attempted.
        bleManager.setOprModle();
        bleManager.setPassword(password);

        // With no MAC nothing connects, so isConnect stays false and the open button only shows
        // its warning.
        if (TextUtils.isEmpty(dMac)) return;

        bleManager.connectByScan(dMac);



    }

    /**
     * eventBus 监听锁得各种状态
     */




    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started; events posted while the screen is stopped are not
        // delivered here, so the views can lag until the next event.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread so the handlers can touch views; codes other than the three
     * listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleConnectEvent(BleConnectEvent event){
        if (event.getCode().equals("ON_CONNECT_SUCCESS")) {
            lockConnect();
        }else if (event.getCode().equals("ON_DISCONNECT")) {
            lockUnConncet();
        } else if (event.getCode().equals("ON_KEY_ERROR")){
            Logger.d("=============密钥出错");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPowerEvent(PowerEvent event){
        inatallLockPowerLl.setVisibility(View.VISIBLE);
        // A power of 80 shows "80%" and sets the gauge to 80; the row is made visible on the first
        // event.
        inatallLockPower.setText(event.getPower() + "%");
        inatallLockPowerView.setBattery(event.getPower());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockEvent(OpenLockEvent event){
        if (event.isOpen()) {
            lockopen();
        }else {
            lockClose();
        }
    }

    /**
     *开锁
     */
    private void openLock(){


        // isConnect is set only by the connect and disconnect events, so the command is refused
        // until the lock reports a connection.
        if (!isConnect) {
            ToastUtil.showToast(this,"设备未连接，请检查蓝牙设备是否开启");
            return;
        }
        // The button stays disabled for 2000 ms after sending, which blocks repeated taps; a timer
        // turns it back on whether or not a lock event arrives.
        inatallLockopen.setEnabled(false);
        // The cast holds only because setBle called setOprModle on this manager.
        BleOprModle bleOprModle = (BleOprModle) bleManager.getCurrModle();
        bleOprModle.openLock(mdnum);

        inatallLockopen.postDelayed(new Runnable() {
            @Override
            public void run() {
                inatallLockopen.setEnabled(true);
            }
        },2000);

    }

    /**
     * 锁连接UI状态
     */
    void lockConnect(){
        // Marks the lock as usable for openLock and shows it as connected and closed.
        isConnect =true;
        Drawable background_disconnect = getResources().getDrawable(R.drawable.shape_bg_dev_circular_red);
        inatallLockopenShap.setBackground(background_disconnect);
        inatallLockopenState.setImageResource(R.mipmap.lock_close);
        inatallLockState.setText("已关闭");
        inatallLockLinkstate.setText("已连接");
    }

    /**
     * 锁 未连接 UI状态
     */
    void lockUnConncet(){
        // Leaves the lock-state text as it was; only the link text, icon and background change.
        isConnect =false;
        Drawable background_disconnect = getResources().getDrawable(R.drawable.shape_bg_dev_circular_gray);
        inatallLockopenShap.setBackground(background_disconnect);
        inatallLockopenState.setImageResource(R.mipmap.lock_open);
        inatallLockLinkstate.setText("已断开");
    }

    /*
     * 锁UI状态开
     * */
    void lockopen(){
        Drawable background_disconnect = getResources().getDrawable(R.drawable.shape_bg_dev_circular_light_blue);
        inatallLockopenShap.setBackground(background_disconnect);
        inatallLockopenState.setImageResource(R.mipmap.lock_open);
        inatallLockState.setText("已开锁");
    }

    /**
     *
     * 锁UI状态关
     */
    void lockClose(){
        Drawable background_disconnect = getResources().getDrawable(R.drawable.shape_bg_dev_circular_red);
        inatallLockopenShap.setBackground(background_disconnect);
        inatallLockopenState.setImageResource(R.mipmap.lock_close);
        inatallLockState.setText("已关锁");
    }


    /**
     * 门锁设置弹窗
     */
    protected void initPopScreen() {
        // Inflated with no parent because it becomes the popup's content.
        final View layout = getLayoutInflater().inflate(
                R.layout.pop_lock_setting, null);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        //PopupWindow这个是用于承载我们的contentView
        popScreen = new PopupWindow(layout,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);


        // The window must be focusable for the back key to reach the content's key listener below.
        popScreen.setFocusable(true);


        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes only the popup and consumes the key, so the activity is not
                // finished.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popScreen.dismiss();
                    return true;
                } else
                    return false;
            }
        });


        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any touch on the content that reaches this listener dismisses the popup;
                // returning false leaves the event unconsumed.
                popScreen.dismiss();
                return false;
            }
        });
        setMenuClick(layout);
    }

    void setMenuClick(View layout) {

        // These ids must exist in pop_lock_setting, or setting the listeners below fails on a null
        // view.
        LinearLayout menu_del = (LinearLayout) layout.findViewById(R.id.item_operate_del);
        LinearLayout menu_replace = (LinearLayout) layout.findViewById(R.id.item_operate_replace);
        LinearLayout menu_dev_update = (LinearLayout) layout.findViewById(R.id.item_operate_update);

        menu_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item closes the popup before it acts.
                popScreen.dismiss();
                showDelAptmDialog();
            }
        });


        menu_replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popScreen.dismiss();

            }
        });

        menu_dev_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popScreen.dismiss();
                openActivity(DevUpdateActivity.class);
            }
        });

    }

    /**
     * 删除门锁的弹窗
     */
    void showDelAptmDialog() {

        // Cancel just closes the dialog; OK closes it first and then sends the delete request.
        dialogBuillder.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuillder.dismiss();
            }
        });

        dialogBuillder.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuillder.dismiss();

                deleteUndeliverDevice();
            }
        });

        dialogBuillder.title(getString(R.string.del_device)).tips(
                getString(R.string.del_dev_tips))
                .cancelTxt(getString(R.string.cancel)).okTxt(getString(R.string.delete),
                getResources().getColor(R.color.delete_red));

        // The title, tips and button texts are set on the builder before the dialog is built and
        // shown.
        dialogBuillder.buildSelDialog(this).show();

    }

    /**
     * 删除锁
     */
    private void deleteUndeliverDevice(){
        // The result comes back through deleteUndeliverDeviceSuccess or fail.
        ticketModle.deleteUndeliverDevice(this,gid,did);
    }

    /**
     * 门锁交付
     */
    private void handOver(){
        ticketModle.deliverDevice(this,gid,did);
    }

    /**
     * 创建调试指令
     */

    void createTestPwd(){
        ticketModle.testPass(this,gid,did);
    }

    /**
     * 调试指令获取返回
     * @param baseRespon
     */
    public void testPassSuccess(BaseRespon baseRespon) {
        // The response data must be a String, or this cast throws.
        String testPass = (String) baseRespon.getData();
        inatallLockPasswordTv.setText(testPass);
    }

    public void fail(String message) {
        ToastUtil.showToast(this,message);
    }

    /**
     * 交付锁返回
     */
    public void deliverDeviceSuccess(BaseRespon baseRespon) {
        // A successful hand-over closes the screen after the toast.
        ToastUtil.showToast(this,"交付成功");
        finish();
    }

    /**
     * 删除锁返回
     */
    public void deleteUndeliverDeviceSuccess(BaseRespon baseRespon) {
        ToastUtil.showToast(this, getString(R.string.del_success));
        finish();
    }
}
