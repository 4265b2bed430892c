/*
 * Downloads an update APK to one fixed file in the app's external files directory and hands it to
 * the system installer. After a successful download, the file name from the download URL is saved
 * in AppPrefs. isApkDownloaded and downloadApk use that saved name to skip downloading again.
 * Download progress drives a horizontal ProgressDialog that the constructor creates but that is
 * only shown at the first progress callback. On Android O and later, installApk first checks the
 * unknown-sources permission; if it is missing, installApk opens the settings screen and stops,
 * and the dialogs here let the user retry.
 */
package app.common.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import app.common.ui.dialog.DialogBuilder;
import app.common.widget.AppPrefs;
import app.common.widget.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;

import java.io.File;

public class AppUpdater{

    /**
     * Resolved once when the class loads, so MyApplication must already exist by the time
     * AppUpdater is first used.
     */
    public static final String saveDir= MyApplication.getInstance().getExternalFilesDir("").getAbsolutePath();
    /**
     * Every download overwrites this single path, because the FileCallback below writes to saveDir
     * under the same name.
     */
    public static final String apkPath= saveDir +File.separator+"xsgy.apk";
    public ProgressDialog progressDialog;
    public static boolean downloading=false;

    public AppUpdater(Activity activity) {
        initProgress(activity,"正在下载请勿关闭");
    }

    /**
     * True only if the file exists and a non-empty downloaded name is stored; it does not check
     * which version the file holds.
     */
    public boolean isApkDownloaded(){
        File apkFile=new File(apkPath);
        String appVersion=AppPrefs.getAppDownloadver(MyApplication.getInstance());
        if(apkFile.exists()&&!TextUtils.isEmpty(appVersion)){
            //下载完成
           return true;
        }else {
            //没有下载过
            return false;
        }

    }

    /**
     * Reuses the activity's shared dialogBuilder, so these texts and the right-button listener
     * replace whatever was set before. The dialog cannot be dismissed by back or by touching
     * outside it.
     */
    public void showInstallDialog(final BaseActivity activity) {
        DialogBuilder builder=activity.dialogBuilder;
        builder.setRightText("确定");
        builder.setLeftText(activity.getString(R.string.cancel));
        builder.setMessage("请允许安装应用，否则无法安装更新");
        builder.setTitle("提示");
        builder.setRightListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.dialogBuilder.dismiss();
                installApk(activity);
            }
        });
        Dialog downLoadDialog=activity.dialogBuilder.createAlertDialog(activity);
        downLoadDialog.setCanceledOnTouchOutside(false);
        downLoadDialog.setCancelable(false);
        downLoadDialog.show();

    }

    public void downloadApk(final BaseActivity activity, final String appUrl) {
        // Reuses the file only when the stored name equals the URL's last segment, e.g. a URL
        // ending in /files/app-3.apk must match a stored app-3.apk.
        boolean apkDowned=isApkDownloaded()&&appUrl.substring(appUrl.lastIndexOf('/')+1).equals(AppPrefs.getAppDownloadver(MyApplication.getInstance()));
        if(apkDowned){
            installApk(activity);
            return;
        }else{
            File apkFile=new File(apkPath);
            if(apkFile.exists()){
                apkFile.deleteOnExit();
            }
            // Clearing the stored name keeps isApkDownloaded false until a new download succeeds.
            AppPrefs.setAppDownloadver(MyApplication.getInstance(),"");
        }

        Logger.d("=====saveDir "+saveDir);
        Logger.d("=====appUrl "+appUrl);

        // Tagging with the activity ties the request to it, so OkGo can cancel it by that tag.
        GetRequest getRequest=OkGo.get(appUrl).tag(activity);
        getRequest.execute(new FileCallback(saveDir, "xsgy.apk") {

            @Override
            public void downloadProgress(Progress progress) {
                // Multiplying before dividing keeps the percentage exact in long arithmetic: 512
                // of 2048 bytes gives 51200/2048 = 25.
                int progre= (int) (progress.currentSize*100/progress.totalSize);
                Logger.d("=====progre "+progre);
                updateProgress("正在下载，请勿关闭",progre);

            }

            @Override
            public void onSuccess(Response<File> response) {
                // The name is saved only after the file is complete, and that saved name is what
                // later marks the file as reusable.
                String[] pathList=appUrl.split("/");
                String appPath=pathList[pathList.length-1];
                AppPrefs.setAppDownloadver(MyApplication.getInstance(),appPath);
                dismissProgress();
                installApk(activity);
            }

            @Override
            public void onError(Response<File> resp) {
                super.onError(resp);
                AppPrefs.setAppDownloadver(MyApplication.getInstance(),"");
                String errMsg=resp.getException().getMessage();
                Logger.d("=====下载失败"+errMsg);
                dismissProgress();
                activity.showTip("下载失败");

            }
        });
    }
    /**
     * 关闭下载框
     */
    public void dismissProgress(){
        if(progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Requires the APK at apkPath to exist already; this method never downloads.
     */
    public void installApk(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isAllowed= activity.getPackageManager().canRequestPackageInstalls();
                //如果不允许安装未知应用，跳转设置并提示Toast信息。
            if (!isAllowed) {
                Intent intent=new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri packageUri=Uri.parse("package:"+activity.getPackageName());
                intent.setData(packageUri);
                // Returns without installing, so the install must be started again after the user
                // grants the permission, for example from one of the dialogs here.
                activity.startActivityForResult(intent,50000);
                ToastUtil.showLongToast(activity,"请开启未知应用安装权限");
                return;
            }

        }

        File apkFile=new File(apkPath);
        Intent i=new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24){
            Uri contentUri = FileProvider.getUriForFile(activity, "com.brisario.smartapartment.fileprovider", apkFile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }else{
            i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        activity.startActivity(i);

    }


    /**
     * Same texts and retry action as showInstallDialog, but built with createConfirmDialog and
     * left cancelable.
     */
    public void showUnknownSourceDialog(final BaseActivity activity) {
        DialogBuilder builder=activity.dialogBuilder;
        builder.setRightText("确定");
        builder.setLeftText(activity.getString(R.string.cancel));
        builder.setMessage("请允许安装应用，否则无法安装更新");
        builder.setTitle("提示");
        builder.setRightListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.dialogBuilder.dismiss();
                installApk(activity);
            }
        });
        Dialog installUnkownDialog=activity.dialogBuilder.createConfirmDialog(activity);
        installUnkownDialog.show();
    }



    /**
     * 第一步，初始化进度框
     */
    public final void initProgress(Activity activity, String message) {
        // Marked final because the constructor calls it, so subclasses cannot change it before
        // they are initialised. The horizontal style shows a bar for setProgress values from 0 to
        // 100.
        progressDialog = new ProgressDialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(message);
    }


    public void updateProgress(String message, int progre) {
        if(progressDialog==null){
            Logger.d("=====updateProgress null？？？");
            return;
        }
        // The dialog appears lazily on the first progress callback, so nothing is shown until
        // bytes start arriving.
        if(!progressDialog.isShowing()){
            progressDialog.show();
            Logger.d("=====updateProgress isShowing？？？");

        }
        progressDialog.setMessage(message);
        progressDialog.setProgress(progre);

    }


}
