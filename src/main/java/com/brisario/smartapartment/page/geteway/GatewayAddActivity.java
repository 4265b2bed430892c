/*
 * Runs the add-gateway flow in four panels: an edit form, a BLE device list, a connecting
 * animation and a failure message, switched by showEditInfo, onNextStep, showConnecting and
 * showConnectFail. After the form passes validation, startScan fills bleDevices through
 * scanCallback, keeping only advertisements whose manufacturer-data code passes
 * isValidGatewayCode. Tapping a row either submits the form at once (codes starting "B0") or asks
 * GatewayPresenter.checkP01Gateway about the device. That check's result, through
 * onConnectInfoResult, configures P01GateWaySetupHandler and opens a BLE link; on success
 * submitAddWithCode sends the form with the handler's session key. onStop clears handler
 * callbacks, stops the scan, disconnects and resets the scanning flag.
 */
package com.brisario.smartapartment.page.geteway;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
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
import app.core.base.ble.BleScanRecord;
import app.gateway.listener.DeviceResetListener;
import app.gateway.protocol.P01GateWaySetupHandler;
import app.common.core.net.json.JsonUtils;
import app.common.presenter.GatewayPresenter;
import app.common.presenter.RemoteApi;
import app.common.presenter.StringListView;
import app.common.widget.DateUtils;
import app.common.widget.ScreenUtil;
import app.common.core.widget.picker.builder.PickerBuilder;
import app.common.core.widget.picker.listener.OnOptionSelectListener;
import app.common.core.widget.picker.view.PickerView;
import shared.logging.core.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GatewayAddRequest;
import com.brisario.smartapartment.net.bean.MyBleDevice;
import com.brisario.smartapartment.page.devadd.adapter.BleDeviceAdapter;
import com.brisario.smartapartment.view.EmptyView;
import com.brisario.smartapartment.view.MyEditText;
import com.brisario.smartapartment.view.SpacesItemDecoration;
import com.brisario.smartapartment.view.WaveLoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements StringListView so showStringList can fill the building picker; initData passes this
 * activity to RemoteApi.getBlock.
 */
public class GatewayAddActivity extends BaseActivity implements StringListView {
    @BindView(R.id.img_head_pic)
    public ImageView imgHeadPic;
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.rlLeft)
    public RelativeLayout rlLeft;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.tvRight)
    public TextView tvRight;
    @BindView(R.id.rlRight)
    public RelativeLayout rlRight;
    @BindView(R.id.gateway_connecting_pb)
    public WaveLoadingView gatewayConnectingPb;
    @BindView(R.id.gateway_connecting_ll)
    public LinearLayout gatewayConnectingLl;
    @BindView(R.id.gateway_fail_tv)
    public TextView gatewayFailTv;
    @BindView(R.id.gateway_cancel)
    public TextView gatewayCancel;
    @BindView(R.id.gateway_retry)
    public TextView gatewayRetry;
    @BindView(R.id.gateway_fail_ll)
    public LinearLayout gatewayFailLl;
    @BindView(R.id.gateway_rv)
    public RecyclerView gatewayRv;
    @BindView(R.id.gateway_refresh)
    public SwipeRefreshLayout gatewayRefresh;
    @BindView(R.id.gateway_nodev_tv)
    public TextView gatewayNodevTv;
    @BindView(R.id.gateway_list_fl)
    public FrameLayout gatewayListFl;
    @BindView(R.id.gateway_name_ed)
    public EditText gatewayNameEd;
    @BindView(R.id.gateway_layer_tv)
    public EditText gatewayLayerTv;
    @BindView(R.id.gateway_layer_ll)
    public LinearLayout gatewayLayerLl;
    @BindView(R.id.gateway_loudong_ed)
    public MyEditText gatewayLoudongEd;
    @BindView(R.id.gateway_loudong_ll)
    public LinearLayout gatewayLoudongLl;
    @BindView(R.id.gateway_info_ed)
    public EditText gatewayInfoEd;
    @BindView(R.id.gateway_add_next)
    public TextView gatewayAddNext;
    @BindView(R.id.gateway_edinfo_ll)
    public LinearLayout gatewayEdinfoLl;

    /**
     * Holds the last picker choice; the submitted building name is read from gatewayLoudongEd, not
     * from this field.
     */
    public String selectedBuilding = "A栋";
    /**
     * Written into the floor field by initData as its starting value.
     */
    public String defaultLayer = "1";
    public PickerView<String> optionsPicker;
    public BleDeviceAdapter deviceAdapter;
    /**
     * MAC of the tapped device with colons removed, set in the row click handler and sent as
     * gwbtmac.
     */
    public String gatewayMac;
    public RemoteApi bindPresenter;
    public GatewayPresenter presenter;
    public EmptyView emptyView;

    public List<String> layerOptions;
    /**
     * Read from the "GID" intent extra; used both for the building lookup and as gid in every add
     * request.
     */
    public String gatewayId;
    /**
     * Colon-separated form of the tapped device's address, needed by connectGatewayTcp to open the
     * BLE link.
     */
    public String deviceAddress = "";

    /**
     * Shared by the scan callback, the adapter and isDeviceInList; startScan clears it before each
     * new scan.
     */
    public List<MyBleDevice> bleDevices = new ArrayList<>();
    /**
     * Becomes true when any scan result arrives, not when the scan starts; onStop and
     * connectGatewayTcp reset it. startScan starts a new scan only while it is false.
     */
    public boolean scanning = false;


    /**
     * Shows the returned text as a toast, then the failure panel with a fixed message; the two
     * methods below follow the same pattern.
     */
    public void onGatewayBound(String val) {
        showToast(val);
        showConnectFail("网关已被绑定");
    }

    public void onGatewayBoundDone(String val) {
        showToast(val);
        showConnectFail("网关已被绑定");
    }

    public void onBindFailed(String msg) {
        showToast(msg);
        showConnectFail("绑定失败");
    }

    /**
     * 蓝牙搜索回调
     */
    public BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Set before any filtering, so even unnamed or foreign advertisements mark the scan as
            // running.
            scanning = true;
            if (device.getName() == null) return;
            // Yields "" when the record has no manufacturer data; "" then fails the length check
            // below.
            String gatewayCode = parseScanRecordId(scanRecord);
            if (!isValidGatewayCode(gatewayCode)) return;
            Logger.d("========网关" + gatewayCode + " " + device.getName());
            // Deduplicates by address, so repeated advertisements from one device add only one
            // row; the device type stored is the four-character code.
            if (!isDeviceInList(device)) {
                bleDevices.add(new MyBleDevice(1, gatewayCode,device));
                deviceAdapter.setNewData(bleDevices);
            }
        }
    };

    /**
     * Accepts exactly four characters starting "B0" or "B1": "B012" passes, "B01" and "B212" fail.
     */
    public boolean isValidGatewayCode(String gatewayCode) {
        boolean condition = gatewayCode.startsWith("B0") || gatewayCode.startsWith("B1");
        return gatewayCode.length() == 4 && condition;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gateway_add;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * Hides the title-bar action and every panel, then shows only the failure panel with msg.
     */
    public void showConnectFail(String msg) {
        Logger.d("========showConnectFail:");
        gatewayConnectingPb.stopLoading();
        rlRight.setVisibility(View.INVISIBLE);
        gatewayEdinfoLl.setVisibility(View.GONE);
        gatewayConnectingLl.setVisibility(View.GONE);
        gatewayFailLl.setVisibility(View.GONE);
        gatewayListFl.setVisibility(View.GONE);

        gatewayFailLl.setVisibility(View.VISIBLE);
        gatewayFailTv.setText(msg);
        gatewayConnectingPb.stopLoading();
    }

    /**
     * initLayerPicker runs before getBlock so layerOptions and optionsPicker exist when
     * showStringList fills them. The presenter is created before any row can be tapped, and the
     * form panel is shown first.
     */
    @Override
    public void initData() {
        rlRight.setVisibility(View.INVISIBLE);
        tvTitle.setText("网关信息");
        gatewayLayerTv.setText(defaultLayer);
        gatewayId = getIntent().getStringExtra("GID");
        initLayerPicker();
        initDeviceList();
        bindPresenter = new RemoteApi();
        bindPresenter.getBlock(this, gatewayId);
        presenter = new GatewayPresenter();
        openBluetooth();
        showEditInfo();
    }

    /**
     * Floor is normalised so it ends in exactly one suffix: "3楼" becomes "3", then "3楼"; "3"
     * becomes "3楼". This path sends no gwcode and goes through addGateway.
     */
    public void submitAdd() {
        String gatewayName = gatewayNameEd.getText().toString().trim();
        String gatewayLayer = gatewayLayerTv.getText().toString().trim();
        String gatewayLoudong = gatewayLoudongEd.getText().toString().trim();
        String gatewayInfo = gatewayInfoEd.getText().toString().trim();
        GatewayAddRequest add = new GatewayAddRequest();
        add.setGid(gatewayId);
        add.setGwname(gatewayName);
        add.setGwfloor(gatewayLayer.replace("楼", "") + "楼");
        add.setGwbtmac(gatewayMac);
        add.setGwtimezone(DateUtils.getTimeZone());
        add.setGwqrcode("");
        add.setBlockname(gatewayLoudong);
        add.setGwremark(gatewayInfo);
        presenter.addGateway(this, JsonUtils.toJson(add));
    }

    /**
     * Same payload as submitAdd plus gwcode from the setup handler's session key, sent through
     * addBtGateway; it runs only from the success callback set up in connectGatewayTcp.
     */
    public void submitAddWithCode() {
        String gatewayName = gatewayNameEd.getText().toString().trim();
        String gatewayLayer = gatewayLayerTv.getText().toString().trim();
        String gatewayLoudong = gatewayLoudongEd.getText().toString().trim();
        String gatewayInfo = gatewayInfoEd.getText().toString().trim();
        GatewayAddRequest add = new GatewayAddRequest();
        add.setGid(gatewayId);
        add.setGwname(gatewayName);
        add.setGwfloor(gatewayLayer.replace("楼", "") + "楼");
        add.setGwbtmac(gatewayMac);
        add.setGwtimezone(DateUtils.getTimeZone());
        add.setGwcode(P01GateWaySetupHandler.getInstance().getSessionKey());
        add.setGwqrcode("");
        add.setBlockname(gatewayLoudong);
        add.setGwremark(gatewayInfo);
        presenter.addBtGateway(this, JsonUtils.toJson(add));
    }

    /**
     * Back and cancel close the screen. Retry and next both rerun onNextStep, so a retry
     * re-validates the form and rescans from an empty list. The building row opens the picker; the
     * floor row does nothing.
     */
    @OnClick({R.id.rlLeft, R.id.gateway_layer_ll, R.id.gateway_loudong_ll, R.id.gateway_add_next, R.id.gateway_cancel, R.id.gateway_retry})
    public void onAbouck(View v) {
        switch (v.getId()) {
            case R.id.rlLeft://返回上一层
            case R.id.gateway_cancel://取消添加
                finish();
                break;
            case R.id.gateway_retry://重试添加
            case R.id.gateway_add_next://添加
                onNextStep();
                break;
            case R.id.gateway_loudong_ll://选择楼栋
                optionsPicker.show();
                break;
            case R.id.gateway_layer_ll:
                break;
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BleManager.INATAN.disConnectByCode();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Resetting scanning here lets the next startScan start a fresh scan after the screen returns.
     */
    @Override
    public void onStop() {
        super.onStop();
        //先停止所有的回调
        P01GateWaySetupHandler.getInstance().clearCallback();
        BleManager.INATAN.stopCallback("P01GateWaySetupMsgHandle");
        //停止所有的扫描
        BleManager.INATAN.stopScan(scanCallback);
        //停止所有的蓝牙连接
        BleManager.INATAN.disConnectByCode();
        scanning = false;
    }

    public void openBluetooth() {
        BleManager.INATAN.openBle();
    }

    /**
     * The list starts with only the "编辑" entry. Choosing it enables, clears and focuses the
     * building field for free typing; any other entry is copied into the field.
     */
    public void initLayerPicker() {
        layerOptions = new ArrayList<>();
        layerOptions.add("编辑");
        PickerBuilder builder = new PickerBuilder(this, new OnOptionSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                selectedBuilding = layerOptions.get(options1);
                if (selectedBuilding.equals("编辑")) {
                    gatewayLoudongEd.setEnabled(true);
                    gatewayLoudongEd.setText("");
                    gatewayLoudongEd.requestFocus();

                } else {
                    gatewayLoudongEd.setText(selectedBuilding);
                }
            }
        });
        builder.setCancelText(getString(R.string.CANCEL));
        builder.setCyclic(false, false, false);
        builder.setTitleText("请选择楼栋");
        builder.isDialog(true);
        optionsPicker = builder.build();
        optionsPicker.setPicker(layerOptions);
        adjustPickerLayout(optionsPicker);
    }

    public void initDeviceList() {
        // Starts with no data, so the empty view with its searching tip shows until the first scan
        // result.
        deviceAdapter = new BleDeviceAdapter(this, null);
        emptyView = new EmptyView(this);
        emptyView.setEmptyTips("正在搜索设备...");
        deviceAdapter.setEmptyView(emptyView);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        gatewayRv.setLayoutManager(manager);
        int border = 10;
        gatewayRv.addItemDecoration(new SpacesItemDecoration(border));
        gatewayRv.setAdapter(deviceAdapter);
        gatewayRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The connecting panel appears before any network or BLE work, so the list is
                // hidden while the tapped row is read.
                showConnecting();
                MyBleDevice bleDevice = deviceAdapter.getData().get(position);
                // For example "12:34:56:78:9A:BC" becomes "123456789ABC", a 12-character value.
                gatewayMac = bleDevice.getBleDevice().getAddress().replace(":", "");
                deviceAddress = bleDevice.getBleDevice().getAddress();
                String devType = bleDevice.getDevType();

                // "B0" devices are registered directly from the form; any other code, which the
                // scan filter limits to "B1", first goes through the presenter check and BLE
                // setup.
                if (devType.startsWith("B0")){
                    submitAdd();
                }else {
                    connectBleDevice(bleDevice.getBleDevice().getName(), gatewayMac);
                }
            }
        });
        gatewayRefresh.setColorSchemeResources(R.color.red);
        gatewayRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden immediately; progress is shown by rows appearing, not by
                // the refresh indicator.
                startScan();
                gatewayRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Only name and floor are required; building and remark may be empty. A valid form switches to
     * the list panel and starts scanning.
     */
    public void onNextStep() {
        String gatewayName = gatewayNameEd.getText().toString().trim();
        String gatewayLayer = gatewayLayerTv.getText().toString().trim();
        String gatewayLoudong = gatewayLoudongEd.getText().toString().trim();
        String gatewayInfo = gatewayInfoEd.getText().toString().trim();
        if (TextUtils.isEmpty(gatewayName)) {
            showToast("网关名字不能为空");
            return;
        }
        if (TextUtils.isEmpty(gatewayLayer)) {
            showToast("楼层不能为空");
            return;
        }
        gatewayEdinfoLl.setVisibility(View.GONE);
        gatewayConnectingLl.setVisibility(View.GONE);
        gatewayFailLl.setVisibility(View.GONE);
        gatewayListFl.setVisibility(View.VISIBLE);
        gatewayConnectingPb.stopLoading();
        hideKeyboard();
        startScan();
    }

    public void showEditInfo() {
        gatewayEdinfoLl.setVisibility(View.VISIBLE);
        gatewayConnectingLl.setVisibility(View.GONE);
        gatewayFailLl.setVisibility(View.GONE);
        gatewayListFl.setVisibility(View.GONE);
    }

    public void showConnecting() {
        gatewayConnectingPb.startLoading();
        gatewayEdinfoLl.setVisibility(View.GONE);
        gatewayConnectingLl.setVisibility(View.VISIBLE);
        gatewayFailLl.setVisibility(View.GONE);
        gatewayListFl.setVisibility(View.GONE);
    }

    public void startScan() {
        // Returns when isBleReady is false, leaving the list panel shown but empty.
        if (!isBleReady()) return;
        //断开上次的连接
        BleManager.INATAN.disConnectByCode();
        // The list is cleared and the adapter notified even when no new scan starts below, so an
        // active scan refills it from scratch.
        bleDevices.clear();
        deviceAdapter.notifyDataSetChanged();
        //重置单例的状态
        P01GateWaySetupHandler.getInstance().clearCallback();
        // While scanning is true the running scan keeps feeding scanCallback, so a second
        // startLeScan is skipped.
        if (!scanning) {
            boolean isScan = BleManager.INATAN.getBluetoothAdapter().startLeScan(scanCallback);
            Logger.d("======开始搜索" + isScan);
        } else {
            Logger.d("======已经在搜索了");
        }
    }

    @Override
    public void showStringList(BaseRespon<List<String>> respon) {
        // On an empty or null response the picker keeps only its "编辑" entry.
        if (respon.getData() == null || respon.getData().size() == 0) {
            Logger.d("==========没有楼栋");
            return;
        }
        // Server building names are listed first and "编辑" is kept as the last option.
        layerOptions.clear();
        layerOptions.addAll(respon.getData());
        layerOptions.add("编辑");
        optionsPicker.setPicker(layerOptions);
    }


    /**
     * Stretches the picker dialog to the full screen width with no side margins and pins it to the
     * bottom.
     */
    public void adjustPickerLayout(PickerView optionsPicker) {
        int options = ScreenUtil.getScreenWidth(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(options, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        optionsPicker.getDialogContainerLayout().setLayoutParams(layoutParams);
    }


    public void onAddGatewaySuccess(BaseRespon respon) {
        showToast("添加网关成功");
        finish();
    }

    public void onAddGatewayDone(BaseRespon respon) {
        showToast("添加网关成功");
        finish();
    }

    /**
     * The data is cast to String. A 12-character value is passed on as the gateway serial; "0" and
     * "1" connect with an empty serial; any other value makes no call, and the connecting panel
     * stays shown.
     */
    public void onConnectInfoResult(BaseRespon respon) {
        if (respon.getData() != null) {
            String gatewaySn = (String) respon.getData();
            if (gatewaySn.length() == 12) {
                connectGatewayTcp(gatewaySn, "203.0.113.10", "8667");
            } else if (gatewaySn.equals("0")) {
                connectGatewayTcp("", "203.0.113.10", "8667");
            } else if (gatewaySn.equals("1")) {
                connectGatewayTcp("", "203.0.113.10", "8667");
            }
        }
    }

    /**
     * Uses only the first manufacturer-data key, rendered as uppercase hex. Fewer than two digits
     * gives "", and three digits get a leading zero: key 0xB012 gives "B012", while 0xB01 gives
     * "0B01", which fails isValidGatewayCode.
     */
    public String parseScanRecordId(byte[] scanRecord) {
        BleScanRecord record = BleScanRecord.parse(scanRecord);
        if (record.getManufacturerData() == null || record.getManufacturerData().size() == 0) {
            return "";
        }
        int nameId = record.getManufacturerData().keyAt(0);
        String nameDec = Integer.toHexString(nameId).toUpperCase(Locale.US);
        if (nameDec.length() < 2) return "";
        String nameStr = Integer.toHexString(nameId).toUpperCase(Locale.US);
        if (nameStr.length() == 3) {
            nameStr = "0" + nameStr;
        }
        return nameStr;
    }

    /**
     * Linear search by address string, so matching does not depend on BluetoothDevice identity.
     */
    public boolean isDeviceInList(BluetoothDevice device) {
        boolean isDeviceInList = false;
        for (int i = 0; i < bleDevices.size(); i++) {
            if (bleDevices.get(i).getBleDevice().getAddress().equals(device.getAddress())) {
                isDeviceInList = true;
                break;
            }
        }
        return isDeviceInList;
    }

    /**
     * The second argument receives the colon-free MAC from the tapped row, not the gid field.
     */
    public void connectBleDevice(String name, String gatewayId) {
        presenter.checkP01Gateway(this, name, gatewayId);
    }

    /**
     * The handler is configured before connecting, so its listener is in place when the BLE link
     * named "P01GateWaySetupMsgHandle" delivers messages. Scanning stops first so the connection is not
     * competing with an active scan.
     */
    public void connectGatewayTcp(String gatewaySn, String host, String port) {
        // onSuccess submits the form with the session key. An error of exactly "连接失败" shows a
        // retry message; any other error shows the already-bound message.
        P01GateWaySetupHandler.getInstance().configure(gatewaySn, host, port, new DeviceResetListener() {
            @Override
            public void onSuccess() {
                submitAddWithCode();
            }

            @Override
            public void onError(String msg) {
                if (msg.equals("连接失败")) {
                    showConnectFail("网关连接失败, 请重试");
                } else {
                    showConnectFail("网关已被绑定,请复位后重试");
                }
            }
        });
        //停止蓝牙搜索
        scanning = false;
        // The flag is cleared before the scan is stopped, so startScan can run again after a
        // failed attempt.
        BleManager.INATAN.stopScan(scanCallback);
        //500毫秒后再次重置搜索标记
        gatewayRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A scan result delivered after stopScan would set scanning back to true; clearing
                // it again 500 ms later keeps startScan from refusing to start.
                scanning = false;
            }
        }, 500);
        //连接蓝牙
        BleManager.INATAN.connectDevice(deviceAddress, "P01GateWaySetupMsgHandle");
    }
}
