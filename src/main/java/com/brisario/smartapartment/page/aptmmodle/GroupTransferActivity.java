/*
 * Transfers one apartment, named by the "GID" and "GNAME" extras, to another user identified by
 * phone number and a verification code. The user enters the recipient's phone and taps the code
 * button. That checks the number, starts a countdown and posts a JSON code request through
 * UserApiClient. The user then enters the code and submits, which checks both fields and calls
 * ApartmentApi.transferGroup. The callbacks onReady, onTransferSuccess, showPrompt, showError and
 * showMessage show the outcome, and success ends with a dialog that closes this screen and the
 * apartment detail screen.
 */
package com.brisario.smartapartment.page.aptmmodle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.core.net.json.JsonUtils;
import app.common.presenter.ApartmentApi;
import app.common.presenter.ApiRequests;
import app.common.presenter.BaseDeviceView;
import app.common.presenter.UserApiClient;
import app.common.widget.AppPrefs;
import app.common.widget.ToastUtil;
import app.common.widget.ValidatorUtils;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.CodeSendRequest;
import com.brisario.smartapartment.view.CountdownView;

/**
 * 公寓转移：输入对方手机号和验证码，把公寓转移给他人
 */

public class GroupTransferActivity extends BaseActivity implements BaseDeviceView {
    @BindView(R.id.group_transfer_back)
    public ImageView groupTransferBack;
    @BindView(R.id.group_transfer_phone_ed)
    public EditText groupTransferPhoneEd;
    @BindView(R.id.group_transfer_code_ed)
    public EditText groupTransferCodeEd;
    @BindView(R.id.group_transfer_getCode_tv)
    public CountdownView groupTransferGetCodeTv;
    @BindView(R.id.group_transfer_btn)
    public Button groupTransferBtn;

    /**
     * Filled in initData: groupId and groupName from the intent, ownPhone from stored preferences.
     * groupName and ownPhone also go into the code request.
     */
    public String groupId, groupName, ownPhone;
    public ApartmentApi apartmentApi;

    public UserApiClient userApiClient;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_transfer;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void initData() {
        // Both clients are created here, before any click can reach requestCode or submitTransfer.
        userApiClient = new UserApiClient();
        apartmentApi = new ApartmentApi();
        new ApiRequests();

        Intent intent = getIntent();
        groupId = intent.getStringExtra("GID");
        groupName = intent.getStringExtra("GNAME");
        ownPhone = AppPrefs.getMphone(this);
    }


    @OnClick({R.id.group_transfer_back, R.id.group_transfer_getCode_tv, R.id.group_transfer_btn})
    public void onAbouck(View view){
        // Picks the action by view id for the three views listed in the annotation; any other id
        // does nothing.
        switch (view.getId()){
            case R.id.group_transfer_back:
                finish();
                break;
            case R.id.group_transfer_getCode_tv:
                requestCode();
                break;
            case R.id.group_transfer_btn:
                submitTransfer();
                break;
        }
    }

    public void requestCode() {
        String phone = groupTransferPhoneEd.getText().toString();
        // Empty input is checked before the format, so each case gets its own message.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(this, getString(R.string.login_phone_val1));
            return;
        }
        boolean isPhone = ValidatorUtils.isPhoneNumber(phone);
        if (!isPhone) {
            ToastUtil.showShortToast(this, getString(R.string.register_tips1));
            return;
        }

        // 倒计时控件
        groupTransferGetCodeTv.startCountdown();
        // The request carries the recipient phone, a fixed "3", the apartment name and the owner's
        // phone, and JsonUtils turns it into the JSON body that is posted.
        CodeSendRequest codeSendRequest = new CodeSendRequest(phone, "3", groupName, ownPhone);
        String json = JsonUtils.toJson(codeSendRequest);

        userApiClient.postJson(this, json);
    }

    public void submitTransfer() {
        // Both inputs are trimmed, so surrounding spaces neither fail the phone check nor count as
        // a code.
        String phone = groupTransferPhoneEd.getText().toString().trim();
        String code = groupTransferCodeEd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showTip("账号不能为空");
            return;
        }
        boolean isPhone = ValidatorUtils.isPhoneNumber(phone);
        if (!isPhone) {
            ToastUtil.showShortToast(this, getString(R.string.register_tips1));
            return;
        }
        // The code is checked only for presence; whether it is correct is left to the
        // transferGroup request.
        if (TextUtils.isEmpty(code)) {
            showTip("验证码不能为空");
            return;
        }

        apartmentApi.transferGroup(this, groupId, phone, code);
    }

    @Override
    public void onReady() {
        // Shows the tips3 string and moves focus to the code field so the code can be typed next.
        ToastUtil.showShortToast(this, getString(R.string.group_operate_transfer_tips3));
        groupTransferCodeEd.requestFocus();
    }

    public void onTransferSuccess(BaseRespon respon) {
        // Passing true means dismissing this dialog closes the transfer flow.
        showDialog("转移成功", true);
    }

    public void showPrompt(String info) {
        // Uses the same dialog but leaves the screen open after dismissal.
        showDialog(info, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showError(String errorInfo) {
        ToastUtil.showShortToast(this, errorInfo);
    }

    public void showMessage(String message) {
        showTip(message);
    }

    /**
     * Reuses the inherited dialogBuilder and replaces its right-button listener on each call, so
     * the latest call decides whether dismissing also finishes screens.
     */
    public void showDialog(String dialogContent, boolean finishPage) {
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                if (finishPage) {
                    GroupTransferActivity.this.finish();
                    // After this screen, also closes the open ApartmentDetailActivity, looked up
                    // by its simple class name through the application instance.
                    MyApplication.getInstance().finishActivityByName(ApartmentDetailActivity.class.getSimpleName());
                }
            }
        });
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage(dialogContent);
        dialogBuilder.setRightText("我知道了");
        dialogBuilder.createAlertDialog(this).show();
    }
}
