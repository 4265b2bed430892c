/*
 * Lets the user replace the lock recorded for a room by picking a new lock from a Bluetooth LE
 * scan. Scan results pass through leScanCallback into bleDevices, which the adapter shows
 * directly. Tapping a row stops the scan, stores selectedAddress and sends a device check whose
 * reply reaches onResult. onResult sets lockCode and requests tenant authorisations and rent
 * passwords. onAuthRentSuccess filters these, hands them to LockCommandManager and calls
 * connectAndReplace, whose listener either posts the replace request or shows the reset hint,
 * failure panel or mismatch dialog. The scanning flag is shared by the callback, startScan and the
 * stop paths, and it decides whether a new scan may start.
 */
package com.brisario.smartapartment.page.devopr;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ble.util.BleDeviceUtils;
import app.lock.protocol.command.LockCommandManager;
import app.gateway.listener.ProgressListener;
import app.common.core.net.json.JsonUtils;
import app.common.presenter.ApiResultListener;
import app.common.presenter.AuthRentCallback;
import app.common.presenter.AuthRentResultCallback;
import app.common.presenter.DeviceRequests;
import app.common.presenter.RemoteApi;

import app.common.widget.ToastUtil;
import shared.logging.core.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.AuthAndRentBean;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.DevCheckRequest;
import com.brisario.smartapartment.net.bean.MyBleDevice;
import com.brisario.smartapartment.net.bean.ReplaceDevRequest;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.RuzhuPwd;
import com.brisario.smartapartment.net.bean.TenantAuth;
import com.brisario.smartapartment.page.aptmmodle.SearchEmptyRoomActivity;
import com.brisario.smartapartment.page.devadd.A2InstallOprActivity;
import com.brisario.smartapartment.page.devadd.adapter.BleDeviceAdapter;
import com.brisario.smartapartment.view.EmptyView;
import com.brisario.smartapartment.view.SpacesItemDecoration;
import com.brisario.smartapartment.view.WaveLoadingView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static app.net.callback.BleManager.INATAN;

/**
 * 通过蓝牙，扫码查询更换设备
 */
public class A2ReplaceByBleActivity extends BaseActivity implements ApiResultListener, AuthRentCallback, AuthRentResultCallback {

  @BindView(R.id.img_left_top)
  public ImageView imgLeft;
  @BindView(R.id.img_head_pic)
  public ImageView imgHeadPic;
  @BindView(R.id.rl_left_top)
  public RelativeLayout rlLeft;
  @BindView(R.id.tv_title)
  public TextView tvTitle;
  @BindView(R.id.img_qr_set)
  public ImageView imgRight;
  @BindView(R.id.tv_qr)
  public TextView tvRight;
  @BindView(R.id.rl_right_top)
  public RelativeLayout rlRight;
  @BindView(R.id.dev_replace_connecting_pb)
  public WaveLoadingView devReplaceConnectingPb;
  @BindView(R.id.dev_replace_connecting_ll)
  public LinearLayout devReplaceConnectingLl;
  @BindView(R.id.devreplace_ble_cancel)
  public TextView devreplaceBleCancel;
  @BindView(R.id.devreplace_ble_retry)
  public TextView devreplaceBleRetry;
  @BindView(R.id.dev_replace_fail_ll)
  public LinearLayout devReplaceFailLl;
  @BindView(R.id.devreplace_ble_rv)
  public RecyclerView devreplaceBleRv;
  @BindView(R.id.devreplace_ble_refresh)
  public SwipeRefreshLayout devreplaceBleRefresh;
  @BindView(R.id.devreplace_ble_list)
  public LinearLayout devreplaceBleList;

  /**
   * Built in initBleList; it must exist before the first startScan or scan result touches it.
   */
  public BleDeviceAdapter bleAdapter;
  /**
   * The list the adapter displays; startScan clears it in place and scan results append to it.
   */
  public List<MyBleDevice> bleDevices = new ArrayList<>();
  /**
   * devId, devPubFlag and the two keys come from the DEVINFO extra and stay null when it is
   * absent. selectedAddress is set by checkDevice, and lockCode is set by onResult.
   */
  public String selectedAddress = "", devId, devPubFlag, bleAuthKey, bleOffKey, userId, lockCode;
  public EmptyView emptyView;
  /**
   * Set to true by every scan result and cleared whenever the scan is stopped; while it is true,
   * startScan does not call startLeScan again.
   */
  public boolean scanning = false;
  public RemoteApi presenter;
  public RoomBean roomBean;

  /**
   * 租客授权 和 入住密码 返回结果
   */
  public List<TenantAuth> tenantAuths;
  /**
   * Filled in onAuthRentSuccess and passed to LockCommandManager unfiltered, unlike tenantAuths.
   */
  public List<RuzhuPwd> ruzhuPwds;

  /**
   * Keeps only named devices whose advertised code passes isValidDeviceName. Odd-version codes are
   * appended with state 1, or have their existing row set to 1. Other codes set an existing row to
   * 0 and add nothing when the address is not listed yet.
   */
  public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
      scanning = true;
      if (device.getName() == null) return;
      String devCode = BleDeviceUtils.getDeviceCode(scanRecord);
      //过滤其他设备
      if (!isValidDeviceName(devCode)) return;
      if (BleDeviceUtils.isOddVersion(devCode)) {
        if (isDeviceInList(device))
          updateDeviceState(1, device.getAddress());
        else {
          bleDevices.add(new MyBleDevice(1, devCode, device));
          // Passes the same bleDevices instance, so the adapter and this activity share one list.
          bleAdapter.setNewData(bleDevices);
        }
      } else
        updateDeviceState(0, device.getAddress());

      // Runs after every accepted result, even one that changed no row.
      bleAdapter.notifyDataSetChanged();
    }
  };

  @Override
  public int getLayoutId() {
    return R.layout.activity_replace_device_ble;
  }

  @Override
  public void initData() {
    tvTitle.setText("更换设备");
    rlRight.setVisibility(View.INVISIBLE);
    // When the extra is missing, the room fields stay null and are later sent as null in the
    // check, the replace request and startChangeDevice.
    roomBean = (RoomBean) getIntent().getSerializableExtra("DEVINFO");
    if (roomBean != null) {
      devId = roomBean.getDid();
      devPubFlag = roomBean.getDpubflag();
      bleAuthKey = roomBean.getDbtauthkey();
      bleOffKey = roomBean.getDbtoffkey();
    }
    userId = MyApplication.getInstance().getCurrentUser();
    // The list and adapter are set up before showScanList, because its delayed startScan clears
    // and refreshes the adapter.
    initBleList();
    openBluetooth();
    // Created before the first network reply can arrive in onResult.
    presenter = new RemoteApi();
    showScanList();
  }

  public void openBluetooth() {
    INATAN.openBle();
  }

  public void initBleList() {
    bleAdapter = new BleDeviceAdapter(this, null);
    emptyView = new EmptyView(this);
    emptyView.setEmptyTips("正在搜索设备...");
    bleAdapter.setEmptyView(emptyView);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    devreplaceBleRv.setLayoutManager(layoutManager);
    final SpacesItemDecoration decoration = new SpacesItemDecoration(10);
    devreplaceBleRv.addItemDecoration(decoration);
    devreplaceBleRv.setAdapter(bleAdapter);
    // The scan stops before the check, so new results cannot change bleDevices while the tapped
    // entry is in use. Clearing the flag lets a later startScan begin again.
    devreplaceBleRv.addOnItemTouchListener(new OnItemChildClickListener() {
      @Override
      public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        showConnecting();
        INATAN.stopScan(leScanCallback);
        scanning = false;
        // The position indexes the adapter's data, which is the same list as bleDevices.
        final MyBleDevice device = (MyBleDevice) bleAdapter.getData().get(position);
        checkDevice(device);
      }
    });

    devreplaceBleRefresh.setColorSchemeResources(R.color.blue_earphone_entrance_button);
    // The spinner is hidden at once; the new scan keeps running in the background.
    devreplaceBleRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        startScan();
        devreplaceBleRefresh.setRefreshing(false);
      }
    });
  }

  @OnClick({R.id.rl_left_top, R.id.rl_right_top, R.id.devreplace_ble_cancel, R.id.devreplace_ble_retry})
  public void onAboutClick(View view) {
    switch (view.getId()) {
      case R.id.devreplace_ble_cancel:
      case R.id.rl_left_top:
        finish();
        break;
      case R.id.rl_right_top:
        openQrReplace();
        break;
      // Reconnects to the last selectedAddress through the one-argument connectDevice, without the
      // A2MsgHandle tag that connectAndReplace passes.
      case R.id.devreplace_ble_retry:
        showConnecting();
        INATAN.connectDevice(selectedAddress);
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // While the connecting panel is showing, Back returns to the list and restarts the scan
    // instead of leaving the screen.
    if (devReplaceConnectingLl.getVisibility() == View.VISIBLE)
      showScanList();
    else super.onBackPressed();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Dialog state is reset before the Bluetooth scan and connection are shut down.
    dialogBuilder.reset();
    INATAN.stopScan(leScanCallback);
    INATAN.disConnectByCode();
  }

  public void onPause() {
    super.onPause();
  }

  public void onStop() {
    super.onStop();
    // Clears the change-device listener and the A2MsgHandle callback, so leaving the screen, for
    // example to the QR screen, drops any replace in progress. The flag is reset so a later
    // startScan can scan again.
    LockCommandManager.clearChangeDeviceListener();
    INATAN.stopCallback("A2MsgHandle");
    INATAN.disConnectByCode();
    INATAN.stopScan(leScanCallback);
    scanning = false;
  }

  /**
   * Shows the device list, shows the QR entry on the right, stops the wave animation, then starts
   * a scan after 500 ms.
   */
  public void showScanList() {
    rlRight.setVisibility(View.VISIBLE);
    imgRight.setVisibility(View.VISIBLE);
    imgRight.setImageResource(R.drawable.ic_add_device_qr);                 //二维码
    devreplaceBleList.setVisibility(View.GONE);
    devReplaceConnectingLl.setVisibility(View.GONE);
    devReplaceFailLl.setVisibility(View.GONE);
    devreplaceBleList.setVisibility(View.VISIBLE);
    devReplaceConnectingPb.stopLoading();
    // The scan runs 500 ms later as a message posted on the list view, not inside this call.
    devreplaceBleList.postDelayed(new Runnable() {
      @Override
      public void run() {
        startScan();
      }
    }, 500);
  }

  /**
   * Hides the QR entry and the other panels and starts the wave animation while a check or
   * connection is in progress.
   */
  public void showConnecting() {
    Logger.d("========showConnect:");

    rlRight.setVisibility(View.INVISIBLE);
    devreplaceBleList.setVisibility(View.GONE);
    devReplaceConnectingLl.setVisibility(View.GONE);
    devReplaceFailLl.setVisibility(View.GONE);
    devReplaceConnectingLl.setVisibility(View.VISIBLE);
    devReplaceConnectingPb.startLoading();
  }

  /**
   * Shows the failure panel, whose cancel and retry buttons are handled in onAboutClick.
   */
  public void showConnectFailed() {
    Logger.d("========showConnectFail:");
    rlRight.setVisibility(View.INVISIBLE);
    devreplaceBleList.setVisibility(View.GONE);
    devReplaceConnectingLl.setVisibility(View.GONE);
    devReplaceFailLl.setVisibility(View.GONE);
    devReplaceFailLl.setVisibility(View.VISIBLE);
    devReplaceConnectingPb.stopLoading();
  }

  public void showAlreadyBound() {
    dialogBuilder.setTitle("设备已经被绑定了");
    dialogBuilder.setMessage("");
    dialogBuilder.setRightText("我知道了");
    dialogBuilder.setRightListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        devReplaceConnectingPb.stopLoading();
        dialogBuilder.dismiss();
        showScanList();
      }
    });
    Dialog dialog = dialogBuilder.createAlertDialog(this);
    // The dialog cannot be dismissed by Back or by touching outside it, so the button is the only
    // way back to the scan list.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }


  /**
   * 设备检测结果，是否是新锁
   */
  @Override
  public void onResult(BaseRespon bleResult) {
    // Cleared on every result, so a lock code from an earlier device is never sent for this one.
    lockCode = null;
    if (bleResult.getData() != null) {
      // The reply data must be a String; any other type throws ClassCastException here.
      String result = (String) bleResult.getData();
      // An 8-character result is the lock code used for the replace. "0" means the lock is already
      // bound and the flow stops. Any other value or null carries on with no lock code.
      if (result.length() == 8)
        lockCode = result;
      else if (result.equals("0")) {// 0: 锁已经被占用
        Logger.d("=========lock bind ");
        showAlreadyBound();
        return;
      }
    } else
      Logger.d("=========lock new ");

    //新锁，或被授权、租客，都可以走这里
    presenter.getAuthAndRent(this, devId);
  }

  @Override
  public void onFail(String msg) {
    // The dialog opens over the scan list, and the list's scan starts again behind it; the
    // dialog's button calls showScanList a second time.
    showCheckFailed();
    showScanList();
  }

  @Override
  public boolean isBarTransparent() {
    return false;
  }

  public void onScanStopped() {
    scanning = false;
  }

  public void onScanRequested() {
    startScan();
  }

  public void showResetHint() {
    dialogBuilder.setTitle("请长按复位键重置门锁");
    dialogBuilder.setRightText("我知道了");
    dialogBuilder.setRightListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogBuilder.dismiss();
        showScanList();
      }
    });
    Dialog dialog = dialogBuilder.createAlertDialog(this);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  @Override
  public void onAuthRentSuccess(BaseRespon<AuthAndRentBean> checkResult) {
    // Expects non-null data and non-null lists; the log line below calls size() on both.
    tenantAuths = checkResult.getData().getUpdateauth();
    ruzhuPwds = checkResult.getData().getUpdaterentpass();
    Logger.d("============tenantAuths。size: "+tenantAuths.size()+" ruzhuPwdList.size: "+ruzhuPwds.size());
    // Filters the list in place, so LockCommandManager receives only the entries that passed the
    // filter.
    filterTenantAuths(tenantAuths);
    LockCommandManager.getInstance().setTenantAuthAndRuzhuLists(tenantAuths, ruzhuPwds);
    // Runs only after the lists are stored in LockCommandManager, so the change-device flow can
    // use them.
    connectAndReplace();
  }

  public void connectAndReplace() {
    // Registers the listener before the connection opens. Any onUpdate message shows the failure
    // panel, onAbort shows the type-mismatch dialog, and onComplete posts the replace request.
    LockCommandManager.getInstance().startChangeDevice(devPubFlag, lockCode, bleAuthKey, bleOffKey, userId, new ProgressListener() {
      @Override
      public void onUpdate(String msg) {
        showConnectFailed();
      }

      @Override
      public void onComplete() {
        requestReplaceDev();
      }

      @Override
      public void onAbort() {
        showTypeMismatch();
      }

      @Override
      public void onStart() {
        devReplaceConnectingPb.stopLoading(); //本身在动画中，先停下
        showResetHint();
      }
    });
    // The A2MsgHandle tag here is the one onStop stops through stopCallback.
    INATAN.connectDevice(selectedAddress, "A2MsgHandle");
  }

  public void startScan() {
    if (!isBleReady()) return;
    // Drops any open connection and empties the list before looking for devices again.
    INATAN.disConnectByCode();
    bleDevices.clear();
    bleAdapter.notifyDataSetChanged();
    // Skips startLeScan while the flag is set; the flag is cleared when the scan is stopped.
    if (!scanning) {
      boolean success = INATAN.getBluetoothAdapter().startLeScan(leScanCallback);
      Logger.d("======开始搜索" + success);
    } else
      Logger.d("======已经在搜索了");
  }

  /**
   * The result depends only on length: any four-character code, such as one starting with "A2" or
   * not, returns true, and other lengths return false. The startsWith branch changes nothing.
   */
  public boolean isValidDeviceName(String name) {
    if (name.length() != 4) return false;
    if (name.startsWith("A2")) {

    }
    return true;
  }

  public void openQrReplace() {
    // The scanning flag is not cleared here; onStop clears it when this screen leaves the
    // foreground.
    INATAN.stopScan(leScanCallback);
    Intent intent = new Intent(this, A2ReplaceByQrActivity.class);
    intent.putExtra("DEVINFO", roomBean);
    startActivity(intent);
  }

  /**
   * Must run after a connection exists, because the name and MAC are read from INATAN.getDevice().
   * Power and versions come from LockCommandManager's static getters.
   */
  public void requestReplaceDev() {
    ReplaceDevRequest replaceDevRequest = new ReplaceDevRequest();
    replaceDevRequest.setDid(devId);
    replaceDevRequest.setDbtname(INATAN.getDevice().getName());
    replaceDevRequest.setDmac(INATAN.getDevice().getAddress());
    replaceDevRequest.setDpower(LockCommandManager.getPower());
    replaceDevRequest.setDhardver(LockCommandManager.getHardVersion());
    replaceDevRequest.setDsoftver(LockCommandManager.getSoftVersion());
    String json = JsonUtils.toJson(replaceDevRequest);
    Logger.d("=========更换设备" + json);
    presenter.replaceDevice(this, json);
  }

  /**
   * Matches on MAC address strings with a linear search and stops at the first hit.
   */
  public boolean isDeviceInList(BluetoothDevice device) {
    boolean inflag = false;
    for (int j = 0; j < bleDevices.size(); j++) {
      if (bleDevices.get(j).getBleDevice().getAddress().equals(device.getAddress())) {
        inflag = true;
        break;
      }
    }
    return inflag;
  }

  /**
   * Sets the state on every row with the address; if none matches, nothing changes.
   */
  public void updateDeviceState(int state, String address) {
    for (int j = 0; j < bleDevices.size(); j++) {
      if (bleDevices.get(j).getBleDevice().getAddress().equals(address)) {
        bleDevices.get(j).setState(state);
      }
    }
  }

  public void checkDevice(MyBleDevice device) {
    // Stored here because connectAndReplace and the retry button connect to this address later.
    selectedAddress = device.getBleDevice().getAddress();
    DevCheckRequest checkRequest = new DevCheckRequest(device.getBleDevice().getName(), selectedAddress, 1);
    // The reply arrives in onResult, or in onFail on failure.
    new DeviceRequests().submitJson(this, JsonUtils.toJson(checkRequest));
  }

  /**
   * Every dialog below uses the same shared dialogBuilder, and each one returns to a fresh scan
   * when dismissed.
   */
  public void showMessageDialog(String msg) {
    dialogBuilder.setTitle("提示");
    dialogBuilder.setMessage(msg);
    dialogBuilder.setRightText("我知道了");
    dialogBuilder.setRightListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogBuilder.dismiss();
        showScanList();
      }
    });
    Dialog dialog = dialogBuilder.createAlertDialog(this);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  public void showCheckFailed() {
    dialogBuilder.setTitle("提示");
    dialogBuilder.setMessage("设备检测失败，无法添加");
    dialogBuilder.setRightText("我知道了");
    dialogBuilder.setRightListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogBuilder.dismiss();
        showScanList();
      }
    });
    Dialog dialog = dialogBuilder.createAlertDialog(this);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  public void showTypeMismatch() {
    dialogBuilder.setTitle("提示");
    dialogBuilder.setMessage("门锁类型不匹配无法更换");
    dialogBuilder.setRightText("我知道了");
    dialogBuilder.setRightListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogBuilder.dismiss();
        showScanList();
      }
    });
    Dialog dialog = dialogBuilder.createAlertDialog(this);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  /**
   * Uses the iterator's remove so the list can shrink during the loop. An entry with an empty role
   * is dropped. Role "00" is kept whatever its dates. Any other role is kept only if both dstart
   * and dend are set, so role "01" with dend null is removed.
   */
  public final void filterTenantAuths(List<TenantAuth> tenantAuthList) {
    for (Iterator<TenantAuth> it = tenantAuthList.iterator(); it.hasNext(); ) {
      TenantAuth auth = it.next();
      if (auth.getMrole().equals("")) {
        it.remove();
        Logger.d("============checkTenantAuth 无角色信息，移除 " + auth.getId());
      } else if (!auth.getMrole().equals("00") && (auth.getDstart() == null || auth.getDend() == null)) {
        it.remove();
        Logger.d("============checkTenantAuth 非业主且无时间，移除  " + auth.getId());
      }
    }
    Logger.d("============checkTenantAuth " + tenantAuthList.size());
  }

  @Override
  public void onAuthRentError(String msg) {
    showMessageDialog("服务器繁忙,请稍后再试");
  }

  @Override
  public void onAuthRentSucceeded(BaseRespon bleResult) {
    // Closes this screen and then three other screens by class simple name.
    ToastUtil.showShortToast(this, "更新设备成功");
    finish();
    MyApplication.getInstance().finishActivityByName(A2OperateActivity.class.getSimpleName());
    MyApplication.getInstance().finishActivityByName(A2InstallOprActivity.class.getSimpleName());
    MyApplication.getInstance().finishActivityByName(SearchEmptyRoomActivity.class.getSimpleName());
  }

  @Override
  public void onAuthRentFailure(String msg) {
    // Only shows the message; the screen stays in its current panel.
    ToastUtil.showShortToast(this, msg);
  }

}
