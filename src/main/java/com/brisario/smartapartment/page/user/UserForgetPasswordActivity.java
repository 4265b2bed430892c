/*
 * Password-reset screen. The code button checks the phone number, starts the countdown on
 * forgetGetCodeTv and asks the API client to send a verification code. The confirm button checks
 * phone, code and new password, then sends a reset request with the password encrypted. As a
 * BaseDeviceView it receives showMessage and onReady, and onReady moves focus to the code field.
 * submitReset fills the phone field, and navigateToLogin reads it when opening LoginActivity.
 */
package com.brisario.smartapartment.page.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.presenter.BaseDeviceView;
import app.common.presenter.UserApiClient;
import app.common.core.net.CryptoUtil;
import app.common.core.net.json.JsonUtils;
import app.common.widget.ToastUtil;
import app.common.widget.ValidatorUtils;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.CodeSendRequest;
import com.brisario.smartapartment.net.bean.ForgetRequest;
import com.brisario.smartapartment.view.CountdownView;

public class UserForgetPasswordActivity extends BaseActivity
    implements BaseDeviceView {
  @BindView(R.id.forget_back) public ImageView forgetBack;
  @BindView(R.id.forget_phone_ed) public EditText forgetPhoneEd;
  @BindView(R.id.forget_verification_code_ed) public EditText forgetVerificationCodeEd;
  @BindView(R.id.forget_get_code_tv) public CountdownView forgetGetCodeTv;

  @BindView(R.id.forget_et_password) public EditText forgetEtPassword;
  @BindView(R.id.forget_ok_btn) public Button forgetOkBtn;
  @BindView(R.id.ll_verification_code) public LinearLayout llVerificationCode;

  public UserApiClient presenter;
  /**
   * Set by submitReset on every attempt, even ones rejected by the checks, and passed to
   * LoginActivity as the PHONE extra.
   */
  public String phone;

  @Override
  public int getLayoutId() {
    return R.layout.activity_user_forget_password;
  }

  @Override
  public void initData() {
    presenter = new UserApiClient();
  }

  public void showError(String erroMsg) {
    ToastUtil.showShortToast(this, erroMsg);
  }

  @Override
  public void showMessage(String message) {
    ToastUtil.showShortToast(this, message);
  }

  @Override
  public void onReady() {
    ToastUtil.showShortToast(this, getString(R.string.str_code_send_success_tip));
    forgetVerificationCodeEd.requestFocus();
  }

  public void navigateToLogin() {
    ToastUtil.showShortToast(this, getString(R.string.str_pwd_ok_tips));
    Intent i = new Intent(this, LoginActivity.class);
    i.putExtra("PHONE", phone);
    this.openActivity(i);
  }

  //reset submit
  public void submitReset() {
    // Assigns the field, not a local, so navigateToLogin later sends this trimmed number.
    phone = forgetPhoneEd.getText().toString().trim();
    String verificationC = forgetVerificationCodeEd.getText().toString().trim();
    String newPassword = forgetEtPassword.getText().toString().trim();
    if (TextUtils.isEmpty(phone)) {
      ToastUtil.showShortToast(this, getString(R.string.str_phone_empty_tip));
      return;
    }
    if (TextUtils.isEmpty(verificationC)) {
      ToastUtil.showShortToast(this, getString(R.string.str_code_invalid_phnoe));
      return;
    }
    if (TextUtils.isEmpty(newPassword)) {
      ToastUtil.showShortToast(this, getString(R.string.str_old_password_invalid_tip));
      return;
    }

    // Checked on the trimmed text: "12345" stops here and "123456" goes on. The phone format check
    // runs only after every emptiness and length check has passed.
    if (newPassword.length() < 6) {
      ToastUtil.showShortToast(this, "密码长度不能低于6位");
      return;
    }

    if (!ValidatorUtils.isPhoneNumber(phone)) {
      ToastUtil.showShortToast(this, getString(R.string.str_account_phone_invalid_tip));
      return;
    }
    //request
    ForgetRequest request =
        new ForgetRequest(phone, verificationC, CryptoUtil.encrypt(newPassword));
    presenter.resetPassword(this, JsonUtils.toJson(request));
  }

  @OnClick({ R.id.forget_back, R.id.forget_get_code_tv, R.id.forget_ok_btn })
  public void onAboutClick(View view) {
    switch (view.getId()) {
      case R.id.forget_back:
        finish();
        break;
      case R.id.forget_get_code_tv:
        requestVerificationCode();
        break;
      case R.id.forget_ok_btn:
        submitReset();
        break;
    }
  }

  //get code request
  public void requestVerificationCode() {
    // This local shadows the phone field, so requesting a code does not change what
    // navigateToLogin sends, and the text here is not trimmed as it is in submitReset.
    String phone = forgetPhoneEd.getText().toString();
    //判断手机号
    if (TextUtils.isEmpty(phone)) {
      ToastUtil.showShortToast(this, getString(R.string.str_phone_empty_tip));
      return;
    }
    if (!ValidatorUtils.isPhoneNumber(phone)) {
      ToastUtil.showShortToast(this, getString(R.string.str_account_phone_invalid_tip));
      return;
    }
    //定时器
    forgetGetCodeTv.startCountdown();

    //request
    CodeSendRequest codeSendRequest = new CodeSendRequest(phone, "2");
    presenter.postJson(this, JsonUtils.toJson(codeSendRequest));
  }
}
