/*
 * Runs the add-device flow. A QR scan supplies a Bluetooth address, or the user picks a device
 * from a 10-second Bluetooth LE scan list, and the shared BleManager in add mode connects to it.
 * The BleAddModle GetDataCallBack reports each stage back here: a found device is checked with the
 * server through DevModle, success opens the details form, and failures or a lock-reset request
 * switch panels or show a dialog. Four panels (scan list, connecting, failure, details form) are
 * switched by the showX methods, and each of them hides all four before showing its own. Saving
 * posts a DevAddRequest through TicketModle or DevModle depending on the ROLE extra, with this
 * activity passed in to receive the outcome.
 */
package com.brisario.smartapartment.page;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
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
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.brisario.smartapartment.page.mainmodle.GyBean;
import com.brisario.smartapartment.page.mainmodle.RoomBean;
import com.brisario.smartapartment.page.view.EmptyView;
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
 * Implements CheckDeviceInterface so that DevModle.checkDevice, which is given this activity, can
 * answer through checkSuccess, hasBind and fail.
 */
public class DevAddActivity   extends BaseActivity implements CheckDeviceInterface {

    /**
     * Intent extra key for the caller's role; addDevice compares its value with
     * GyBean.GROUP_ROLE_WP to choose the request path.
     */
    public static final String ROLE = "ROLE";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.dev_add_type_ll)
    LinearLayout devAddTypeLl;
    @BindView(R.id.dev_add_layer_ll)
    LinearLayout devAddLayerLl;
    @BindView(R.id.devadd_ble_refresh)
    SwipeRefreshLayout devaddBleRefresh;
    @BindView(R.id.devadd_ble_nodev_tv)
    TextView devaddBleNodevTv;
    @BindView(R.id.devadd_ble_rv)
    RecyclerView devaddBleRv;
    @BindView(R.id.devadd_ble_list)
    LinearLayout devaddBleList;
    @BindView(R.id.dev_add_connecting_pb)
    WaveLoadingView devAddConnectingPb;
    @BindView(R.id.devadd_ble_cancel)
    TextView devaddBleCancel;
    @BindView(R.id.dev_add_connecting_ll)
    LinearLayout devAddConnectingLl;
    @BindView(R.id.devadd_ble_retry)
    TextView devaddBleRetry;
    @BindView(R.id.dev_add_fail_ll)
    LinearLayout devAddFailLl;
    @BindView(R.id.dev_add_edinfo_ll)
    LinearLayout devAddEdinfoLl;
    @BindView(R.id.img_head_pic)
    ImageView imgHeadPic;
    @BindView(R.id.dev_add_name_ed)
    EditText devAddNameEd;
    @BindView(R.id.dev_add_type_tv)
    TextView devAddTypeTv;

    @BindView(R.id.dev_add_layer_tv)
    TextView devAddLayerTv;

    @BindView(R.id.dev_add_info_ed)
    EditText devAddInfoEd;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    BleDeviceAdapter  bleDeviceAdapter;
    /**
     * Scan results with one entry per address; the whole list is handed to the adapter each time a
     * new device is added.
     */
    List<BleDevice > bleDevices =new ArrayList<>();
    /**
     * Taken from MyApplication in intiBle, so it is shared with the rest of the app rather than
     * owned by this screen.
     */
    BleManager bleManager;

    DialogBuillder dialogBuillder;
    EmptyView emptyView;
    DevModle devModle;
    String gid;
    String role;
    TicketModle ticketModle;
    /**
     * Address taken from a QR code. It stays empty when the device is picked from the list, and it
     * is what checkSuccess and the retry button connect to.
     */
    String devMac ="";

    /**
     * These defaults equal the first entries of createLayout and createRoom, so the shown text and
     * the sent values agree before any picker is used.
     */
    String layoutType ="1楼";
    String roomType ="1室0厅";

    /**
     * Compared with responseCode in onActivityResult: TO_LIST returns to the scan list, TO_CONNECT
     * to the connecting panel, and any other code closes the screen.
     */
    public static final int TO_CONNECT =100;
    public static final int TO_LIST =200;

    public static final int TYPE_FROM_LIST =1000;
    public static final int TYPE_FROM_DISCONNECT =2000;

    /**
     * Decides what retry does. TYPE_FROM_LIST returns to the scan list; any other value, including
     * this initial 0 after a QR scan, reconnects to devMac.
     */
    int oprType = 0;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_device_add;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * Order matters here: the pickers, RecyclerView and dialog builder exist before any callback
     * can use them, and the QR scan starts last, once bleManager and devModle are ready for its
     * result.
     */
    @Override
    public void inti() {
        tvTitle.setText(R.string.add_device);
        rlRight.setVisibility(View.INVISIBLE);
        devAddTypeTv.setText(roomType);
        devAddLayerTv.setText(layoutType);
        Intent intent = getIntent();
        // The group id is sent in the add request and also copied into the RoomBean after a ticket
        // add.
        gid = intent.getStringExtra("GID");
        role = intent.getStringExtra(ROLE);
        intiLayoutPick();
        intiRoomTypePick();
        setRv();
        dialogBuillder = new DialogBuillder();
        intiBle();
        devModle =new DevModle();
        ticketModle =new TicketModle();
        startQrScan();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialogBuillder.onDestroy();
        // The BleManager comes from the application object and outlives this screen, so the
        // add-mode data callback is set again here as the screen goes away.
        bleManager.setAddModleGetDataCallBack();
    }

    @Override
    public void onBackPressed() {
        // While the connecting panel is showing, back returns to the scan list, which also starts
        // a fresh scan, instead of leaving.
        if (devAddConnectingLl.getVisibility() == View.VISIBLE){
               showBlelist();
        }else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.dev_add_layer_ll, R.id.dev_add_type_ll, R.id.devadd_ble_cancel, R.id.devadd_ble_retry
             ,R.id.rl_left,R.id.rl_right})
    void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.dev_add_layer_ll:
                layoutPickView.show();
                break;
            case R.id.dev_add_type_ll:
                roomPickView.show();
                break;
            case R.id.devadd_ble_cancel:
            case R.id.rl_left:
                finish();
                break;
            case R.id.devadd_ble_retry:
                // After a list pick or a wrong device type, retry offers the list again; after a
                // QR scan it reconnects to the stored address.
                if (oprType ==TYPE_FROM_LIST ){
                    showBlelist();
                }else {
                    bleManager.connectDev(devMac);
                    showConnect();
                }
                break;
            // The right title-bar slot stays invisible until showAddView turns it into the Save
            // button.
            case R.id.rl_right:
                addDevice();
                break;

        }
    }

    void setRv(){
        bleDeviceAdapter = new BleDeviceAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(this);

        devaddBleRv.setLayoutManager(manager);
        devaddBleRv.setAdapter(bleDeviceAdapter);



       bleDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // The scan is stopped before connecting, and the flow is marked as list-based so
               // that a later failure's retry returns to the list.
               BleDevice bleDevice = bleDeviceAdapter.getData().get(position);
               Ble.getInstance().stopScan();
               showConnect();
               connectBleDev(bleDevice);
               oprType = TYPE_FROM_LIST;
           }
       });

        devaddBleRefresh.setColorSchemeResources(R.color.main_color);
        // Pull-to-refresh restarts the scan. The spinner is cleared by the scan's onStop, or at
        // once when a live connection prevents scanning.
        devaddBleRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               startScan();
            }
        });

    }

    void intiBle(){
        // setAddModle must run before getCurrModle, because its result is cast to BleAddModle and
        // any other current mode would make the cast throw ClassCastException.
        Ble.getInstance().turnOnBlueToothNo();
        bleManager =MyApplication.getInstance().getBleManager();
        bleManager.setAddModle();
        BleAddModle currModle = (BleAddModle) bleManager.getCurrModle();
        currModle.setGetDataCallBack(new BleAddModle.GetDataCallBack() {
            @Override
            public void onGetDev(BleDevice bleDevice) {
                // A device found by the add mode is checked with the server first, and
                // checkSuccess then starts the connection.
                checkDev(bleDevice);
            }

            @Override
            public void success() {
                showAddView();
            }

            @Override
            public void fail(int code) {
                // A wrong device type switches oprType to list mode, so retry offers other devices
                // instead of reconnecting to the same one.
                if (code ==BleManager.DEV_TYPE_ERROR){
                  ToastUtil.showToast(DevAddActivity.this,"不是指定蓝牙设备");
                  oprType =TYPE_FROM_LIST;
                }
                showConnectFail();
            }

            @Override
            public void resetLock() {
                // The wave animation is stopped because the lock dialog replaces the connecting
                // state; its OK button returns to the scan list.
                devAddConnectingPb.stop();
                showLockDialog();
            }
        });

    }

    OptionsPickerView<String> layoutPickView;
    OptionsPickerView<String> roomPickView;

    List<String> layoutList;
    List<String> roomTypeList;
    /**
     * Six room-type labels. A picker's first-column index maps straight onto this list.
     */
    List<String> createRoom(){
        List<String> strings =new ArrayList<>();
        strings.add("1室0厅");
        strings.add("1室1厅");
        strings.add("2室1厅");
        strings.add("3室1厅");
        strings.add("3室2厅");
        strings.add("其他");
        return strings;
    }
    void intiRoomTypePick(){
        roomTypeList  =  createRoom();
        roomPickView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                // Only the first-column index is used, to look up the label, which is both shown
                // and kept for the request.
                roomType =roomTypeList.get(options1);
                devAddTypeTv.setText(roomType);
            }
        }).setCancelText(getString(R.string.cancel))
                .setCyclic(true,false ,false )
                .setTitleText("请选择房型")
                .isDialog(true)
                .build();
        roomPickView.setPicker(roomTypeList);

        // The picker dialog is as wide as the screen, anchored at the bottom, with no side
        // margins.
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                ScreenUtils.getScreenWidth(this), FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);

        mLayoutParams.leftMargin = 0;
        mLayoutParams.rightMargin = 0;
         roomPickView.getDialogContainerLayout().setLayoutParams(mLayoutParams);
    }
    /**
     * Builds 35 floor labels, for floors 1 to 35, because the loop stops before 36.
     */
    List<String> createLayout(){
        List<String> strings = new ArrayList<>();
        for (int i =1;i<36;i++){
            strings.add(i+"楼");
        }
        return strings;
    }
    /**
     * Same setup as intiRoomTypePick, but for the floor list; the chosen label goes into the
     * request's floor field.
     */
    void intiLayoutPick(){
        layoutList =  createLayout();
        layoutPickView  = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {

                layoutType = layoutList.get(options1);
                devAddLayerTv.setText(layoutType);
            }
        }).setCancelText(getString(R.string.cancel))
                .setCyclic(true,false ,false )
                .setTitleText("请选择楼层")
                .isDialog(true)
                .build();
        layoutPickView.setPicker(layoutList);

        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                ScreenUtils.getScreenWidth(this), FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        mLayoutParams.leftMargin = 0;
        mLayoutParams.rightMargin = 0;
        layoutPickView.getDialogContainerLayout().setLayoutParams(mLayoutParams);
    }

    void startQrScan(){
        QrConfig qrConfig = new QrConfig.Builder()
                .setTitleBackgroudColor(Color.parseColor("#00000000"))
                .setShowTitle(true)
                .setTitleText("")
                .setTitleTextColor(Color.WHITE)
                .setShowDes(false)
                .setShowLight(true)
                .setCornerColor(Color.WHITE)
                .setLineColor(Color.WHITE)
                .setLineSpeed(2000)
                .setScanLineStyle(3)
                .setScanType(1)
                .setScanViewType(1)
                .setIsOnlyCenter(false)
                .setOpenAlbumText("选择要识别的图片")
                .setShowAlbum(true)
                .setNeedCrop(true)
                .setShowVibrator(true)
                .setPlaySound(true)
                .setDingPath(R.raw.qrcode)
                .create();
         // A code that fails checkisMac shows a dialog that closes the screen. A valid code shows
         // the connecting panel and hands the extracted address to bleManager.
         QrManager.getInstance().init(qrConfig).startScan(this,
                 new QrManager.OnScanResultCallback() {
             @Override
             public void onScanSuccess(ScanResult result) {
                 Logger.d("=======扫码返回内容: "+result.getContent());
                 if (!checkisMac(result.getContent())){
                    showTipsQrErrorDialog();
                 }else {
                     showConnect();
                     scanGetDevType( getBleMacFromCode(result.getContent()));
                 }
             }
         });
    }

    /**
     * Only responseCode is read; requestCode is logged but does not affect which panel is shown or
     * whether the screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode,int responseCode,Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        Logger.d("=======onActivityResult: "+requestCode);
        if (responseCode ==TO_LIST){
            showBlelist();
        }else if (responseCode == TO_CONNECT){
            showConnect();
        }else {
            finish();
        }

    }

    // A valid device code is 35 characters long with its first ':' at index 8
    boolean checkisMac(String content){
        // indexOf returns -1 when there is no colon at all, so such a code is rejected as well.
        if (content.length()==35&&content.indexOf(":")==8){
            return true;
        }else {
           return false;
        }
    }
    // The MAC address sits at characters 6..22 of the scanned code
    String getBleMacFromCode(String content){
        // The end index 23 is exclusive, so this yields 17 characters: for a code whose first ':'
        // is at index 8, the slice starts two characters before that colon.
        return  content.trim().substring(6,23);
    }

    void scanGetDevType(String devMac){
        // Kept so that checkSuccess and the retry button can connect to the same address later.
        this.devMac =devMac;
         bleManager. connectByScan(devMac);
    }

    void showBlelist(){
        // Every panel is hidden first so that only the list is left visible; the wave animation is
        // stopped and a new scan is started on each call.
        devaddBleList.setVisibility(View.GONE);
        devAddEdinfoLl.setVisibility(View.GONE);
        devAddConnectingLl.setVisibility(View.GONE);
        devAddFailLl.setVisibility(View.GONE);
        devaddBleList.setVisibility(View.VISIBLE);
        devAddConnectingPb.stop();
        startScan();
    }


    void startScan(){
        // Returning early keeps a second scan from starting while one is running.
        if (Ble.getInstance().isScanning()){
            return;
        }
        // While a device is connected, all connections are dropped and no scan starts, so the user
        // has to pull to refresh again to scan.
        if (bleManager.isConnect()){
            Ble.getInstance().disconnectAll();
            devaddBleRefresh.setRefreshing(false);
            return;
        }
        // Results of an earlier scan are dropped here, but the adapter only shows the change when
        // the next device arrives.
        bleDevices.clear();
        Ble.getInstance().startScan(new BleScanCallback<BleDevice>(){

            @Override
            public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
                Logger.d("======"+device.getBleName()+" mac=="+device.getBleAddress());

                // Devices without a name are ignored, and repeats are skipped by address, so each
                // address appears once per scan.
                if (device.getBleName() != null &&!isDevExit(device) ){

                    bleDevices.add(device);
                    bleDeviceAdapter.setNewData(bleDevices);
                }

            }

            @Override
            public void onStop() {
                // The scan is limited to 10000 ms. Its end clears the pull-to-refresh spinner.
                devaddBleRefresh.setRefreshing(false);
            }
        }, 10000L);
    }
   /**
    * Linear search over bleDevices by address that stops at the first match.
    */
   boolean   isDevExit(BleDevice dev ){
       boolean rs = false;
        for (int i = 0; i < bleDevices.size(); i++) {
            if (bleDevices.get(i).getBleAddress().equals(dev.getBleAddress())){
               rs =true;
               break;
            }
        }
        return rs;
    }

    void showConnect(){
        Logger.d("========showConnect:");
        devaddBleList.setVisibility(View.GONE);
        devAddEdinfoLl.setVisibility(View.GONE);
        devAddConnectingLl.setVisibility(View.GONE);
        devAddFailLl.setVisibility(View.GONE);
        // The connecting panel is the one that onBackPressed watches; its animation keeps running
        // until a result, a failure or the list stops it.
        devAddConnectingLl.setVisibility(View.VISIBLE);
        devAddConnectingPb.start();
    }



    void connectBleDev(BleDevice bleDevice){
        // Uses the same application-wide BleManager as the bleManager field.
        MyApplication.getInstance().getBleManager().connectDev(bleDevice.getBleAddress());
    }

    void showConnectFail(){
        Logger.d("========showConnectFail:");
        devaddBleList.setVisibility(View.GONE);
        devAddEdinfoLl.setVisibility(View.GONE);
        devAddConnectingLl.setVisibility(View.GONE);
        devAddFailLl.setVisibility(View.GONE);
        // Stops the animation and leaves only the failure panel, whose retry button follows
        // oprType.
        devAddFailLl.setVisibility(View.VISIBLE);
        devAddConnectingPb.stop();
    }

    void showAddView(){
        Logger.d("========showAddView:");
        devaddBleList.setVisibility(View.GONE);
        devAddEdinfoLl.setVisibility(View.GONE);
        devAddConnectingLl.setVisibility(View.GONE);
        devAddFailLl.setVisibility(View.GONE);
        devAddConnectingPb.stop();
        devAddEdinfoLl.setVisibility(View.VISIBLE);
        // The right title-bar slot becomes a text Save button, with its image hidden, so a tap on
        // rl_right now calls addDevice.
        rlRight.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);
    }

    void addDevice(){
        String name = devAddNameEd.getText().toString().trim();
        String info = devAddInfoEd.getText().toString().trim();
        // An empty or whitespace-only name shows a toast and sends nothing; the remark may be
        // empty.
        if (TextUtils.isEmpty(name) ){
            ToastUtil.showToast(this,getString(R.string.apartment_empty));
            return;
        }

        Logger.d("=========设备信息=bleName："+bleManager.getDevName()+"  bleMac："+bleManager.getConnectMac()
                +"  devOpenType："+bleManager.getDevType()+"  DevOpenType："+bleManager.getOpenDevType());

        DevAddRequest request =new DevAddRequest();
        request.setGid(gid);
        request.setDname(name);
        request.setDfloor(layoutType);
        request.setDroomtype(roomType);
        request.setDtimezone(TimeUtils.getCurrentTimeZone());
        request.setDremark(info);
        BleAddModle currModle = (BleAddModle) bleManager.getCurrModle();
        // The two keys come from the BleAddModle that add mode set up; the device type, Bluetooth
        // name and MAC come from the manager's current connection.
        request.setDbtauthkey(currModle.getNewPassword());
        request.setDbtoffkey(currModle.getLxnewPassword());

        request.setDtype(bleManager.getDevType());
        request.setDpubflag(currModle.getDevOpenType());
        request.setDbtname(bleManager.getDevName());
        request.setDmac(bleManager.getConnectMac());

        // The WP role goes through TicketModle and every other role through DevModle; role is the
        // ROLE extra read in inti.
        if (role.equals(GyBean.GROUP_ROLE_WP)){
            ticketModle.ticketAddDev(this,Convert.toJson(request));
        }else {
            devModle.addDevice(this,Convert.toJson(request));
        }

    }

    /**
     * Shows a toast and closes the screen on a plain device add.
     */
    public void addDevSuccess(BaseRespon  respon){
       ToastUtil.showToast(this,getString(R.string.add_success));
        finish();
    }
    public void ticketAddDevSuccess(BaseRespon  respon){
        ToastUtil.showToast(this,getString(R.string.add_success));

        // The response data is cast to String and used as the new device id; the name, remark,
        // floor, room type and keys are read again so that the install screen gets the same values
        // that were sent.
        String devId = (String) respon.getData();
        String name = devAddNameEd.getText().toString().trim();
        String info = devAddInfoEd.getText().toString().trim();
        Intent intent =new Intent(this,InstallOperateActivity.class);
        RoomBean roomBean =new RoomBean();
        roomBean.setGid(gid);
        roomBean.setDid(devId);
        roomBean.setName(name);
        roomBean.setDmac(bleManager.getConnectMac());
        roomBean.setDfloor(layoutType);
        roomBean.setRoomType(roomType);
        roomBean.setDremark(info);
        BleAddModle currModle = (BleAddModle) bleManager.getCurrModle();
        roomBean.setDbtauthkey(currModle.getNewPassword());
        roomBean.setDbtoffkey(currModle.getLxnewPassword());
        // The filled RoomBean travels to InstallOperateActivity under the "DEVINFO" extra key, and
        // this screen then closes.
        intent.putExtra("DEVINFO",roomBean);
        startActivity(intent);
        finish();
    }

    @Override
    public void fail(String msg) {
        ToastUtil.showToast(this,msg);
    }

    void checkDev(BleDevice bleDevice){
        // Sends the found device's Bluetooth name and address, with the third argument fixed at 1.
        DevCheckRequest request =new DevCheckRequest(bleDevice.getBleName(),bleDevice.getBleAddress(),1);
        devModle.checkDevice(this,Convert.toJson(request));
    }

    @Override
    public void checkSuccess(BaseRespon respon) {
       // Non-null data is stored as the old password before connecting; null data skips that step,
       // and the connection to devMac goes ahead either way.
       if (respon.getData() != null){
           bleManager.setOldPasswoed((String) respon.getData());
       }
       bleManager.connectDev(devMac);
    }

    @Override
    public void hasBind() {
        showTipsDialog();
    }

    void showTipsDialog(){
        Dialog noticeDialog =dialogBuillder
                .title("设备已经被绑定了")
                .okTxt("我知道了")
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       finish();
                    }
                })
                .buildOnlyTipsDialog(this);
        // The dialog cannot be dismissed by touching outside it, so OK, which closes the screen,
        // is the only way forward.
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
    }

    /**
     * Same pattern as showTipsDialog, used for a QR code that fails checkisMac.
     */
    void showTipsQrErrorDialog(){
        Dialog noticeDialog =dialogBuillder
                .title("二维码信息错误，请检查二维码是否正确")
                .okTxt("我知道了")
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .buildOnlyTipsDialog(this);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
    }

    void showLockDialog(){
        Dialog noticeDialog =dialogBuillder
                .title("请长按复位键重置门锁")
                .okTxt("我知道了")
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other two dialogs, OK dismisses through dialogBuillder and
                        // returns to the scan list instead of closing the screen.
                        dialogBuillder.dismiss();
                        showBlelist();
                    }
                })
                .buildOnlyTipsDialog(this);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
    }

}
