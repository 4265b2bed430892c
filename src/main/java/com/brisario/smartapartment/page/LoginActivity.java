/*
 * Shows a phone-and-password login screen and sends a login request once the input passes local
 * checks. inti requests runtime permissions and jumps straight to MainActivity when a token is
 * already stored. Otherwise it prefills the phone from the launching intent and wires the
 * show-password checkbox. Clicks arrive through onAboutClick from the view binding, and login
 * validates the input, encrypts the password and hands JSON plus this activity to AccountModle.
 * loginSuccess and loginFail are the public entry points for the outcome.
 */
package com.brisario.smartapartment.page;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.EncryUtil;
import com.brisario.smartapartment.net.bean.LoginRequest;
import com.brisario.smartapartment.net.bean.LoginRespon;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.modle.AccountModle;
import com.brisario.smartapartment.utils.CheckUtils;
import com.brisario.smartapartment.utils.PreferencesUtils;
import com.brisario.smartapartment.utils.ToastUtil;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.BuglyLog;
import com.yanzhenjie.permission.AndPermission;

public class LoginActivity extends BaseActivity {
    /**
     * Package-private so the view binding can assign them; they are null before binding and after
     * unbind.
     */
    TextView loginToRegister;
    EditText loginEtName;
    EditText loginEtPassword;
    CheckBox loginShowPasswordCb;
    RelativeLayout loginShowPasswordRl;
    TextView loginForgetPassword;
    Button loginBtn;
    TextView loginYsxy;

    /**
     * Intent extra key for a phone number to prefill in the name field.
     */
    public static final String PHONE = "PHONE";

    String phone;

    @Override
    public void inti() {
        // The permission result arrives later through the callbacks, so the token check below runs
        // without waiting for it.
        requestPermission();
        // A stored non-empty token skips the form; the early return leaves accountModle null and
        // the checkbox listener unset.
        if(!TextUtils.isEmpty(PreferencesUtils.getToken(this))){
            openActivity(MainActivity.class);
            finish();
            return;
        }
        // Null when the caller passed no PHONE extra, in which case the field keeps its layout
        // text.
        phone = getIntent().getStringExtra(PHONE);
        if(phone !=null){
            loginEtName.setText(phone);
        }
        accountModle = new AccountModle();
        // The row click in onAboutClick toggles this checkbox, which fires this listener just like
        // a direct tap.
        loginShowPasswordCb.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                //显示密码
                loginEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //隐藏密码
                loginEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

            }
        });
    }


    AccountModle accountModle;

    private void requestPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(permissions -> {
                    // Logs each granted permission to both the console logger and the crash-report
                    // log.
                    for(int i = 0;i<permissions.size();i++){
                        Logger.d("==========" +permissions.get(i));
                        BuglyLog.d("onGranted(permissions ->","======" +permissions.get(i));
                    }
                })
                .onDenied(permissions -> {

                    for(int i = 0;i<permissions.size();i++){
                        Logger.d("==========" +permissions.get(i));
                        BuglyLog.d(".onDenied(permissions ->","======" +permissions.get(i));
                    }
                    // After logging the denials, the tips dialog is shown whenever any permission
                    // is denied.
                    showTipsDialog(getString(R.string.perTips));
                })
                .start();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_login;
    }


    /**
     * Called by the view binding's debouncing listeners; ids not listed fall through with no
     * effect.
     */
    void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.login_to_register:
                openActivity(RegisterActivity.class);
                break;
            case R.id.login_show_password_rl:
                loginShowPasswordCb.toggle();
                break;
            case R.id.login_forget_password:
                openActivity(ForgetPasswordActivity.class);
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.login_ysxy:
                openActivity(UserPrivacyActivity.class);
                break;
        }
    }

    /**登录
     */
    void login(){
        // Both values are trimmed, so edge spaces in the password are dropped before encryption;
        // for example "  abc " is sent as the encryption of "abc".
        String userName = loginEtName.getText().toString().trim();
        String passWord = loginEtPassword.getText().toString().trim();
        // Checks run in order (empty phone, empty password, then CheckUtils.isCanRegister on the
        // phone), and the first failure shows its toast and returns without sending anything.
        if(TextUtils.isEmpty(userName)){
            ToastUtil.showToast(this, getString(R.string.phone_empty));
            return;
        }
        if(TextUtils.isEmpty(passWord)){
            ToastUtil.showToast(this, getString(R.string.password_empty));
            return;
        }

        if(!CheckUtils.isCanRegister(userName)){
            ToastUtil.showToast(this, getString(R.string.phone_not_use));
            return;
        }
        // The request carries the phone, the literal 0 and the encrypted password, and it is
        // serialized to JSON before going to the model with this activity.
        LoginRequest loginRequest = new LoginRequest(userName, 0, EncryUtil.encryPassword(passWord));

        accountModle.login(this,Convert.toJson(loginRequest));


    }

    /**登陆失败
     * @param desc 描述
     */
    public void loginFail(String desc){
        ToastUtil.showToast(this,desc);
    }

    /**登陆成功
     * @param userInfo 登陆用户信息
     */
    public void loginSuccess(LoginRespon.UserInfo userInfo){
        // User info is saved before MainActivity opens, and finish removes the login screen so
        // back does not return to it.
        PreferencesUtils.saveUserInfo(this,userInfo);
        openActivity(MainActivity.class);
        finish();
    }
}
