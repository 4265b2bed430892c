/*
 * Screen for changing the signed-in user's password. initData shows the stored phone or email as
 * the account and creates the API client. The confirm button runs submitChangePassword, which
 * checks the three inputs locally and, only if all pass, sends the encrypted old and new passwords
 * with the stored user id and token. showPasswordError and onChangeSuccess handle the outcome: the
 * first toggles an extra tips view for one error code, and the second closes the screen.
 */
package com.brisario.smartapartment.page.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.presenter.UserApiClient;
import app.common.core.net.CryptoUtil;
import app.common.core.net.json.JsonUtils;
import app.common.widget.AppPrefs;
import app.common.widget.ToastUtil;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.UserChangePasswordRequest;

/**
 * 编辑密码
 */
public class UserChangePassWordActivity extends BaseActivity {

  @BindView(R.id.img_left)
  public ImageView imgLeft;
  @BindView(R.id.img_head_pic)
  public ImageView imgHeadPic;
  @BindView(R.id.rl_left)
  public RelativeLayout rlLeft;
  @BindView(R.id.tv_title)
  public TextView tvTitle;
  @BindView(R.id.img_right)
  public ImageView imgRight;
  @BindView(R.id.tvRight)
  public TextView tvRight;
  @BindView(R.id.rl_right)
  public RelativeLayout rlRight;
  @BindView(R.id.user_edpw_account)
  public TextView userEdpwAccount;
  @BindView(R.id.user_edpw_old_password)
  public EditText userEdpwOldPassword;
  @BindView(R.id.user_edpw_new_password)
  public EditText userEdpwNewPassword;
  @BindView(R.id.user_edpw_new_password_cf)
  public EditText userEdpwNewPasswordCf;
  @BindView(R.id.user_edpw_okbtn)
  public Button userEdpwOkbtn;
  @BindView(R.id.user_edpw_tips)
  public TextView userEdpwTips;
  /**
   * Created in initData; submitting before initData has run would dereference null.
   */
  public UserApiClient presenter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_user_edpw;
  }

  @Override
  public void initData() {
    tvTitle.setText(R.string.title_edpw);
    // The right-hand header area is made INVISIBLE rather than GONE, so it still takes up its
    // space in the header.
    rlRight.setVisibility(View.INVISIBLE);
    String phone = AppPrefs.getMphone(this);
    String email = AppPrefs.getMemail(this);
    // Falls back to the stored email only when the phone is null or empty; if both are empty the
    // account line shows nothing.
    if (TextUtils.isEmpty(phone)) {
      userEdpwAccount.setText(email);
    } else {
      userEdpwAccount.setText(phone);
    }
    presenter = new UserApiClient();
  }

  @Override
  public boolean isBarTransparent() {
    return false;
  }

  //提交修改密码
  public void submitChangePassword() {
    //判断原密码
    String oldPassword = userEdpwOldPassword.getText().toString().trim();
    if (TextUtils.isEmpty(oldPassword)) {
      ToastUtil.showShortToast(this, getString(R.string.str_old_password_invalid_tip));
      return;
    }

    //判断新密码
    String newPassword = userEdpwNewPassword.getText().toString().trim();
    if (TextUtils.isEmpty(newPassword)) {
      ToastUtil.showShortToast(this, "新密码不能为空");
      return;
    }
    // Length is checked after trimming, so "  12345 " is rejected as 5 characters while " 123456"
    // passes as 6.
    if (newPassword.length() < 6) {
      ToastUtil.showShortToast(this, "新密码长度不能低于6位");
      return;
    }

    //判断新密码确认
    String newPasswordCf = userEdpwNewPasswordCf.getText().toString().trim();
    if (TextUtils.isEmpty(newPasswordCf)) {
      ToastUtil.showShortToast(this, getString(R.string.str_old_password_invalid_tip));
      return;
    }
    if (!newPasswordCf.equals(newPassword)) {
      ToastUtil.showShortToast(this, getString(R.string.str_new_account_reset_invalid_tip));
      return;
    }

    String token = AppPrefs.getToken(this);
    String uid = AppPrefs.getMid(this);

    // Both passwords go through CryptoUtil.encrypt before serialisation; the confirmation copy is
    // only compared locally and never sent.
    UserChangePasswordRequest request =
        new UserChangePasswordRequest(uid, CryptoUtil.encrypt(oldPassword),
            CryptoUtil.encrypt(newPassword));
    presenter.changePassword(this, JsonUtils.toJson(request), token);
  }

  //showError
  public void showPasswordError(String erroMsg, int code) {
    // Only error code 1008 reveals userEdpwTips. Any other code hides it again, so a tip from an
    // earlier failure does not linger, and the toast shows in every case.
    if (code == 1008) {
      userEdpwTips.setVisibility(View.VISIBLE);
    } else {
      userEdpwTips.setVisibility(View.GONE);
    }

    ToastUtil.showShortToast(this, erroMsg);
  }

  //showChange success
  public void onChangeSuccess() {
    ToastUtil.showShortToast(this, getString(R.string.str_change_password_success_tip));
    finish();
  }

  @OnClick({ R.id.rl_left, R.id.user_edpw_okbtn }) public void onAboutClick(View view) {
    // Clicks from ids other than these two fall through the switch and are ignored.
    switch (view.getId()) {
      case R.id.rl_left:
        finish();
        break;
      case R.id.user_edpw_okbtn:
        submitChangePassword();
        break;
    }
  }
}
