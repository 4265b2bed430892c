/*
 * Checks and applies firmware updates for one lock, described by the room passed as the DEV_INFO
 * extra. Tapping the update button runs detectVersion, which registers a listener on the
 * OtaGateway singleton and connects over BLE under the "A2OtaMsgHandle" tag. The lock reports its
 * versions, OTA may first be enabled on it, and then RemoteApi.checkOtaUpdate asks the server for
 * the newest build. onVersionChecked stores that result, and checkNeedUpdate decides whether to
 * offer the confirm dialog, whose confirm button starts FirmwareUpdater.downloadFirmware.
 * updateDeviceVersion writes the new version to the server, the room object and the application's
 * cached room list.
 */
package com.brisario.smartapartment.page.devopr;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.callback.BleManager;
import app.gateway.listener.GateWayStateListener;
import app.common.presenter.FirmwareUpdater;
import app.common.presenter.RemoteApi;
import app.ui.dialog.TempDataHolder;
import app.lock.protocol.command.OtaGateway;
import shared.logging.core.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.OtaUpdate;
import com.brisario.smartapartment.net.bean.RoomBean;

import java.util.List;

public class A2FirmwareUpdateActivity extends BaseActivity {
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_headpic)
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
    @BindView(R.id.viewStatus)
    public View viewStatus;
    @BindView(R.id.firmware_update_hard_version)
    public TextView firmwareUpdateHardVersion;
    @BindView(R.id.firmware_update_curr_version)
    public TextView firmwareUpdateCurrVersion;
    @BindView(R.id.firmware_update_last_version)
    public TextView firmwareUpdateLastVersion;
    @BindView(R.id.firmware_update_btn)
    public TextView firmwareUpdateBtn;
    /**
     * Latest versions and the download URL from the server, filled by onVersionChecked; an empty
     * btUrl means there is no build to install.
     */
    public String lastSoftVersion;
    public String lastHardVersion;
    public String btUrl;
    public RoomBean roomInfo;
    /**
     * Current versions are seeded from the room extra and then replaced by what the lock reports
     * in onCommandResult.
     */
    public String currSoftVersion;
    public String currHardVersion;

    public RemoteApi firmwareUpdater;
    public String deviceId;
    public FirmwareUpdater otaController;
    public String macAddress;
    public String btName;
    /**
     * Set once the lock has accepted OTA, so errors from the dropped BLE link are ignored; reset
     * by each detectVersion.
     */
    public boolean cancelled = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_firmware_update;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.device_update);
        rlRight.setVisibility(View.INVISIBLE);
        // Without the DEV_INFO extra neither helper below is created, and the device fields stay
        // null.
        roomInfo = (RoomBean) getIntent().getSerializableExtra("DEV_INFO");
        if (roomInfo != null) {
            deviceId = roomInfo.getDid();
            macAddress = roomInfo.getDmac();
            btName = roomInfo.getDbtname();
            currHardVersion = roomInfo.getDhardver();
            currSoftVersion = roomInfo.getDsoftver();

            // The version TextViews are only overwritten when the room carries a value; otherwise
            // they keep their layout text.
            if (!TextUtils.isEmpty(currSoftVersion)) {
                firmwareUpdateCurrVersion.setText(currSoftVersion);
            }
            if (!TextUtils.isEmpty(roomInfo.getDhardver())) {
                firmwareUpdateHardVersion.setText(roomInfo.getDhardver());
            }

            otaController = new FirmwareUpdater(this);
            firmwareUpdater = new RemoteApi();
        }
        // Bluetooth is switched on even when no room was passed.
        BleManager.INATAN.openBle();
    }

    /**
     * Hands the BLE name and MAC to FirmwareUpdater to start the upgrade; it relies on
     * otaController, which exists only when DEV_INFO was given.
     */
    public void connectBle() {
        otaController.startUpgrade(A2FirmwareUpdateActivity.this, btName, macAddress);
    }

    /**
     * Reads the latest version back from the TextView that onVersionChecked has just set. The
     * checks run in order: an empty version means none was found, an empty URL means already
     * latest, and matching software and hardware also means latest. Example: the server returns
     * "V1.2"/"H1" with a URL; a lock on "V1.2"/"H1" gets the toast, while a lock on "V1.1" gets
     * the confirm dialog.
     */
    public void checkNeedUpdate() {
        String newVersion = firmwareUpdateLastVersion.getText().toString();
        if (TextUtils.isEmpty(newVersion)) {
            showToast("未查到更新版本");
            return;
        }

        if (TextUtils.isEmpty(btUrl)) {
            showToast("已经是最新版本");
            return;
        }

        if (newVersion.equals(currSoftVersion)
                && lastHardVersion.equals(currHardVersion)) {
            showToast("已经是最新版本");
            return;
        }
        showUpdateConfirm();
    }


    /**
     * Back finishes the activity; the update button starts a fresh version check.
     */
    @OnClick({R.id.rl_left, R.id.firmware_update_btn})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.firmware_update_btn:
                detectVersion();
                break;
        }
    }


    /**
     * otaController is null when the activity opened without DEV_INFO; there is nothing to
     * unregister then.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (otaController != null) otaController.unregisterProgressListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the gateway listener and stopping the callback under the same tag used in
        // connectDevice stops BLE events from reaching this activity once it is hidden.
        OtaGateway.getInstance().clearListener();
        BleManager.INATAN.stopCallback("A2OtaMsgHandle");
        BleManager.INATAN.disConnectByCode();
    }

    public void showUpdateConfirm() {
        // dialogBuilder is shared by every dialog here, so each dialog sets its own title, texts
        // and listeners before it is created.
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("最新固件版本" + lastSoftVersion + "，是否更新?");
        dialogBuilder.setRightText(getString(R.string.confirm));
        dialogBuilder.setLeftText(getString(R.string.cancel));
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
                // Confirm dismisses the dialog and downloads the firmware from the server URL;
                // Cancel only dismisses.
                otaController.downloadFirmware(A2FirmwareUpdateActivity.this, btUrl);
            }
        });
        dialogBuilder.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.createConfirmDialog(this).show();
    }

    public void showMessageDialog(String message) {
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage(message);
        dialogBuilder.setRightText("我知道了");
        dialogBuilder.createAlertDialog(this).show();
    }

    public void showTitleDialog(String message) {
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setTitle(message);
        // The message is cleared so that text from an earlier dialog does not show under the
        // title.
        dialogBuilder.setMessage("");
        dialogBuilder.setRightText("确定");
        dialogBuilder.createAlertDialog(this).show();
    }

    public void showLatestVersion() {
        // Shows the current version as the latest, for when no newer build exists.
        firmwareUpdateLastVersion.setText(currSoftVersion);
        showToast("已经是最新版本");
    }

    public void onVersionChecked(BaseRespon<OtaUpdate> data) {
        // Takes the URL and the software and hardware versions from the response body first,
        // because checkNeedUpdate compares against these fields.
        btUrl = data.getData().getBturl();
        lastSoftVersion = data.getData().getBtsoftver();
        lastHardVersion = data.getData().getBthardver();
        firmwareUpdateLastVersion.setText(lastSoftVersion);

        checkNeedUpdate();
    }

    public final void detectVersion() {
        // Cleared so that errors during this new attempt are reported again.
        cancelled = false;
        showLoading("正在检测更新");
        OtaGateway.getInstance().registerListener(new GateWayStateListener() {
            @Override
            public void onOtaRefused() {
                // The lock refused OTA: hide the loading indicator and say the device cannot be
                // upgraded.
                A2FirmwareUpdateActivity.onNotUpgradable(A2FirmwareUpdateActivity.this);
                showMessageDialog("此设备不可升级");
            }

            @Override
            public void onError(String msg) {
                // Once onOtaEnabled has set cancelled, later BLE errors are ignored because the
                // flow has moved to the server version check.
                if (cancelled) {
                    return;
                }// 此时已经进入版本下载阶段，蓝牙是否失连不影响
                // Scan misses and connect timeouts are reported as device not found; any other
                // error is reported as a failed connection. Both paths hide the loading indicator.
                if (msg.equals("DEV_NO_SCAN") || msg.equals("DEV_CONNECT_TIMEOUT")) {
                    showMessageDialog("没有找到设备请重试");
                    onDeviceNotFound(A2FirmwareUpdateActivity.this);
                } else {
                    showMessageDialog("设备连接失败");
                    onConnectFailed(A2FirmwareUpdateActivity.this);
                }
            }

            @Override
            public void onReady() {
                // onReady at this stage is taken to mean the lock may have been reset, which ends
                // the check.
                A2FirmwareUpdateActivity.onLockReset(A2FirmwareUpdateActivity.this);
                showMessageDialog("门锁可能已经被重置");
            }

            // 版本检测结果
            @Override
            public void onCommandResult(String hardware, String software) {
                // The lock's reported versions replace the room values and are shown before
                // deciding. The last character of the software version picks the path: "1.0.7"
                // ends above 5, so OTA is first enabled on the lock with the room's BLE auth key;
                // "1.0.3" goes straight to the server check.
                currSoftVersion = software;
                currHardVersion = hardware;
                firmwareUpdateCurrVersion.setText(currSoftVersion);
                firmwareUpdateHardVersion.setText(currHardVersion);
                // 软件版本末位大于5时先向门锁开启OTA
                if (Integer.parseInt(currSoftVersion.substring(currSoftVersion.length() - 1)) > 5) {
                    OtaGateway.getInstance().sendEnableOta(roomInfo.getDbtauthkey());
                } else {
                    firmwareUpdater.checkOtaUpdate(A2FirmwareUpdateActivity.this,
                            currHardVersion, currSoftVersion);
                }
            }

            @Override
            public void onOtaEnabled() {
                // The BLE link is dropped and cancelled is set before the server check, so that
                // disconnect errors reported afterwards are ignored.
                BleManager.INATAN.disConnectByCode();
                cancelled = true;
                A2FirmwareUpdateActivity.onUpgradeStarted(A2FirmwareUpdateActivity.this);
                firmwareUpdater.checkOtaUpdate(A2FirmwareUpdateActivity.this,
                        currHardVersion, currSoftVersion);
            }
        });
        // The tag passed here must match the one stopped in onStop.
        BleManager.INATAN.connectDevice(macAddress, "A2OtaMsgHandle");
    }

    /**
     * Each of these static helpers only hides the loading indicator; they differ only in which
     * event they stand for.
     */
    public static void onDeviceNotFound(A2FirmwareUpdateActivity activity) {
        activity.hideLoading();
    }

    public static void onConnectFailed(A2FirmwareUpdateActivity activity) {
        activity.hideLoading();
    }

    public static void onLockReset(A2FirmwareUpdateActivity activity) {
        activity.hideLoading();
    }

    public static void onNotUpgradable(A2FirmwareUpdateActivity activity) {
        activity.hideLoading();
    }

    public static void onUpgradeStarted(A2FirmwareUpdateActivity activity) {
        activity.hideLoading();
    }


    public void updateDeviceVersion() {
        // Reports the lock's hardware version together with the newly installed software version
        // to the server, then treats the latest version as current on screen and in roomInfo.
        firmwareUpdater.updateVersion(this, deviceId, currHardVersion, lastSoftVersion);
        currSoftVersion = lastSoftVersion;
        firmwareUpdateCurrVersion.setText(currSoftVersion);
        roomInfo.setDhardver(currHardVersion);
        roomInfo.setDsoftver(currSoftVersion);
        // The updated room is also stored in TempDataHolder.
        TempDataHolder.setTempRoom(roomInfo);

        //升级了,就更新内存数据.
        List<RoomBean> rooms=MyApplication.getInstance().getRoomBeans();
        // A null cached list means there is nothing in memory to update.
        if (rooms==null){
            // 不是从公共锁过来的,不需要更新内存数据.
            Logger.log("====A2FirmwareUpdateActivity 不是从公共锁过来的，不需要更新内存数据");
            return;
        }
        for (int i = 0; i < rooms.size(); i++) {
            // Nothing changes when roomInfo.isXuni() is true. Otherwise every cached room with the
            // same did and prinum gets the new versions, so duplicate entries are all updated.
            if (!roomInfo.isXuni()
                    && roomInfo.getDid().equals(rooms.get(i).getDid())
                    && roomInfo.getPrinum().equals(rooms.get(i).getPrinum())) {
                rooms.get(i).setDhardver(currHardVersion);
                rooms.get(i).setDsoftver(currSoftVersion);
            }
        }
    }

    public void showMessage(String message) {
        showToast(message);
    }

}
