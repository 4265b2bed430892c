/*
 * Runs the flow for adding a Bluetooth lock. A QR scan yields the lock's MAC and the shared
 * BleManager connects to it. The server checks the device the lock reports, and the lock is then
 * connected. The user enters a name, floor, room type and remark, and the record is saved. Each
 * step answers through a callback: the BleAddModle callback set in intiBle reports the found
 * device, success, failure or a lock needing reset, while the CheckDeviceInterface methods and
 * ticketAddDevSuccess handle server replies. The show* methods switch between four panels (device
 * list, connecting, failure, edit form). After a successful save, the group id, new device id,
 * form values and both lock passwords go to InstallOperateActivity and this screen closes.
 */
package com.brisario.smartapartment.page;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;
import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.ble.BleAddModle;
import com.brisario.smartapartment.ble.BleManager;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.DevAddRequest;
import com.brisario.smartapartment.net.bean.DevCheckRequest;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.modle.CheckDeviceInterface;
import com.brisario.smartapartment.net.modle.DevModle;
import com.brisario.smartapartment.net.modle.TicketModle;
import com.brisario.smartapartment.page.devadd.BleDeviceAdapter;
import com.brisario.smartapartment.page.dialog.DialogBuillder;
import com.brisario.smartapartment.page.mainmodle.RoomBean;
import com.brisario.smartapartment.page.view.WaveLoadingView;
import com.brisario.smartapartment.page.view.timer.builder.OptionsPickerBuilder;
import com.brisario.smartapartment.page.view.timer.listener.OnOptionsSelectListener;
import com.brisario.smartapartment.page.view.timer.view.OptionsPickerView;
import com.brisario.smartapartment.utils.ScreenUtils;
import com.brisario.smartapartment.utils.TimeUtils;
import com.brisario.smartapartment.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Passed as `this` to devModle.checkDevice, so results of the server device check come back
 * through checkSuccess and hasBind.
 */
public class InsuallAddActivity extends BaseActivity implements CheckDeviceInterface {
    public static final String TO_BLE = "TO_BLE";
    /**
     * These two constants are compared with the result code, not the request code, in
     * onActivityResult.
     */
    public static final int TO_LIST = 200;  //去选择蓝牙
    public static final int TO_CONNECT = 100;//显示连接蓝牙
    public static final int QR_CODE = 100;  //二维码

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.dev_add_name_ed)
    EditText devAddNameEd;
    @BindView(R.id.dev_add_type_tv)
    TextView devAddTypeTv;
    @BindView(R.id.dev_add_type_ll)
    LinearLayout devAddTypeLl;
    @BindView(R.id.dev_add_layer_tv)
    TextView devAddLayerTv;
    @BindView(R.id.dev_add_layer_ll)
    LinearLayout devAddLayerLl;
    @BindView(R.id.dev_add_info_ed)
    EditText devAddInfoEd;
    @BindView(R.id.devadd_ble_rv)
    RecyclerView devaddBleRv;
    @BindView(R.id.devadd_ble_nodev_tv)
    TextView devaddBleNodevTv;
    @BindView(R.id.devadd_ble_retry)
    TextView devaddBleRetry;
    @BindView(R.id.devadd_ble_cancel)
    TextView devaddBleCancel;
    @BindView(R.id.devadd_ble_list)
    LinearLayout devaddBleList;
    @BindView(R.id.dev_add_edinfo_ll)
    LinearLayout devAddEdinfoLl;
    @BindView(R.id.dev_add_connecting_pb)
    WaveLoadingView devAddConnectingPb;
    @BindView(R.id.dev_add_connecting_ll)
    LinearLayout devAddConnectingLl;
    @BindView(R.id.dev_add_fail_ll)
    LinearLayout devAddFailLl;
    @BindView(R.id.img_head_pic)
    ImageView imgHeadPic;
    OptionsPickerView<String> layoutPickView;
    OptionsPickerView<String> roomPickView;
    List<String> layoutList;
    List<String> roomTypeList;

    /**
     * Set from the scanned QR code in scanGetDevType, then reused by the retry button and by
     * connectDev after the server check.
     */
    String devMac = "";
    /**
     * Defaults shown in the form until a picker replaces them. They equal the first entries of
     * createLayout and createRoom and are sent as they are in the add request.
     */
    String layoutType = "1楼";
    String roomType = "1室0厅";
    BleDeviceAdapter bleDeviceAdapter;
    BleManager bleManager;
    DevModle devModle;
    TicketModle ticketModle;
    /**
     * Group id from the launching intent's GID extra. It is null if the extra is absent and is
     * passed unchanged to both the add request and RoomBean.
     */
    String gid;
    DialogBuillder dialogBuillder;

    //初始化
    @Override
    public void inti() {
        tvTitle.setText(R.string.add_device);
        // The save slot stays invisible, and so cannot be tapped, until showAddView reveals it.
        rlRight.setVisibility(View.INVISIBLE);
        //适配器
        bleDeviceAdapter = new BleDeviceAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        devaddBleRv.setLayoutManager(manager);
        devaddBleRv.setAdapter(bleDeviceAdapter);
        //dialog
        dialogBuillder = new DialogBuillder();
        devModle = new DevModle();
        ticketModle = new TicketModle();
        //赋值初始值
        devAddTypeTv.setText(roomType);
        devAddLayerTv.setText(layoutType);
        //所属设备组id
        Intent intent = getIntent();
        // Read before the BLE setup and the scan start, so gid is already set before any callback
        // chain can reach addDevice.
        gid = intent.getStringExtra("GID");

        //初始化蓝牙
        intiBle();
        //创建楼层选择
        intiLayoutPick();
        //创建房型选择
        intiRoomTypePick();

        //初始启动二维码扫描
        startQrScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bleManager.setAddModleGetDataCallBack();
    }

    /**
     * 点击
     */
    @OnClick({R.id.rl_left, R.id.devadd_ble_cancel, R.id.devadd_ble_retry, R.id.rl_right,
            R.id.dev_add_type_ll, R.id.dev_add_layer_ll})
    void onAboutClick(View view) {
        // The back button and the cancel button share one case and simply close the screen.
        switch (view.getId()) {
            case R.id.rl_left:
            case R.id.devadd_ble_cancel:
                finish();
                break;
            case R.id.devadd_ble_retry:
                //再次重新连接门锁
                bleManager.connectByScan(devMac);
                showConnect();
                break;
            // Reachable only after showAddView has made rl_right visible, that is, after the lock
            // reported a successful connection.
            case R.id.rl_right://保存设备
                addDevice();
                break;
            case R.id.dev_add_type_ll:
                //选择房型
                roomPickView.show();
                break;
            case R.id.dev_add_layer_ll:
                //选择楼层
                layoutPickView.show();
                break;
        }
    }

    //=======================================================初始化蓝牙设备========================================================
    /**
     * 初始化扫描到的蓝牙设备
     */
    void intiBle() {
        //打开蓝牙
        Ble.getInstance().turnOnBlueToothNo();
        //扫描到的设备
        bleManager = MyApplication.getInstance().getBleManager();
        // The casts to BleAddModle here and in addDevice rely on getCurrModle returning the add
        // model after this call.
        bleManager.setAddModle();

        //设置蓝牙获取设备数据的回调
        BleAddModle currModle = (BleAddModle) bleManager.getCurrModle();
        currModle.setGetDataCallBack(new BleAddModle.GetDataCallBack() {
            @Override
            public void onGetDev(BleDevice devBean) {
                // A device reported over BLE goes to the server check first. Connecting continues
                // only in checkSuccess.
                checkDev(devBean);
            }

            @Override
            public void success() {
                // Connection finished: show the edit form and the save button.
                showAddView();
            }

            @Override
            public void fail(int code) {
                // Every failure code leads to the same failure panel; the code itself is not
                // examined.
                showConnectFail();
            }

            @Override
            public void resetLock() {
                // The connecting animation is stopped before the reset dialog opens; the dialog's
                // button closes the screen.
                devAddConnectingPb.stop();
                showLockDialog();
            }
        });
    }

    /**
     * 初始化房型选择
     * 1室0厅、1室1厅、2室1厅、3室1厅、3室2厅、其他
     */
    List<String> createRoom() {
        // Six fixed room-type options in wheel order. The picker's option1 indexes straight into
        // this list.
        List<String> roomTypeList = new ArrayList<>();
        roomTypeList.add("1室0厅");
        roomTypeList.add("1室1厅");
        roomTypeList.add("2室1厅");
        roomTypeList.add("3室1厅");
        roomTypeList.add("3室2厅");
        roomTypeList.add("其他");
        return roomTypeList;
    }

    void intiRoomTypePick() {
        //选项数据
        roomTypeList = createRoom();
        //选项选择器
        roomPickView = new OptionsPickerBuilder(InsuallAddActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                // Only option1 is read because the picker gets a single list. Index 0 gives the
                // first room type, which matches the default in roomType.
                roomType = roomTypeList.get(option1);
                devAddTypeTv.setText(roomType);
            }
        })
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setCyclic(true, false, false)//循环与否
                .setTitleText("请选择房型")
                .isDialog(true)//以对话框样式显示
                .build();
        //房型数据添加进选择器
        roomPickView.setPicker(roomTypeList);
        // Sets the picker dialog to the full screen width, anchored to the bottom with no side
        // margins; the floor picker uses the same layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(this), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        roomPickView.getDialogContainerLayout().setLayoutParams(params);

    }

    /**
     * 初始化楼层选择
     */
    List<String> createLayout() {
        List<String> layoutList = new ArrayList<>();
        // i runs from 1 to 35, giving 35 floor labels. Index 0 is floor 1, so option1 = 9 selects
        // the tenth label, floor 10.
        for (int i = 1; i < 36; i++) {
            layoutList.add(i + "楼");
        }
        return layoutList;
    }

    void intiLayoutPick() {
        //选项数据
        layoutList = createLayout();

        //选项选择器
        layoutPickView = new OptionsPickerBuilder(InsuallAddActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                // Stores the label text rather than the index, so the request carries the floor
                // label, not a number.
                layoutType = layoutList.get(option1);
                devAddLayerTv.setText(layoutType);
            }
        })
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setCyclic(true, false, false)//循环与否
                .setTitleText("请选择楼层")
                .isDialog(true)//以对话框样式显示
                .build();
        //楼层数据添加进选择器
        layoutPickView.setPicker(layoutList);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(this), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        layoutPickView.getDialogContainerLayout().setLayoutParams(params);
    }


    //======================================================扫描二维码=============================================================
    void startQrScan() {
        QrConfig qrConfig = new QrConfig.Builder()
                .setTitleBackgroudColor(Color.parseColor("#00000000"))  //导航栏背景色
                .setShowTitle(true) //显示导航栏
                .setTitleText("") //导航栏文字
                .setTitleTextColor(Color.WHITE)//导航栏文字颜色
                .setShowDes(false)//显示文字
                .setShowLight(true)//显示手电筒按钮
                .setCornerColor(Color.WHITE)//设置扫描框颜色
                .setLineColor(Color.WHITE)//设置扫描线颜色
                .setLineSpeed(2000)//设置扫描线速度
                .setScanLineStyle(3)
                .setScanType(1)//设置扫码类型
                .setScanViewType(1)//设置扫描框类型
                .setIsOnlyCenter(false)//是否只识别框中内容
                .setOpenAlbumText("选择要识别的图片")
                .setShowAlbum(true)//是否显示从相册选择图片按钮
                .setNeedCrop(true)//选择图片后是否裁剪
                .setShowVibrator(true)//扫描成功后是否震动
                .setPlaySound(true)//是否播放提示音
                .setDingPath(R.raw.qrcode)//设置提示音
                .create();
        //初始化
        QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult result) {
                Logger.d("=======扫码返回内容: " + result.getContent());
                // The code is checked only for length and colon position. A passing code shows the
                // connecting panel before the connection starts; a failing code opens a dialog
                // whose button finishes the activity.
                if (checkisMac(result.getContent())) {
                    //显示连接中界面
                    showConnect();
                    scanGetDevType(getBleMacFromCode(result.getContent()));
                } else {
                    //二维码错误，提示。
                    showTipsQrErrorDialog();
                }
            }
        });

    }

    //======================================================扫描二维码end=============================================================

    /**
     * 设备界面切换
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("=======onActivityResult: " + requestCode);
        // Decided by resultCode, whatever request started the child: 200 shows the device list,
        // 100 shows the connecting panel, and any other result, including a cancel, closes this
        // screen.
        switch (resultCode) {
            case TO_LIST:
                showBlelist();
                break;
            case TO_CONNECT:
                showConnect();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * 从扫描结果中找到mac对应的设备，并用连接设备的方式去获取设备属性：包括名字，mac，开放类型。等
     */
    void scanGetDevType(String mac) {
        // The MAC is remembered before connecting so that retry and checkSuccess can use it again.
        this.devMac = mac;
        bleManager.connectByScan(mac);
    }


    /**
     * 判断是否是蓝牙的mac地址
     */
    boolean checkisMac(String code) {
        // Accepts only a code of exactly 35 characters whose first colon is at index 8. A
        // 34-character code fails, and so does a 35-character code whose first colon is at index
        // 5.
        if (code.length() == 35 && code.indexOf(":") == 8) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 二维码截取出蓝牙mac
     */
    String getBleMacFromCode(String qrCode) {
        // Takes characters 6 through 22 of the trimmed code, 17 characters in all, which is the
        // length of a colon-separated six-byte MAC. The colon that checkisMac requires at index 8
        // lands at position 2 of the result. Callers run checkisMac first.
        String devMac = qrCode.trim().substring(6, 23);
        return devMac;
    }

    //=================================================界面切换===================================================
    void showBlelist() {
        // Each show* method hides all four panels and then shows one, so only that panel is
        // visible afterwards.
        devaddBleList.setVisibility(View.GONE);
        devAddEdinfoLl.setVisibility(View.GONE);
        devAddConnectingLl.setVisibility(View.GONE);
        devAddFailLl.setVisibility(View.GONE);
        devaddBleList.setVisibility(View.VISIBLE);
    }

    /**
     * Shown both right after a valid scan and on retry, while the BLE callbacks are still pending.
     */
    void showConnect() {
        Logger.d("========showConnect:");
        devaddBleList.setVisibility(View.GONE);
        devAddEdinfoLl.setVisibility(View.GONE);
        devAddConnectingLl.setVisibility(View.GONE);
        devAddFailLl.setVisibility(View.GONE);
        devAddConnectingLl.setVisibility(View.VISIBLE);
    }

    void showConnectFail() {
        Logger.d("========showConnectFail:");
        devaddBleList.setVisibility(View.GONE);
        devAddEdinfoLl.setVisibility(View.GONE);
        devAddConnectingLl.setVisibility(View.GONE);
        devAddFailLl.setVisibility(View.GONE);
        devAddFailLl.setVisibility(View.VISIBLE);
    }

    void showAddView() {
        Logger.d("========showAddView:");
        devaddBleList.setVisibility(View.GONE);
        devAddEdinfoLl.setVisibility(View.GONE);
        devAddConnectingLl.setVisibility(View.GONE);
        devAddFailLl.setVisibility(View.GONE);
        devAddEdinfoLl.setVisibility(View.VISIBLE);

        // The right slot in the title bar becomes a text save button here. This is the only place
        // that makes it visible.
        rlRight.setVisibility(View.VISIBLE);
        //保存显示，图片隐藏
        imgRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);
    }
    //======================================================界面切换end==================================================

    //=======================================================添加设备到服务器========================================================
    void addDevice() {
        String name = devAddNameEd.getText().toString().trim();
        String devInfo = devAddInfoEd.getText().toString().trim();
        // Only the name is required: an empty or whitespace-only name stops the save with a toast.
        // The remark may be empty.
        if (TextUtils.isEmpty(name)) {
            //设备名是否为空
            ToastUtil.showToast(this, getString(R.string.dev_name_empty));
            return;
        }
        Logger.d("=========设备信息=" + "bleName：" + bleManager.getDevName() + "  bleMac：" + bleManager.getConnectMac() + "  devOpenType：" + bleManager.getDevType() + "  DevOpenType：" + bleManager.getOpenDevType());
        //设备信息放到实体中
        DevAddRequest devAddRequest = new DevAddRequest();
        devAddRequest.setGid(gid);
        devAddRequest.setDname(name);
        devAddRequest.setDfloor(layoutType);
        devAddRequest.setDroomtype(roomType);
        devAddRequest.setDtimezone(TimeUtils.getCurrentTimeZone());
        devAddRequest.setDremark(devInfo);

        BleAddModle currModle = (BleAddModle) bleManager.getCurrModle();
        // The same two passwords are copied into RoomBean after a successful save.
        devAddRequest.setDbtauthkey(currModle.getNewPassword());
        devAddRequest.setDbtoffkey(currModle.getLxnewPassword());

        devAddRequest.setDtype(bleManager.getDevType());
        // The open type comes from the add model, while the device type on the line above comes
        // from the manager.
        devAddRequest.setDpubflag(currModle.getDevOpenType());
        devAddRequest.setDbtname(bleManager.getDevName());
        devAddRequest.setDmac(bleManager.getConnectMac());
        // The request is serialised to JSON by Convert and sent with this activity passed in.
        ticketModle.ticketAddDev(this, Convert.toJson(devAddRequest));
    }

    public void ticketAddDevSuccess(BaseRespon baseRespon) {
        ToastUtil.showToast(this, getString(R.string.add_success));
        // Expects the response data to be a String holding the new device id.
        String did = (String) baseRespon.getData();
        // Name and remark are read from the fields again, so edits made between tapping save and
        // the reply are the ones passed on.
        String name = devAddNameEd.getText().toString().trim();
        String devInfo = devAddInfoEd.getText().toString().trim();

        //跳转到安装界面
        Intent intent = new Intent(this, InstallOperateActivity.class);
        RoomBean roomBean = new RoomBean();
        roomBean.setGid(gid);
        roomBean.setDid(did);
        roomBean.setName(name);
        roomBean.setDmac(bleManager.getConnectMac());
        roomBean.setDfloor(layoutType);
        roomBean.setRoomType(roomType);
        roomBean.setDremark(devInfo);
        //保存门锁密码
        BleAddModle currModle = (BleAddModle) bleManager.getCurrModle();
        roomBean.setDbtauthkey(currModle.getNewPassword());
        roomBean.setDbtoffkey(currModle.getLxnewPassword());
        // The RoomBean travels as the DEVINFO extra; InstallOperateActivity gets the group and
        // device ids, the form values and both lock passwords.
        intent.putExtra("DEVINFO", roomBean);
        startActivity(intent);
        // Finishing here means going back from the install screen skips the add flow.
        finish();
    }

    @Override
    public void fail(String msg) {
        // Shows the server's message as a toast and leaves the current panel unchanged.
        ToastUtil.showToast(this, msg);
    }
    //=======================================================添加设备到服务器end========================================================

    //=======================================================检查设备========================================================
    void checkDev(BleDevice devBean) {
        // Sends the BLE name and address, plus the fixed value 1, to the server check.
        DevCheckRequest devCheckRequest = new DevCheckRequest(devBean.getBleName(), devBean.getBleAddress(), 1);
        devModle.checkDevice(this, Convert.toJson(devCheckRequest));
    }

    /**
     * 验证完，门锁才可以连接。
     */
    @Override
    public void checkSuccess(BaseRespon baseRespon) {
        // Data, when present, is stored as the old password before connecting. When data is null
        // the lock is connected without setting one.
        if (baseRespon.getData() != null) {
            bleManager.setOldPasswoed((String) baseRespon.getData());
        }
        // Connects to devMac, the MAC from the QR code, not to the address of the device that was
        // checked.
        bleManager.connectDev(devMac);
    }

    @Override
    public void hasBind() {
        //设备被绑定提示dialog
        showTipsDialog();
    }
    //=======================================================检查设备end========================================================

    //==========================================================================dialog===========================================
    void showTipsDialog() {
        Dialog dialog = dialogBuillder.title("设备已经被绑定了")
                .okTxt("我知道了").setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).buildOnlyTipsDialog(this);
        // Taps outside do not close the dialog, leaving its OK button, which finishes the
        // activity, as the way out; the two dialogs below do the same.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    void showTipsQrErrorDialog() {
        Dialog dialog = dialogBuillder.title("二维码信息错误，请检查二维码是否正确")
                .okTxt("我知道了").setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).buildOnlyTipsDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    void showLockDialog() {
        Dialog dialog = dialogBuillder.title("请长按复位键重置门锁")
                .okTxt("我知道了").setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).buildOnlyTipsDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    //==========================================================================dialog end===========================================

    @Override
    public int getLayoutResID() {
        return R.layout.activity_device_add;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }
}
