/*
 * Screen that checks for and applies a firmware update to a P01 gateway over Bluetooth. initData
 * takes the gateway record from the launching intent and fills in the Bluetooth name, the
 * colon-separated MAC and the stored version. Tapping the update button runs detectFirmwareUpdate,
 * which connects to the device and receives the version it reports in onUpgraded. That version
 * goes to GatewayPresenter.checkGatewayOta, and onOtaResponse stores the server's download URL and
 * latest version. checkUpdateAvailable then decides whether to offer the confirm dialog that
 * starts Gateway01FirmwareUpdater.downloadFirmware, while onStop and onDestroy release the
 * detection callback and the Bluetooth connection.
 */
package com.brisario.smartapartment.page.geteway;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.callback.BleManager;
import app.lock.protocol.command.CommandBuilder;
import app.gateway.listener.GateWayCallback;
import app.gateway.protocol.P01GateWayHandler;
import app.common.presenter.GatewayPresenter;
import app.gateway.firmware.Gateway01FirmwareUpdater;
import shared.logging.core.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GateWayBean;
import com.brisario.smartapartment.net.bean.GateWayOtaUpdate;

public class P01GateWayFirmwareUpdateActivity extends BaseActivity {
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
    //当前固件版本
    @BindView(R.id.tv_currentVersion)
    public TextView firmwareUpdateCurrVersion;
    //最新固件版本
    @BindView(R.id.tv_lastVersion)
    public TextView firmwareUpdateLastVersion;
    @BindView(R.id.tv_version_update)
    public TextView firmwareUpdateBtn;

    /**
     * Gateway record from the "DEV_INFO" intent extra; when the extra is absent, this and the
     * fields derived from it stay null.
     */
    public GateWayBean gateWayInfo;
    public String gatewayId;
    public String btMac;
    public String btName;
    public String currentVersion;
    /**
     * Hardware version followed by software version from the OTA response, kept in the same raw
     * form as currentVersion so the two can be compared as strings.
     */
    public String latestVersion;
    /**
     * Empty or null means the server offered no firmware file, which checkUpdateAvailable treats
     * as already up to date.
     */
    public String downloadUrl;
    /**
     * Set once the device has reported its version, so a later onMessage from the same connection
     * cannot show a failure dialog over the result; reset at the start of every check.
     */
    public boolean detectFinished = false;

    /**
     * Queries the server for the latest gateway firmware; created only when the intent carried a
     * gateway record.
     */
    public GatewayPresenter firmwareUpdater;
    /**
     * Downloads the firmware and runs the Bluetooth DFU transfer; stays null without a gateway
     * record, which onDestroy guards against.
     */
    public Gateway01FirmwareUpdater bleManager;

    /**
     * 检测网关固件版本
     */
    public final void detectFirmwareUpdate() {
        // The handler callback is set up first, then the connection is opened under the tag that
        // onStop later stops; every callback branch hides this loading indicator.
        showLoading("\u6b63\u5728\u68c0\u6d4b\u66f4\u65b0");
        detectFinished = false;
        P01GateWayHandler.getInstance().configure(gateWayInfo.getGwcode(), new GateWayCallback() {
            @Override
            public void onMessage(String message) {
                if (detectFinished) return;
                // A scan failure or connect timeout gets a not-found tip, and any other message is
                // treated as a connection failure; both branches close the loading indicator.
                if (message.equals("DEV_NO_SCAN") ||
                        message.equals("DEV_CONNECT_TIMEOUT")) {
                    showTipDialog("\u6ca1\u6709\u627e\u5230\u8bbe\u5907\u8bf7\u91cd\u8bd5");
                    hideLoading();
                } else {
                    showTipDialog("\u8bbe\u5907\u8fde\u63a5\u5931\u8d25");
                    hideLoading();
                }
            }

            @Override
            public void onUpgraded(String version) {
                detectFinished = true;
                // The Bluetooth link is only needed to read the version, so it is dropped before
                // the server query.
                BleManager.INATAN.disConnectByCode();
                hideLoading();
                //当前网关固件版本
                if (!TextUtils.isEmpty(version)) {
                    currentVersion = version;
                    Logger.log("======\u5f53\u524d\u7f51\u5173\u8f6f\u4ef6\u7248\u672c " + currentVersion);
                    //查询最新网关固件版本
                    firmwareUpdater.checkGatewayOta(P01GateWayFirmwareUpdateActivity.this, currentVersion);
                } else {
                    showTipDialog("\u6b64\u8bbe\u5907\u4e0d\u53ef\u5347\u7ea7");
                }
            }

            @Override
            public void onReset() {
                hideLoading();
                showTipDialog("\u6b64\u8bbe\u5907\u4e0d\u53ef\u5347\u7ea7");
            }
        });
        // This tag string must match the one passed to stopCallback in onStop.
        BleManager.INATAN.connectDevice(btMac, "P01GateWayMsgHandle");
    }

    /**
     * Inserts a colon after every two characters: "AABBCCDDEEFF" gives a count of 6 and returns
     * "AA:BB:CC:DD:EE:FF". An odd trailing character is dropped, and an empty input returns an
     * empty string.
     */
    public final String formatMacAddress(String btMac) {
        String result = "";
        int count = btMac.length() / 2;
        int randomMacLength = 0;
        for (int i = 0; i < count; i++) {
            if (i < (count - 1)) {
                result = result + btMac.substring(randomMacLength, randomMacLength + 2) + ":";
            } else {
                result = result + btMac.substring(randomMacLength, randomMacLength + 2);
            }
            randomMacLength += 2;
        }
        return result;
    }

    public void onOtaResponse(BaseRespon<GateWayOtaUpdate> response) {
        GateWayOtaUpdate data = response.getData();
        downloadUrl = data.getGwurl();
        // Concatenated without a separator so it matches the raw form of currentVersion.
        latestVersion = data.getGwhardver() + data.getGwsoftver();
        firmwareUpdateLastVersion.setText(formatVersion(latestVersion));
        checkUpdateAvailable();
    }

    /**
     * 对比当前版本号与最新版本号
     */
    public void checkUpdateAvailable() {
        // This reads the formatted label rather than latestVersion. Each of the three early exits
        // shows a toast, so only a differing version with a non-empty URL reaches the confirm
        // dialog.
        String newVersion = firmwareUpdateLastVersion.getText().toString();
        if (TextUtils.isEmpty(newVersion)) {
            showToast("\u672a\u67e5\u5230\u66f4\u65b0\u7248\u672c");
            return;
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            showToast("\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c");
            return;
        }
        if (TextUtils.equals(latestVersion, currentVersion)) {
            showToast("\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c");
            return;
        }
        showUpdateConfirmDialog();
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.firmware_update);
        rlRight.setVisibility(View.INVISIBLE);
        // Everything inside the null check depends on this extra; without it, only the title setup
        // and the Bluetooth power-on run.
        gateWayInfo = (GateWayBean) getIntent().getSerializableExtra("DEV_INFO");
        if (gateWayInfo != null) {
            gatewayId = gateWayInfo.getGwid();
            // The stored MAC has no separators, while the connect and DFU calls use the colon
            // form.
            btMac = formatMacAddress(gateWayInfo.getGwbtmac());
            btName = gateWayInfo.getGwbtname();
            //当前固件版本号
            currentVersion = gateWayInfo.getGwversion();
            if (!TextUtils.isEmpty(currentVersion)) {
                firmwareUpdateCurrVersion.setText(formatVersion(currentVersion));
            }
            //网关固件更新蓝牙连接
            bleManager = new Gateway01FirmwareUpdater(this);
            //最新固件版本查询
            firmwareUpdater = new GatewayPresenter();
        }

        // Bluetooth is switched on each time the screen opens, whether or not a gateway record was
        // passed.
        BleManager.INATAN.openBle();
    }

    /**
     * 启动蓝牙服务去升级
     */
    public void startBleDeviceConnect() {
        bleManager.startDfuService(this, btName, btMac);
    }

    public void showAlertDialog(String message) {
        // dialogBuilder is shared by every dialog on this screen, so each method sets its own
        // listener and texts before building.
        dialogBuilder.setRightListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                });
        dialogBuilder.setTitle(message);
        // Here the argument is shown as the title and the body is left blank.
        dialogBuilder.setMessage("");
        dialogBuilder.setRightText("\u786e\u5b9a");
        dialogBuilder.createAlertDialog(this).show();
    }

    public void showTipDialog(String message) {
        dialogBuilder.setRightListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                });
        dialogBuilder.setTitle("\u63d0\u793a");
        dialogBuilder.setMessage(message);
        dialogBuilder.setRightText("\u6211\u77e5\u9053\u4e86");
        dialogBuilder.createAlertDialog(this).show();
    }

    /**
     * 更新确认弹框
     */
    public void showUpdateConfirmDialog() {
        // Confirming starts the firmware download from downloadUrl; cancelling only closes the
        // dialog and leaves both versions unchanged.
        dialogBuilder.setTitle("\u63d0\u793a");
        dialogBuilder.setMessage("\u6700\u65b0\u56fa\u4ef6\u7248\u672c" + formatVersion(latestVersion) + "\uff0c\u662f\u5426\u66f4\u65b0?");
        dialogBuilder.setRightText(getString(R.string.Confirm));
        dialogBuilder.setLeftText(getString(R.string.cancel));
        dialogBuilder.setRightListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        bleManager.downloadFirmware(P01GateWayFirmwareUpdateActivity.this, downloadUrl);
                    }
                });
        dialogBuilder.setLeftListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                });
        dialogBuilder.createConfirmDialog(P01GateWayFirmwareUpdateActivity.this).show();
    }

    @OnClick({R.id.rl_left, R.id.tv_version_update})
    public void onAboutClick(View view) {
        // The back area closes the screen; the update button starts a fresh device version check
        // on every tap.
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_version_update:
                detectFirmwareUpdate();
                break;
        }
    }

    /**
     * 页面注销后断开蓝牙连接
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // bleManager is null when the screen was opened without a gateway record.
        if (bleManager != null) bleManager.unregisterListener();
        BleManager.INATAN.disConnectByCode();
    }

    @Override
    public void onStop() {
        super.onStop();
        //清理网关固件版本检测蓝牙连接对象
        P01GateWayHandler.getInstance().clearCallback();
        BleManager.INATAN.stopCallback("P01GateWayMsgHandle");
    }

    /**
     * After an update, the new version becomes current both in the label and in the
     * application-wide record keyed by gateway id.
     */
    public void saveCurrentVersion() {
        currentVersion = latestVersion;
        firmwareUpdateCurrVersion.setText(formatVersion(currentVersion));
        MyApplication.getInstance().setGatewayVersion(gatewayId, currentVersion);
    }

    /**
     * Puts the current version into the latest-version label, so both labels show the same value.
     */
    public void showAlreadyLatest() {
        firmwareUpdateLastVersion.setText(formatVersion(currentVersion));
        showToast("\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c");
    }

    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_io_version_update;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * Each byte from CommandBuilder.stringToBytes becomes a character followed by a dot, and then
     * the first character, its dot and the trailing dot are cut off: bytes for 'a','b','c' give
     * "a.b.c." and then "b.c". At least two bytes are needed, or substring throws.
     */
    public String formatVersion(String fullVersion) {
        String result = "";
        byte[] array = CommandBuilder.stringToBytes(fullVersion);
        for (int i = 0; i < array.length; i++) {
            result = result + (char) array[i] + ".";
        }
        return result.substring(2, result.length() - 1);
    }


}
