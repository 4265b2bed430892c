/*
 * Manages a lock's door cards for one room. It lists the server's bindings of type "3". It adds a
 * card on the lock over Bluetooth and then records it on the server, and it deletes a card on the
 * lock and then on the server. Renaming happens on the server only. Lock results arrive as
 * EventBus events while the activity is started, and server results arrive through the four
 * callback interfaces. Both paths share isConnect, which connection events set, and delId, which
 * holds the server id of the one delete in flight.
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
import com.brisario.smartapartment.page.tenant.TenantCardAdapter;
import com.brisario.smartapartment.view.EmptyView;
import app.common.widget.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TenantCardActivity extends BaseActivity implements ZMKInterface, ZMKAddInterface, ZMKDelInterface, ZMKUpdateInterface {

  ImageView imgLeft;
  ImageView imgHeadPic;
  RelativeLayout rlLeft;
  TextView tvTitle;
  ImageView imgRight;
  TextView tvRight;
  RelativeLayout rlRight;
  SwipeRefreshLayout cardListRefresh;
  RecyclerView cardListRv;
  TextView cardAddBtn;
  LinearLayout cardAddLl;

  /**
   * workState switches between the card list and the add-card panel, and back() reads it to decide
   * whether to leave the screen.
   */
  public static final int STATE_ADD = 1000;
  public static final int STATE_LIST = 1001;
  int workState = STATE_LIST;
  TenantCardAdapter tenantCardAdapter;
  DevModle devModle;
  String did;
  RoomBean roomBean;
  DialogBuilder dialogBuillder;
  /**
   * Intent extra key under which the caller passes the RoomBean.
   */
  private static final String DEVINFO = "DEVINFO";
  /**
   * Server id of the card whose delete is in progress. Empty means no delete is pending; while it
   * is set, a click-delete is ignored.
   */
  String delId = "";
  int mdnum;

  EmptyView emptyView;

  @Override
  public int getLayoutId() {
    return R.layout.activity_tenant_card_list;
  }

  @Override
  public void initData() {
    // viewManger sets the list title first. The device name set below then replaces it until the
    // user comes back from the add panel.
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
    // setBle runs before the first query so the manager has the room's password and starts
    // connecting. If no room was passed, did, dMac and password stay null, setBle skips
    // connecting, and the query runs with a null did.
    setBle();
    devModle.queryDeviceBind(TenantCardActivity.this, did, "3");
    // The spinner is shown directly because setRefreshing does not fire the refresh listener.
    // getZMKSuccess or fail turns it off.
    cardListRefresh.setRefreshing(true);
  }

  @Override
  public boolean isBarTransparent() {
    return false;
  }

  @Override
  public void onBackPressed() {
    back();
  }

  void onAboutClick(View view) {
    switch (view.getId()) {
      case R.id.rl_left:
        back();
        break;
      case R.id.rl_right:
        viewADD();
        break;
      case R.id.card_add_btn:
        addCard();
        break;
      default:
        break;
    }
  }

  /**
   * From the add panel, both the hardware back key and the left button return to the list instead
   * of finishing.
   */
  void back() {
    if (workState == STATE_LIST) {
      finish();
    } else {
      viewManger();
    }
  }

  void viewManger() {
    workState = STATE_LIST;
    tvTitle.setText(R.string.card_gl);
    rlRight.setVisibility(View.VISIBLE);
    imgRight.setVisibility(View.VISIBLE);
    imgRight.setImageResource(R.mipmap.top_add);
    cardAddLl.setVisibility(View.GONE);
    cardListRv.setVisibility(View.VISIBLE);
  }

  void viewADD() {
    workState = STATE_ADD;
    tvTitle.setText(R.string.card_add);
    rlRight.setVisibility(View.INVISIBLE);
    cardAddLl.setVisibility(View.VISIBLE);
    cardListRv.setVisibility(View.GONE);
  }



  private void setRV() {
    cardListRefresh.setColorSchemeResources(R.color.main_color);
    cardListRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // devModle is read only when the user pulls to refresh, which happens after initData has
        // created it.
        devModle.queryDeviceBind(TenantCardActivity.this, did, "3");
      }
    });

    tenantCardAdapter = new TenantCardAdapter(null);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    cardListRv.setLayoutManager(layoutManager);
    cardListRv.setAdapter(tenantCardAdapter);

    // A row tap opens the rename dialog for that row's server id.
    tenantCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TenantPwd tenantPwd = tenantCardAdapter.getItem(position);
        showUpdateNameDialog(tenantPwd.getId());
      }
    });
    cardListRv.addOnItemTouchListener(new OnItemChildClickListener() {
      @Override
      public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A child click starts a delete on the lock. The server id is stored so the result
        // handlers know which entry to remove; a second delete is ignored until the first ends.
        if (!TextUtils.isEmpty(delId)) {
          return;
        }
        TenantPwd tenantPwd = tenantCardAdapter.getItem(position);
        delBleCard(tenantPwd.getBindnum());
        // delBleCard checks the same flag and sends nothing when not connected, so delId is set
        // only when a delete command actually went to the lock.
        if (isConnect) {
          delId = tenantPwd.getId() + "";
        }
      }
    });
    emptyView = new EmptyView(this);
  }


  //蓝牙连接部分
  BleManager bleManager;
  BleOprModle bleOprModle;
  String dMac;
  String dName;

  String password;

  void setBle() {
    Ble.getInstance().turnOnBlueToothNo();
    // Uses the single manager held by the application. It gives the manager the room's password
    // and calls setOprModle, then casts the manager's current model to the BleOprModle used for
    // add and delete.
    bleManager = MyApplication.getInstance().getBleManager();
    bleManager.setPassword(password);
    bleManager.setOprModle();
    bleOprModle = (BleOprModle) bleManager.getCurrModle();
    // Without a MAC no connection is tried, so isConnect stays false and add or delete only show
    // the not-connected toast.
    if (TextUtils.isEmpty(dMac)) {
      Logger.d("==========mac不能为空");
      return;
    }
    bleManager.connectByScan(dMac);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registering in onStart and unregistering in onStop means events are delivered only while the
    // screen is started.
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
   * True only between a connect-success event and a disconnect or key-error event.
   */
  boolean isConnect = false;

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBleConnectEvent(BleConnectEvent event) {
    if (event.getCode().equals("ON_CONNECT_SUCCESS")) {
      isConnect = true;
    }
    if (event.getCode().equals("ON_DISCONNECT")) {
      isConnect = false;
      // Clearing delId on disconnect lets the user start a new delete after reconnecting.
      delId = "";
    }
    if (event.getCode().equals("ON_KEY_ERROR")) {
      isConnect = false;
      Logger.d("=============密钥出错");
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPwdAddEvent(PwdAddEvent event) {
    if (event.isSuccess() && event.getAddType() == "TYPE_KA") {
      // The list view is shown again, and the card number reported by the lock becomes the new
      // binding's number on the server.
      viewManger();
      addNetCard(event.getNum());
    } else {
      ToastUtil.showShortToast(this, "门卡添加失败");
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPwdDelEvent(PwdDelEvent event) {
    if (event.isSuccess()) {
      // A success that arrives with no pending id, such as one after onStop cleared it, is
      // ignored.
      if (TextUtils.isEmpty(delId)) {
        return;
      }
      delNet(delId);
    } else {
      // Clearing delId on a lock failure frees the list for another delete.
      delId = "";
      ToastUtil.showShortToast(this, "门卡删除失败");
    }
  }

  private void addCard() {
    if (!isConnect) {
      ToastUtil.showShortToast(this, "蓝牙未连接，请检查设备");
      return;
    }
    bleOprModle.addCard(mdnum);
  }

  private void addNetCard(String bindNum) {
    // The name joins a fixed prefix and the lock's number; for example, bindNum "7" gives the
    // prefix followed by "7". The name is used for both text and note, and type "3" matches the
    // type the list queries.
    String carName = "门卡" + bindNum;
    ZMKADDRequest addRequest = new ZMKADDRequest();
    addRequest.setDid(did);
    addRequest.setBindcontext(carName);
    addRequest.setBindnote(carName);
    addRequest.setBindnum(bindNum);
    addRequest.setBindtype("3");
    devModle.addDeviceBind(this, Convert.toJson(addRequest));
  }

  private void delBleCard(String bindNum) {
    if (!isConnect) {
      ToastUtil.showShortToast(this, "蓝牙未连接，请检查设备");
      return;
    }
    bleOprModle.delBlePwd(bindNum);
  }

  private void delNet(String id) {
    devModle.deleteDeviceBind(this, id);
  }

  void showUpdateNameDialog(int id) {
    // One dialog builder is reused. Its listeners are set again on each call so the confirm button
    // uses the current row's id.
    if (dialogBuillder == null) {
      dialogBuillder = new DialogBuilder();
    }
    dialogBuillder.setLeftListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialogBuillder.dismiss();
      }
    });
    dialogBuillder.setRightListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialogBuillder.dismiss();
        String name = dialogBuillder.getInputValue();
        if (TextUtils.isEmpty(name)) {
          ToastUtil.showShortToast(TenantCardActivity.this, "名称不能为空");
          return;
        }
        updatePwdNodeName(id, name);
      }
    });
    dialogBuillder.setTitle("修改门卡名称").setHint("请输入修改门卡的名称").setLeftText(getString(R.string.cancel)).setRightText(getString(R.string.confirm));
    dialogBuillder.createInputDialog(this).show();
  }


  private void updatePwdNodeName(int id, String name) {
    devModle.updateDeviceBind(this, id, name);
  }


  @Override
  public void getZMKSuccess(BaseRespon<List<TenantPwd>> data) {
    // The empty view is attached only when the list comes back null or empty.
    if (data.getData() == null || data.getData().size() == 0) {
      tenantCardAdapter.setEmptyView(emptyView);
    }
    tenantCardAdapter.setNewData(data.getData());
    cardListRefresh.setRefreshing(false);
  }

  @Override
  public void addSuccess(BaseRespon data) {
    viewManger();
    // After an add, the list is fetched again rather than updated locally, so the new row carries
    // its server id.
    devModle.queryDeviceBind(this, did, "3");
  }

  @Override
  public void delSuccess(BaseRespon data) {
    ToastUtil.showShortToast(this, "删除门卡成功");
    // The row is removed by the id saved at click time, so a refreshed list is handled.
    for (int i = 0; i < tenantCardAdapter.getData().size(); i++) {
      if ((tenantCardAdapter.getData().get(i).getId() + "").equals(delId)) {
        tenantCardAdapter.getData().remove(i);
        tenantCardAdapter.notifyDataSetChanged();
        break;
      }
    }
    // Clearing delId ends this delete and allows the next one.
    delId = "";
  }

  @Override
  public void updateSuccess(BaseRespon data) {
    ToastUtil.showShortToast(this, "修改门卡名称成功");
    // A rename also refetches the list so the row shows the new name.
    devModle.queryDeviceBind(this, did, "3");
  }

  @Override
  public void fail(String data) {
    ToastUtil.showShortToast(this, data);
    delId = "";
    cardListRefresh.setRefreshing(false);
  }

}
