/*
 * Runs the flow for adding a smart lock over Bluetooth LE. The user enters room details, scans for
 * nearby locks and picks one. The server then checks that lock, and an A2 or 01 initialisation
 * handshake runs over BLE. Finally the device record is uploaded, or the user is sent on to an
 * install screen. Control moves from onBackToScan to startBleScan, which fills bleDevices through
 * mLeScanCallback. An item tap calls connectBleDevice, then onResult, connectA2Device or
 * connectP01Device, and then submitA2Device or submitP01Device. The steps share devType, bleMac,
 * bleName, pubFlag and connectSucceeded. Four view layers (details, BLE list, connecting, fail)
 * are switched by the show* methods, and each hides all four before showing one.
 */
package com.brisario.smartapartment.page.devadd;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.callback.BleManager;
import app.ble.util.BleDeviceUtils;
import app.lock.protocol.command.LockCommandManager;
import app.gateway.listener.WorkStatusListener;
import app.gateway.listener.StepListener;
import app.ble.lock.P01LockController;
import app.common.core.net.json.JsonUtils;
import app.common.presenter.StringListCallback;
import app.common.presenter.ApiResultListener;
import app.common.presenter.RemoteApi;
import app.common.presenter.DeviceRequests;
import app.common.presenter.LockPresenter;
import app.common.presenter.StringListView;
import app.ui.callback.PasswordCallback;
import app.ui.callback.AuthCallback;
import app.ui.callback.DeleteCallback;
import app.common.widget.CrashLogger;
import app.common.widget.ScreenUtil;
import app.common.widget.DateUtils;
import app.common.widget.ToastUtil;
import app.common.core.widget.picker.builder.PickerBuilder;
import app.common.core.widget.picker.listener.OnOptionSelectListener;
import app.common.core.widget.picker.view.PickerView;
import shared.logging.core.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.DevAddRequest;
import com.brisario.smartapartment.net.bean.DevCheckRequest;
import com.brisario.smartapartment.net.bean.GyBean;
import com.brisario.smartapartment.net.bean.MyBleDevice;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.page.devadd.adapter.BleDeviceAdapter;
import com.brisario.smartapartment.view.EmptyView;
import com.brisario.smartapartment.view.MyEditText;
import com.brisario.smartapartment.view.SpacesItemDecoration;
import com.brisario.smartapartment.view.WaveLoadingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DevAddByBleActivity extends BaseActivity implements DeleteCallback, PasswordCallback, ApiResultListener, AuthCallback, StringListView, StringListCallback {
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.edinfo_name)
    public EditText devAddNameEd;
    @BindView(R.id.edinfo_info)
    public EditText devAddInfoEd;
    @BindView(R.id.edinfo_loudong)
    public EditText devAddLoudongEd;
    @BindView(R.id.edinfo_type)
    public MyEditText devAddTypeTv;
    @BindView(R.id.edinfo_layer)
    public EditText devAddLayerEd;
    @BindView(R.id.edaddinfo_loudong_ll)
    public LinearLayout devAddLoudongLl;
    @BindView(R.id.edaddinfo_layer_ll)
    public LinearLayout devAddLayerLl;
    @BindView(R.id.devinfo_type_ll)
    public LinearLayout devAddTypeLl;
    @BindView(R.id.img_headpic)
    public ImageView imgHeadPic;
    @BindView(R.id.devadd_ed_info_layer)
    public LinearLayout devAddEdinfoLl;
    @BindView(R.id.devadd_connecting_layer)
    public LinearLayout devAddConnectingLl;
    @BindView(R.id.devadd_wavepb)
    public WaveLoadingView devAddConnectingPb;
    @BindView(R.id.tv_ctoscan)
    public TextView devAddToScand;
    @BindView(R.id.devadd_fail_layer)
    public LinearLayout devAddFailLl;
    @BindView(R.id.devadd_ble_fail_tv)
    public TextView devaddBleFailTv;
    @BindView(R.id.devadd_ble_fail_tv_tips)
    public TextView devaddBleFailTvTips;

    @BindView(R.id.devadd_ble_cancel)
    public TextView devaddBleCancel;
    @BindView(R.id.devadd_ble_list)
    public FrameLayout devaddBleList;
    @BindView(R.id.devadd_ble_rv)
    public RecyclerView devaddBleRv;
    @BindView(R.id.devadd_ble_refresh)
    public SwipeRefreshLayout devaddBleRefresh;
    @BindView(R.id.devadd_ble_retry)
    public TextView devaddBleRetry;
    @BindView(R.id.devadd_ble_nodev_tv)
    public TextView devaddBleNodevTv;

    /**
     * Group id from the GID extra; it goes into the block and room-type lookups and into every
     * device record built here.
     */
    public String gid;
    /**
     * Compared with GyBean.GROUP_ROLE_WP to choose the request route in connectBleDevice (01
     * locks), submitA2Device and submitP01Device.
     */
    public String role;
    /**
     * Scan results, one entry per MAC address as kept by isDeviceAdded. The adapter receives this
     * same list through setNewData, so edits show after notifyDataSetChanged.
     */
    public List<MyBleDevice> bleDevices = new ArrayList<>();
    public BleDeviceAdapter bleDeviceAdapter;
    public EmptyView emptyView;
    public PickerView<String> roomTypePicker;
    public List<String> roomTypeList;
    public PickerView<String> blockPicker;
    public List<String> blockList;
    /**
     * Initial picker choices; roomType and layerName also seed the type and floor fields in
     * initData. Several methods declare a local roomType that hides this field.
     */
    public String blockName = "A栋",layerName = "1",roomType = "1房";
    /**
     * bleMac, bleName and devType are filled by connectBleDevice for the selected lock. pubFlag is
     * set to "2" only when a non-A2 item is tapped; until then it stays "".
     */
    public String bleMac="",bleName="",devType="",pubFlag="";
    /**
     * Reset to false on every list tap and set to true just before the success disconnect. The
     * onFinish and onNext failure callbacks return early while it is true.
     */
    public boolean connectSucceeded = false;
    /**
     * Serves the block and room-type lookups, forceBindDevice and the non-WP A2 submit.
     */
    public RemoteApi devAddPresenter;
    public LockPresenter ticketAddPresenter;
    /**
     * Sends the lock check request in connectBleDevice and both P01 submit routes.
     */
    public DeviceRequests p01AddPresenter;
    /**
     * Filled only in openQrAddActivity, where it is forwarded as DEV_REMARK.
     */
    public String devInfo = "";
    /**
     * From the HOTEL_PWD extra; passed to both lock init flows and forwarded to the QR screen.
     */
    public String hotelPwd;
    /**
     * Set to true by every scan callback and back to false only by onScanFinished. startBleScan
     * will not start a new scan while it is true.
     */
    public boolean scanning = false;

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.devadd_layer2;
    }

    /**
     * The extras are read before the lookups because both requests send gid. The pickers are built
     * before those requests, so showStringList and onStringsLoaded always find blockList and the
     * pickers already created.
     */
    @Override
    public void initData() {
        tvTitle.setText(R.string.devadd_title1);
        rlRight.setVisibility(View.INVISIBLE);
        devAddTypeTv.setText(roomType);
        devAddLayerEd.setText(layerName);

        Intent intent = this.getIntent();
        gid = intent.getStringExtra("GID");
        role = intent.getStringExtra("ROLE");
        hotelPwd = intent.getStringExtra("HOTEL_PWD");

        initRoomTypePicker();
        initBlockPicker();
        initBleList();
        BleManager.INATAN.openBle();

        //初始化presenter,加载楼栋和房型列表
        devAddPresenter = new RemoteApi();
        ticketAddPresenter = new LockPresenter();
        p01AddPresenter = new DeviceRequests();
        // The block result refills blockPicker in showStringList; the room-type result is merged
        // and sorted in onStringsLoaded.
        devAddPresenter.getBlock(this, gid);
        devAddPresenter.getRoomTypes(this, gid);

        // The screen always opens on the room-details layer; scanning starts only after
        // onBackToScan passes validation.
        showAddView();
    }


    /**
     * Builds the room-type picker over createRoomTypeList. Choosing the final "编辑" entry enables
     * the type field, clears it and focuses it for free typing. Any other entry is copied into the
     * field as is; for example, options1 = 2 selects "3房".
     */
    public void initRoomTypePicker() {
        roomTypeList = createRoomTypeList();
        PickerBuilder builder = new PickerBuilder(this, new OnOptionSelectListener() {
            @Override
            public void onOptionsSelect(final int options1, int options2, int options3, final View v) {
                roomType = roomTypeList.get(options1);
                if (roomType.equals("编辑")) {
                    devAddTypeTv.setEnabled(true);
                    devAddTypeTv.setText("");
                    devAddTypeTv.requestFocus();
                } else {
                    devAddTypeTv.setText(roomType);
                }
            }
        });
        builder.setSubmitText(getString(2131689546));
        builder.setCyclic(false, false, false);
        builder.setTitleText("请选择房型");
        builder.setCancelable(true);
        roomTypePicker = builder.build();
        roomTypePicker.setPicker(roomTypeList);
        adjustPickerLayout(roomTypePicker);
    }

    /**
     * The counter is incremented before each add, so the list is "1房", "2房", "3房", "4房", followed
     * by the "编辑" entry.
     */
    public List<String> createRoomTypeList() {
        List<String> gyList = new ArrayList<>();
        int count = 0;
        while (count < 4) {
            ++count;
            gyList.add(count + "房");
        }
        gyList.add("编辑");
        return gyList;
    }

    /**
     * Starts with only the "编辑" entry, so until server blocks arrive the only choice is typing a
     * block by hand. showStringList replaces this list in place.
     */
    public void initBlockPicker() {
        blockList = new ArrayList<>();
        blockList.add("编辑");
        PickerBuilder builder = new PickerBuilder(this, new OnOptionSelectListener() {
            @Override
            public void onOptionsSelect(final int options1, int options2, int options3, final View v) {
                blockName = blockList.get(options1);
                if (blockName.equals("编辑")) {
                    devAddLoudongEd.setEnabled(true);
                    devAddLoudongEd.setText("");
                    devAddLoudongEd.requestFocus();
                } else {
                    devAddLoudongEd.setText(blockName);
                }
            }
        });
        builder.setSubmitText(getString(2131689546));
        builder.setCyclic(false, false, false);
        builder.setTitleText("请选择楼栋");
        builder.setCancelable(true);
        blockPicker = builder.build();
        blockPicker.setPicker(blockList);
        adjustPickerLayout(blockPicker);
    }

    //蓝牙列表
    public void initBleList() {
        // Created with no data; scan results are supplied later with setNewData(bleDevices).
        bleDeviceAdapter = new BleDeviceAdapter(this, null);
        emptyView = new EmptyView(this);
        emptyView.setEmptyTips("请把手放在锁上唤醒设备...");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        devaddBleRv.setLayoutManager(layoutManager);
        devaddBleRv.addItemDecoration(new SpacesItemDecoration(10));
        devaddBleRv.setAdapter(bleDeviceAdapter);
        // A tap clears connectSucceeded and takes the device at that adapter position. It marks
        // any type not starting with "A2" with pubFlag "2", which an A2 tap leaves unchanged. It
        // then switches to the connecting layer and starts the server check.
        devaddBleRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                connectSucceeded = false;
                MyBleDevice bleDevice = bleDeviceAdapter.getData().get(position);

                if (!bleDevice.getDevType().startsWith("A2")) {
                    pubFlag = "2";
                }
                showConnecting();
                connectBleDevice(bleDevice);
                // Stopping the scan keeps scan callbacks from changing the list during the
                // connection. onScanFinished then clears scanning so a later startBleScan can
                // begin a new scan.
                BleManager.INATAN.stopScan(mLeScanCallback);
                onScanFinished();
            }
        });
        devaddBleRefresh.setColorSchemeResources(R.color.appcolor);
        // Pull-to-refresh only empties the list and stops the spinner at once. It starts no scan
        // itself; a scan still running refills the list.
        devaddBleRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                bleDevices.clear();
                bleDeviceAdapter.setNewData(bleDevices);
                devaddBleRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Skips nameless devices and drops any whose advertised model code fails isValidModelCode.
     * Only a code for which isOddVersion is true adds a device, with state 1, or sets an existing
     * entry back to 1. Any other valid code only marks an already listed device with state 0.
     */
    public BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

            // Set before any filtering, so even an ignored advertisement counts as a running scan
            // for startBleScan.
            scanning = true;

            if(device.getName() == null)return;

            String modelCode = BleDeviceUtils.getDeviceCode(scanRecord);
            if (!BleDeviceUtils.isValidModelCode(modelCode)) {
                Logger.log("======DevAddByBleActivity 类型不对"+modelCode + "  "+device.getName());
                return;
            }

            if (BleDeviceUtils.isOddVersion(modelCode)) {
                if (!isDeviceAdded(device)) {
                    bleDevices.add(new MyBleDevice(1,modelCode,device));
                    bleDeviceAdapter.setNewData(bleDevices);
                } else {
                    updateDeviceState(1,device.getAddress());
                }

            } else {
                // updateDeviceState touches only entries already in the list, so an unlisted
                // device with such a code is never shown.
                updateDeviceState(0,device.getAddress());
            }

            bleDeviceAdapter.notifyDataSetChanged();
        }
    };


    /**
     * The right bar button becomes visible only on the BLE list layer, through showBleList, and
     * opens the QR add screen.
     */
    @OnClick({R.id.rl_left, R.id.rl_right, R.id.devinfo_type_ll, R.id.edaddinfo_layer_ll, R.id.edaddinfo_loudong_ll,R.id.devadd_ble_cancel,R.id.devadd_ble_retry,R.id.tv_ctoscan})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.edaddinfo_loudong_ll:
                blockPicker.show();
                break;
            case R.id.devinfo_type_ll:
                roomTypePicker.show();
                break;
            case R.id.rl_right:
                openQrAddActivity();
                break;
            case R.id.devadd_ble_retry:
                showConnecting();
                // Retries with the MAC of the last tapped lock, through the single-argument
                // connectDevice, so no message handler name is passed.
                BleManager.INATAN.connectDevice(bleMac);
                break;
            case R.id.devadd_ble_cancel:
                finish();
                break;
            case R.id.tv_ctoscan:
                onBackToScan();
                break;
        }
    }

    /**
     * While the connecting layer is showing, back returns to the list and restarts the scan
     * instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if(devAddConnectingLl.getVisibility() == View.VISIBLE){
            showBleList();
            startBleScan();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dialogBuilder is inherited; resetting it clears the reset-lock dialog setup made in
        // showResetLockDialog.
        dialogBuilder.reset();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Drops both named message handlers registered by the connect methods, disconnects the lock
     * and stops the scan each time the screen stops. A handshake in progress is therefore cut off
     * when the user leaves.
     */
    @Override
    public void onStop() {
        super.onStop();
        Logger.log("======DevAddByBleActivity.onStop ");
        BleManager.INATAN.stopCallback("A2MsgHandle");
        BleManager.INATAN.stopCallback("P01MsgHandle");
        BleManager.INATAN.disConnectByCode();
        BleManager.INATAN.stopScan(mLeScanCallback);
        CrashLogger.appendAndUpload("ble stop");
    }

    /**
     * Stretches the picker's dialog container to the full screen width, pinned to the bottom with
     * no side margins.
     */
    public void adjustPickerLayout(PickerView<String> pickerView) {
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ScreenUtil.getScreenWidth(this),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        ((FrameLayout.LayoutParams) layoutParams).leftMargin = 0;
        ((FrameLayout.LayoutParams) layoutParams).rightMargin = 0;
        View dialogView = pickerView.getDialogContainerLayout();
        dialogView.setLayoutParams(layoutParams);
    }

    /**
     * Handles the lock check response, whose data is a String. An 8-character value is passed on
     * as the serial or password. "0" means offline with an empty password, and any other value
     * means online with an empty password; for example, "0" gives password "" and isOffline true.
     * devType from connectBleDevice picks the flow, and a type other than A2 or 01 starts nothing.
     */
    @Override
    public void onResult(BaseRespon baseRespon) {
        boolean isOffline = false;
        String password = "";

        if (baseRespon.getData() != null) {
            String str = (String) baseRespon.getData();
            if (str.length() == 8) {
                password = str;
            } else if (str.equals("0")) {
                isOffline = true;
            }
        }
        if (devType.equals("A2")) {
            connectA2Device(password,isOffline);
        } else if (devType.equals("01")) {
            connectP01Device(password,isOffline);
        }
    }

    /**
     * An empty or missing result keeps the current list. Otherwise the server blocks replace it,
     * and "编辑" is appended so manual entry stays last.
     */
    @Override
    public void showStringList(BaseRespon<List<String>> baseRespon) {

        if (baseRespon.getData() == null || baseRespon.getData().size() == 0) {
            Logger.log("==========没有楼栋");
            return;
        }
        blockList.clear();
        blockList.addAll(baseRespon.getData());
        blockList.add("编辑");
        blockPicker.setPicker(blockList);
    }

    /**
     * Merges the defaults into the server room types and sorts by length, then alphabetically. For
     * example, ["2房","10房"] becomes "1房", "2房", "3房", "4房", "10房", followed by "编辑". A plain
     * string sort would put "10房" before "2房".
     */
    @Override
    public void onStringsLoaded(BaseRespon<List<String>> baseRespon) {

        if (baseRespon.getData() == null || baseRespon.getData().size() == 0) {
            Logger.log("==========没有房型");
            return;
        }
        roomTypeList.clear();
        List<String> blockResult = baseRespon.getData();
        blockResult = ensureDefaultRooms(blockResult);
        roomTypeList.addAll(blockResult);
        // The list is sorted in place, and the picker callback reads this same list. Picker
        // indexes therefore match the order shown.
        Collections.sort(roomTypeList, new Comparator<String>(){
            @Override
            public int compare(String o1, String o2) {
                if(o1.length() == o2.length()){
                    return o1.compareTo(o2);
                }else{
                    return o1.length() - o2.length();
                }
            }
        });
        roomTypeList.add("编辑");
        roomTypePicker.setPicker(roomTypeList);
    }

    /**
     * Adds each of "1房" to "4房" that is missing, leaving entries already present untouched, and
     * returns the same list it changed. The list it receives must be mutable.
     */
    public List<String> ensureDefaultRooms(List<String> blockResult) {
        List<String> defaultRooms = new ArrayList<>();
        int count = 0;
        while (count < 4) {
            ++count;
            defaultRooms.add(count + "房");
        }

        for (int i = 0; i < defaultRooms.size(); i++) {
            if (!blockResult.contains(defaultRooms.get(i))) {
                blockResult.add(defaultRooms.get(i));
            }
        }
        return  blockResult;
    }

    /**
     * Only the room name and room type must be non-empty before scanning. Floor is checked later,
     * at submit.
     */
    public void onBackToScan(){
        String info = devAddNameEd.getText().toString().trim();
        String roomType = devAddTypeTv.getText().toString().trim();

        if (TextUtils.isEmpty(info)) {
            ToastUtil.showShortToast(this, "房间名不能为空");
            return;
        }

        if (TextUtils.isEmpty(roomType)) {
            ToastUtil.showShortToast(this, "房型不能为空");
            return;
        }

        showBleList();
        startBleScan();
    }

    /**
     * Applies the same name and type checks as onBackToScan, then forwards all entered details to
     * the QR screen as extras. This screen stays open behind it.
     */
    public void openQrAddActivity(){
        String info = devAddNameEd.getText().toString().trim();
        String roomType = devAddTypeTv.getText().toString().trim();

        if (TextUtils.isEmpty(info)) {
            ToastUtil.showShortToast(this, "房间名不能为空");
            return;
        }

        if (TextUtils.isEmpty(roomType)) {
            ToastUtil.showShortToast(this, "房型不能为空");
            return;
        }

        devInfo = devAddInfoEd.getText().toString().trim();

        Intent intent = new Intent(this, DevAddByQrActivity.class);
        intent.putExtra("GID",gid);
        intent.putExtra("ROLE",role);
        intent.putExtra("HOTEL_PWD",hotelPwd);
        intent.putExtra("DEV_BLOCK",devAddLoudongEd.getText().toString().trim());
        intent.putExtra("DEV_LAYOUT",devAddLayerEd.getText().toString().trim());
        intent.putExtra("DEV_ROOM_TYPE",roomType);
        intent.putExtra("DEV_ROOM_NAME",info);
        intent.putExtra("DEV_REMARK",devInfo);

        startActivity(intent);
    }

    @Override
    public void onError(String errorMessage) {
        showToast(errorMessage);
    }

    /**
     * Per its log label this ends the lock check step: the error becomes the fail layer's main
     * line, with an empty tip.
     */
    @Override
    public void onFail(String errorMessage) {
        showConnectFail(errorMessage,"");
        CrashLogger.appendAndUpload("ble checkDevfail");
    }

    @Override
    public void onPasswordError(String errorMessage) {
        showConnectFail("添加失败",errorMessage);
        CrashLogger.appendAndUpload("ble addDevFail"+errorMessage);
    }

    @Override
    public void onDeleteError(String errorMessage) {
        showConnectFail("添加失败",errorMessage);
        CrashLogger.appendAndUpload("ble ticketAddDevFail");
    }

    /**
     * Only shows a message and does not change the visible layer.
     */
    @Override
    public void onAuthError(String errorMessage) {
        showMessage(errorMessage);
        CrashLogger.appendAndUpload("ble forceBindDeviceFail");
    }

    /**
     * Per its log label this follows a successful force bind. If the lock is still connected, a
     * password update command for the current devType is sent to it; otherwise the user is asked
     * to add the lock again.
     */
    @Override
    public void onSuccess(BaseRespon respon) {
        if(BleManager.INATAN.isConnect()){
            if (devType.equals("A2")) {
                LockCommandManager.getInstance().updateLxPassword();
            } else if (devType.equals("01") ) {
                P01LockController.getInstance().changeManagerPwd();
            }
        } else {
            showMessage("请重新添加");
            CrashLogger.appendAndUpload("ble forceBindDeviceSuccess 蓝牙断开");
        }
    }

    @Override
    public void onPasswordSuccess(BaseRespon list) {
        CrashLogger.appendAndUpload("ble 添加成功");
        // Set before the disconnect so that the handshake's failure callback returns early rather
        // than showing the fail layer.
        connectSucceeded = true;
        BleManager.INATAN.disConnectByCode();
        ToastUtil.showShortToast(this, getString(R.string.devadd_success));
        finish();
    }

    //=====================启动进度层============================

    public void showAddView() {
            Logger.log("========showAddView:");
            rlRight.setVisibility(View.INVISIBLE);
            devaddBleList.setVisibility(View.GONE);
            devAddEdinfoLl.setVisibility(View.GONE);
            devAddConnectingLl.setVisibility(View.GONE);
            devAddFailLl.setVisibility(View.GONE);

            devAddConnectingPb.stopLoading();
            devAddEdinfoLl.setVisibility(View.VISIBLE);
            rlRight.setVisibility(View.INVISIBLE);
            imgRight.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            tvRight.setText(R.string.devadd_blemac);
    }

    public void showBleList() {
        // The isFinishing check guards this method and the other show* methods, which lock
        // callbacks can reach after finish has been called.
        if(isFinishing())return;
        rlRight.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.mipmap.ic_refresh);
        devaddBleList.setVisibility(View.GONE);
        devAddEdinfoLl.setVisibility(View.GONE);
        devAddConnectingLl.setVisibility(View.GONE);
        devAddFailLl.setVisibility(View.GONE);

        devaddBleList.setVisibility(View.VISIBLE);
        devAddConnectingPb.stopLoading();
    }

    public void showConnecting() {
        if(isFinishing())return;
        Logger.log("========showConnect:");
        rlRight.setVisibility(View.INVISIBLE);
        devaddBleList.setVisibility(View.GONE);
        devAddEdinfoLl.setVisibility(View.GONE);
        devAddConnectingLl.setVisibility(View.GONE);
        devAddFailLl.setVisibility(View.GONE);

        devAddConnectingLl.setVisibility(View.VISIBLE);
        devAddConnectingPb.startLoading();
    }

    /**
     * tips fills the fail layer's main line and tipsS its secondary tip line.
     */
    public void showConnectFail(String tips,String tipsS) {
        if(isFinishing())return;
        Logger.log("========showConnectFail:");
        rlRight.setVisibility(View.INVISIBLE);
        devaddBleList.setVisibility(View.GONE);
        devAddEdinfoLl.setVisibility(View.GONE);
        devAddConnectingLl.setVisibility(View.GONE);
        devAddFailLl.setVisibility(View.GONE);

        devAddFailLl.setVisibility(View.VISIBLE);
        devaddBleFailTv.setText(tips);
        devaddBleFailTvTips.setText(tipsS);
        devAddConnectingPb.stopLoading();
    }

    /**
     * Opens a fresh crash log session and records the selected lock's type prefix, MAC and name
     * for all later steps. Only the first two characters of the type count, so "A2…" gives "A2"
     * and "01…" gives "01". Any other prefix sends no request, and the connecting layer stays.
     */
    public void connectBleDevice(final MyBleDevice bleDevice) {
        CrashLogger.startNewLog("ble 开始校验门锁");
        devType = bleDevice.getDevType().substring(0,2);
        Logger.log("=====deviceType==" + devType);

        bleMac = bleDevice.getBleDevice().getAddress();
        bleName = bleDevice.getBleDevice().getName();


        if (devType.equals("A2")) {
            // The A2 check goes out as a serialized DevCheckRequest.
            DevCheckRequest request = new DevCheckRequest(bleName, bleMac, 1);
            p01AddPresenter.submitJson(this, JsonUtils.toJson(request));
        } else if (devType.equals("01")) {
            // The 01 check is a JSON object with dtype, dmac and dbtname. The WP role sends it
            // with submitJson, as the A2 check does; other roles use submitJsonWithCallback.
            Map<String, String> map = new HashMap<>();
            map.put("dtype", "01");
            map.put("dmac", bleMac);
            map.put("dbtname", bleName);

            JSONObject jo = new JSONObject(map);
            if (role.equals(GyBean.GROUP_ROLE_WP)) {
                p01AddPresenter.submitJson(this, jo.toString());
            } else {
                p01AddPresenter.submitJsonWithCallback(this, jo.toString());
            }
        }
    }

    /**
     * Registers the handshake listener before connecting, so it is in place when the link opens.
     * onStart returns the user to the list with a fresh scan and the reset-lock dialog. onSuccess
     * moves on to upload, and onFinish shows the fail layer unless the add has already succeeded.
     * onTimeout falls back to forceBindDevice.
     */
    public void connectA2Device(String serialNo,Boolean isOffline) {
        LockCommandManager.getInstance().startInitLock(serialNo,hotelPwd , isOffline.booleanValue(),new WorkStatusListener() {
            @Override
            public void onStart() {
                // Returns early when the bound progress view is no longer present.
                if(devAddConnectingPb == null) return;
                devAddConnectingPb.stopLoading();
                showBleList();
                startBleScan();
                showResetLockDialog();
                CrashLogger.appendAndUpload("ble a2 resetLock");
            }

            @Override
            public void onSuccess() {
                submitA2Device();
            }

            @Override
            public void onFinish(String reason) {
                if (connectSucceeded) return;

                showConnectFail("添加失败，请重试",reason);
                CrashLogger.appendAndUpload("ble a2蓝牙连接失败" + reason);
            }

            @Override
            public void onTimeout() {
                devAddPresenter.forceBindDevice(DevAddByBleActivity.this, bleMac, bleName);
            }
        });
        // The handler name must match the one removed in onStop.
        BleManager.INATAN.connectDevice(bleMac, "A2MsgHandle");
    }

    /**
     * Maps pubFlag to a type code: "0" gives "01", "2" gives "1F", "3" gives "20", and anything
     * else gives "". pubFlag is set only to "2" in this class, so a 01 lock picked from the list
     * starts with "1F". The listener steps mirror the A2 flow: onFirst asks for a reset, onNext
     * reports failure, onSkip force-binds and onLast uploads.
     */
    public void connectP01Device(String serialNo,boolean isOffline) {
        // 按 pubFlag 选择下发给门锁的类型码
        String dtype = "";
        if(pubFlag.equals("0")){
            dtype = "01";
        }
        if(pubFlag.equals("2")){
            dtype = "1F";
        }
        if(pubFlag.equals("3")){
            dtype = "20";
        }

        P01LockController.getInstance().startInitFlow(serialNo, hotelPwd, dtype, isOffline,new StepListener() {
            @Override
            public void onFirst() {
                devAddConnectingPb.stopLoading();
                showBleList();
                startBleScan();
                showResetLockDialog();
                CrashLogger.appendAndUpload("ble p01 resetLock");
            }

            @Override
            public void onNext(String reason) {
                if (connectSucceeded) return;

                showConnectFail("添加失败，请重试",reason);
                CrashLogger.appendAndUpload("ble p01蓝牙连接失败"+reason);
            }

            @Override
            public void onSkip() {
                devAddPresenter.forceBindDevice(DevAddByBleActivity.this, bleMac, bleName);
            }

            @Override
            public void onLast() {
                submitP01Device();
            }

        });
        // The handler name must match the one removed in onStop.
        BleManager.INATAN.connectDevice(bleMac, "P01MsgHandle");
    }

    /**
     * Handles a successful add where data is the new device id as a String. It builds a RoomBean
     * from the fields and the lock's handshake values, then opens the install screen. tag "A2"
     * reads LockCommandManager values and opens the A2 screen. Any other tag reads
     * P01LockController values, stores dtype "01" and opens the P01 screen.
     */
    @Override
    public void onDeleteResult(BaseRespon baseRespon, String tag) {
        CrashLogger.appendAndUpload("ble ticketAddDevSuccess 添加成功");
        // Same ordering as onPasswordSuccess: the flag must be set before the disconnect so the
        // handshake's failure callback stays silent.
        connectSucceeded = true;
        BleManager.INATAN.disConnectByCode();
        ToastUtil.showShortToast(this, getString(R.string.devadd_success));

        String bleId = (String) baseRespon.getData();
        String info = devAddNameEd.getText().toString().trim();
        String remark = devAddInfoEd.getText().toString().trim();
        String roomType = devAddTypeTv.getText().toString().trim();
        String blockId = devAddLoudongEd.getText().toString().trim();

        RoomBean deviceD = new RoomBean();
        deviceD.setGid(gid);
        deviceD.setDid(bleId);
        deviceD.setName(info);
        // The floor gets the "楼" suffix, so "3" is stored as "3楼", the same form used by both
        // submit methods.
        deviceD.setDfloor(devAddLayerEd.getText().toString().trim() + "楼");
        deviceD.setRoomType(roomType);
        deviceD.setDremark(remark);
        if (!TextUtils.isEmpty(blockId)) {
            deviceD.setBlockname(blockId);
        } else {
            deviceD.setBlockname("");
        }

        deviceD.setDbtname(bleName);
        deviceD.setDmac(bleMac);
        deviceD.setDtype(tag);
        if (tag.equals("A2")) {
            deviceD.setDbtauthkey(LockCommandManager.getNewPassword());
            deviceD.setDbtoffkey(LockCommandManager.getOfflinePassword());
            deviceD.setDhardver(LockCommandManager.getHardVersion());
            deviceD.setDsoftver(LockCommandManager.getSoftVersion());
            deviceD.setDpower(LockCommandManager.getPower());

            deviceD.setDpubflag(LockCommandManager.devOpenType);
            deviceD.setDtype("A2");
            Intent intentA2 = new Intent(this, A2InstallOprActivity.class);
            intentA2.putExtra("DEVINFO", deviceD);
            startActivity(intentA2);
        } else {
            deviceD.setDbtauthkey(P01LockController.getSerialNo());
            deviceD.setDbtoffkey(P01LockController.getManagerPwd());
            deviceD.setDhardver(P01LockController.getExtraArgs()[0]);
            deviceD.setDsoftver(P01LockController.getExtraArgs()[1]);
            deviceD.setDpower("" + P01LockController.getPowerValue());
            deviceD.setDpubflag(pubFlag);
            deviceD.setDtype("01");
            Intent intentP01 = new Intent(this, P01InstallOprActivity.class);
            intentP01.putExtra("DEVINFO", deviceD);
            startActivity(intentP01);
        }

        finish();
    }

    /**
     * Name, floor and room type are required; the block is optional. If a check fails, only a
     * toast appears, no request is sent and the connecting layer stays. The lock fields are read
     * from LockCommandManager, so this must run after the A2 handshake succeeds.
     */
    public void submitA2Device() {
        String deviceName = devAddNameEd.getText().toString().trim();
        String remark = devAddInfoEd.getText().toString().trim();
        String blockId = devAddLoudongEd.getText().toString().trim();
        String roomType = devAddTypeTv.getText().toString().trim();
        String layer = devAddLayerEd.getText().toString().trim();
        if (TextUtils.isEmpty(deviceName)) {
            ToastUtil.showShortToast(this, "房间名不能为空");
            return;
        }

        if (TextUtils.isEmpty(layer)) {
            ToastUtil.showShortToast(this, "楼层不能为空");
            return;
        }

        if (TextUtils.isEmpty(roomType)) {
            ToastUtil.showShortToast(this, "房型不能为空");
            return;
        }

        Logger.log("=========设备信息=bleName：" + bleName + "  bleMac：" + bleMac + "  devType：" + devType + "  DevOpenType："+LockCommandManager.devOpenType);

        DevAddRequest deviceD = new DevAddRequest();
        deviceD.setGid(gid);
        deviceD.setDname(deviceName);
        deviceD.setDfloor(layer + "楼");
        deviceD.setDroomtype(roomType);
        if (!TextUtils.isEmpty(blockId)) {
            deviceD.setBlockname(blockId);
        } else {
            deviceD.setBlockname("");
        }
        // The device time zone is taken from DateUtils at submit time.
        deviceD.setDtimezone(DateUtils.getTimeZone());

        deviceD.setDremark(remark);

        deviceD.setDbtname(bleName);
        deviceD.setDmac(bleMac);
        deviceD.setDtype(devType);

        deviceD.setDpubflag(LockCommandManager.devOpenType);

        deviceD.setDpower(LockCommandManager.getPower());
        deviceD.setDhardver(LockCommandManager.getHardVersion());
        deviceD.setDsoftver(LockCommandManager.getSoftVersion());
        deviceD.setDbtauthkey(LockCommandManager.getNewPassword());
        deviceD.setDbtoffkey(LockCommandManager.getOfflinePassword());
        // The WP role uploads through the ticket presenter with devType; other roles use
        // submitDeviceData.
        if (role.equals(GyBean.GROUP_ROLE_WP)) {
            ticketAddPresenter.uploadDeliveryRecord(this,devType,JsonUtils.toJson(deviceD));
        } else {
            devAddPresenter.submitDeviceData(this, JsonUtils.toJson(deviceD));
        }
    }

    /**
     * Has the same required fields as submitA2Device, but reads its lock values from
     * P01LockController after the P01 handshake. getExtraArgs must hold at least two entries:
     * index 0 is used as the hardware version and index 1 as the software version. It also adds
     * three fixed admin and offline-key fields.
     */
    public void submitP01Device() {
        String deviceName = devAddNameEd.getText().toString().trim();
        String remark = devAddInfoEd.getText().toString().trim();
        String blockId = devAddLoudongEd.getText().toString().trim();
        String roomType = devAddTypeTv.getText().toString().trim();
        String layer = devAddLayerEd.getText().toString().trim();
        if (TextUtils.isEmpty(deviceName)) {
            ToastUtil.showShortToast(this, "房间名不能为空");
            return;
        }

        if (TextUtils.isEmpty(layer)) {
            ToastUtil.showShortToast(this, "楼层不能为空");
            return;
        }

        if (TextUtils.isEmpty(roomType)) {
            ToastUtil.showShortToast(this, "房型不能为空");
            return;
        }

        Logger.log("=========设备信息=bleName：" + bleName + "  bleMac：" + bleMac + "  devType：" + devType + "  Dpubflag："+pubFlag);

        DevAddRequest deviceD = new DevAddRequest();
        deviceD.setGid(gid);
        deviceD.setDname(deviceName);
        deviceD.setDfloor(layer + "楼");
        deviceD.setDroomtype(roomType);
        if (!TextUtils.isEmpty(blockId)) {
            deviceD.setBlockname(blockId);
        } else {
            deviceD.setBlockname("");
        }
        deviceD.setDtimezone(DateUtils.getTimeZone());

        deviceD.setDremark(remark);

        deviceD.setDbtname(bleName);
        deviceD.setDmac(bleMac);
        Logger.log("======P01软件版本==" + Arrays.toString(P01LockController.getExtraArgs()));
        deviceD.setDtype(devType);
        deviceD.setDpubflag(pubFlag);

        deviceD.setDbtauthkey(P01LockController.getSerialNo());
        deviceD.setDbtoffkey(P01LockController.getManagerPwd());
        deviceD.setDpower("" + P01LockController.getPowerValue());
        deviceD.setDhardver(P01LockController.getExtraArgs()[0]);
        deviceD.setDsoftver(P01LockController.getExtraArgs()[1]);
        deviceD.setDadminflag("FF");
        deviceD.setDbtadminpass("123456");
        deviceD.setDbtoffkeyflag("03");

        // WP role adds the device through the ticket route, and the result comes back through
        // onDeleteResult; other roles use onPasswordSuccess.
        if (role.equals(GyBean.GROUP_ROLE_WP)) {
            p01AddPresenter.addTicketDevice(this, devType, JsonUtils.toJson(deviceD));
        } else {
            p01AddPresenter.submitSwitchRequest(this, JsonUtils.toJson(deviceD));
        }
    }

    /**
     * Does nothing unless isBleReady passes. It always drops any current lock connection and
     * empties the list, but starts a scan only while scanning is false. After results have arrived
     * and before onScanFinished runs, a call therefore only clears the list.
     */
    public void startBleScan() {
        if(!isBleReady()) return;
        BleManager.INATAN.disConnectByCode();
        bleDevices.clear();
        bleDeviceAdapter.notifyDataSetChanged();
        if(!scanning){
            boolean isStart = BleManager.INATAN.getBluetoothAdapter().startLeScan(mLeScanCallback);
            Logger.log("======开始搜索" + isStart);
        }else{
            Logger.log("======已经在搜索了");
        }
    }

    /**
     * Linear search comparing exact MAC address strings; an empty list gives false.
     */
    public boolean isDeviceAdded(BluetoothDevice bleDevice) {
        boolean result = false;
        for (int i = 0; i < bleDevices.size(); i++) {
            if(bleDevices.get(i).getBleDevice().getAddress().equals(bleDevice.getAddress())){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Updates every entry with a matching address and does nothing when none match. It does not
     * refresh the adapter; the scan callback does that afterwards.
     */
    public void updateDeviceState(int state, String mac) {
        for (int i = 0; i < bleDevices.size(); i++) {
            if(bleDevices.get(i).getBleDevice().getAddress().equals(mac)){
                bleDevices.get(i).setState(state);
            }
        }
    }

    public void onRescan() {
        startBleScan();
    }

    /**
     * Touching outside does not close the dialog. The right button closes it and drops the BLE
     * connection, which stops any connection still open for the lock being reset.
     */
    public void showResetLockDialog() {
        dialogBuilder.setTitle("请长按复位键重置门锁");
        dialogBuilder.setRightText("我知道了");
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                BleManager.INATAN.disConnectByCode();
            }
        });
        Dialog dialog =  dialogBuilder.createAlertDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Also called right after stopScan on a list tap, so the next startBleScan actually starts
     * scanning.
     */
    public void onScanFinished() {
        scanning = false;
    }
}
