/*
 * Lets the user change their password. The screen shows the stored account phone and checks the
 * three inputs. It then sends the old and new passwords, each passed through
 * EncryUtil.encryPassword, to AccountModle along with the stored token and member id. saveSuccess
 * shows a message and closes the screen. saveFail shows the error, and shows a tips view only for
 * code 1008.
 */
package com.brisario.smartapartment.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.EncryUtil;
import com.brisario.smartapartment.net.bean.UserChangePasswordRequest;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.modle.AccountModle;
import com.brisario.smartapartment.utils.PreferencesUtils;
import com.brisario.smartapartment.utils.ToastUtil;

/**
 * 描述：修改密码
 */
public class UserChangePassWordActivity extends BaseActivity {


    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_head_pic)
    ImageView imgHeadPic;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.user_edpw_account)
    TextView userEdpwAccount;
    @BindView(R.id.user_edpw_old_password)
    EditText userEdpwOldPassword;
    @BindView(R.id.user_edpw_new_password)
    EditText userEdpwNewPassword;
    @BindView(R.id.user_edpw_new_password_cf)
    EditText userEdpwNewPasswordCf;
    @BindView(R.id.user_edpw_okbtn)
    Button userEdpwOkbtn;
    @BindView(R.id.user_edpw_tips)
    TextView userEdpwTips;

    /**
     * Only the back area and the OK button have handlers; rl_right is hidden in inti.
     */
    @OnClick({R.id.rl_left, R.id.user_edpw_okbtn})
    void onAboutClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.user_edpw_okbtn:
                changeInfo();
                break;
        }
    }

    /**
     * Created in inti; changeInfo depends on it.
     */
    AccountModle accountModle;

    /**
     * Sets the title, hides the right header button, and fills the account line with the stored
     * phone.
     */
    @Override
    public void inti() {
        tvTitle.setText(R.string.modify_password);
        rlRight.setVisibility(View.INVISIBLE);
        userEdpwAccount.setText(PreferencesUtils.getUserPhone(this));
        accountModle = new AccountModle();
    }

    /**
     * Each field is trimmed before it is checked, so input of only spaces counts as empty. Checks
     * run in order and stop at the first failure. For example, new "abc" and confirm "abd" pass
     * the empty checks but fail the equality check with password_no_eq.
     */
    void changeInfo() {
        String oldPassword = userEdpwOldPassword.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showToast(this, getString(R.string.password_empty));
            return;
        }
        String newPassword = userEdpwNewPassword.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToast(this, getString(R.string.password_empty));
            return;
        }
        String newPasswordCf = userEdpwNewPasswordCf.getText().toString().trim();
        if (TextUtils.isEmpty(newPasswordCf)) {
            ToastUtil.showToast(this, getString(R.string.password_empty));
            return;
        }
        if (!newPasswordCf.equals(newPassword)) {
            ToastUtil.showToast(this, getString(R.string.password_no_eq));
            return;
        }
        String token = PreferencesUtils.getToken(this);
        String userId = PreferencesUtils.getMid(this);
        // The request contains only the encoded forms of the old and new passwords; the
        // confirmation value is not sent.
        UserChangePasswordRequest changePasswordRequest = new UserChangePasswordRequest(userId, EncryUtil.encryPassword(oldPassword), EncryUtil.encryPassword(newPassword));
        accountModle.changeUserPassWord(this, Convert.toJson(changePasswordRequest), token);
    }


    public void saveSuccess() {
        ToastUtil.showToast(this, getString(R.string.changepasswordsuccess));
        finish();
    }

    /**
     * Code 1008 shows the tips view and any other code hides it, so a tip left from an earlier
     * 1008 is cleared. The server's message is shown in both cases.
     */
    public void saveFail(String errorMsg, int code) {
        if (code == 1008) {
            userEdpwTips.setVisibility(View.VISIBLE);
        } else {
            userEdpwTips.setVisibility(View.GONE);
        }
        ToastUtil.showToast(this, errorMsg);
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_change_password;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }
}
