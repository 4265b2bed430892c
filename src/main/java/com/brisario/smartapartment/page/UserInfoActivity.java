/*
 * Shows the user's stored name and phone on an editable profile screen, and sends a changed name
 * to the account model to be saved. inti fills the views from PreferencesUtils and creates the
 * AccountModle. Taps on the back area, the save text and the change-password row all go through
 * onAboutClick. saveInfo trims and checks the name, keeps it in userNameTxt, and sends it as JSON
 * with the stored token. saveSuccess later writes that same userNameTxt to preferences, so it
 * stores whatever the latest save attempt put there.
 */
package com.brisario.smartapartment.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.UserInfoChangeRequest;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.modle.AccountModle;
import com.brisario.smartapartment.utils.PreferencesUtils;
import com.brisario.smartapartment.utils.ToastUtil;

public class UserInfoActivity extends BaseActivity {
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
    @BindView(R.id.user_hear)
    ImageView userHear;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.user_account)
    TextView userAccount;
    @BindView(R.id.user_change_password)
    LinearLayout userChangePassword;
    /**
     * Created in inti and null until then, so saveInfo depends on inti having run first.
     */
    AccountModle accountModle;
    /**
     * Last trimmed name that saveInfo read; saveSuccess reads it back to store the name locally.
     */
    String userNameTxt;
    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_info;
    }

    @Override
    public void inti() {
        tvTitle.setText(R.string.my_info);
        // The right image is hidden and the text shown, so the title bar's right slot works as the
        // save button.
        imgRight.setVisibility(View.GONE);
        tvRight.setText(R.string.save);
        tvRight.setVisibility(View.VISIBLE);
        userName.setText(PreferencesUtils.getUserName(this));
        // The account is shown in a TextView, so the phone cannot be edited on this screen, only
        // the name.
        userAccount.setText(PreferencesUtils.getUserPhone(this));
        accountModle = new AccountModle();
    }
    /**
     * One handler serves three views; the switch picks the action by view id, and any other id
     * does nothing.
     */
    @OnClick({R.id.rl_left, R.id.tv_right, R.id.user_change_password})
    void onAboutClick(View v){
        switch (v.getId()){
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_right:
                saveInfo();
                break;
            case R.id.user_change_password:
                openActivity(UserChangePassWordActivity.class);
                break;
        }
    }

    /**
     * 保存用户修改信息
     */
    void saveInfo() {
        // Trimming means input like "  Ann " is sent as "Ann", and input of only spaces becomes
        // empty.
        userNameTxt = userName.getText().toString().trim();
        // On empty input the method shows a toast and returns without a request, but userNameTxt
        // has already been set to the empty string.
        if (TextUtils.isEmpty(userNameTxt)) {
            ToastUtil.showToast(this, getString(R.string.nick_empty));
            return;
        }
        String token = PreferencesUtils.getToken(this);
        UserInfoChangeRequest userInfoChangeRequest = new UserInfoChangeRequest(userNameTxt);
        // The request object is turned into a JSON string with Convert.toJson and passed along
        // with the token.
        accountModle.saveUserInfo(this, Convert.toJson(userInfoChangeRequest), token);
    }

    /**
     * 保存用户修改信息成功
     */
    public void saveSuccess() {
        ToastUtil.showToast(this, getString(R.string.usersavesuccess));
        // Preferences change only here, so a failed save leaves the stored name as it was.
        PreferencesUtils.saveUserName(this, userNameTxt);
    }

    /**
     * 保存用户修改信息失败
     */
    public void saveFail(String errorStr) {
        // The error text is shown exactly as received.
        ToastUtil.showToast(this, errorStr);
    }
}
