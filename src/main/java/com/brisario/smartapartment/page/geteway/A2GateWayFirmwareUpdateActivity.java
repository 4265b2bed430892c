/*
 * Lets a user check and apply a firmware update for an A2 gateway over Bluetooth. initData reads
 * the gateway record from the intent, formats its Bluetooth MAC and shows the stored version.
 * Pressing the update button runs detectUpdate, which connects through BleManager, gets the
 * device's current version in a callback and passes it to the presenter's checkGatewayOta.
 * onVersionLoaded stores the download URL and the latest version, and checkUpdate then picks
 * between a toast and an update dialog whose confirm button calls downloadFirmware. Versions are
 * kept as hex strings and turned into dotted text only for display, by toAsciiDotted.
 */
package com.brisario.smartapartment.page.geteway;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.callback.BleManager;
import app.gateway.listener.GateWayCallback;
import app.common.presenter.GatewayPresenter;
import app.gateway.firmware.GatewayFirmwareUpdater;
import app.gateway.protocol.A2GateWayHandler;
import app.lock.protocol.command.CommandBuilder;
import shared.logging.core.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GateWayBean;
import com.brisario.smartapartment.net.bean.GateWayOtaUpdate;

/**
 * 描述：A2网关OTA升级页面
 */

public class A2GateWayFirmwareUpdateActivity extends BaseActivity {

    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_head_pic)
    public ImageView imgHeadPic;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;
    @BindView(R.id.view_status)
    public View viewStatus;
    /**
     * Bound to both the back container and the update button; the switch on the view id either
     * finishes the page or starts detection.
     */
    @OnClick({R.id.rl_left,  R.id.firmware_update_btn})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left: { finish(); }break;
            case R.id.firmware_update_btn:{ detectUpdate(); }break;
        }
    }

    /**
     * Set to false at the start of each detection and to true once a version arrives, so
     * connection-failure messages that come later in the same session are ignored.
     */
    public boolean detectDone = false;

    public String gwId;
    public GateWayBean gateWay;
    public String btName;  // 蓝牙名称
    public String btMac;   // 蓝牙MAC地址

    /**
     * These hold hex-encoded version strings: they go through toAsciiDotted for display and are
     * compared unchanged in checkUpdate.
     */
    public String currentVersion;  // 当前的版本
    public String latestVersion;   // 最新的版本
    public String firmwareUrl;     // 固件下载地址

    @BindView(R.id.firmware_update_curr_version)
    public TextView firmwareUpdateCurrVersion;
    @BindView(R.id.firmware_update_last_version)
    public TextView firmwareUpdateLastVersion;
    @BindView(R.id.firmware_update_btn)
    public TextView firmwareUpdateBtn;

    // 网关管理
    public GatewayFirmwareUpdater gateWayManager;
    // OTA网络请求
    public GatewayPresenter firmwareUpdater;

    @Override
    public int getLayoutId() { return R.layout.activity_a2gateway_firmware_update; }

    @Override
    public boolean isBarTransparent() { return false; }

    @Override
    public void initData(){
        tvTitle.setText(R.string.firmware_update_title);
        // INVISIBLE hides the right-hand header action but keeps its space in the layout.
        rlRight.setVisibility(View.INVISIBLE);

        gateWay = (GateWayBean) getIntent().getSerializableExtra("DEV_INFO");
        // Without DEV_INFO the updater and presenter stay null, and detectUpdate then throws.
        if(gateWay != null) {
            gwId = gateWay.getGwid();
            // The colon-separated form is what connectDevice and startDfuService receive later.
            btMac = formatMac(gateWay.getGwbtmac());  // 蓝牙MAC地址

            btName = gateWay.getGwbtname();           // 蓝牙名称

            currentVersion = gateWay.getGwversion();  // 当前的版本
            // An empty stored version leaves the current-version view with its layout text.
            if(!TextUtils.isEmpty(currentVersion))
                firmwareUpdateCurrVersion.setText(this.toAsciiDotted(currentVersion));

            // 网关管理
            gateWayManager = new GatewayFirmwareUpdater(this);
            // OTA网络请求
            firmwareUpdater = new GatewayPresenter();
        }
        // Bluetooth is opened whether or not the intent carried a gateway.
        BleManager.INATAN.openBle();  // 打开蓝牙
    }

    /** 将2个字符变成一组 用':'分割 */
    public final String formatMac(String mac) {
        String btMac = "";
        int containor = mac.length() / 2; // 有多少组
        int mark = 0; // 截取标记位
        for (int i = 0; i < containor; i++) {
            if (i < containor - 1) {
                btMac += mac.substring(mark,(mark+2)) + ":";
            } else {
                btMac += mac.substring(mark,(mark+2));
            }
            mark = mark + 2;
        }
        return btMac;
    }

    /** 开始固件升级 */
    public void connectGateway() {
        // Hands the Bluetooth name and the colon-formatted MAC from initData to the updater's DFU
        // service.
        gateWayManager.startDfuService(this, btName, btMac);
    }

    /** OTA版本查询结果 */
    public void onVersionLoaded(BaseRespon<GateWayOtaUpdate> object) {
        GateWayOtaUpdate gateWayOtaUpdate = object.getData();

        firmwareUrl = gateWayOtaUpdate.getGwurl();
        // The latest version is the hardware and software version strings joined in that order,
        // and this joined string is what checkUpdate compares with currentVersion.
        latestVersion = gateWayOtaUpdate.getGwhardver() + gateWayOtaUpdate.getGwsoftver();
        firmwareUpdateLastVersion.setText(this.toAsciiDotted(latestVersion));
        checkUpdate();
    }

    /** 检测更新 */
    public void checkUpdate() {
        // Reads the displayed text rather than latestVersion, so an empty display counts as no
        // update found; after that, an empty URL is reported as already up to date.
        String text = firmwareUpdateLastVersion.getText().toString();
        if(TextUtils.isEmpty(text)){
            this.showToast("未查到更新版本");
        } else if(TextUtils.isEmpty(firmwareUrl)){
            this.showToast("已经是最新版本");
        } else {
            // Both latestVersion and currentVersion are raw hex, so they are compared directly.
            if(TextUtils.equals(latestVersion, currentVersion)){
                this.showToast("已经是最新版本");
            } else {
                showUpdateDialog();
            }
        }
    }

    /** 确认对话框 */
    public void showConfirmDialog(String message) {
        // dialogBuilder is shared by every dialog on this page, so each method sets the title,
        // message, button text and listener again before creating its dialog.
        dialogBuilder.setRightListener(new View.OnClickListener() { // 确定
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setTitle(message);
        dialogBuilder.setMessage("");
        dialogBuilder.setRightText("确定");
        Dialog dialog = dialogBuilder.createAlertDialog(this);
        dialog.show();
    }

    /** 提示对话框 */
    public void showTipDialog(String message) {
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage(message);
        dialogBuilder.setRightText("我知道了");
        Dialog dialog = dialogBuilder.createAlertDialog(this);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // gateWayManager is null when the intent carried no gateway, hence the check.
        if (gateWayManager != null) gateWayManager.unregisterListener();
        BleManager.INATAN.disConnectByCode();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the gateway handler's callback and the BLE callback registered under the same tag
        // that detectUpdate passes to connectDevice.
        A2GateWayHandler.getInstance().clearCallback();
        BleManager.INATAN.stopCallback("A2GateWayMsgHandle");
    }

    /** 当前版本是最新的 */
    public void showLatestVersion() {
        // Shows the current version in the latest-version field, since the two are the same.
        firmwareUpdateLastVersion.setText(this.toAsciiDotted(currentVersion));
        this.showToast("已经是最新版本");
    }

    /** 弹出升级框 弹出最新版本 */
    public void showUpdateDialog() {
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("最新固件版本"+ this.toAsciiDotted(latestVersion) +"，是否更新?");
        dialogBuilder.setRightText(getString(R.string.sure)); //确定
        dialogBuilder.setLeftText(getString(R.string.cancel));//取消
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                // 下载最新固件
                gateWayManager.downloadFirmware(A2GateWayFirmwareUpdateActivity.this, firmwareUrl);
            }
        });
        dialogBuilder.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        Dialog dialog = dialogBuilder.createConfirmDialog(A2GateWayFirmwareUpdateActivity.this);
        dialog.show();
    }

    public void showMessage(String message) {
        showToast(message);
    }

    /** 将最新版本保存为当前版本 */
    public void saveCurrentVersion() {
        // Copies latestVersion into currentVersion, refreshes the view and records the version in
        // the application under gwId.
        currentVersion = latestVersion;
        firmwareUpdateCurrVersion.setText(toAsciiDotted(currentVersion));
        MyApplication.getInstance().setGatewayVersion(gwId, currentVersion);
    }

    /** 将十六进制版本串转成字符并用'.'分隔，去掉首个字符 */
    public String toAsciiDotted(String revertVersion) {
        // Each byte is cast to a char and followed by '.', then the first character with its dot
        // and the trailing dot are cut off; e.g. bytes for the characters 'V','1','2' build
        // "V.1.2." and return "1.2". The input must give at least two bytes for the substring
        // bounds to hold.
        byte[] b = CommandBuilder.hexToBytes(revertVersion);
        String letter = "";
        for (int i = 0; i < b.length; i++) {
            // Java bytes are signed, so a byte above 0x7F is sign-extended before the char cast.
            int j = (int) b[i];
            char ch = (char) j;
            letter += ch + ".";
        }
        letter = letter.substring(2, letter.length() - 1);
        return letter;
    }

    /**
     * 连接网关读取当前版本，读取成功后向服务器查询最新版本
     */
    public final void detectUpdate() {
        showLoading("正在检测更新");
        detectDone = false; // 未检测完成
        // The callback is configured before connectDevice runs, so it is already in place when the
        // connection reports back.
        A2GateWayHandler.getInstance().configure(gateWay.getGwcode(), new GateWayCallback() {
            /** 连接失败 */
            @Override
            public void onMessage(String connFail) {
                if(detectDone) return; // 检测完成
                // The no-scan and connect-timeout codes both get the device-not-found tip; any
                // other code is reported as a general connection failure.
                if (connFail.equals("DEV_NO_SCAN") || connFail.equals("DEV_CONNECT_TIMEOUT")) {
                    /*检测不到设备*/
                    showTipDialog("没有找到设备请重试");
                    hideLoading();
                } else {
                    showTipDialog("设备连接失败");
                    hideLoading();
                }
            }

            // 通讯成功后获取当前版本
            @Override
            public void onUpgraded(String gwver) {
                // Detection is marked done first, so onMessage ignores any failure message that
                // arrives after the disconnect.
                detectDone = true;      // 检测完成
                BleManager.INATAN.disConnectByCode(); // 断开蓝牙连接
                hideLoading();
                if(!TextUtils.isEmpty(gwver)){
                    currentVersion = gwver;
                    Logger.debug("======当前网关软件版本 " + currentVersion);
                    // The raw hex version read from the device replaces the one from the intent
                    // and is sent to the server check.
                    firmwareUpdater.checkGatewayOta(A2GateWayFirmwareUpdateActivity.this, currentVersion);
                }
                else {
                    showTipDialog("此设备不可升级");
                }


            }

            @Override
            public void onReset() {
                hideLoading();
                showTipDialog("此设备不可升级");
            }
        });
        // Starts the connection; the tag is the same one that stopCallback removes in onStop.
        BleManager.INATAN.connectDevice(btMac, "A2GateWayMsgHandle");
    }
}
