/*
 * Runs the owner's control screen for one A2 lock. It reads a RoomBean from the "DEVINFO" extra,
 * applies that room's permission flags, shows the battery level and loads the room's orders. It
 * unlocks over Bluetooth through LockCommandManager. The ConfigListener callbacks update the UI,
 * upload records, battery and tenant changes, and restart scanning. Two flags coordinate the end
 * of an unlock. lockSettled stays false until 8 seconds after a successful open, and
 * pendingReconnect is set when the lock session ends. Whichever of those two events comes second
 * triggers the rescan. The scanning flag is set only by the scan callback, and it stops the retry
 * loop in scanRunnable.
 */
package com.brisario.smartapartment.page.yezhu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import shared.logging.core.Logger;

import app.net.callback.BleManager;
import app.ble.util.BleDeviceUtils;
import app.lock.protocol.command.LockCommandManager;
import app.gateway.listener.ConfigListener;
import app.common.presenter.OrderItemsListener;
import app.common.presenter.RemoteApi;
import app.common.presenter.OrderRequests;
import app.lock.bind.RentPasswordSync;
import app.common.widget.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.OrderitemBean;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.page.devopr.adapter.DeviceOrderAdapter;
import com.brisario.smartapartment.page.order.A2OrderUpdateActivity;
import com.brisario.smartapartment.view.BatteryView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class YezhuA2OprActivity extends BaseActivity implements OrderItemsListener {
  @BindView(R.id.dev_yezhu_operate_arrow) public ImageView devYezhuOperateArrow;
  @BindView(R.id.dev_yezhu_operate_linkstate) public TextView devYezhuOperateLinkstate;
  @BindView(R.id.dev_yezhu_operate_lock_state) public TextView devYezhuOperateLockState;
  @BindView(R.id.dev_yezhu_operate_lockopen) public FrameLayout devYezhuOperateLockopen;
  @BindView(R.id.dev_yezhu_operate_lockopen_shap) public View devYezhuOperateLockopenShap;
  @BindView(R.id.dev_yezhu_operate_lockopen_shap1) public View devYezhuOperateLockopenShap1;
  @BindView(R.id.dev_yezhu_operate_mid_ll) public LinearLayout devYezhuOperateMidLl;
  @BindView(R.id.dev_yezhu_operate_open_list) public LinearLayout devYezhuOperateOpenList;
  @BindView(R.id.dev_yezhu_operate_openstate) public ImageView devYezhuOperateOpenstate;
  @BindView(R.id.dev_yezhu_operate_order) public LinearLayout devYezhuOperateOrder;
  @BindView(R.id.dev_yezhu_operate_order_list) public LinearLayout devYezhuOperateOrderList;
  @BindView(R.id.dev_yezhu_operate_order_ll) public LinearLayout devYezhuOperateOrderLl;
  @BindView(R.id.dev_yezhu_operate_power) public TextView devYezhuOperatePower;
  @BindView(R.id.dev_yezhu_operate_power_ll) public LinearLayout devYezhuOperatePowerLl;
  @BindView(R.id.dev_yezhu_operate_power_view) public BatteryView devYezhuOperatePowerView;
  @BindView(R.id.dev_yezhu_operate_rv) public RecyclerView devYezhuOperateRv;
  @BindView(R.id.img_head_pic) public ImageView imgHeadPic;
  @BindView(R.id.img_left) public ImageView imgLeft;
  @BindView(R.id.rl_edit_head) public RelativeLayout rlEditHead;
  @BindView(R.id.rl_left) public RelativeLayout rlLeft;
  @BindView(R.id.rl_set_head) public RelativeLayout rlSetHead;
  @BindView(R.id.tv_title) public TextView tvTitle;

  /**
   * Filled only when the intent carries DEVINFO. unlock, openUnlockRecords and openOrderRecords
   * read it directly, so they expect that extra.
   */
  public RoomBean room;
  public String gid, did, mac;
  public String authKey;
  public int mdNum;

  /**
   * Used both to upload battery readings and, through lockController, for the room's password and
   * tenant sync.
   */
  public RemoteApi batteryRecorder;
  public OrderRequests openRecordLoader;
  public DeviceOrderAdapter deviceOrderAdapter;
  public RentPasswordSync lockController;
  /**
   * Replaced on every onOrderItems response and sorted by rent start time before it reaches the
   * adapter.
   */
  public List<OrderitemBean> orderList;
  //开锁后的8秒等待是否已结束
  public boolean lockSettled = true;

  /**
   * The three permission flags default to true and are overwritten by applyPermissions only when a
   * room was passed in.
   */
  public boolean orderEnabled = true;
  public boolean recordEnabled = true;
  public boolean openEnabled = true;

  //开锁流程结束,等待重新搜索
  public boolean pendingReconnect = false;

  //扫描回调是否已触发
  public boolean scanning = false;

  @Override public void initData() {
    rlEditHead.setVisibility(View.INVISIBLE);
    rlSetHead.setVisibility(View.INVISIBLE);

    // Every room-dependent field below stays null or zero when this extra is absent.
    room = (RoomBean) getIntent().getSerializableExtra("DEVINFO");
    if (room != null) {

      // 房间ID
      gid = room.getGid();
      did = room.getDid();
      mac = room.getDmac();

      // 房间名称
      room.getDbtname();
      tvTitle.setText(room.getName());
      //设备优先级
      room.getPriority();

      mdNum = room.getMdnum();
      authKey = room.getDbtauthkey();

      // 房间电量
      String dpower = room.getDpower();
      // A non-empty value must be a plain integer string, because Integer.parseInt throws on
      // anything else; an empty or null value shows 0%.
      if (!TextUtils.isEmpty(dpower)) {
        devYezhuOperatePowerView.setBattery(Integer.parseInt(dpower));
        devYezhuOperatePower.setText(dpower + "%");
      } else {
        devYezhuOperatePowerView.setBattery(0);
        devYezhuOperatePower.setText("0%");
      }

      //权限
      applyPermissions(room);

      //订单列表
      initOrderList();
    }

    // Bluetooth is switched on and any existing connection is dropped, so this screen starts from
    // a disconnected state.
    BleManager.INATAN.openBle();
    BleManager.INATAN.disConnectByCode();

    batteryRecorder = new RemoteApi();
    openRecordLoader = new OrderRequests();
    // Shares batteryRecorder with the battery upload in onNumber.
    lockController = new RentPasswordSync(batteryRecorder, room);
  }

  //获取订单列表
  @Override public void onOrderItems(BaseRespon<List<OrderitemBean>> response) {
    // A null or empty list skips sorting but is still handed to the adapter, which clears the
    // visible list.
    orderList = response.getData();
    if (orderList != null && orderList.size() > 0) {
      Collections.sort(orderList, new Comparator<OrderitemBean>() {
        @Override public int compare(OrderitemBean o1, OrderitemBean o2) {
          // Sorts ascending by the natural order of the rent start value, so the earliest rental
          // comes first.
          return o1.getRentstarttime().compareTo(o2.getRentstarttime());
        }
      });
    }
    deviceOrderAdapter.setNewData(orderList);
  }

  @Override
  public int getLayoutId() {
    return R.layout.a2_dev_operate_yezhu;
  }

  @Override
  public boolean isBarTransparent() {
    return false;
  }

  /**
   * Routes every clickable view of this layout to a single handler by view id.
   */
  @OnClick({ R.id.rl_left, R.id.dev_yezhu_operate_lockopen, R.id.dev_yezhu_operate_open_list,
      R.id.dev_yezhu_operate_order_list, R.id.dev_yezhu_operate_order_ll })
  public void onAboutClick(View view) {
    switch (view.getId()) {
      case R.id.rl_left:
        finish();
        break;
      case R.id.dev_yezhu_operate_lockopen:  //开锁

        unlock();
        break;
      case R.id.dev_yezhu_operate_open_list: //开锁记录

        openUnlockRecords();
        break;

      case R.id.dev_yezhu_operate_order_list:
        //订单记录

        openOrderRecords();
        break;
      case R.id.dev_yezhu_operate_order_ll:
        //展开/收起订单列表

        toggleOrderList();
        break;
    }
  }

  /**
   * The guards run in order: unlock permission, a lock status of "1" (reported as a lock fault),
   * then isBleReady. Only after all three pass does the Bluetooth session start.
   */
  public final void unlock() {
    if (!openEnabled) {
      showToast("没有权限，请联系管理人员");
      return;
    }
    if (room.getDcurstatus() != null && room.getDcurstatus().equals("1")) {
      showToast("门锁异常，请联系管理人员");
      return;
    }

    if (!isBleReady()) {
      return;
    }

    // Drops every pending handler task, including a running scanRunnable loop and any earlier
    // 8-second reset. Stopping the scan and clearing scanning lets startScan begin a fresh scan
    // after this session.
    handler.removeCallbacksAndMessages(null);
    BleManager.INATAN.stopScan(leScanCallback);
    scanning = false;
    startLockAnimation();
    // The button stays disabled while connecting so a second tap cannot start a parallel session.
    // showDisconnected or the "not found" branch enables it again.
    devYezhuOperateLockopen.setEnabled(false);
    pendingReconnect = false;
    // While this is false, onCancel and a "connection lost" message leave the unlocked display in
    // place.
    lockSettled = false;
    boolean isPublic = room.getDpubflag().equals(RoomBean.A2_PUBLIC_LOCK);

    boolean isXuni = room.isXuni();

    // The listener is registered before connectDevice on the last line, so every callback from
    // this connection reaches it.
    LockCommandManager.getInstance()
        .startOpenLock(mdNum, authKey, isXuni, isPublic, new ConfigListener() {
          // The status strings are checked one after another. Not-found re-enables the button,
          // shows a dialog and rescans. Lost connection changes the UI only after the 8-second
          // wait. Timeout and failure reset the display, and timeout also shows a toast.
          @Override public void onStringValue(String value) {
            devYezhuOperateLockopenShap1.clearAnimation();
            if (value.equals("未找到设备")) {
              devYezhuOperateLockopen.setEnabled(true);
              showDeviceNotFoundDialog();
              startScan();
            }
            if (value.equals("连接断开")) {
              if (lockSettled) {
                showDisconnected(true);
              }
            }
            if (value.equals("连接超时")) {
              showDisconnected(true);
              showToast("连接失败");
            }
            if (value.equals("连接失败")) {
              showDisconnected(true);
            }
          }

          // The uploaded open records end the session: when the upload reports done, this
          // listener's own onCancel runs and takes the normal disconnect path.
          @Override public void onList(List<String> RecordList) {
            //上传本次操作的开门记录
            lockController.uploadRecords(RecordList, new RentPasswordSync.UploadCallback() {
              @Override public void onUploadDone() {
                onCancel();
              }
            });
          }

          // A successful open shows the unlocked state and starts the 8-second timer. A failure
          // resets the display and asks the user to check whether the device was reset.
          @Override public void onFlag(boolean isOpen, String msg) {
            devYezhuOperateLockopenShap1.clearAnimation();
            if (isOpen) {
              showUnlocked();
              scheduleUnlockReset();
            } else {
              showToast("开锁失败");
              showDisconnected(true);
              showCheckDeviceDialog();
            }
          }

          @Override public void onApply() {
            devYezhuOperateLockopenShap1.clearAnimation();
            showDisconnected(true);
            showCheckDeviceDialog();
          }

          // Example: an open succeeds at 0 s and onCancel arrives at 3 s. lockSettled is still
          // false, so it only logs. At 8 s the timer sees pendingReconnect and rescans. If
          // onCancel arrives at 10 s instead, the timer found nothing pending and this branch
          // rescans itself.
          @Override public void onCancel() {
            pendingReconnect = true;
            BleManager.INATAN.disConnectByCode();
            if (lockSettled) {
              showDisconnected(true);
              startScan();
            } else {
              Logger.log("========DevOperateActivity  门锁未关,状态不消失");
            }
          }

          // Shows the connected look but keeps the button disabled while the session is active.
          @Override public void onClear() {
            showConnected();
            devYezhuOperateLockopen.setEnabled(false);
          }

          // Passes the lock-reported index to the tenant authorization update.
          @Override public void onIndex(int index) {
            lockController.updateTenantAuth(index);
          }

          // Updates both battery widgets and uploads the reading for this device id.
          @Override public void onNumber(int power) {
            devYezhuOperatePower.setText(power + "%");
            devYezhuOperatePowerView.setBattery(power);
            //上传电量至服务器
            batteryRecorder.uploadElectricity(this, did, power);
          }

          // Passes the lock-reported value to the rent password delete.
          @Override public void onIntValue(int value) {
            lockController.deleteRentPwd(value);
          }
        });
    BleManager.INATAN.connectDevice(mac, "A2MsgHandle");
  }

  //初始化订单 Recyclerview
  public void initOrderList() {

    // The adapter starts empty and is filled by onOrderItems after onResume requests the list.
    deviceOrderAdapter = new DeviceOrderAdapter(null);
    LinearLayoutManager layoutManager = new LinearLayoutManager(YezhuA2OprActivity.this);

    devYezhuOperateRv.setLayoutManager(layoutManager);
    devYezhuOperateRv.setAdapter(deviceOrderAdapter);

    deviceOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the item from the adapter's current data, which is the sorted list from the
        // last response.
        OrderitemBean item = deviceOrderAdapter.getData().get(position);
        openOrderDetail(item);
      }
    });
  }

  /**
   * Does nothing without order permission, so a list hidden by applyPermissions cannot be
   * expanded.
   */
  public void toggleOrderList() {
    if (!orderEnabled) {
      return;
    }
    if (devYezhuOperateRv.getVisibility() == View.VISIBLE) {
      devYezhuOperateRv.setVisibility(View.GONE);
      devYezhuOperateArrow.setImageResource(R.drawable.order_arrow_open);
    } else {
      devYezhuOperateRv.setVisibility(View.VISIBLE);
      devYezhuOperateArrow.setImageResource(R.drawable.dev_small_arrow);
    }
  }

  @Override public void onVerifyFailed(String msg) {
    ToastUtil.showToastMessage(this, msg);
  }

  //提示门锁重置检查
  public void showCheckDeviceDialog() {

    // Both dialogs configure the builder inherited from the base class, and their only button just
    // dismisses.
    dialogBuilder.setRightListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialogBuilder.dismiss();
      }
    });
    dialogBuilder.setTitle("请检查设备是否重置");
    dialogBuilder.setRightText("我知道了");
    dialogBuilder.createAlertDialog(this).show();
  }

  public void showDeviceNotFoundDialog() {

    dialogBuilder.setRightListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialogBuilder.dismiss();
      }
    });
    dialogBuilder.setTitle("未搜索到设备");
    dialogBuilder.setMessage("请检查设备是否打开");
    dialogBuilder.setRightText("我知道了");
    dialogBuilder.dismiss();
    dialogBuilder.createAlertDialog(this).show();
  }

  /**
   * These static helpers give scanRunnable read and write access to the scan state. setScanning
   * returns the value it stored.
   */
  public static boolean isScanning(YezhuA2OprActivity yezhuA2DoorActivity) {
    return yezhuA2DoorActivity.scanning;
  }

  public static BluetoothAdapter.LeScanCallback getScanCallback(YezhuA2OprActivity yezhuA2DoorActivity) {
    return yezhuA2DoorActivity.leScanCallback;
  }

  public static boolean setScanning(YezhuA2OprActivity yezhuA2DoorActivity, boolean b) {
    yezhuA2DoorActivity.scanning = b;
    return b;
  }

  /**
   * Filters scan results down to the device whose address equals mac.
   */
  public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
    @Override public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
      if (isFinishing()) {
        return;
      }
      // The flag is set before any filtering, so any scan result, even from another or unnamed
      // device, ends the retry loop in scanRunnable.
      setScanning(YezhuA2OprActivity.this, true);
      if (device.getName() == null) {
        return;
      }
      if (!device.getAddress().equals(mac)) {
        return;
      }
      String scanDevName = device.getName();
      // When the name and scan record pass this check the method returns. Only otherwise does it
      // show the closed-lock state.
      boolean is = BleDeviceUtils.isSupportedDevice(scanDevName, scanRecord);
      if (is) {
        return;
      }
      devYezhuOperateLockState.setText("已关锁");
      devYezhuOperateOpenstate.setImageResource(R.drawable.a2_open_shallow);
    }
  };

  public void startLockAnimation() {
    // Scales the ring to 70% around its centre and back, 500 ms each way, forever. Each callback
    // clears it when the session reports back.
    final ScaleAnimation mScanaAnim =
        new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    mScanaAnim.setDuration(500);
    mScanaAnim.setFillAfter(false);
    mScanaAnim.setRepeatCount(Animation.INFINITE);
    mScanaAnim.setRepeatMode(Animation.REVERSE);
    devYezhuOperateLockopenShap1.startAnimation(mScanaAnim);
  }

  /**
   * Every caller passes true, so the open-state icon is always reset as well. It also re-enables
   * the unlock button.
   */
  public void showDisconnected(boolean bg) {
    Drawable shallow = getResources().getDrawable(R.drawable.a2_haand_green_shallow);
    devYezhuOperateLockopenShap.setBackground(shallow);
    if (bg) {
      devYezhuOperateOpenstate.setImageResource(R.drawable.a2_open_shallow);
    }
    devYezhuOperateLinkstate.setText("已断开");
    devYezhuOperateLockopen.setEnabled(true);
  }

  public void showUnlocked() {
    Drawable medium = getResources().getDrawable(R.drawable.a2_haand_green_medium);
    devYezhuOperateLockopenShap.setBackground(medium);
    devYezhuOperateOpenstate.setImageResource(R.drawable.a2_open_deep);
    devYezhuOperateLockState.setText("已开锁");
  }

  /**
   * Unlike showDisconnected, it leaves the button's enabled state alone.
   */
  public void showConnected() {
    Drawable shallow = getResources().getDrawable(R.drawable.a2_haand_green_shallow);
    devYezhuOperateLockopenShap.setBackground(shallow);
    devYezhuOperateOpenstate.setImageResource(R.drawable.a2_open_medium);
    devYezhuOperateLinkstate.setText("已连接");
  }

  /**
   * Marks the unlock as settled 8000 ms after a successful open. It rescans only if the session
   * already ended during the wait.
   */
  public void scheduleUnlockReset() {
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        Logger.log("========YezhuDevOprActivity 开锁结束:" + System.currentTimeMillis());
        lockSettled = true;
        if (pendingReconnect) {
          showDisconnected(true);
          startScan();
        }
      }
    }, 8000);
  }

  /**
   * Starts a scan only if no scan result has arrived since the flag was last cleared.
   * removeCallbacks keeps exactly one pending check, the first at 2 s.
   */
  public void startScan() {
    if (!scanning) {
      Logger.log("======开始搜索" + BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback));
      handler.removeCallbacks(scanRunnable);
      handler.postDelayed(scanRunnable, 2000);
    } else {
      Logger.log("======已经在搜索了");
    }
  }

  /**
   * Re-checks every 5 s until a scan result sets scanning. While none has arrived it restarts the
   * scan, and if startLeScan reports false it stops and starts again. Once a result is seen, the
   * loop removes itself.
   */
  public Runnable scanRunnable = new Runnable() {
    @Override public void run() {
      boolean isScanning = isScanning(YezhuA2OprActivity.this);
      if (!isScanning) {
        boolean res = BleManager.INATAN.getBluetoothAdapter()
            .startLeScan(getScanCallback(YezhuA2OprActivity.this));
        Logger.log("======checkScanRunnable 再次搜索" + res);
        if (!res) {
          BleManager.INATAN.getBluetoothAdapter()
              .stopLeScan(getScanCallback(YezhuA2OprActivity.this));
          BleManager.INATAN.getBluetoothAdapter()
              .startLeScan(getScanCallback(YezhuA2OprActivity.this));
        }
        handler.postDelayed(this, 5000);
      } else {
        Logger.log("======checkScanRunnable 已搜索不需要搜素");
        handler.removeCallbacks(this);
      }
    }
  };

  //开锁记录
  public void openUnlockRecords() {
    //判断权限
    if (!recordEnabled) {
      // Uses the same permission and lock-status guards as unlock. It stops scanning and clears
      // the flag so onResume can start a new scan on return.
      showToast("没有权限，请联系管理人员");
      return;
    }
    if (room.getDcurstatus() != null && room.getDcurstatus().equals("1")) {
      showToast("门锁异常，请联系管理人员");
      return;
    }
    //跳转至开锁记录界面
    BleManager.INATAN.stopScan(leScanCallback);
    scanning = false;
    Intent intent = new Intent(YezhuA2OprActivity.this, YezhuDevOprRecordActivity.class);
    intent.putExtra("DID", did);
    intent.putExtra("GID", gid);
    // The same record screen serves both lists; TYPE selects which one, and DID and GID identify
    // the device and room.
    intent.putExtra("TYPE", "TYPE_OPEN_RECORD");
    startActivity(intent);
  }

  //订单记录
  public void openOrderRecords() {
    //判断权限
    if (!orderEnabled) {
      // Identical to openUnlockRecords apart from the permission checked and the TYPE passed.
      showToast("没有权限，请联系管理人员");
      return;
    }
    if (room.getDcurstatus() != null && room.getDcurstatus().equals("1")) {
      showToast("门锁异常，请联系管理人员");
      return;
    }
    //跳转至订单记录界面
    BleManager.INATAN.stopScan(leScanCallback);
    scanning = false;
    Intent intent = new Intent(YezhuA2OprActivity.this, YezhuDevOprRecordActivity.class);
    intent.putExtra("DID", did);
    intent.putExtra("GID", gid);
    intent.putExtra("TYPE", "TYPE_ORDER_RECORD");
    startActivity(intent);
  }

  /**
   * Runs on first start and on every return. Orders are requested only with permission, and the
   * result arrives in onOrderItems. The display is then reset to disconnected and a scan begins.
   */
  @Override public void onResume() {
    super.onResume();
    //更新房间订单列表
    if (orderEnabled) {
      openRecordLoader.getOrderList(this, did);
    }
    //搜索
    showDisconnected(true);
    startScan();
  }

  /**
   * Teardown order: stop scanning, disconnect, then clear LockCommandManager's listeners so no
   * later callback touches this screen's views. lockController.start() runs before the reference
   * is dropped.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    BleManager.INATAN.stopScan(leScanCallback);
    BleManager.INATAN.disConnectByCode();
    LockCommandManager.getInstance().clearListeners();
    lockController.start();
    lockController = null;
  }

  //权限
  public void applyPermissions(RoomBean roomItem) {
    // Each flag is enabled only when the room's value equals 1; any other value disables it.
    openEnabled = roomItem.getOpenflag() == 1;
    orderEnabled = roomItem.getOrderflag() == 1;
    recordEnabled = roomItem.getRecordflag() == 1;
    //订单权限
    if (!orderEnabled) {
      devYezhuOperateRv.setVisibility(View.GONE);
    }
  }

  //订单详情
  public void openOrderDetail(OrderitemBean orderItem) {
    Intent intent = new Intent(YezhuA2OprActivity.this, A2OrderUpdateActivity.class);
    intent.putExtra("ORDER_ITEM", orderItem);
    // IS_ONLY_SEE opens the order screen in view-only mode from this screen.
    intent.putExtra("IS_ONLY_SEE", true);
    startActivity(intent);
  }
}
