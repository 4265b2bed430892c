/*
 * Login screen that skips straight to MainActivity when a token and account are already stored,
 * and otherwise collects a phone number and password. initData asks for runtime permissions, fills
 * the saved account and shows the privacy dialog until the user agrees. attemptLogin checks the
 * input, encrypts the password and hands the JSON request to UserApiClient. onLoginSuccess stores
 * the user, clears the local DAO data when the account differs from the last saved one, and opens
 * the main page. The permission helpers build the rationale text and report any denied permission
 * to the crash-report service.
 */
package com.brisario.smartapartment.page.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.presenter.UserApiClient;
import app.common.widget.ValidatorUtils;
import app.common.widget.AppPrefs;
import app.common.widget.ToastUtil;
import app.common.ui.dialog.PrivacyDialog;
import app.login.ui.LoginDialogClickListener;
import app.common.core.net.CryptoUtil;
import app.common.core.net.json.JsonUtils;
import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.LoginRequest;
import com.brisario.smartapartment.net.bean.UserInfo;
import com.brisario.smartapartment.page.main.MainActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_img)
    public ImageView loginImg;
    @BindView(R.id.login_toRegister)
    public TextView loginToRegister;
    @BindView(R.id.login_et_name)
    public EditText loginEtName;
    @BindView(R.id.login_et_password)
    public EditText loginEtPassword;
    @BindView(R.id.login_showPasswordCb)
    public CheckBox loginShowPasswordCb;
    @BindView(R.id.login_showPasswordRl)
    public RelativeLayout loginShowPasswordRl;
    @BindView(R.id.login_forget_password)
    public TextView loginForgetPassword;
    @BindView(R.id.login_btn)
    public Button loginBtn;
    @BindView(R.id.login_ysxy)
    public TextView loginYsxy;
    @BindView(R.id.login_agree_fl)
    public FrameLayout loginAgreeFl;
    @BindView(R.id.login_agree_ysxy)
    public CheckBox loginAgreeYsxy;

    /**
     * Created in initData, so attemptLogin only works after initData has run.
     */
    public UserApiClient loginPresenter;
    /**
     * Both come from the launching Intent: phone from the "PHONE" extra, which
     * RegisterActivity.goToLogin sets, and token from the "ISTOKEN" extra, which onResume shows as
     * a toast.
     */
    public String phone,token;

    /**
     * Each id listed in the annotation routes here through the generated binding, and the switch
     * picks the action by the id of the clicked view.
     */
    @OnClick({R.id.login_showPasswordRl, R.id.login_btn, R.id.login_toRegister, R.id.login_forget_password,R.id.login_ysxy,R.id.login_agree_fl})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.login_showPasswordRl:
                // Tapping the row around the checkbox toggles it, and the listener set in initData
                // then switches the password between masked and plain text.
                loginShowPasswordCb.toggle();
                break;
            case R.id.login_btn:
                attemptLogin();
                break;
            case R.id.login_toRegister:
                openActivity(RegisterActivity.class);
                break;
            case R.id.login_forget_password:
                openActivity(UserForgetPasswordActivity.class);
                break;
            case R.id.login_ysxy:
                openActivity(UserPrivacyActivity.class);
                break;
            case R.id.login_agree_fl:
                // The surrounding frame only ever checks the agreement box; unchecking needs a tap
                // on the box itself.
                loginAgreeYsxy.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        // The request starts before the already-logged-in check, so it runs even when this screen
        // closes at once.
        requestPermissions();
        // 已登录则直接进入主页
        String token1 = AppPrefs.getToken(this);
        String maccount = AppPrefs.getMaccount(this);
        // A stored session needs both a token and an account; if either is empty the login form is
        // shown.
        if (!TextUtils.isEmpty(token1) && !TextUtils.isEmpty(maccount)) {
            openActivity(MainActivity.class);
            finish();
            // Without the return, the rest of setup would run on an activity that is already
            // finishing.
            return;
        }
        Intent i = this.getIntent();
        phone = i.getStringExtra("PHONE");
        token = i.getStringExtra("ISTOKEN");
        if (phone != null) {
            loginEtName.setText(phone);
        }
        String account = AppPrefs.getUserAccount(this);
        loginEtName.setText(account);
        loginPresenter = new UserApiClient();
        // Checked shows the password as plain text and unchecked masks it again.
        loginShowPasswordCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                loginEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                loginEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        // The agreement is saved only from the dialog's agree button, so the dialog comes back on
        // each launch until then; ticking the checkbox by hand does not save it.
        if (!AppPrefs.isAgreed(this)) {
            new PrivacyDialog(this, new PrivacyDialog.PrivacyListener() {
                @Override
                public void onAgree() {
                    loginAgreeYsxy.setChecked(true);
                    AppPrefs.setAgreed(LoginActivity.this, true);
                }
                @Override
                public void onLinkClick() {
                    openActivity(UserPrivacyActivity.class);
                }
            }).show();
        }

    }

    /**
     * Checks run in order: empty phone, empty password, phone format, then the agreement box. The
     * first one that fails shows its toast and stops. Both fields are trimmed, so a password of
     * only spaces counts as empty. The password is encrypted with CryptoUtil before it goes into
     * the JSON body.
     */
    public void attemptLogin() {
        String userName = loginEtName.getText().toString().trim();
        String password = loginEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShortToast(this, getString(R.string.phone_isEmptyTip));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast(this, getString(R.string.password_isEmptyTip));
            return;
        }
        if (!ValidatorUtils.isPhoneNumber(userName)) {
            ToastUtil.showShortToast(this, getString(R.string.phone_isCorrect));
            return;
        }
        if (!loginAgreeYsxy.isChecked()) {
            ToastUtil.showShortToast(this, "请勾选同意用户协议");
            return;
        }
        LoginRequest queryBean = new LoginRequest(userName,0, CryptoUtil.encrypt(password));
        loginPresenter.login(LoginActivity.this, JsonUtils.toJson(queryBean));
    }


    /**
     * 请求权限
     */
    public final void requestPermissions() {
        // Only ACCESS_COARSE_LOCATION and the two storage permissions get a line in the dialog
        // text, so a request missing only ACCESS_FINE_LOCATION explains nothing.
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .onGranted(permissions1 -> {
                })
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                        new AlertDialog.Builder(LoginActivity.this)
                                .setTitle("提示")
                                .setMessage(buildPermissionMessage(data))
                                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        executor.execute();
                                    }
                                })
                                .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        executor.cancel();
                                    }
                                })
                                .show();
                    }
                })
                .onDenied(permissions1 -> {
                    logDeniedPermissions(permissions1);
                    showTipDialog(buildPermissionMessage(permissions1),
                            new LoginDialogClickListener(LoginActivity.this));
                }).start();
        Logger.d("==========请求权限");
    }

    /**
     * Each denied permission is logged and also wrapped in a thrown and caught exception, so
     * postCatchedException gets a Throwable with a stack trace and sends one report per
     * permission. An empty list sends nothing.
     */
    public void logDeniedPermissions(List<String> permissions1) {
        for (int i = 0; i < permissions1.size(); i++) {
            Logger.d("==========" + permissions1.get(i));
            BuglyLog.d(".onDenied(permissions ->", "======" +
                    "" + permissions1.get(i));
            try{
                throw new Exception("未申请到的权限===" + permissions1.get(i));
            }catch (Throwable e) {
                Logger.d("==========updateLog");

                CrashReport.postCatchedException(e);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting on a view runs the check on the UI thread one second later. Since this is
        // onResume, the token toast appears again each time the screen returns to the front.
        loginEtName.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(token)){
                    ToastUtil.showLongToast(LoginActivity.this,token);
                }

            }
        },1000);

    }

    /**
     * 打开应用的详情设置页面
     */
    public void openAppSettings(Activity context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }


    /**
     * Saves the returned UserInfo first, then loads its head image with caching turned off in both
     * memory and network, so a changed avatar at the same URL is fetched again.
     * clearCacheIfAccountChanged must run before setUserAccount, because it compares against the
     * account stored from the last login; if the order were swapped the two would always match and
     * old data would never be cleared.
     */
    public void onLoginSuccess(BaseRespon<UserInfo> respon) {
        AppPrefs.saveUserInfo(this, respon.getData());
        if (!TextUtils.isEmpty(respon.getData().getMappheadimgurl())) {
            Picasso.with(this).load(respon.getData().getMappheadimgurl()).placeholder(R.mipmap.head_icon).memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE).error(R.mipmap.head_icon).into(loginImg);
        }
        String account = loginEtName.getText().toString().trim();
        clearCacheIfAccountChanged(account);
        AppPrefs.setUserAccount(this, account);
        AppPrefs.setMaccount(this, respon.getData().getMaccount());
        //跳转主页
        openActivity(MainActivity.class);
        finish();
    }


    /**
     * 当登录账号与上次保存的账号不一致时，在子线程中清空旧数据
     */
    public void clearCacheIfAccountChanged(final String account) {
        if (!AppPrefs.getUserAccount(this).equals(account)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MyApplication.getInstance().getDao().deleteAll();
                }
            }).start();
        }
    }

    /**
     * Builds one line per permission group found in the list. For example,
     * [ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE] gives the location line plus the storage
     * line, each ending in a newline. A list holding only ACCESS_FINE_LOCATION gives an empty
     * string.
     */
    public String buildPermissionMessage(List<String> permissions) {
        String message = "";
        if (permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            message += "请允许定位权限用于搜索BLE设备" + "\n";
        }
        if (permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                | permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            message += "请允许读写取存储权限用于存取数据" + "\n";
        }
        return message;
    }

    /**
     * A server message containing the wrong-password phrase is cut down to just that phrase; any
     * other message is shown as received. The message must not be null, because contains is called
     * on it.
     */
    public void showLoginError(String message) {
        if (message.contains("登录密码错误")) {
            ToastUtil.showShortToast(LoginActivity.this, "登录密码错误");
        } else {
            ToastUtil.showShortToast(LoginActivity.this, message);
        }
    }
}
