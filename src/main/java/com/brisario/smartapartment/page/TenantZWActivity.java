/*
 * Shows the list of bind-type "1" entries for one lock, which it reads from the server through
 * DevModle. It adds or removes entries by first doing the operation over Bluetooth and then
 * repeating it on the server. initData reads the RoomBean extra, loads the list and starts a
 * scan-connect using the room's MAC and key. BLE connect, add and delete results arrive as
 * EventBus events on the main thread, but only while the activity is started. A delete stores the
 * row id in delId, which links the lock's reply to the later server delete and blocks another
 * delete until this one ends. workState switches the screen between a list view and an add view.
 */
package com.brisario.smartapartment.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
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
import com.brisario.smartapartment.page.tenant.TenantZWAdapter;
import com.brisario.smartapartment.view.EmptyView;
import app.common.widget.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述： 租客指纹
 */
public class TenantZWActivity extends BaseActivity implements ZMKInterface, ZMKAddInterface, ZMKDelInterface, ZMKUpdateInterface {


    /**
     * Current screen mode, either STATE_LIST or STATE_ADD. back() uses it to decide whether to
     * close the activity or return to the list.
     */
    int workState = TenantZWActivity.STATE_LIST;
    public static final int STATE_ADD = 1000;
    public static final int STATE_LIST = 1001;//默认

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
    @BindView(R.id.finger_list_refresh)
    SwipeRefreshLayout fingerListRefresh;
    @BindView(R.id.finger_list_rv)
    RecyclerView fingerListRv;
    @BindView(R.id.finger_add_btn)
    TextView fingerAddBtn;
    @BindView(R.id.finger_add_ll)
    LinearLayout fingerAddLl;

    /**
     * One click handler for both header areas and the add button; the binding class routes all
     * three views here.
     */
    @OnClick({R.id.rl_left, R.id.rl_right, R.id.finger_add_btn})
    void onAboutClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                back();
                break;
            case R.id.rl_right:
                viewADD();
                break;
            case R.id.finger_add_btn:
                addZW();
                break;
        }
    }

    /**
     * From the add view, back returns to the list instead of finishing. The header back area and
     * the system back key both come here, so they behave the same.
     */
    void back() {
        if (workState == STATE_LIST) {
            finish();
        } else {
            viewManger();
        }
    }

    /**
     * Switches to list mode: restores the management title, shows the right header button with the
     * add icon, and hides the add panel.
     */
    void viewManger() {
        workState = STATE_LIST;
        tvTitle.setText(R.string.finger_gl);
        rlRight.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.mipmap.top_add);
        fingerAddLl.setVisibility(View.GONE);
        fingerListRv.setVisibility(View.VISIBLE);
    }

    /**
     * Add mode hides the right header button, so viewADD cannot be opened again from this view. It
     * also swaps the list for the add panel.
     */
    void viewADD() {
        workState = STATE_ADD;
        tvTitle.setText(R.string.finger_add);
        rlRight.setVisibility(View.INVISIBLE);
        fingerAddLl.setVisibility(View.VISIBLE);
        fingerListRv.setVisibility(View.GONE);
    }


    DevModle devModle;
    TenantZWAdapter tenantZWAdapter;
    BleManager bleManager;
    BleOprModle bleOprModle;

    /**
     * Device details are copied from the RoomBean extra. They stay null or zero when the extra is
     * absent, and the query and BLE setup in initData still run with those values.
     */
    RoomBean roomBean;
    String did;
    String dName;
    String dMac;
    int mdnum;
    String password;

    private static final String DEVINFO = "DEVINFO";
    /**
     * Id of the row whose delete is in progress, kept as a string; empty means no delete is
     * pending. It is cleared on disconnect, on stop, on a failed lock delete, on any server
     * failure and after delSuccess.
     */
    String delId = "";
    DialogBuilder dialogBuillder;


    /**
     * The order of steps matters. setRV must run before the first query so that the adapter and
     * empty view exist when getZMKSuccess returns. The RoomBean fields must be filled before
     * setBle, because setBle reads password and dMac. The device name replaces the title that
     * viewManger set.
     */
    @Override
    public void initData() {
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
        devModle.queryDeviceBind(this, did, "1");

        // Shows the spinner for the first load; getZMKSuccess or fail turns it off.
        fingerListRefresh.setRefreshing(true);
        setBle();

    }


    private void setRV() {
        fingerListRefresh.setColorSchemeResources(R.color.main_color);
        fingerListRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                devModle.queryDeviceBind(TenantZWActivity.this, did, "1");
            }
        });

        // The adapter starts with no data; getZMKSuccess supplies the rows.
        tenantZWAdapter = new TenantZWAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        fingerListRv.setLayoutManager(linearLayoutManager);
        fingerListRv.setAdapter(tenantZWAdapter);
        // Tapping a row opens the rename dialog for that row's server id.
        tenantZWAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TenantPwd tenantPwd = tenantZWAdapter.getItem(position);
                showUpdateNameDialog(tenantPwd.getId());

            }
        });
        // A click on a child view of a row starts a delete. The lock is asked to remove the entry
        // by its bindnum, and the row id is stored for the follow-up server delete only when the
        // lock is connected.
        fingerListRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!TextUtils.isEmpty(delId)) {
                    return;
                }
                TenantPwd tenantPwd = tenantZWAdapter.getItem(position);
                delBle(tenantPwd.getBindnum());
                // delId is kept for onPwdDelEvent and delSuccess. A second delete
                // is ignored until the first one finishes.
                if (isConnect) {
                    delId = tenantPwd.getId() + "";
                }
            }
        });

        emptyView = new EmptyView(this);
    }

    EmptyView emptyView;

    /**
     * Turns Bluetooth on and configures the shared BleManager with the room key and the operation
     * model, then connects by scanning for the MAC. bleOprModle is taken before the MAC check, so
     * it is set even when no connection is attempted. Add and delete are still refused by
     * isConnect in that case.
     */
    void setBle() {
        Ble.getInstance().turnOnBlueToothNo();
        bleManager = MyApplication.getInstance().getBleManager();
        bleManager.setPassword(password);
        bleManager.setOprModle();
        bleOprModle = (BleOprModle) bleManager.getCurrModle();
        if (TextUtils.isEmpty(dMac)) {
            Logger.d("==========mac不能为空");
            return;
        }
        bleManager.connectByScan(dMac);
    }

    /**
     * Events are received only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // A lock reply that comes while stopped is not delivered, so a pending delete is given up.
        delId = "";
    }

    /**
     * Set only from BleConnectEvent; add and delete are refused while it is false.
     */
    boolean isConnect = false;

    /**
     * Codes are compared as strings. A successful connect enables operations. A disconnect
     * disables them and also drops any pending delete. A key error disables operations but leaves
     * delId unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleConnectEvent(BleConnectEvent event) {
        if (event.getCode().equals("ON_CONNECT_SUCCESS")) {
            isConnect = true;
        }
        if (event.getCode().equals("ON_DISCONNECT")) {
            isConnect = false;
            delId = "";
        }
        if (event.getCode().equals("ON_KEY_ERROR")) {
            isConnect = false;
            Logger.d("=============密钥出错");
        }

    }

    /**
     * On a successful add of type "TYPE_ZW", the screen returns to the list and the number the
     * lock assigned is saved to the server. Every other add event shows the failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPwdAddEvent(PwdAddEvent event) {
        if (event.isSuccess() && event.getAddType().equals("TYPE_ZW")) {
            viewManger();
            addNetZW(event.getNum());
        } else {
            ToastUtil.showShortToast(this, "门卡添加失败");
        }

    }

    /**
     * A successful lock delete continues to the server only when a row id is pending. A failed one
     * clears the pending id so that another delete can start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPwdDelEvent(PwdDelEvent event) {
        if (event.isSuccess()) {
            if (TextUtils.isEmpty(delId)) {
                return;
            }
            delNet(delId);
        } else {
            delId = "";
            ToastUtil.showShortToast(this, "门卡删除失败");
        }
    }

    /**
     * Asks the lock to start adding an entry for mdnum; the result arrives as a PwdAddEvent.
     */
    private void addZW() {
        if (!isConnect) {
            ToastUtil.showShortToast(this, "蓝牙未连接，请检查设备");
            return;
        }
        bleOprModle.addZW(mdnum);
    }

    /**
     * Registers the lock-assigned number with the server as bind type "1", using "指纹" plus the
     * number as both context and note. For example, number "3" gives the name "指纹3".
     */
    private void addNetZW(String bindnum) {
        String name = "指纹" + bindnum;
        ZMKADDRequest request = new ZMKADDRequest();
        request.setDid(did);
        request.setBindcontext(name);
        request.setBindnote(name);
        request.setBindnum(bindnum);
        request.setBindtype("1");
        devModle.addDeviceBind(this, Convert.toJson(request));
    }

    /**
     * Sends the delete for one bindnum to the lock; the reply arrives as a PwdDelEvent.
     */
    private void delBle(String bindnum) {
        if (!isConnect) {
            ToastUtil.showShortToast(this, "蓝牙未连接，请检查设备");
            return;
        }
        bleOprModle.delBlePwd(bindnum);
    }

    private void delNet(String id) {
        devModle.deleteDeviceBind(this, id);
    }

    /**
     * One DialogBuilder is reused across calls. Both listeners are set again on each call so the
     * confirm button uses the current row id.
     */
    void showUpdateNameDialog(final int id) {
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
                // The input is read after dismiss. An empty name shows a toast and sends nothing.
                String name = dialogBuillder.getInputValue();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShortToast(TenantZWActivity.this, "名称不能为空");
                    return;
                }
                updatePwdNodeName(id, name);

            }
        });
        dialogBuillder.setTitle("修改指纹名称").setHint("请输入修改指纹的名称")
                .setLeftText(getString(R.string.cancel)).setRightText(getString(R.string.confirm));
        dialogBuillder.createInputDialog(this).show();
    }

    private void updatePwdNodeName(int id, String updateName) {
        devModle.updateDeviceBind(this, id, updateName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tenant_zw;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * When the data is null or empty, the empty view is set before the data is swapped in. The
     * refresh spinner is then stopped.
     */
    @Override
    public void getZMKSuccess(BaseRespon<List<TenantPwd>> baseRespon) {
        if (baseRespon.getData() == null || baseRespon.getData().size() == 0) {
            tenantZWAdapter.setEmptyView(emptyView);
        }
        tenantZWAdapter.setNewData(baseRespon.getData());
        fingerListRefresh.setRefreshing(false);
    }

    /**
     * After the server stores a new entry, the list is reloaded from the server.
     */
    @Override
    public void addSuccess(BaseRespon baseRespon) {
        viewManger();
        devModle.queryDeviceBind(TenantZWActivity.this, did, "1");
    }

    @Override
    public void delSuccess(BaseRespon baseRespon) {
        ToastUtil.showShortToast(this, "删除指纹成功");
        // The row is removed by the id saved at click time, so a refreshed list is handled.
        for (int i = 0; i < tenantZWAdapter.getData().size(); i++) {
            if ((tenantZWAdapter.getData().get(i).getId() + "").equals(delId)) {
                tenantZWAdapter.getData().remove(i);
                tenantZWAdapter.notifyDataSetChanged();
                break;
            }
        }
        delId = "";

    }

    /**
     * The new name appears by reloading the whole list.
     */
    @Override
    public void updateSuccess(BaseRespon baseRespon) {
        ToastUtil.showShortToast(this, "修改指纹名称成功");
        devModle.queryDeviceBind(this, did, "1");
    }

    /**
     * Shared failure path for the query, add, delete and update calls. It clears any pending
     * delete and stops the spinner.
     */
    @Override
    public void fail(String error) {
        ToastUtil.showShortToast(this, error);
        delId = "";
        fingerListRefresh.setRefreshing(false);
    }

    /**
     * Sends the system back key through back(), so the add view closes before the activity does.
     */
    @Override
    public void onBackPressed() {
        back();
    }
}
