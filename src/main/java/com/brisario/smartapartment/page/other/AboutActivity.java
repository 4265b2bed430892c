/*
 * Shows the app version and related links, and runs the in-app update flow. checkUpdate posts the
 * current version with the stored token, then shows an optional update dialog, a non-cancellable
 * forced one, or a toast when there is no update. Installing the downloaded package on Android O
 * and later needs the unknown-sources permission. onActivityResult checks it for request code
 * 50000 and, when it is missing, sets waitingInstallPermission. onResume then installs once the
 * user comes back with the permission granted. The static AppUpdater.downloading flag records
 * whether the current update is forced and decides which permission dialog appears.
 */
package com.brisario.smartapartment.page.other;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.core.net.ApiUrls;
import com.brisario.smartapartment.net.callback.JsonCallback;
import app.common.core.net.json.JsonUtils;
import app.common.presenter.AppUpdater;
import app.common.widget.AppInfoUtil;
import app.common.widget.AppPrefs;
import app.common.widget.ToastUtil;
import shared.logging.core.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.AppUpdate;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.CheckUpdateRequest;
import com.brisario.smartapartment.page.user.UserPrivacyActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

public class AboutActivity extends BaseActivity {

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
    @BindView(R.id.about_icon)
    public ImageView aboutIcon;
    @BindView(R.id.app_version_tv)
    public TextView appVersionTv;
    @BindView(R.id.about_check_update)
    public LinearLayout aboutCheckUpdate;
    @BindView(R.id.about_user_fw)
    public LinearLayout aboutUserFw;
    @BindView(R.id.about_ys_xy)
    public LinearLayout aboutYsXy;

    /**
     * Filled in initData from the installed package and sent as the version to compare in
     * checkUpdate.
     */
    public String appVersion;
    public AppUpdater appUpdater;
    /**
     * Set when an install was blocked for lack of permission; onResume clears it after installing,
     * so one grant triggers only one install.
     */
    public boolean waitingInstallPermission = false;

    @Override
    public int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void initData() {
        rlRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(R.string.about);
        appVersion = AppInfoUtil.getVersionName(this);
        appVersionTv.setText(getResources().getString(R.string.version_ver_label, appVersion));
        // The update dialogs, onActivityResult and onResume all call appUpdater, so initData must
        // run before any of them.
        appUpdater = new AppUpdater(this);
    }

    //======================检查更新============================================================

    public void checkUpdate() {
        // The request is tagged with this activity, which lets OkGo cancel it by tag. The token
        // goes in a header, and the body is the JSON of a CheckUpdateRequest built from
        // appVersion.
        String token = AppPrefs.getToken(this);
        CheckUpdateRequest requestBo = new CheckUpdateRequest(appVersion);
        Logger.log("=======" + JsonUtils.toJson(requestBo));
        PostRequest request = OkGo.post(ApiUrls.updateUrl).tag(this)
                .headers("token", token)
                .upJson(JsonUtils.toJson(requestBo));

        request.execute(new JsonCallback<BaseRespon<AppUpdate>>() {

                    @Override
                    public void onError(Response<BaseRespon<AppUpdate>> response) {
                        super.onError(response);
                        // The error's exception message is both logged and shown to the user.
                        String message = response.getException().getMessage();
                        Logger.log("=======error:" + message);
                        ToastUtil.showShortToast(AboutActivity.this, message);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon<AppUpdate>> response) {
                        Logger.log("=======" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            AppUpdate appUpdate = response.body().getData();
                            if (appUpdate != null) {
                                // An aupflag of "1" marks a forced update; any other value leads
                                // to the optional dialog.
                                if (appUpdate.getAupflag().equals("1")) {
                                    AppUpdater.downloading = true;
                                    showForceUpdateDialog(appUpdate);
                                } else {
                                    AppUpdater.downloading = false;
                                    showUpdateDialog(appUpdate);
                                }
                            } else {
                                // When there is no update, the file at AppUpdater.apkPath is
                                // registered for deletion when the VM exits and the saved download
                                // version is cleared, and then the user is told the app is
                                // current.
                                File file = new File(AppUpdater.apkPath);
                                file.deleteOnExit();
                                AppPrefs.setAppDownloadver(MyApplication.getInstance(), "");
                                Logger.log("=======没有更新删除原来安装包");
                                ToastUtil.showShortToast(AboutActivity.this, "已经是最新版本");
                            }
                        } else {
                            // When the server marks the response unsuccessful, its own message is
                            // shown.
                            ToastUtil.showShortToast(AboutActivity.this, response.body().getMessage());
                        }
                    }
                }

        );
    }

    /**
     * Optional update: the right button closes the dialog and starts the download, and the left
     * button uses the no_thenks string.
     */
    public void showUpdateDialog(final AppUpdate appUpdate) {
        String text = appUpdate.getAcontent();
        dialogBuilder.setRightText("更新");
        dialogBuilder.setLeftText(getString(R.string.no_thenks));
        dialogBuilder.setMessage(text);
        dialogBuilder.setTitle("新版本V" + appUpdate.getAversion());
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                appUpdater.downloadApk(AboutActivity.this, appUpdate.getAurl());
            }
        });
        Dialog dialog = dialogBuilder.createConfirmDialog(this);
        dialog.show();
    }

    /**
     * Forced update: neither back nor an outside tap can cancel the dialog, and the right button
     * starts the download without dismissing it, so the dialog stays up.
     */
    public void showForceUpdateDialog(final AppUpdate appUpdate) {
        String text = appUpdate.getAcontent();
        dialogBuilder.setRightText("更新");
        dialogBuilder.setLeftText(getString(R.string.no_thenks));
        dialogBuilder.setMessage(text);
        dialogBuilder.setTitle("新版本V" + appUpdate.getAversion());
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appUpdater.downloadApk(AboutActivity.this, appUpdate.getAurl());
            }
        });
        Dialog dialog = dialogBuilder.createAlertDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @OnClick({R.id.rl_left, R.id.about_check_update, R.id.about_user_fw,
            R.id.about_ys_xy, R.id.about_icon})
    public void onAbouck(View v) {
        // rl_left closes the screen, about_check_update runs checkUpdate and about_ys_xy opens
        // UserPrivacyActivity.
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.about_check_update:
                checkUpdate();
                break;
            case R.id.about_user_fw:
                break;
            case R.id.about_ys_xy:
                openActivity(UserPrivacyActivity.class);
                break;
            case R.id.about_icon:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("=======onActivityResult: " + requestCode);
        // Only request code 50000 is handled, and only on Android O and later, where install
        // permission is granted per app.
        if (requestCode == 50000) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                if (!haveInstallPermission) {
                    Logger.log("=======?????没安装权限 ");
                    waitingInstallPermission = true;
                    // During a forced download the install dialog is shown; otherwise the
                    // unknown-source dialog is shown.
                    if (AppUpdater.downloading) {
                        appUpdater.showInstallDialog(this);
                    } else {
                        appUpdater.showUnknownSourceDialog(this);
                    }
                } else {
                    appUpdater.installApk(this);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            // Both conditions are needed: the flag alone would install without permission, and the
            // permission alone would install on every resume.
            if (waitingInstallPermission && haveInstallPermission) {
                dialogBuilder.dismiss();
                appUpdater.installApk(this);
                // Cleared after installing so that a later resume does not install again.
                waitingInstallPermission = false;
            }
        }
    }
}
