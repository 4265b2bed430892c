/*
 * Shows a lock's hardware and firmware versions and, on request, reads the current versions over
 * Bluetooth, checks for a newer firmware, and after the user confirms, downloads and installs it.
 * initData loads the room record from the intent, fills the version labels, creates the updater
 * and remote API helpers, and opens Bluetooth. The button runs checkFirmwareVersion, which
 * registers an OtaManager listener and then connects; onCommandResult feeds the lock's versions
 * into checkUpdate, and a confirmed update calls enableOta, whose onOtaEnabled callback installs
 * progress handling and starts the download. On success, saveUpgradeResult pushes the new version
 * to the server, the room record and the cached room list, while onStop tears the Bluetooth
 * session down.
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
import app.ble.lock.LockSession;
import app.ble.lock.OtaManager;
import app.common.presenter.RemoteApi;
import app.lock.bind.FirmwareUpdater;
import app.common.ui.dialog.DialogBuilder;
import shared.logging.core.Logger;
import app.ui.dialog.TempDataHolder;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.RoomBean;

import java.util.List;

//固件更新
public class P01FirmwareUpdateActivity extends BaseActivity {

    /**
     * These view fields are filled by the generated binding class and set back to null by its
     * unbind, so they are only usable between those two points.
     */
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_headPic)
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
    @BindView(R.id.firmware_update_hard_version)
    public TextView firmwareUpdateHardVersion;
    @BindView(R.id.firmware_update_curr_version)
    public TextView firmwareUpdateCurrVersion;
    @BindView(R.id.firmware_update_last_version)
    public TextView firmwareUpdateLastVersion;
    @BindView(R.id.firmware_update_btn)
    public TextView firmwareUpdateBtn;

    /**
     * Read from the "DEV_INFO" extra; when that extra is missing, this and the device id, MAC,
     * updater and remote helper all stay null.
     */
    public RoomBean roomInfo;
    public String macAddress;
    public String deviceId;

    /**
     * Starts as the stored record value, is replaced by the lock's reported version in
     * onCommandResult, and becomes latestVersion after a successful upgrade.
     */
    public String softVersion;//本地固件版本
    public String hardVersion;
    /**
     * Only onUpdateFound sets this and latestVersion, so the download started in onOtaEnabled uses
     * whatever key the last update check returned.
     */
    public String upgradeKey;
    public String latestVersion;//最新固件版本

    public FirmwareUpdater upgradeManager;
    public RemoteApi otaHelper;
    // set once the versions were read, so later connection errors are not shown
    public boolean disconnected = false;

    @OnClick({R.id.rl_left, R.id.firmware_update_btn})
    public void onAboutClick(View view) {
        // Both bound ids share this handler: the back area closes the screen and the update button
        // starts a version check.
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.firmware_update_btn:
                checkFirmwareVersion();
                break;

        }
    }


    @Override
    public int getLayoutId() {
        // Layout resource given as a raw integer id.
        return 2131427361;
    }

    @Override
    public void initData() {
        tvTitle.setText(2131689801);
        rlRight.setVisibility(View.INVISIBLE);
        roomInfo = (RoomBean) getIntent().getSerializableExtra("DEV_INFO");
        if (roomInfo != null) {
            deviceId = roomInfo.getDid();
            macAddress = roomInfo.getDmac();
            roomInfo.getDbtname();
            hardVersion = roomInfo.getDhardver();
            softVersion = roomInfo.getDsoftver();
            // When the stored values are empty, the labels keep their layout text until the lock
            // reports real versions.
            if (!TextUtils.isEmpty(softVersion)) {
                firmwareUpdateCurrVersion.setText(softVersion);
            }
            if (!TextUtils.isEmpty(roomInfo.getDhardver())) {
                firmwareUpdateHardVersion.setText(roomInfo.getDhardver());
            }
            upgradeManager = new FirmwareUpdater(this, macAddress);
            otaHelper = new RemoteApi();
        }
        // Bluetooth is opened whether or not a room record was supplied.
        BleManager.INATAN.openBle();

    }

    public final void checkFirmwareVersion() {
        // Cleared so that connection errors from this new attempt are shown again.
        disconnected = false;
        showLoading("正在检测更新");
        // The listener is registered first and connectDevice at the end of this method starts the
        // connection that drives its callbacks.
        OtaManager.getInstance().startWork(roomInfo.getDbtauthkey(), new GateWayStateListener() {
            @Override
            public void onError(String error) {
                if (disconnected){
                    Logger.log("=====P01升级蓝牙断开，不显示");
                    return;
                }
                // Only the not-found and connect-timeout codes get the retry message; every other
                // code gets the generic connection-failure message.
                if (error.equals("DEV_NO_SCAN") || error.equals("DEV_CONNECT_TIMEOUT")) {
                    showMessageDialog("没有找到设备请重试");
                    hideLoading();
                } else {
                    showMessageDialog("设备连接失败");
                    hideLoading();
                }
            }

            @Override
            public void onOtaRefused() {
                hideLoading();
                showMessageDialog("此设备不可升级");
            }

            @Override
            public void onOtaEnabled() {
                hideLoading();
                // startUpgrade installs the session listener before the Bluetooth link is dropped
                // and the firmware download begins.
                startUpgrade();
                BleManager.INATAN.disConnectByCode();
                upgradeManager.downloadFile(P01FirmwareUpdateActivity.this, upgradeKey);
            }

            @Override
            public void onReady() {
                hideLoading();
                showMessageDialog("门锁可能已经被重置");
            }

            @Override
            public void onCommandResult(String hardwareVesion, String showCode) {
                disconnected = true;
                hideLoading();
                // The versions the lock reports replace the stored ones, and the update check
                // below uses these values.
                softVersion = showCode;
                hardVersion = hardwareVesion;
                firmwareUpdateCurrVersion.setText(showCode);
                firmwareUpdateHardVersion.setText(hardVersion);

                upgradeManager.checkUpdate(hardVersion, softVersion, new FirmwareUpdater.UpdateCallback() {
                    @Override
                    public void onUpdateFound(String upgradeKey, String latestVersion) {
                        P01FirmwareUpdateActivity.this.upgradeKey = upgradeKey;
                        P01FirmwareUpdateActivity.this.latestVersion = latestVersion;
                        showUpgradeConfirm();
                    }

                    @Override
                    public void onNoUpdate() {
                        // With no newer firmware, the latest-version label shows the current
                        // version.
                        firmwareUpdateLastVersion.setText(softVersion);
                        showToast("已经是最新版本");
                    }
                });
            }
        });

        BleManager.INATAN.connectDevice(macAddress, "P01OtaMsgHandle");
    }

    public void showUpgradeConfirm() {
        // dialogBuilder is one shared instance, so each dialog method overwrites its title,
        // message, button texts and listeners, and the last caller's setup is what appears.
        DialogBuilder sd = dialogBuilder;
        sd.setTitle("提示");
        sd.setMessage("最新固件版本" + latestVersion + "，是否更新?");
        sd.setRightText(getString(2131689593));
        sd.setLeftText(getString(2131689546));
        sd.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                // Reaching onOtaEnabled after this confirm is what starts the download and upgrade.
                OtaManager.getInstance().enableOta(roomInfo.getDbtauthkey());
            }
        });
        sd.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        sd.createConfirmDialog(this).show();
    }


    public void startUpgrade() {
        upgradeManager.setSessionListener(new LockSession.SessionListener() {
            @Override
            public void onProgress(int bytesSent, int bytesTotal) {
                // Whole-number percentage, e.g. 512 of 2048 bytes gives 51200 / 2048 = 25.
                int progress = bytesSent * 100 / bytesTotal;
                upgradeManager.setDialogProgress(progress);
            }

            @Override
            public void onFailure() {
                showErrorDialog("升级失败");
                upgradeManager.dismissDialog();
            }

            @Override
            public void onSuccess() {
                showErrorDialog("升级成功");
                upgradeManager.dismissDialog();
                // Results are saved only on success; a failure leaves the stored versions
                // unchanged.
                saveUpgradeResult();
            }
        });
    }

    public void showErrorDialog(String message) {
        DialogBuilder sd1 = dialogBuilder;
        sd1.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        sd1.setTitle(message);
        // The message is cleared so text left on the shared builder by an earlier dialog does not
        // show under this title.
        sd1.setMessage("");
        sd1.setRightText("确定");
        sd1.createAlertDialog(this).show();
    }


    public void showMessageDialog(String title) {
        final DialogBuilder sd1 = dialogBuilder;
        sd1.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        sd1.setTitle("提示");
        sd1.setMessage(title);
        sd1.setRightText("我知道了");
        sd1.createAlertDialog(this).show();
    }

    //保存修改结果
    public void saveUpgradeResult() {
        // The server gets the device id, hardware version and installed version before local
        // copies are updated.
        otaHelper.updateVersion(this, deviceId, hardVersion, latestVersion);

        softVersion = latestVersion;
        // Only the current-version label changes here; the latest-version label keeps its earlier
        // text.
        firmwareUpdateCurrVersion.setText(softVersion);

        roomInfo.setDhardver(hardVersion);
        roomInfo.setDsoftver(softVersion);
        // The updated record is also placed in TempDataHolder.
        TempDataHolder.setTempRoom(roomInfo);

        List<RoomBean> dataRooms = MyApplication.getInstance().getRoomBeans();
        // Without a cached room list, only this screen's record and the temp holder get the new
        // versions.
        if (dataRooms == null) {
            Logger.log("====不是公共锁进来的，不需要刷新");
            return;
        }
        for (int i = 0; i < dataRooms.size(); i++) {
            // A cached entry is updated only when this room is not isXuni and both did and prinum
            // match, and every matching entry is updated.
            if (!roomInfo.isXuni() && roomInfo.getDid().equals(dataRooms.get(i).getDid()) && roomInfo.getPrinum().equals(dataRooms.get(i).getPrinum())) {
                dataRooms.get(i).setDhardver(hardVersion);
                dataRooms.get(i).setDsoftver(softVersion);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // upgradeManager is null when DEV_INFO was missing, so there is nothing to release then.
        if (upgradeManager != null) {
            upgradeManager.release();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen releases the OTA session, removes the handler registered as
        // "P01OtaMsgHandle" and disconnects, so a check must be restarted with the button
        // afterwards.
        OtaManager.getInstance().release();
        BleManager.INATAN.stopCallback("P01OtaMsgHandle");
        BleManager.INATAN.disConnectByCode();
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

}
