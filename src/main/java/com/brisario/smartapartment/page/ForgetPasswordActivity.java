/*
 * Lets a user reset a forgotten password with a phone verification code. The click handler sends
 * the user either to getCode or to forgetPwd. getCode checks the phone number, starts the
 * countdown view and sends a code request. forgetPwd checks all three inputs and sends the reset
 * request. Both requests go through the single AccountModle made in inti, with this screen passed
 * along. The result methods at the end only show toasts, except a successful reset, which opens
 * the login screen with the phone number that forgetPwd stored.
 */
package com.brisario.smartapartment.page;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.EncryUtil;
import com.brisario.smartapartment.net.bean.CodeSendRequest;
import com.brisario.smartapartment.net.bean.ForgetRequest;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.modle.AccountModle;
import com.brisario.smartapartment.net.modle.GetCodeInterface;
import com.brisario.smartapartment.page.view.CountdownView;
import com.brisario.smartapartment.utils.CheckUtils;
import com.brisario.smartapartment.utils.ToastUtil;

public class ForgetPasswordActivity extends BaseActivity implements GetCodeInterface {
    @BindView(R.id.forget_back)
    ImageView forgetBack;
    @BindView(R.id.forget_phone_ed)
    EditText forgetPhoneEd;
    @BindView(R.id.forget_verification_code_ed)
    EditText forgetVerificationCodeEd;
    @BindView(R.id.forget_get_code_tv)
    CountdownView forgetGetCodeTv;
    @BindView(R.id.ll_verification_code)
    LinearLayout llVerificationCode;
    @BindView(R.id.forget_et_password)
    EditText forgetEtPassword;
    @BindView(R.id.forget_ok_btn)
    Button forgetOkBtn;


    /**
     * Created in inti; getCode and forgetPwd both use it, so inti must run before either click is
     * handled.
     */
    AccountModle accountModle;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_forget_password;
    }

    @Override
    public void inti() {
        accountModle = new AccountModle();
    }



    /**
     * Switches on the clicked view's id; the three cases match the ids bound here, so any other id
     * does nothing.
     */
    @OnClick({R.id.forget_back, R.id.forget_get_code_tv, R.id.forget_ok_btn})
    void onAboutClick(View view) {
        switch (view.getId()) {
            //返回按键
            case R.id.forget_back:
                finish();
                break;
            //获取验证码
            case R.id.forget_get_code_tv:
                getCode();
                break;
            //确认
            case R.id.forget_ok_btn:
                forgetPwd();
                break;

        }

    }

    //获取验证码
    void getCode() {
        String phone = forgetPhoneEd.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, getString(R.string.phone_empty));
            return;
        }

        // Emptiness is checked first so it gets its own message; a non-empty number that
        // CheckUtils.isCanRegister rejects gets the other message, and nothing is sent.
        if (!CheckUtils.isCanRegister(phone)) {
            ToastUtil.showToast(this, getString(R.string.phone_not_use));
            return;
        }

        //准备工作做完了开始倒计时
        forgetGetCodeTv.start();

        //发送验证码请求
        CodeSendRequest request = new CodeSendRequest(phone,"2");
        // The countdown starts only once both checks pass, and before the request is sent.
        accountModle.getCode(this, Convert.toJson(request));
    }

    /**
     * 忘记密码
     */
    String phone;
    void forgetPwd() {
        // Stored in the field before any check, so it holds the trimmed number of the latest
        // submit attempt even when that attempt is rejected; forGetSuccess reads it later.
        phone = forgetPhoneEd.getText().toString().trim();
        String code = forgetVerificationCodeEd.getText().toString().trim();
        String pwd = forgetEtPassword.getText().toString().trim();

        // Checks run in a fixed order (phone, code, password, then phone format), and only the
        // first failing one is reported; with every field empty, only the empty-phone toast
        // appears.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, getString(R.string.phone_empty));
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(this, getString(R.string.code_empty));
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(this, getString(R.string.password_empty));
            return;
        }

        if (!CheckUtils.isCanRegister(phone)) {
            ToastUtil.showToast(this, getString(R.string.phone_not_use));
            return;
        }

        // Only the password goes through EncryUtil.encryPassword before the request is turned into
        // JSON; because it was trimmed, " abc " is encrypted as "abc".
        ForgetRequest request =new ForgetRequest(phone,code, EncryUtil.encryPassword(pwd));
        accountModle.forGotPassword(this, Convert.toJson(request));
    }

    /**
     * 修改成功
     * 跳转到登陆界面
     */
    public void forGetSuccess() {
        ToastUtil.showToast(this, getString(R.string.forget_success));
        Intent intent = new Intent(this, LoginActivity.class);
        // The login screen gets the number under the "PHONE" extra; it is null if no submit was
        // attempted in this instance.
        intent.putExtra("PHONE", phone);
        openActivity(intent);
    }

    public void forGetFail(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void getCodeSuccess() {
        ToastUtil.showToast(this, getString(R.string.phone_has_send));
    }

    @Override
    public void getCodeFail(String msg) {
        ToastUtil.showToast(this, msg);
    }
}
