/*
 * Shows the password bindings that the server holds for one device and lets the user add, rename
 * or delete them. An add or a delete is first sent to the lock over Bluetooth. Only when the
 * lock's EventBus reply reports success does the activity call the server through DevModle, and
 * the server's answers come back through the four ZMK interface callbacks. The code shares three
 * pieces of state: isConnect follows the Bluetooth link, delId holds the delete that is waiting
 * between click and server reply, and workState picks the list or add panel.
 */
package com.brisario.smartapartment.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.heaton.blelibrary.ble.Ble;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.ble.BleManager;
import com.brisario.smartapartment.ble.BleOprModle;
import com.brisario.smartapartment.ble.event.BleConnectEvent;
import com.brisario.smartapartment.ble.event.PwdAddEvent;
import com.brisario.smartapartment.ble.event.PwdDelEvent;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.TenantPwd;
import com.brisario.smartapartment.net.bean.ZMKADDRequest;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.modle.DevModle;
import com.brisario.smartapartment.net.modle.ZMKAddInterface;
import com.brisario.smartapartment.net.modle.ZMKDelInterface;
import com.brisario.smartapartment.net.modle.ZMKInterface;
import com.brisario.smartapartment.net.modle.ZMKUpdateInterface;
import app.common.ui.dialog.DialogBuilder;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.page.tenant.TenantPWDAdapter;
import com.brisario.smartapartment.view.EmptyView;
import app.common.widget.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TenantChangePasswordActivity extends BaseActivity implements ZMKInterface, ZMKAddInterface, ZMKDelInterface, ZMKUpdateInterface {

    /**
     * workState values; back() uses them to decide whether to close the screen or return to the
     * list.
     */
    public static final int STATE_ADD = 1000;
    public static final int STATE_LIST = 1001;
    /**
     * Intent extra key under which the caller passes the RoomBean read in initData.
     */
    private final static String DEVINFO = "DEVINFO";
    ImageView imgLeft;//返回图标
    ImageView imgHeadPic;
    RelativeLayout rlLeft;
    TextView tvTitle;
    ImageView imgRight;//添加
    TextView tvRight;
    RelativeLayout rlRight;
    SwipeRefreshLayout passwordListRefresh;//刷新布局
    RecyclerView passwordListRv;//密码列表
    LinearLayout passwordAddLl;//添加布局
    EditText tenantPasswordTv;//密码
    TextView tenantPasswordTime;//密码有效时间
    Button tenantPasswordAdd;//添加
    TenantPWDAdapter tenantPWDAdapter;
    /**
     * The screen opens in list mode, which matches the viewManger call at the start of initData.
     */
    int workState = STATE_LIST;
    RoomBean roomBean;
    DialogBuilder dialogBuillder;
    String did;
    String dName;
    String dMac;
    /**
     * Taken from the room's dbtauthkey and handed to bleManager.setPassword in setBle before any
     * connection is made.
     */
    String password;
    int mdnum;
    EmptyView emptyView;

    BleManager bleManager;
    BleOprModle bleOprModle;

    DevModle devModle;

    /**
     * An empty string means no delete is waiting; otherwise it holds the server id, as text, of
     * the row whose lock delete is in progress. It is cleared on server success, on any server
     * failure, on disconnect, on lock failure and in onStop.
     */
    String delId = "";

    /**
     * Set only by onBleConnectEvent; addBlePwd and delBlePwd send nothing to the lock while it is
     * false.
     */
    boolean isConnect = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tenant_password;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void initData() {

        // This runs before the intent is read, so its list title is replaced by dName whenever a
        // RoomBean was passed.
        viewManger();

        setRV();

        roomBean = (RoomBean) getIntent().getSerializableExtra(DEVINFO);

        if (roomBean != null) {
            did = roomBean.getDid();

            dName = roomBean.getName();

            dMac = roomBean.getDmac();

            mdnum = roomBean.getMdnum();

            password = roomBean.getDbtauthkey();

            tvTitle.setText(dName);
        }

        devModle = new DevModle();
        // Bind type "2" is used in every query here and in the add request, so the list shows only
        // bindings of that type.
        devModle.queryDeviceBind(this, did, "2");

        // The spinner stays on until getZMKSuccess or fail turns it off.
        passwordListRefresh.setRefreshing(true);

        setBle();

    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Wired by the view binding to the back area, the add icon and the add button.
     */
    void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                //返回
                finish();
                break;
            case R.id.rl_right:
                //添加
                viewADD();
                break;
            case R.id.tenant_password_add:
                //开始添加
                addBlePwd();
                break;
            default:
                break;
        }
    }


    private void setRV() {
        passwordListRefresh.setColorSchemeResources(R.color.main_color);
        passwordListRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only asks the server again; the lock is not read.
                devModle.queryDeviceBind(TenantChangePasswordActivity.this, did, "2");
            }
        });

        // Starts with no data; getZMKSuccess fills it.
        tenantPWDAdapter = new TenantPWDAdapter(null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        passwordListRv.setLayoutManager(linearLayoutManager);
        passwordListRv.setAdapter(tenantPWDAdapter);

        tenantPWDAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TenantPwd tenantPwd = tenantPWDAdapter.getItem(position);
                // The row's server id is captured now and used when the dialog's confirm button is
                // pressed.
                showUpdateNameDialog(tenantPwd.getId());
            }
        });

        passwordListRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A second delete is ignored until the first one ends.
                if (!TextUtils.isEmpty(delId)) {
                    return;
                }
                TenantPwd tenantPwd = tenantPWDAdapter.getItem(position);
                // delId is set after the Bluetooth call. If the lock event is
                // delivered on the main thread before this handler returns, it finds no delId.
                delBlePwd(tenantPwd.getBindnum());
                // delId is recorded only when connected, which matches delBlePwd sending nothing
                // otherwise, so no delete is left waiting while disconnected.
                if (isConnect) {
                    delId = tenantPwd.getId() + "";
                }
            }
        });

        emptyView = new EmptyView(this);
    }

    void back() {
        // In the add panel, back returns to the list instead of closing the activity.
        if (workState == STATE_LIST) {
            finish();
        } else {
            viewManger();
        }
    }

    void viewManger() {
        workState = STATE_LIST;
        tvTitle.setText(R.string.licensee_password_gl);
        rlRight.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.mipmap.top_add);
        // tvRight is hidden only here, and viewADD leaves it as it is.
        tvRight.setVisibility(View.GONE);
        passwordAddLl.setVisibility(View.GONE);
        passwordListRv.setVisibility(View.VISIBLE);
    }

    void viewADD() {
        workState = STATE_ADD;
        tvTitle.setText(R.string.licensee_password_add);
        rlRight.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        passwordAddLl.setVisibility(View.VISIBLE);
        passwordListRv.setVisibility(View.GONE);
    }

    void setBle() {
        Ble.getInstance().turnOnBlueToothNo();

        bleManager = MyApplication.getInstance().getBleManager();
        bleManager.setPassword(password);
        // The cast below assumes that setOprModle has made the operation model the current one.
        bleManager.setOprModle();

        bleOprModle = (BleOprModle) bleManager.getCurrModle();

        // Without a MAC no connection is started, so isConnect stays false and every add or delete
        // stops at the connection toast.
        if (TextUtils.isEmpty(dMac)) {
            Logger.d("==========mac不能为空");
            return;
        }

        bleManager.connectByScan(dMac);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered from onStart to onStop, so lock and connection events reach this screen only
        // while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // A lock reply that comes while stopped is not delivered, so a pending delete is given up.
        delId = "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleConnectEvent(BleConnectEvent bleConnectEvent) {

        if (bleConnectEvent.getCode().equals("ON_CONNECT_SUCCESS")) {
            isConnect = true;
        }

        if (bleConnectEvent.getCode().equals("ON_DISCONNECT")) {
            isConnect = false;
            // A disconnect drops the waiting delete, since the lock reply it waits for cannot
            // arrive.
            delId = "";
        }

        // A key error marks the link as unusable but leaves any waiting delete in place.
        if (bleConnectEvent.getCode().equals("ON_KEY_ERROR")) {
            isConnect = false;
            Logger.d("=============密钥出错");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPwdAddEvent(PwdAddEvent pwdAddEvent) {
        // Any other case, including a success with a different add type, shows the failure toast
        // and stays on the add panel.
        if (pwdAddEvent.isSuccess() && pwdAddEvent.getAddType().equals("TYPE_MM")) {
            viewManger();
            // The number reported by the lock is saved on the server as bindnum, and a later
            // delete sends that bindnum back to the lock.
            addNetPwd(pwdAddEvent.getNum());
        } else {
            ToastUtil.showShortToast(this, "门卡添加失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPwdDelEvent(PwdDelEvent pwdDelEvent) {
        if (pwdDelEvent.isSuccess()) {
            // A success with nothing waiting is ignored, for example after onStop or a disconnect
            // has cleared delId.
            if (TextUtils.isEmpty(delId)) {
                return;
            }
            delNetPwd(delId);
        } else {
            delId = "";
            ToastUtil.showShortToast(this, "门卡删除失败");
        }
    }

    //蓝牙添加密码
    private void addBlePwd() {
        // Checks run in order: empty, shorter than 6 characters, then not connected. For example
        // "12345" fails the length check, while " 123456 " is trimmed to 6 characters and passes.
        // Only the length is checked, not whether the characters are digits.
        String tenantPwd = tenantPasswordTv.getText().toString().trim();

        if (TextUtils.isEmpty(tenantPwd)) {
            ToastUtil.showShortToast(this, "密码不能为空");
            return;
        }

        if (tenantPwd.length() < 6) {
            ToastUtil.showShortToast(this, "密码要大于等于6位数字");
            return;
        }

        if (!isConnect) {
            ToastUtil.showShortToast(this, "蓝牙未连接，请检查设备");
            return;
        }


        bleOprModle.addpwd(mdnum, tenantPwd);
    }

    //网络添加密码
    private void addNetPwd(String num) {

        // The field is read again here, when the lock replies, so the server stores whatever text
        // it holds at that moment; viewManger only hides the panel and does not clear it.
        String tenantPwd = tenantPasswordTv.getText().toString().trim();

        ZMKADDRequest zmkaddRequest = new ZMKADDRequest();
        zmkaddRequest.setDid(did);
        zmkaddRequest.setBindcontext(tenantPwd);
        zmkaddRequest.setBindnote("开锁密码");
        zmkaddRequest.setBindnum(num);
        zmkaddRequest.setBindtype("2");

        // The answer arrives in addSuccess or fail.
        devModle.addDeviceBind(this, Convert.toJson(zmkaddRequest));
    }

    //蓝牙删除密码
    private void delBlePwd(String bindnum) {
        if (!isConnect) {
            ToastUtil.showShortToast(this, "蓝牙未连接，请检查设备");
            return;
        }

        bleOprModle.delBlePwd(bindnum);
    }

    //网络删除密码
    private void delNetPwd(String id) {
        // The answer arrives in delSuccess, which removes the row matching delId, or in fail,
        // which clears delId.
        devModle.deleteDeviceBind(this, id);
    }

    //修改密码名称
    private void updatePwdNodeName(int id, String name) {
        devModle.updateDeviceBind(this, id, name);
    }

    //修改名称Dialog
    void showUpdateNameDialog(int id) {
        // One dialog builder is reused, and both listeners are set again on each call so that
        // confirm acts on the id of the row just tapped.
        if (dialogBuillder == null) {
            dialogBuillder = new DialogBuilder();
        }
        dialogBuillder.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuillder.dismiss();
            }
        });
        dialogBuillder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogBuillder.dismiss();
                // The dialog is dismissed before its input is read; an empty name stops here and
                // nothing is sent.
                String pwdName = dialogBuillder.getInputValue();

                if (TextUtils.isEmpty(pwdName)) {
                    ToastUtil.showShortToast(TenantChangePasswordActivity.this, "密码名称不能为空");
                    return;
                }

                updatePwdNodeName(id, pwdName);

            }
        });
        dialogBuillder.setTitle("修改密码名称")
                .setHint("请输入修改密码的名称")
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.confirm));
        dialogBuillder.createInputDialog(TenantChangePasswordActivity.this).show();
    }

    @Override
    public void getZMKSuccess(BaseRespon<List<TenantPwd>> baseRespon) {
        // The empty view is attached only when the server returns no rows.
        if (baseRespon.getData() == null || baseRespon.getData().size() == 0) {
            tenantPWDAdapter.setEmptyView(emptyView);
        }
        tenantPWDAdapter.setNewData(baseRespon.getData());
        passwordListRefresh.setRefreshing(false);
    }

    @Override
    public void addSuccess(BaseRespon baseRespon) {
        viewManger();
        ToastUtil.showShortToast(this, "添加密码成功");
        // The list is fetched again instead of appending locally, so the new row shows its server
        // id and bindnum.
        devModle.queryDeviceBind(this, did, "2");

    }

    @Override
    public void delSuccess(BaseRespon baseRespon) {
        ToastUtil.showShortToast(this, "删除密码成功");
        // The row is removed by the id saved at click time, so a refreshed list is handled.
        for (int i = 0; i < tenantPWDAdapter.getData().size(); i++) {
            if ((tenantPWDAdapter.getData().get(i).getId() + "").equals(delId)) {
                tenantPWDAdapter.getData().remove(i);
                tenantPWDAdapter.notifyDataSetChanged();
                break;
            }
        }
        // Cleared so that the delete handler accepts the next click.
        delId = "";
    }

    @Override
    public void updateSuccess(BaseRespon baseRespon) {
        ToastUtil.showShortToast(this, "修改密码成功");
        devModle.queryDeviceBind(this, did, "2");
    }

    @Override
    public void fail(String msg) {
        ToastUtil.showShortToast(this, msg);
        // Every failed server call, whether query, add, delete or rename, ends any waiting delete
        // and stops the spinner.
        delId = "";
        passwordListRefresh.setRefreshing(false);
    }
}
