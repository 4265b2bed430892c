/*
 * Registration screen: taps are routed through onAboutClick, which reads the phone, code and
 * password fields, checks them locally, then serializes a request to JSON and sends it through
 * accountModle with the activity itself passed along. Requesting a code starts the countdown on
 * getCodeTv before the request goes out, and sendCodeError stops it again. A successful
 * registration opens LoginActivity with the trimmed phone number as the PHONE extra and closes
 * this screen.
 */
package com.brisario.smartapartment.page;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.EncryUtil;
import com.brisario.smartapartment.net.bean.CodeSendRequest;
import com.brisario.smartapartment.net.bean.RegistRequest;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.modle.AccountModle;
import com.brisario.smartapartment.net.modle.GetCodeInterface;
import com.brisario.smartapartment.page.view.CountdownView;
import com.brisario.smartapartment.utils.CheckUtils;
import com.brisario.smartapartment.utils.ToastUtil;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements GetCodeInterface {

    ImageView back;
    TextView tologinTv;
    EditText phoneEd;
    EditText codeEd;
    CountdownView getCodeTv;
    EditText passwordEd;
    Button registBtn;
    TextView registerYsxy;

    AccountModle accountModle;
    @Override
    public int getLayoutResID() {
        return R.layout.activity_register;
    }

    @Override
    public void inti() {
        // getCodeTv is used here, so the view fields must already be bound when inti runs.
        // accountModle is only created here, so getCode and regist depend on inti having run
        // before any click.
        getCodeTv.setTotalTime(60);
        accountModle = new AccountModle();
    }

    void onAboutClick(View v){
        switch (v.getId()){
            // Both the back icon and the to-login text just close this screen.
            case R.id.regist_back:
            case R.id.regist_to_login:
                finish();
                break;
                //获取验证码
            case R.id.regist_get_code_tv:
                getCode();
                break;
            //注册
            case R.id.register_btn:
                regist();
                break;
            case R.id.register_ysxy:
                openActivity(UserPrivacyActivity.class);
                break;
        }
    }

    /**
     * 获取验证码
     */
    void getCode(){
        //得到手机号码数据
        CharSequence phoneChar = phoneEd.getText();
        String phone = phoneChar.toString();
        //手机不能为空
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showToast(this, getString(R.string.phone_empty));
            return;
        }

        //这个手机不能用来注册
        if (!CheckUtils.isCanRegister(phone)){
            ToastUtil.showToast(this, getString(R.string.phone_not_use));
            return;
        }

        // The countdown starts before the network call is made; sendCodeError is what stops it if
        // sending fails.
        getCodeTv.start();
        //网络发送获取验证码
        CodeSendRequest request = new CodeSendRequest(phone, "1");
        accountModle.getCode(this, Convert.toJson(request));
    }

    public void showGetCodeTost() {
        //显示吐司，已经获取成功
        ToastUtil.showToast(this, getString(R.string.phone_has_send));
    }

    public void sendCodeError() {
        //停止倒计时
        getCodeTv.stop();
    }


    /**
     * 注册
     */
    void regist(){
        //得到手机号码数据
        CharSequence phoneChar = phoneEd.getText();
        // Unlike getCode, the fields are trimmed here, so surrounding spaces never reach the
        // checks or the request.
        String phone = phoneChar.toString().trim();

        //得到验证码
        CharSequence codeChar = codeEd.getText();
        String code = codeChar.toString().trim();
        //密码数据
        CharSequence passwordChar = passwordEd.getText();
        String password = passwordChar.toString().trim();

        //手机不能为空
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showToast(this, getString(R.string.phone_empty));
            return;
        }
        //验证码不能为空
        if(TextUtils.isEmpty(code)){
            ToastUtil.showToast(this, getString(R.string.code_empty));
            return;
        }
        //密码不能为空
        if(TextUtils.isEmpty(password)){
            ToastUtil.showToast(this, getString(R.string.password_empty));
            return;
        }
        //这个手机不能用来注册
        if (!CheckUtils.isCanRegister(phone)){
            ToastUtil.showToast(this, getString(R.string.phone_not_use));
            return;
        }


        // The password goes into the request as returned by EncryUtil.encryPassword.
        RegistRequest request = new RegistRequest(phone,code,EncryUtil.encryPassword(password));
        accountModle.regist(this, Convert.toJson(request));

    }

    /**
     * Re-reads the phone field when called, so LoginActivity receives whatever the field holds at
     * that moment, trimmed. The finish() call afterwards removes this screen from the back stack.
     */
    public void registSuccess(){
        //得到手机号码数据
        CharSequence phoneChar = phoneEd.getText();
        String phone = phoneChar.toString().trim();

        Intent toLogin = new Intent(this,LoginActivity.class);
        toLogin.putExtra("PHONE",phone);
        openActivity(toLogin);
        finish();
    }

    /**
     * Shows the failure text exactly as given, with no string resource involved.
     */
    public void registFail(String string){
        //注册失败
        ToastUtil.showToast(this, string);
    }


    @Override
    public void getCodeSuccess() {
        //获取验证码成功
        ToastUtil.showToast(this, getString(R.string.phone_has_send));
    }

    @Override
    public void getCodeFail(String msg) {
        //获取验证码失败
        ToastUtil.showToast(this, msg);
    }
}
