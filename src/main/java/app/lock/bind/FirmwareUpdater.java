/*
 * Drives a lock firmware update in three stages. checkUpdate asks the server for a newer package
 * and reports through UpdateCallback. downloadFile saves the package under the app's external
 * files directory while a horizontal progress dialog tracks it. A successful download then opens a
 * second dialog and hands the stored address and the file path to the LockSession, and
 * setDialogProgress and dismissDialog drive that second dialog. release drops the activity and the
 * session the other steps rely on, so it belongs at the end.
 */
package app.lock.bind;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import app.ble.lock.LockSession;
import app.common.core.net.ApiUrls;
import com.brisario.smartapartment.net.callback.JsonCallback;
import app.common.core.net.json.JsonUtils;
import app.common.ui.dialog.ProgressDialog2;
import app.common.widget.AppPrefs;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.OtaUpdate;

import java.io.File;

/**
 * 固件升级管理器
 * 封装固件版本检查、固件下载与升级会话配置
 */
public class FirmwareUpdater {

    public String url;
    public String fileName = "";
    /**
     * Resolved once per instance from the application's external files directory; every download
     * is saved here.
     */
    public String saveDir = MyApplication.getInstance().getExternalFilesDir("").getAbsolutePath();
    /**
     * Horizontal dialog for the download stage, driven by updateProgress and dismissProgress.
     */
    public ProgressDialog progressDialog;
    /**
     * Dialog for the stage after the download; showDialog resets and shows it, and
     * setDialogProgress advances it.
     */
    public ProgressDialog2 downloadDialog;
    /**
     * Full path of the last downloaded package, set by downloadFile and later passed to the
     * session.
     */
    public String savePath;
    public Activity activity;
    public LockSession lockSession;

    /**
     * 初始化固件升级管理器
     * @param activity 所属Activity
     * @param downloadUrl 升级会话使用的设备地址
     */
    public FirmwareUpdater(Activity activity, String downloadUrl) {
        this.activity = activity;
        // This url is not used for the download; after a download succeeds it is given to
        // configureSession as the session MAC.
        this.url = downloadUrl;
        this.lockSession = new LockSession();
        downloadDialog = new ProgressDialog2(activity);
        // The download dialog starts with an empty message, and updateProgress supplies the text
        // as progress arrives.
        createProgressDialog(activity, "");
    }

    /**
     * 创建进度对话框
     */
    public final void createProgressDialog(Activity activity, String message) {
        progressDialog = new ProgressDialog(activity);
        // Android requires window features to be requested before the dialog is shown, so this
        // call has to come before any show.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(message);
    }

    /**
     * 释放资源
     */
    public void release() {
        // With activity null, both checkUpdate handlers return without calling back.
        activity = null;
        lockSession.setSessionListener(null);
        // After this, lockSession is null. A download finishing later stops in onSuccess, but
        // configureSession and setSessionListener would throw NullPointerException.
        lockSession.close();
        lockSession = null;
    }

    /**
     * 显示升级进度对话框
     */
    public void showDialog() {
        // Progress is reset only when the dialog is not already open, so a repeated call leaves a
        // running display unchanged.
        if (downloadDialog != null && !downloadDialog.isShowing()) {
            downloadDialog.setProgress(0);
            downloadDialog.show();
        }
    }

    /**
     * 检查服务器是否有新固件版本
     * @param callback 检查结果回调
     */
    public void checkUpdate(String modelInfo, String version, UpdateCallback callback) {
        // Appends model and version to the base URL, e.g. model M1 and version V2 give
        // CHECK_BT_OTA_URL followed by M1/V2.
        String reqestUrl = ApiUrls.CHECK_BT_OTA_URL + modelInfo + "/" + version;
        com.orhanobut.logger.Logger.d("=======" + reqestUrl);

        // The stored login token goes in a token header; tagging with the activity lets OkGo
        // cancel the request by that tag.
        String token = AppPrefs.getToken(MyApplication.getInstance());
        (com.lzy.okgo.OkGo.<BaseRespon<OtaUpdate>>get(reqestUrl).tag(activity)).headers("token", token)
         .execute(new JsonCallback<BaseRespon<OtaUpdate>>() {
            
            @Override
            public void onError(com.lzy.okgo.model.Response<BaseRespon<OtaUpdate>> response) {
                super.onError(response);
                com.orhanobut.logger.Logger.d("=======error:" + response.getException().getMessage());
                // A failed request is reported as onNoUpdate, so the caller sees the same result
                // for an error as for no new firmware. Nothing is reported once the activity is
                // gone or finishing.
                if (activity != null && !activity.isFinishing()) {
                    callback.onNoUpdate();
                }
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseRespon<OtaUpdate>> response) {
                com.orhanobut.logger.Logger.d("=======checkBtotaUpdate" + JsonUtils.toJson(response.body()));
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // onUpdateFound fires only for a successful body that carries data, passing its
                // download URL and version; every other outcome reports onNoUpdate.
                if (response.body().isSuccess()) {
                    if (response.body().getData() != null) {
                        String softVerUrl = response.body().getData().getBturl();
                        String bVer = response.body().getData().getBtsoftver();
                        callback.onUpdateFound(softVerUrl, bVer);
                    } else {
                        callback.onNoUpdate();
                    }
                } else {
                    callback.onNoUpdate();
                }
            }
        });
    }

    /**
     * 更新下载进度
     */
    public final void updateProgress(String message, int progress) {
        if (progressDialog == null) {
            return;
        }
        // The dialog opens lazily on the first progress call, including the failure report from
        // downloadFile.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        progressDialog.setMessage(message);
        progressDialog.setProgress(progress);
    }

    /**
     * 关闭下载进度对话框
     */
    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 下载固件升级包
     * @param activity Activity上下文
     * @param md5 固件下载地址
     */
    public void downloadFile(Activity activity, String md5) {
        // The file name is the last path segment of the URL, e.g. a URL ending in ota/lock.bin
        // gives lock.bin.
        String[] split = md5.split("/");
        fileName = split[split.length - 1];
        savePath = saveDir + File.separator + fileName;

        File file = new File(savePath);
        if (file.exists()) {
            // deleteOnExit only schedules removal for when the virtual machine exits; the download
            // then writes to the same directory and name.
            file.deleteOnExit();
        }
        com.orhanobut.logger.Logger.d("=====saveDir " + savePath);

        (com.lzy.okgo.OkGo.<File>get(md5).tag(activity)).execute(new com.lzy.okgo.callback.FileCallback(saveDir, fileName) {
            
            @Override
            public void onError(com.lzy.okgo.model.Response<File> response) {
                super.onError(response);
                com.orhanobut.logger.Logger.d("=====下载失败" + response.getException().getMessage());
                updateProgress("下载失败", 0);
            }

            @Override
            public void downloadProgress(com.lzy.okgo.model.Progress progress) {
                // Multiplying as a long before dividing yields a value from 0 to 100, e.g. 512000
                // of 2048000 bytes gives 25.
                int progressValue = (int) (progress.currentSize * 100L / progress.totalSize);
                com.orhanobut.logger.Logger.d("=====" + progressValue);
                updateProgress("正在下载，请勿操作", progressValue);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                com.orhanobut.logger.Logger.d("=====下载成功");
                // The download dialog closes before the null check, so it closes even when release
                // has already run.
                dismissProgress();
                if (lockSession == null) {
                    return;
                }
                showDialog();
                // The stored url becomes the session MAC, and the saved file path becomes the
                // session password.
                configureSession(url, savePath);
            }
        });
    }

    /**
     * 配置升级会话
     */
    public void configureSession(String mac, String password) {
        // The MAC goes first: the package starts the update once the session has its listener.
        lockSession.setMac(mac);
        lockSession.setPassword(password);
    }

    /**
     * 设置会话监听器
     */
    public void setSessionListener(LockSession.SessionListener listener) {
        // Must be called before release, which nulls the session.
        lockSession.setSessionListener(listener);
    }

    /**
     * 更新升级进度
     */
    public void setDialogProgress(int progress) {
        // Updates are dropped while the dialog is closed, so showDialog has to run first.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.setProgress(progress);
        }
    }

    /**
     * 关闭升级对话框
     */
    public void dismissDialog() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * 固件版本检查结果回调接口
     */
    public interface UpdateCallback {
        /**
         * Receives the package download URL and the firmware version reported by the server.
         */
        void onUpdateFound(String softVerUrl, String bVer);
        /**
         * Called both when no update is offered and when the check request fails.
         */
        void onNoUpdate();
    }
}
