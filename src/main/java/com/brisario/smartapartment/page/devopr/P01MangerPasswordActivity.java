/*
 * Manages the single admin password of a lock. On start it reads the device record from the
 * intent, asks the server for the stored admin password and turns Bluetooth on. Adding, changing
 * and deleting each run a lock-side flow through P01LockController over a BleManager connection,
 * then mirror the result on the server through RemoteApi. The shared fields action and
 * addedPasswordId carry the step in progress across these asynchronous callbacks. A change adds
 * the new password to the lock, deletes the old one from lock and server, then binds the new id,
 * and each completed server step re-queries the password.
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
import app.gateway.listener.DeviceCodeListener;
import app.gateway.listener.ResultListener;
import app.ble.lock.P01LockController;
import app.common.core.net.json.JsonUtils;
import app.common.presenter.CommonCallback;
import app.common.presenter.DeviceRequests;
import app.common.presenter.RemoteApi;
import app.common.presenter.SimpleResultCallback;
import app.common.presenter.ResultView;
import app.common.widget.ToastUtil;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.AdminPass;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.view.ImageViewPlus;

public class P01MangerPasswordActivity extends BaseActivity implements ResultView, CommonCallback, SimpleResultCallback {
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_head_pic)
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


    /**
     * 密码
     */
    @BindView(R.id.manger_pwd_tv)
    public EditText mangerPwdTv;
    /**
     * 创建时间
     */
    @BindView(R.id.manger_pwd_time)
    public TextView mangerPwdTime;

    @BindView(R.id.pwd_add_ll)
    public LinearLayout pwdAddLl;

    @BindView(R.id.manger_pwd_del)
    public Button mangerPwdDel;

    @BindView(R.id.manger_pwd_add)
    public Button mangerPwdAdd;

    /**
     * deviceId, deviceMac and deviceNum are copied from the DEVINFO extra in initData; without
     * that extra they keep their defaults (null, null, 0) and the query still runs with a null id.
     */
    public String deviceId;
    public RoomBean devInfo;
    /**
     * Server copy of the current admin password; null means none is stored, which makes
     * addPassword an add rather than an update and makes deletion refuse to start.
     */
    public AdminPass adminPass;
    /**
     * Step in progress: ACTION_ADD, ACTION_UPDATE or ACTION_DEL, or empty before the first action;
     * the lock and server callbacks branch on it, so it must be set before a flow starts.
     */
    public String action="";
    public RemoteApi passwordModel;

    /**
     * The password sent to the lock in the running add flow; bindPassword sends this same value to
     * the server.
     */
    public String newPassword;
    public String deviceMac;
    public int deviceNum;

    /**
     * Lock-side id of a password the lock accepted but the server has not yet bound; showResult
     * clears it after a bind succeeds, while showError and the delete-flow rollback remove that
     * password from the lock while the id is still set.
     */
    public String addedPasswordId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_manger_password;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void initData() {
        tvTitle.setText("管理密码");
        //取消编辑
        rlRight.setVisibility(View.INVISIBLE);

        //设备
        devInfo = (RoomBean) getIntent().getSerializableExtra("DEVINFO");
        if (null != devInfo) {
            deviceId = devInfo.getDid();
            String devName = devInfo.getName();
            deviceMac = devInfo.getDmac();
            deviceNum = devInfo.getMdnum();
            String devKey = devInfo.getDbtauthkey();

        }
        passwordModel = new RemoteApi();
        new DeviceRequests();
        //获取数据
        passwordModel.queryAdminPass(this, deviceId);


        //打开蓝牙
        openBluetooth();
    }

    /**
     * Delete sets ACTION_DEL before starting, so onSuccess treats the server reply as a plain
     * delete; add leaves action to addPassword, which picks add or update only after validation.
     */
    @OnClick({R.id.rl_left, R.id.manger_pwd_del, R.id.manger_pwd_add})
    public void onAboutClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.manger_pwd_del:
                action="ACTION_DEL";
                deletePasswordOnDevice("正在删除密码");
                break;
            case R.id.manger_pwd_add:
                addPassword();
                break;
        }
    }



    /**
     * Validates the typed password, then adds it to the lock; the server is changed only from the
     * listener's onAdded, so a lock failure leaves the server record untouched.
     */
    private void addPassword() {
        hideKeyboard(mangerPwdTv);
        String pwd = mangerPwdTv.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShortToast(P01MangerPasswordActivity.this, "密码不能为空");
            return;
        }

        // The new password must differ from the stored one; with no stored password this check is
        // skipped.
        if(adminPass!=null&&adminPass.getBindcontent().equals(pwd)){
            ToastUtil.showShortToast(P01MangerPasswordActivity.this, "存在相似密码，请更换密码");
            return;
        }

        // Length must be 6 to 10 characters inclusive: "12345" (5) and an 11-character entry are
        // rejected, "1234567890" (10) passes.
        if (pwd.length() < 6||pwd.length()>10) {
            ToastUtil.showShortToast(P01MangerPasswordActivity.this, "密码要大于等于6位且小于10位数字");
            return;
        }

        showLoading("正在添加密码请稍后");
        newPassword=pwd;
        // A stored password turns this into an update, which later deletes the old password once
        // the new one is on the lock.
        if(adminPass==null){
            action="ACTION_ADD";
        }else{
            action="ACTION_UPDATE";
        }
        // The device number goes as a decimal string, so 3 becomes "3"; the other fixed arguments
        // pass through unchanged.
        P01LockController.getInstance().startAddPwdFlow(devInfo.getDbtauthkey(), newPassword, "" + deviceNum, "80", "FFFFFFFFFF", new DeviceCodeListener() {
            @Override
            public void onError(String status) {
                // onError reports a failure status; every status counts as a failed add, and only
                // scan or connect timeouts also show the device-not-found dialog.
                showTip("添加失败");
                dismissLoadingForAdd(P01MangerPasswordActivity.this);
                //未搜索到设备
                if (status.equals("DEV_NO_SCAN") || status.equals("DEV_CONNECT_TIMEOUT")) {
                    showDeviceNotFoundDialog();
                }
            }

            // The id is kept first, so a later server or delete failure can remove this password
            // from the lock again. An add binds it to the server at once; an update first deletes
            // the old password, and the bind follows in onSuccess.
            @Override
            public void onAdded(String passwordId) {
                addedPasswordId=passwordId;
                if(action.equals("ACTION_ADD")){
                    bindPassword(passwordId);
                }else{
                    deletePasswordOnDevice("请稍后...");
                }
            }

            // The lock reported a reset: loading ends and the user is asked to check the device,
            // with no server change.
            @Override
            public void onReset() {
                dismissLoadingForAddDone(P01MangerPasswordActivity.this);
                showResetDialog();
            }
        });

        // The connection is requested only after the flow and its listener are set, under the
        // handler tag that onStop later stops.
        BleManager.INATAN.connectDevice(deviceMac, "P01MsgHandle");
    }

    /**
     * Both static helpers only hide the loading indicator; the add flow uses one on failure and
     * the other on reset.
     */
    private static void dismissLoadingForAdd(P01MangerPasswordActivity activity) {
        activity.hideLoading();
    }

    private static void dismissLoadingForAddDone(P01MangerPasswordActivity activity) {
        activity.hideLoading();
    }

    /**
     * 打开蓝牙
     */
    public void openBluetooth() {
        BleManager.INATAN.openBle();
    }


    /**
     * Shows the message as a toast and leaves the loading indicator and action as they are.
     */
    @Override
    public void onError(String error) {
        ToastUtil.showShortToast(P01MangerPasswordActivity.this, error);
    }

    /**
     * With ACTION_DEL the delete is finished and the password is fetched again; with any other
     * action this success ends the old-password delete of an update, so the new id recorded in
     * onAdded is bound to the server.
     */
    @Override
    public void onSuccess(BaseRespon model) {
        hideLoading();
        mangerPwdTv.clearFocus();
        if(action.equals("ACTION_DEL")){
            ToastUtil.showShortToast(P01MangerPasswordActivity.this, "删除密码成功");
            passwordModel.queryAdminPass(this, deviceId);
        }else{
            bindPassword(addedPasswordId);
        }

    }
    /**
     * Besides showing the message, it removes from the lock a password whose id is still recorded,
     * so a password the server did not take is not left on the lock; an empty id means nothing to
     * undo.
     */
    @Override
    public void showError(String msg) {
        hideLoading();
        ToastUtil.showShortToast(P01MangerPasswordActivity.this,msg);
        if(TextUtils.isEmpty(addedPasswordId)){
            return;
        }
        P01LockController.getInstance().deletePwd("" + deviceNum,addedPasswordId);

    }

    /**
     * Unlike showError, this leaves any recorded lock-side password in place.
     */
    @Override
    public void onFailure(String errorCode) {
        hideLoading();
        ToastUtil.showShortToast(P01MangerPasswordActivity.this,errorCode);
    }

    /**
     * 返回密码数据
     */
    @Override
    public void onResult(BaseRespon model) {
        // Null data means no password is stored, so the field is cleared and the button offers
        // adding; otherwise the data becomes an AdminPass by a JSON round trip, and a failed
        // conversion is handled as no password.
        if (model.getData() == null) {
            adminPass = null;
            mangerPwdTv.setText("");
            mangerPwdAdd.setText("添加");
        }
        else {

            try {
                String s = JsonUtils.toJson(model.getData());
                adminPass = JsonUtils.fromJson(s, AdminPass.class);
                mangerPwdTv.setText(adminPass.getBindcontent());
                mangerPwdAdd.setText("修改");
            } catch (Exception e) {
                com.orhanobut.logger.Logger.d("===========转化出错");
                adminPass = null;
                mangerPwdTv.setText("");
                mangerPwdAdd.setText("添加");
            }
        }
    }

    /**
     * The action picks the toast text; clearing addedPasswordId keeps a later showError from
     * deleting the now-bound password off the lock, then the password is fetched again.
     */
    @Override
    public void showResult(BaseRespon model) {
        hideLoading();
        if(action.equals("ACTION_ADD")){
            ToastUtil.showToastMessage(P01MangerPasswordActivity.this, "添加密码成功");
        }else{
            ToastUtil.showToastMessage(P01MangerPasswordActivity.this, "修改密码成功");
        }
        addedPasswordId="";
        mangerPwdTv.clearFocus();
        passwordModel.queryAdminPass(this, deviceId);
    }



    //绑定密码
    private void bindPassword(String passwordId) {
        // The password the lock took, not the field, which may be edited while the device flow runs.
        String pwd = newPassword;
        passwordModel.addAdminPass(this, deviceId, passwordId, pwd);
    }



    /**
     * 删除密码
     */
    private void deletePasswordOnDevice(String msg) {
        // Serves both the delete button and the second step of an update, where msg is only the
        // loading text.
        hideKeyboard(mangerPwdTv);
        // With no stored password nothing is sent to the lock; the stored password's bindnum is
        // what the delete flow is given.
        if (adminPass == null) {
            ToastUtil.showShortToast(P01MangerPasswordActivity.this, "没有密码,请先添加");
            return;
        }
        showLoading(msg);
        P01LockController.getInstance().startDelPwdFlow(devInfo.getDbtauthkey(), "" + deviceNum, adminPass.getBindnum(), new ResultListener() {
            @Override
            public void onError(String msg) {
                // In an update whose new password is already on the lock, that new password is
                // removed again, so a failed swap leaves the lock with the old password only.
                dismissLoadingForDelete(P01MangerPasswordActivity.this);
                if (action.equals("ACTION_UPDATE") && !TextUtils.isEmpty(addedPasswordId)) {
                    String newId = addedPasswordId;
                    addedPasswordId = "";
                    // The delete flow's listener is detached first: it would take the reply to this
                    // rollback as the old password's delete, and a send failure would come back here.
                    P01LockController.clearDelPwdCallback();
                    P01LockController.getInstance().deletePwd("" + deviceNum, newId);
                }
                showTip("删除失败");
                //未搜索到设备
                if (msg.equals("DEV_NO_SCAN") || msg.equals("DEV_CONNECT_TIMEOUT")) {
                    showDeviceNotFoundDialog();
                }
            }

            @Override
            public void onDeleted(String data) {
                // Only the lock delete has succeeded so far; the server delete follows, and
                // onSuccess branches on action.
                passwordModel.deleteAdminPass(P01MangerPasswordActivity.this,deviceId);
            }

            @Override
            public void onReset() {
                dismissLoadingForDeleteDone(P01MangerPasswordActivity.this);
                showResetDialog();
            }
        });

        // Same handler tag as the add flow, so onStop stops both.
        BleManager.INATAN.connectDevice(deviceMac, "P01MsgHandle");

    }
    /**
     * Same as the add helpers: each only hides the loading indicator.
     */
    private static void dismissLoadingForDelete(P01MangerPasswordActivity activity) {
        activity.hideLoading();
    }

    private static void dismissLoadingForDeleteDone(P01MangerPasswordActivity activity) {
        activity.hideLoading();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        com.orhanobut.logger.Logger.d("MangerPasswordActivity============销毁");
        P01LockController.clearPwdCallback();
        P01LockController.clearDelPwdCallback();
        BleManager.INATAN.disConnectByCode();
    }

    @Override
    public void onStop() {
        super.onStop();
        BleManager.INATAN.stopCallback("P01MsgHandle");
        P01LockController.clearPwdCallback();
        P01LockController.clearDelPwdCallback();
    }


    /**
     * 恢复出厂设置弹出提示框
     */
    public void showResetDialog() {

        // dialogBuilder comes from the base class and is shared, so the listener and texts are set
        // anew on each call.
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder.setTitle("请检查设备是否重置")
                .setRightText("我知道了");
        dialogBuilder.createAlertDialog(this).show();
    }

    /**
     * 搜索不到设备弹出提示
     */
    public void showDeviceNotFoundDialog() {
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder.setTitle("未搜索到设备")
                .setMessage("请检查设备是否打开")
                .setRightText("我知道了");
        // Any dialog the builder already shows is closed before a new one is created.
        dialogBuilder.dismiss();
        dialogBuilder.createAlertDialog(this).show();
    }
}
