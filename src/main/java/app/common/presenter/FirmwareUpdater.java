/*
 * Downloads a firmware zip and flashes it to a Bluetooth LE device through the DFU service,
 * showing progress in a dialog. The flow is split across calls: downloadFirmware saves the file
 * and sets firmwarePath, and on success asks the activity to connectBle. The activity then calls
 * startUpgrade, which registers progressListener and starts DfuService with that path. Listener
 * events drive the dialog and report success or failure back to the activity. firmwareName and
 * firmwarePath are the state shared between download and upgrade, so startUpgrade depends on a
 * prior download for its path.
 */
package app.common.presenter;

import android.os.Build;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.blea.duf.DfuService;
import com.brisario.smartapartment.page.devopr.A2FirmwareUpdateActivity;

import java.io.File;

import app.common.ui.dialog.ProgressDialog2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class FirmwareUpdater {
    public A2FirmwareUpdateActivity activity;
    public String firmwareName = "";
    public String firmwarePath;
    /**
     * Computed once when the updater is built, from the application's external files root, and
     * used as the download directory.
     */
    public String saveDir = MyApplication.getInstance().getExternalFilesDir("").getAbsolutePath();
    public ProgressDialog2 progressDialog;

    /**
     * Receives DFU service events; the empty methods are events this updater ignores, and all UI
     * effects go through the dialog helpers and the activity.
     */
    public final DfuProgressListener progressListener = new DfuProgressListener() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
            com.orhanobut.logger.Logger.d("======duf:已连接 " + deviceAddress);
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            com.orhanobut.logger.Logger.d("======duf:开始升级" + deviceAddress);
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {

        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            com.orhanobut.logger.Logger.d("======duf:" + deviceAddress + " 进度： " + percent);
            // The percent from the service, 0 to 100, is shown only while the dialog is open.
            updateProgressDialog(percent);
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            com.orhanobut.logger.Logger.d("======duf:onFirmwareValidating");
        }

        @Override
        public void onDeviceDisconnecting(final String deviceAddress) {

        }

        @Override
        public void onDeviceDisconnected(final String deviceAddress) {
            com.orhanobut.logger.Logger.d("======duf:连接断开");
            // A disconnect also closes the dialog, so it does not stay open when a completion or
            // abort event never follows.
            dismissProgressDialog();
        }

        @Override
        public void onDfuCompleted(final String deviceAddress) {
            com.orhanobut.logger.Logger.d("======duf:升级完成");
            dismissProgressDialog();
            // On completion the dialog closes first, then the activity refreshes the device
            // version and shows the success message.
            activity.updateDeviceVersion();
            activity.showTitleDialog("升级成功");
        }

        @Override
        public void onDfuAborted(final String deviceAddress) {
            com.orhanobut.logger.Logger.d("======duf:升级出错");
            dismissProgressDialog();
            activity.showTitleDialog("升级失败");
        }

        @Override
        public void onError(final String deviceAddress, final int error, final int errorType, final String message) {
            // Only errorType is logged; error and message are not passed to the activity, which
            // shows the same text as an abort.
            com.orhanobut.logger.Logger.d("======duf: 升级失败" + errorType);
            dismissProgressDialog();
            activity.showTitleDialog("升级失败");
        }
    };

    public FirmwareUpdater(A2FirmwareUpdateActivity activity) {
        this.activity = activity;
        // One dialog is created per updater and reused for every upgrade it runs.
        progressDialog = new ProgressDialog2(activity);
    }

    public final void showProgressDialog() {
        // The guard makes repeated calls harmless, and each fresh show starts again from 0.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setProgress(0);
            progressDialog.show();
        }
    }

    public final void updateProgressDialog(int progress) {
        // Progress that arrives while the dialog is hidden is dropped, not queued.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(progress);
        }
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void unregisterProgressListener() {
        // Undoes the registration made in startUpgrade, using the activity this updater was built
        // with.
        DfuServiceListenerHelper.unregisterProgressListener(activity, progressListener);
    }

    public void downloadFirmware(final A2FirmwareUpdateActivity activity, String url) {
        // The file name is the last path segment, e.g. "a/b/fw.zip" gives "fw.zip" and a path of
        // saveDir plus "/fw.zip"; any query string stays part of the name.
        String[] firmwares = url.split("/");
        firmwareName = firmwares[firmwares.length - 1];
        firmwarePath = saveDir + File.separator + firmwareName;
        File file = new File(firmwarePath);
        if (file.exists()) {
            file.deleteOnExit();
        }

        com.orhanobut.logger.Logger.d("=====saveDir " + firmwarePath);

        OkGo.<File>get(url)
                .tag(activity)
                .execute(new FileCallback(saveDir, firmwareName) {
                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        com.orhanobut.logger.Logger.d("=====下载失败" + response.getException().getMessage());
                        // A failed download shows the same message as a failed upgrade.
                        activity.showTitleDialog("升级失败");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        long currentSize = progress.currentSize;
                        long totalSize = progress.totalSize;
                        // The long product is formed before dividing, so 512 of 2048 bytes gives
                        // 51200 / 2048 = 25, not 0; the value is only logged, and the dialog stays
                        // unchanged during download.
                        int p = (int) (currentSize * 100 / totalSize);
                        com.orhanobut.logger.Logger.d("=====" + p);
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        com.orhanobut.logger.Logger.d("=====下载成功");
                        // Download success does not start the upgrade; the activity first connects
                        // over BLE and then calls startUpgrade.
                        activity.connectBle();
                    }
                });
    }

    public void startUpgrade(A2FirmwareUpdateActivity activity, String bluetoothName, String bluetoothAddress) {
        // The device is addressed by its Bluetooth address; the bond is not kept after the update.
        final DfuServiceInitiator starter = new DfuServiceInitiator(bluetoothAddress).setDeviceName(bluetoothName).setKeepBond(false);
        // Asks the device to acknowledge every 10 packets sent during the transfer.
        starter.setPacketsReceiptNotificationsEnabled(true).setPacketsReceiptNotificationsValue(10);
        // On Android O and above the service runs without foreground mode and with its
        // notification turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            starter.setForeground(false);
            starter.setDisableNotification(true);
        }

        // Lets the DFU library use the experimental buttonless service in Secure DFU.
        starter.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
        starter.setZip(firmwarePath);
        // The listener is registered before the service starts, so early events reach it.
        DfuServiceListenerHelper.registerProgressListener(activity, progressListener);
        starter.start(activity, DfuService.class);

        // The dialog appears after the start call, reset to 0, and the listener's progress events
        // fill it in.
        showProgressDialog();
    }
}
