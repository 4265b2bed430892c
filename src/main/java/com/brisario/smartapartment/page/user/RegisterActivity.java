/*
 * Registration screen. It sends a verification code to the entered phone, then registers with the
 * phone, code and encrypted password through UserApiClient. The getcode view is a CountdownView
 * that starts its 60-count when a code is requested. onReady and showError are the BaseDeviceView
 * callbacks; goToLogin reopens LoginActivity with the phone filled in. The privacy dialog is shown
 * on each entry, and agreeing only ticks the checkbox here.
 */
package com.brisario.smartapartment.page.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.presenter.UserApiClient;
import app.common.presenter.BaseDeviceView;
import app.common.widget.ValidatorUtils;
import app.common.widget.ToastUtil;
import app.common.ui.dialog.PrivacyDialog;
import app.common.core.net.json.JsonUtils;
import app.common.core.net.CryptoUtil;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.CodeSendRequest;
import com.brisario.smartapartment.net.bean.RegistRequest;
import com.brisario.smartapartment.view.CountdownView;

public class RegisterActivity extends BaseActivity implements BaseDeviceView {

    @BindView(R.id.tologin_tv)
    public TextView tologinTv;
    @BindView(R.id.register_DemoText)
    public TextView registerYsxy;
    @BindView(R.id.register_agree_cb)
    public CheckBox registerAgreeCb;
    @BindView(R.id.register_agree_fl)
    public FrameLayout registerAgreeFl;
    @BindView(R.id.et_phone)
    public EditText phoneEd;
    @BindView(R.id.et_code)
    public EditText codeEd;
    @BindView(R.id.et_password)
    public EditText passwordEd;
    @BindView(R.id.getcode_tv)
    public CountdownView getCodeTv;
    @BindView(R.id.iv_back)
    public ImageView back;
    @BindView(R.id.regist_btn)
    public Button registBtn;
    /**
     * Created in initData; both sendVerificationCode and register depend on it.
     */
    public UserApiClient registerPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    public void showToast(String message) {
        ToastUtil.showShortToast(RegisterActivity.this, message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * BaseDeviceView callback: tells the user the code was sent and moves focus to the code field
     * so it can be typed at once.
     */
    @Override
    public void onReady() {
        ToastUtil.showShortToast(RegisterActivity.this, getString(R.string.code_hasSend));
        codeEd.requestFocus();
    }

    @Override
    public void initData() {
        // Set before any click can start the countdown, so the first request already uses this
        // length.
        getCodeTv.setTotalTime(60);
        registerPresenter = new UserApiClient();
        // Agreeing here only ticks the checkbox and is not saved, so the dialog appears every time
        // this screen opens.
        new PrivacyDialog(this, new PrivacyDialog.PrivacyListener() {
            @Override
            public void onAgree() {
                registerAgreeCb.setChecked(true);
            }

            @Override
            public void onLinkClick() {
                openActivity(UserPrivacyActivity.class);
            }
        }).show();

    }

    /**
     * The phone is not trimmed here, unlike in register, so surrounding spaces can fail the format
     * check. The countdown starts before the request is posted, so it runs even if sending fails.
     */
    public void sendVerificationCode() {
        String phoneNumber = phoneEd.getText().toString();
        // 验证手机号
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showShortToast(this, getString(R.string.phone_isEmptyTip));
            return;
        }
        if (!ValidatorUtils.isPhoneNumber(phoneNumber)) {
            ToastUtil.showShortToast(this, getString(R.string.phone_isCorrect));
            return;
        }
        getCodeTv.startCountdown();
        CodeSendRequest codeSendRequest = new CodeSendRequest(phoneNumber,"1");
        registerPresenter.postJson(RegisterActivity.this, JsonUtils.toJson(codeSendRequest));
    }

    /**
     * Checks run in order: the agreement box (via showTip), empty phone, empty code, empty
     * password, password shorter than 6, then phone format. The first one that fails stops the
     * call. Length is checked after trimming, so "  12345  " becomes "12345", has length 5 and is
     * rejected.
     */
    public void register() {
        String phoneNumber = phoneEd.getText().toString().trim();
        String code = codeEd.getText().toString().trim();
        String password = passwordEd.getText().toString().trim();
        if (!registerAgreeCb.isChecked()) {
            showTip("请勾选同意用户协议");
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showShortToast(this, getString(R.string.phone_isEmptyTip));
            return;
        }
        if(TextUtils.isEmpty(code)){
            ToastUtil.showShortToast(this, getString(R.string.code_isEmptyTip));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast(this, getString(R.string.password_isEmptyTip));
            return;
        }
        if (password.length() < 6) {
            ToastUtil.showShortToast(this, "密码长度不能低于6位");
            return;
        }
        if (!ValidatorUtils.isPhoneNumber(phoneNumber)) {
            ToastUtil.showShortToast(this, getString(R.string.phone_isCorrect));
            return;
        }
        RegistRequest queryBean = new RegistRequest(phoneNumber, code, CryptoUtil.encrypt(password));
        registerPresenter.register(RegisterActivity.this, JsonUtils.toJson(queryBean));
    }

    /**
     * tologin_tv and iv_back share one case; both just finish this screen.
     */
    @OnClick({R.id.tologin_tv, R.id.iv_back, R.id.getcode_tv, R.id.regist_btn, R.id.register_DemoText,R.id.register_agree_fl})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.tologin_tv:
            case R.id.iv_back:
                finish();
                break;
            case R.id.getcode_tv:
                sendVerificationCode();
                break;
            case R.id.regist_btn:
                register();
                break;
            case R.id.register_DemoText:
                openActivity(UserPrivacyActivity.class);
                break;
            case R.id.register_agree_fl:
                // The frame around the checkbox can only tick it; unticking needs a tap on the box
                // itself.
                registerAgreeCb.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * The trimmed phone goes in the "PHONE" extra, which LoginActivity.initData reads into its
     * phone field. finish removes this screen, so Back from login does not return here.
     */
    public void goToLogin() {
        String phone = phoneEd.getText().toString().trim();
        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
        intent.putExtra("PHONE", phone);
        openActivity(intent);
        finish();
    }

    /**
     * BaseDeviceView error callback: shows the message as a short toast.
     */
    @Override
    public void showError(String msg) {
        ToastUtil.showShortToast(this, msg);
    }
}
