/*
 * Downloads a firmware zip over HTTP into the app's external files directory and then flashes it
 * to a Bluetooth device through the Nordic DFU library, showing both phases in one progress
 * dialog. downloadFirmware fills fileName and savePath, opens the dialog and, on success, calls
 * the activity's startBleDeviceConnect. startDfuService reads savePath, so it only works after a
 * download has finished. It registers progressListener, which drives the dialog and reports
 * success or failure back to the activity. The dfuProcessStarting flag is shared between
 * startDfuService and the listener; it decides whether a disconnect is treated as a failure.
 */
package app.gateway.firmware;

import android.os.Build;

import app.common.ui.dialog.ProgressDialog2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.blea.duf.DfuService;
import com.brisario.smartapartment.page.geteway.P01GateWayFirmwareUpdateActivity;

import java.io.File;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * 智能网关 升级
 */
public class Gateway01FirmwareUpdater {
    public String fileName = "";
    /**
     * Resolved once when the updater is built, so every download made by this instance is written
     * into this directory.
     */
    public String saveDir = MyApplication.getInstance().getExternalFilesDir("").getAbsolutePath();
    /**
     * Set by downloadFirmware and passed to setZip in startDfuService; it stays null until a
     * download has begun.
     */
    public String savePath;

    public ProgressDialog2 progressDialog;
    public P01GateWayFirmwareUpdateActivity activity;
    /**
     * Reset to false just before each DFU start and set to true by onDfuProcessStarting; only
     * while it is false does a disconnect close the dialog and raise an alert.
     */
    private boolean dfuProcessStarting;

    public Gateway01FirmwareUpdater(P01GateWayFirmwareUpdateActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog2(activity);
    }

    /**
     * Registered in startDfuService and removed by unregisterListener; only the progress,
     * disconnect, completion, abort and error callbacks change anything on screen.
     */
    public final DfuProgressListener progressListener = new DfuProgressListener() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            //设备正在连接。
        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
            //设备已连接
            Logger.d("======duf:已连接 " + deviceAddress);
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            //DFU服务正在启动。
            dfuProcessStarting = true;
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            //DFU服务已启动。
            Logger.d("======duf:开始升级" + deviceAddress);
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            Logger.d("======duf:" + deviceAddress + " 进度： " + percent);
            // Goes through setProgress, so the dialog reopens if something closed it while the
            // transfer keeps running.
            setProgress(percent);
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            //验证新传输的固件。
            Logger.d("======duf:onFirmwareValidating");
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            //正在断开设备。
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            //设备已断开连接。
            Logger.d("======duf:连接断开");
            // A disconnect before the DFU process has begun ends the attempt here; once the
            // process has started, disconnects are ignored and the outcome comes from the
            // completion, abort or error callbacks.
            if (!dfuProcessStarting) {
                dismissDialog();
                activity.showAlertDialog("设备断开");
            }
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            //DFU服务已完成。
            Logger.d("======duf:升级完成");
            dismissDialog();
            // The version is saved only on this success path, before the user sees the result.
            activity.saveCurrentVersion();
            activity.showAlertDialog("升级成功");
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            //DFU操作已中止。
            Logger.d("======duf:升级出错");
            dismissDialog();
            activity.showAlertDialog("升级失败");
        }

        @Override
        public void onError(String s, int error, int errorType, String message) {
            Logger.d("======duf: 升级失败" + errorType);
            dismissDialog();
            activity.showAlertDialog("升级失败");
        }
    };

    public final void showProgressDialog() {
        // Resets to 0 only when the dialog is not already open, so a repeated call does not move a
        // running bar back.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setProgress(0);
            progressDialog.show();
        }
    }

    public final void setProgress(int p) {
        if (progressDialog != null) {
            // A hidden dialog is shown again with the new value, e.g. a DFU progress of 40 after a
            // dismiss shows the dialog at 40.
            if (!progressDialog.isShowing()) {
                progressDialog.setProgress(p);
                progressDialog.show();
            } else {
                progressDialog.setProgress(p);
            }
        }
    }

    public final void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void unregisterListener() {
        // Uses the constructor's activity, while registration uses the activity passed to
        // startDfuService; both must be the same object for this removal to match.
        DfuServiceListenerHelper.unregisterProgressListener(activity, progressListener);
    }

    /**
     * 下載文件
     */
    public void downloadFirmware(P01GateWayFirmwareUpdateActivity activity, String url) {
        // The last path segment becomes the file name: for a url ending in /fw/gw.zip, fileName is
        // gw.zip; a url with no slash is used whole.
        String[] sp = url.split("/");
        fileName = sp[sp.length - 1];
        savePath = saveDir + File.separator + fileName;

        File file1 = new File(savePath);
        if (file1.exists()) {
            file1.deleteOnExit();
        }

        Logger.d("=====saveDir " + savePath);
        showProgressDialog();
        GetRequest<File> getRequest = OkGo.get(url);
        // Tagging with the activity lets OkGo cancel this request by that tag.
        getRequest.tag(activity);

        // FileCallback writes to saveDir plus fileName, the same file as savePath, which
        // startDfuService later hands to the DFU library.
        getRequest.execute(new FileCallback(saveDir, fileName) {

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                Logger.d("=====下载失败" + response.getException().getMessage());
                dismissDialog();
                activity.showAlertDialog("升级失败");
            }

            @Override
            public void downloadProgress(Progress progress) {
                // Download progress is only logged; the dialog stays at 0 until DFU progress
                // arrives.
                Logger.d("=====" + (int) (100 * progress.currentSize / progress.totalSize));
            }

            @Override
            public void onSuccess(Response<File> response) {
                Logger.d("=====下载成功");
                // The dialog is left open here, so the DFU phase reuses it without flicker.
                activity.startBleDeviceConnect();
            }

        });
    }


    public void startDfuService(P01GateWayFirmwareUpdateActivity activity, String name, String address) {
        // The device is asked to confirm receipt after every 10 packets, and bonding is not kept
        // after the update.
        DfuServiceInitiator dfuServiceInitiator = new DfuServiceInitiator(address)
                .setDeviceName(name) // 此处设置DFU时蓝牙名称
                .setKeepBond(false)
                .setPacketsReceiptNotificationsEnabled // 确认收到的数据包
                        (true)
                .setPacketsReceiptNotificationsValue(10); //这表示每10个包的大小请求确认

        // On Android O and later, the DFU service runs without being a foreground service and
        // without its notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dfuServiceInitiator.setForeground(false);
            dfuServiceInitiator.setDisableNotification(true);
        }

        // Lets the library switch a device into DFU mode through the buttonless service of Secure
        // DFU.
        dfuServiceInitiator.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);

        dfuServiceInitiator.setZip(savePath);
        // Cleared before start so a disconnect early in this run is reported even if an earlier
        // run had set it.
        dfuProcessStarting = false;
        // Registered before start so no early callback of this run is missed.
        DfuServiceListenerHelper.registerProgressListener(activity, progressListener);
        dfuServiceInitiator.start(activity, DfuService.class);
    }

}
