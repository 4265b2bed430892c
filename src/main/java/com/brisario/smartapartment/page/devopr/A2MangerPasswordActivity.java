/*
 * Lets a user add, change or delete one administrator password that is kept in two places: on a
 * lock, reached over Bluetooth through LockCommandManager and BleManager, and as a server record
 * reached through RemoteApi. initData reads the device from the intent and asks the server for the
 * current record. onResult then sets adminPass and switches the add button between add and modify.
 * Each lock operation registers its listener and then connects to dmac; the lock's callbacks start
 * the matching server call, and that call's callbacks finish the flow. The action and lastResult
 * fields carry state between these asynchronous steps.
 */
package com.brisario.smartapartment.page.devopr;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.callback.BleManager;
import app.lock.protocol.command.LockCommandManager;
import app.gateway.listener.DeviceCodeListener;
import app.gateway.listener.ResultListener;
import app.common.core.net.json.JsonUtils;
import app.common.presenter.RemoteApi;
import app.common.presenter.ResultView;
import app.common.presenter.CommonCallback;
import app.common.presenter.SimpleResultCallback;
import app.common.widget.ToastUtil;
import shared.logging.core.Logger;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.AdminPass;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.view.ImageViewPlus;

/**
 * @description 管理员密码
 */

public class A2MangerPasswordActivity extends BaseActivity implements ResultView, CommonCallback, SimpleResultCallback {
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_headPic)
    public ImageViewPlus imgHeadPic;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;
    @BindView(R.id.manger_pwd_tv)
    public EditText mangerPwdTv;
    @BindView(R.id.manger_pwd_time)
    public TextView mangerPwdTime;
    @BindView(R.id.pwd_add_ll)
    public LinearLayout pwdAddLl;
    @BindView(R.id.manger_pwd_del)
    public Button mangerPwdDel;
    @BindView(R.id.manger_pwd_add)
    public Button mangerPwdAdd;
    /**
     * action is one of "", ACTION_ADD, ACTION_UPDATE, ACTION_DEL or ACTION_ROLLBACK and tells the
     * shared callbacks which flow they are in. lastResult holds the string the lock returned from
     * an add until the server confirms it or it is rolled back; otherwise it is empty or null.
     */
    public String did, dmac, newPassword, action = "", lastResult;
    /**
     * Passed to the lock with each add; taken from the intent's RoomBean.
     */
    public int mdnum;
    public RemoteApi presenter;
    /**
     * Server record of the current password. It is null when none exists or the record could not
     * be parsed, and null makes add do a plain add and makes delete refuse.
     */
    public AdminPass adminPass;
    public RoomBean roomBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_a2_manger_password;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void initData() {
        tvTitle.setText("管理密码");
        rlRight.setVisibility(View.INVISIBLE);
        // Device identity comes only from the DEVINFO extra: did keys every server call and dmac
        // every Bluetooth connection.
        roomBean = (RoomBean) getIntent().getSerializableExtra("DEVINFO");
        if (roomBean != null) {
            did = roomBean.getDid();
            roomBean.getName();
            dmac = roomBean.getDmac();
            mdnum = roomBean.getMdnum();
            roomBean.getDbtauthkey();
        }
        presenter = new RemoteApi();
        // The answer arrives in onResult, which sets adminPass and the field and button text.
        presenter.queryAdminPass(this, did);
        openBluetooth();

    }

    public void openBluetooth() {
        BleManager.INATAN.openBle();
    }

    @OnClick({R.id.rl_left, R.id.manger_pwd_del, R.id.manger_pwd_add})
    public void onAboutClick(View view) {
        // Delete sets its action here, while add picks ACTION_ADD or ACTION_UPDATE itself once the
        // input passes its checks.
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.manger_pwd_del:
                action = "ACTION_DEL";
                deletePassword("正在删除密码");
                break;
            case R.id.manger_pwd_add:
                addPassword();
                break;
        }
    }

    public final void addPassword() {
        hideKeyboard(mangerPwdTv);
        String pwd = mangerPwdTv.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShortToast(this, "密码不能为空");
            return;
        }
        if (adminPass != null) {
            // Re-entering the password already stored is rejected before the length check.
            if (adminPass.getBindcontent().equals(pwd)) {
                ToastUtil.showShortToast(this, "存在相似密码，请更换密码");
                return;
            }
        }
        // Accepted lengths are 6 to 10 inclusive: 5 characters is rejected, and 10 passes.
        if (pwd.length() < 6 || pwd.length() > 10) {
            ToastUtil.showShortToast(this, "密码要大于等于6位且小于10位数字");
            return;
        }
        showLoading("正在添加密码请稍后");
        newPassword = pwd;
        // No server record means a plain add. Otherwise the new password replaces the old one,
        // which onAdded then removes from the lock.
        if (adminPass == null) {
            action = "ACTION_ADD";
        } else {
            action = "ACTION_UPDATE";
        }
        LockCommandManager.getInstance().startAddPassword(roomBean.getDbtauthkey(), mdnum, newPassword, new DeviceCodeListener() {
            @Override
            public void onError(final String s) {
                showMessage("添加失败");
                hideLoading();
                // Only these two error codes bring up the not-found dialog; any other error shows
                // just the failure message.
                if (s.equals("DEV_NO_SCAN") || s.equals("DEV_CONNECT_TIMEOUT")) {
                    // 显示dialog
                    showNotFoundDialog();
                }
            }

            // The add result arrives here: an add sends it to the
            // server at once, and an update first deletes the old password on the lock.
            @Override
            public void onAdded(String s) {
                // Kept so later steps can submit it to the server or remove it from the lock again
                // if the flow fails.
                lastResult = s;
                if (action.equals("ACTION_ADD")) {
                    submitPassword(s);
                } else {
                    deletePassword("请稍后...");
                }
            }

            // On a reset report the add stops here with a dialog and no server call.
            @Override
            public void onReset() {
                hideLoading();
                showResetDialog();
            }
        });
        // The listener is registered before the connection is opened; the tag passed here is the
        // one onStop stops.
        BleManager.INATAN.connectDevice(dmac, "A2MsgHandle");
    }

    /**
     * The password sent is the one written to the lock, so any edit made in the field while the
     * lock was working is not what the server gets.
     */
    public final void submitPassword(String result) {
        String upass = newPassword;
        presenter.addAdminPass(this, did, result, upass);
    }

    /**
     * Serves both the delete button and the middle step of an update. In both cases it removes
     * adminPass's bindnum from the lock, so it needs a server record and refuses without one.
     */
    public final void deletePassword(String msg) {
        hideKeyboard(mangerPwdTv);
        if (adminPass == null) {
            ToastUtil.showShortToast(this, "没有密码,请先添加");
            return;
        }
        showLoading(msg);
        LockCommandManager.getInstance().startDeletePassword(roomBean.getDbtauthkey(), adminPass.getBindnum(), new ResultListener() {
            @Override
            public void onError(String s) {
                hideLoading();
                showMessage("删除失败");
                // The new password is already on the lock: an update takes it off again.
                if (action.equals("ACTION_UPDATE") && !TextUtils.isEmpty(lastResult)) {
                    String newId = lastResult;
                    // Clearing lastResult keeps showError from removing the same password again,
                    // and ACTION_ROLLBACK makes onDeleted ignore the result of this removal.
                    lastResult = "";
                    action = "ACTION_ROLLBACK";
                    LockCommandManager.getInstance().deletePassword(newId);
                }
                if (s.equals("DEV_NO_SCAN") || s.equals("DEV_CONNECT_TIMEOUT")) {
                    // 显示dialog
                    showNotFoundDialog();
                }
            }

            // The delete result arrives in onDeleted; the server record is then removed, and
            // onSuccess continues from there.
            @Override
            public void onDeleted(String s) {
                // A rollback removal only undoes the lock change; it must not delete the server
                // record.
                if (action.equals("ACTION_ROLLBACK")) {
                    return;
                }
                presenter.deleteAdminPass(A2MangerPasswordActivity.this, did);
            }

            @Override
            public void onReset() {
                hideLoading();
                showResetDialog();
            }
        });
        BleManager.INATAN.connectDevice(dmac, "A2MsgHandle");
    }

    @Override
    public void onResult(BaseRespon baseRespon) {
        // No data means no stored password, so the form returns to add mode.
        if (baseRespon.getData() == null) {
            adminPass = null;
            mangerPwdTv.setText("");
            mangerPwdAdd.setText("添加");
        } else {
            try {
                Object mdata = baseRespon.getData();
                String rt = JsonUtils.toJson(mdata);
                AdminPass apass = JsonUtils.fromJson(rt, AdminPass.class);
                adminPass = apass;
                mangerPwdTv.setText(apass.getBindcontent());
                mangerPwdAdd.setText("修改");
            } catch (Exception e) {
                Logger.log("===========转化出错");
                adminPass = null;
                mangerPwdTv.setText("");
                mangerPwdAdd.setText("添加");
            }
        }

    }

    @Override
    public void onError(String s) {
        ToastUtil.showShortToast(this, s);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("MangerPasswordActivity============销毁");
        LockCommandManager.clearPasswordListener();
        LockCommandManager.clearDeletePasswordListener();
        BleManager.INATAN.disConnectByCode();
    }

    /**
     * If an error is reported while a password written to the lock is still unconfirmed
     * (lastResult set), that password is removed from the lock again.
     */
    @Override
    public void showError(String msg) {
        hideLoading();
        ToastUtil.showShortToast(this, msg);
        if (TextUtils.isEmpty(lastResult)) {
            return;
        }
        LockCommandManager.getInstance().deletePassword(lastResult);

    }

    @Override
    public void onFailure(String s) {
        hideLoading();
        ToastUtil.showShortToast(this, s);
    }

    /**
     * Reached after the server record is deleted. A plain delete ends here with a fresh query,
     * while an update goes on to submit the new password held in lastResult.
     */
    @Override
    public void onSuccess(BaseRespon baseRespon) {
        hideLoading();
        mangerPwdTv.clearFocus();
        if (action.equals("ACTION_DEL")) {
            ToastUtil.showShortToast(this, "删除密码成功");
            presenter.queryAdminPass(this, did);
        } else {
            submitPassword(lastResult);
        }
    }

    /**
     * Final step of add and update, where any action other than ACTION_ADD is reported as a
     * change. Clearing lastResult means a later showError no longer removes this password, and the
     * record is then fetched again.
     */
    @Override
    public void showResult(BaseRespon baseRespon) {
        hideLoading();
        if (action.equals("ACTION_ADD")) {
            ToastUtil.showToastMessage(this, "添加密码成功");
        } else {
            ToastUtil.showToastMessage(this, "修改密码成功");
        }
        lastResult = "";
        mangerPwdTv.clearFocus();
        presenter.queryAdminPass(this, did);
    }

    @Override
    public void onStop() {
        // Runs on every stop, not only on destroy; the Bluetooth connection itself is closed only
        // in onDestroy.
        super.onStop();
        LockCommandManager.clearPasswordListener();
        LockCommandManager.clearDeletePasswordListener();
        BleManager.INATAN.stopCallback("A2MsgHandle");
    }


    /**
     * 显示密码需要重置的dialog
     */
    public void showResetDialog() {
        // Only a right button is set, and it just dismisses the dialog.
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder.setTitle("请检查设备是否重置");
        dialogBuilder.setRightText("我知道了");
        dialogBuilder.createAlertDialog(this).show();
    }

    /**
     * 显示没有扫描到设备的dialog
     */
    public void showNotFoundDialog() {
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder.setTitle("未搜索到设备");
        dialogBuilder.setMessage("请检查设备是否打开");
        dialogBuilder.setRightText("我知道了");
        dialogBuilder.dismiss();
        dialogBuilder.createAlertDialog(this).show();
    }

}
