/*
 * Adds a door lock to a room by scanning its QR code, finding the lock over Bluetooth LE and
 * registering it with the server. A valid scan is sent to `addDevPresenter.parseQrCode`, and
 * `onQrInfoLoaded` then starts a 10-second LE scan for the MAC in the QR data. A match triggers a
 * device check. `onResult` then starts lock setup and connects, and a successful setup builds the
 * add request in `requestDevAdd`. The fields `qrInfo`, `bleMac`, `bleName` and `devType` carry
 * state between these steps, and `onStop` cancels the scan, connection and pending timeout.
 */
package com.brisario.smartapartment.page.devadd;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.callback.BleManager;
import app.common.presenter.ApiResultListener;
import app.common.presenter.RemoteApi;
import app.common.presenter.DeviceRequests;
import app.common.presenter.LockPresenter;
import app.ui.callback.PasswordCallback;
import app.ui.callback.AuthCallback;
import app.ui.callback.DeleteCallback;
import app.common.widget.CrashLogger;
import app.common.widget.DateUtils;
import app.common.widget.ToastUtil;
import app.ble.util.BleDeviceUtils;
import app.lock.protocol.command.LockCommandManager;
import app.gateway.listener.WorkStatusListener;
import app.common.ui.dialog.DialogBuilder;
import shared.logging.core.Logger;
import app.common.core.net.json.JsonUtils;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.DevAddRequest;
import com.brisario.smartapartment.net.bean.DevCheckRequest;
import com.brisario.smartapartment.net.bean.GyBean;
import com.brisario.smartapartment.net.bean.QRinfo;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.view.WaveLoadingView;

public class DevAddByQrActivity extends BaseActivity implements ApiResultListener, AuthCallback, PasswordCallback,
    DeleteCallback {

  @BindView(R.id.img_left) public ImageView imgLeft;
  @BindView(R.id.img_head_pic) public ImageView imgHeadPic;
  @BindView(R.id.rl_left) public RelativeLayout rlLeft;
  @BindView(R.id.tv_title) public TextView tvTitle;
  @BindView(R.id.img_right) public ImageView imgRight;
  @BindView(R.id.tv_right) public TextView tvRight;
  @BindView(R.id.rl_right) public RelativeLayout rlRight;
  /**
   * Group id from the "GID" extra; it goes into both the add request and the `RoomBean` handed to
   * the install screen.
   */
  public String gid;
  /**
   * Compared with `GyBean.GROUP_ROLE_WP` in `requestDevAdd` to choose which presenter submits the
   * lock.
   */
  public String role;
  public String hotelPwd;//酒店密码，门锁初始化用
  /**
   * These defaults last only until `initData`, which overwrites them with `getStringExtra`
   * results; those are null when an extra is missing.
   */
  public String blockName = "A栋";//楼栋
  public String layoutFloor = "1";//楼层
  public String roomType = "1房";//房型
  public String roomName = "";//房名
  public String remark = "";//备注
  /**
   * Filled by `leScanCallback` when the lock with the QR's MAC is found, and empty until then.
   */
  public String bleMac = "";//蓝牙mac地址
  public String bleName = "";//蓝牙名称
  /**
   * Set to the first two characters of the device code read from the advertisement.
   */
  public String devType = "";//门锁类型

  @Override
  public int getLayoutId() {
    return R.layout.devadd_by_qr_activity;
  }

  @Override
  public boolean isBarTransparent() {
    return false;
  }

  @Override
  public void onAuthError(String msg) {
    showToast(msg);
    CrashLogger.appendAndUpload("sm forceBindDeviceFail"+msg);
  }

  @Override
  public void onPasswordError(String msg) {
    showConnectFail("添加失败", msg);
    CrashLogger.appendAndUpload("sm addDevFail"+msg);
  }

  @Override
  public void onDeleteError(String msg) {
    showConnectFail("添加失败", msg);
    CrashLogger.appendAndUpload("sm ticketAddDevFail"+msg);
  }

  @Override
  public void onPasswordSuccess(BaseRespon respon) {
    // The link is dropped before the screen closes so the lock is not left connected.
    CrashLogger.appendAndUpload("sm 添加成功");
    BleManager.INATAN.disConnectByCode();
    ToastUtil.showShortToast(this, getString(R.string.add_dev_success));
    finish();
  }

  @Override
  public void initData() {
    tvTitle.setText(R.string.add_dev_title);
    rlRight.setVisibility(View.INVISIBLE);
    Intent intent = this.getIntent();
    gid = intent.getStringExtra("GID");
    role = intent.getStringExtra("ROLE");
    hotelPwd = intent.getStringExtra("HOTEL_PWD");

    blockName = intent.getStringExtra("DEV_BLOCK");
    layoutFloor = intent.getStringExtra("DEV_LAYOUT");
    roomType = intent.getStringExtra("DEV_ROOM_TYPE");
    roomName = intent.getStringExtra("DEV_ROOM_NAME");
    remark = intent.getStringExtra("DEV_REMARK");
    openBle();//打开蓝牙
    addDevPresenter = new RemoteApi();
    ticketPresenter = new LockPresenter();
    startQrScan();
  }

  public void openBle() {
    BleManager.INATAN.openBle();
  }

  /**
   * The right header button is hidden throughout, and its case does nothing.
   */
  @OnClick({ R.id.rl_left, R.id.rl_right, R.id.devadd_ble_cancel, R.id.devadd_ble_retry })
  public void onAboutClick(View view) {
    switch (view.getId()) {
      case R.id.rl_left:
      case R.id.devadd_ble_cancel:
        finish();
        break;
      case R.id.devadd_ble_retry:
        startQrScan();
        break;
      case R.id.rl_right:
        break;
    }
  }


  public LockPresenter ticketPresenter;//GROUP_ROLE_WP 角色的门锁添加请求
  public RemoteApi addDevPresenter;//添加门锁请求接口

  /**
   * A result code of 200 from a launched screen closes this one; any other code keeps it open.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Logger.log("=======onActivityResult: " + requestCode);
    if (resultCode == 200) {
      finish();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onStop() {
    // The tag passed to `stopCallback` is the same one `onResult` connects with.
    // `removeCallbacksAndMessages(null)` also drops a pending `scanTimeout`.
    super.onStop();
    BleManager.INATAN.stopCallback("A2MsgHandle");
    BleManager.INATAN.stopScan(leScanCallback);
    BleManager.INATAN.disConnectByCode();
    handler.removeCallbacksAndMessages(null);
    CrashLogger.appendAndUpload("sm stop");
  }

  @Override public void onSuccess(BaseRespon respon) {
    // The password update runs only if the Bluetooth link is still up; otherwise the user is asked
    // to add the lock again.
    if (BleManager.INATAN.isConnect()) LockCommandManager.getInstance().updateLxPassword();
    else {
      showToast("请重新添加");
      CrashLogger.appendAndUpload("sm 蓝牙强绑断开");
    }
  }

  @Override public void onFail(String msg) {
    showConnectFail(msg, "");
    CrashLogger.appendAndUpload("sm门锁校验失败"+ msg);
  }

  /**
   * Both panels are hidden first, so exactly one of them is visible afterwards.
   */
  public void showConnecting() {
    Logger.log("========showConnect:");
    rlRight.setVisibility(View.INVISIBLE);
    devAddConnectingLl.setVisibility(View.GONE);
    devAddFailLl.setVisibility(View.GONE);
    devAddConnectingLl.setVisibility(View.VISIBLE);
    devAddConnectingPb.startLoading();
  }

  public void showConnectFail(String msg, String submsg) {
    Logger.log("========showConnectFail:");
    rlRight.setVisibility(View.INVISIBLE);
    devAddConnectingLl.setVisibility(View.GONE);
    devAddFailLl.setVisibility(View.GONE);
    devAddFailLl.setVisibility(View.VISIBLE);
    devaddBleFailTv.setText(msg);
    devaddBleFailTvTips.setText(submsg);
    devAddConnectingPb.stopLoading();
  }

  /**
   * Reads the check response: an 8-character string such as "12345678" becomes the auth password;
   * "0" leaves it empty and sets the force flag; anything else, or null data, leaves both at their
   * defaults.
   */
  @Override public void onResult(BaseRespon respon) {
    boolean isBlueforce = false;
    String authPwd ="";
    if (null != respon.getData()) {
      String pwd = (String) respon.getData();
      if (pwd.length() == 8) authPwd = pwd;
      else if (pwd.equals("0")) isBlueforce = true;
    }
    CrashLogger.appendLog("-->sm校验成功开始连接");
    // `onStart` shows the reset-lock dialog, `onSuccess` submits the add request and `onFinish`
    // shows the failure panel with the message.
    LockCommandManager.getInstance().startInitLock(authPwd, hotelPwd, isBlueforce, new WorkStatusListener() {
      @Override public void onStart() {
        devAddConnectingPb.stopLoading();
        showResetLockDialog();
      }

      @Override public void onSuccess() {
        requestDevAdd();
      }

      @Override public void onFinish(String msg) {
        showConnectFail("添加失败，请重试", msg);
        CrashLogger.appendAndUpload("sm蓝牙连接失败"+msg);
      }

      // On timeout the device is force-bound on the server with the MAC and name found by the
      // scan; the result returns through onSuccess or onAuthError.
      @Override public void onTimeout() {
        addDevPresenter.forceBindDevice(DevAddByQrActivity.this,bleMac, bleName);
      }
    });
    // The listener is registered before the connection is opened under the "A2MsgHandle" tag.
    BleManager.INATAN.connectDevice(bleMac, "A2MsgHandle");
  }

  /**
   * Gathers the room details from the intent plus the keys, power and versions held by
   * `LockCommandManager` after setup, and sends them as JSON.
   */
  public void requestDevAdd() {
    Logger.log("=========设备信息=bleName：" + bleName + "  bleMac：" + bleMac + "  devType：" + devType
        + "  DevOpenType：" + LockCommandManager.devOpenType);
    DevAddRequest request = new DevAddRequest();
    request.setGid(gid);
    request.setDname(roomName);
    // The floor is sent with a suffix, so a `layoutFloor` of "3" becomes "3楼".
    request.setDfloor(layoutFloor+"楼");
    request.setDroomtype(roomType);
    // A null or empty block name is sent as an empty string.
    if (!TextUtils.isEmpty(blockName)) request.setBlockname(blockName);
    else request.setBlockname("");
    // A null remark is replaced in the field itself, so later uses also see an empty string.
    if (remark == null) remark = "";
    request.setDremark(remark);
    request.setDtimezone(DateUtils.getTimeZone());
    request.setDbtauthkey(LockCommandManager.getNewPassword());//bt连接密码
    request.setDbtoffkey(LockCommandManager.getOfflinePassword());
    request.setDtype(devType);
    request.setDpubflag(LockCommandManager.devOpenType);//公开 私有
    request.setDpower(LockCommandManager.getPower());//电量
    request.setDhardver(LockCommandManager.getHardVersion());//硬件版本
    request.setDsoftver(LockCommandManager.getSoftVersion());//软件版本
    request.setDbtname(bleName);//蓝牙名称
    request.setDmac(bleMac);//蓝牙MAC
    // Without QR info the factory number and date are left unset; the number is filled from
    // `qrInfo.getQrtype()`.
    if (qrInfo != null) {
      request.setDfactorynum(qrInfo.getQrtype());//门锁序列号
      request.setDfactorydate(qrInfo.getDfactorydate());//门锁生产日期
    }
    // WP-role users submit through `LockPresenter` together with `devType`; every other role
    // submits through `RemoteApi`. Both send the same JSON body.
    if (role.equals(GyBean.GROUP_ROLE_WP)) {
      ticketPresenter.uploadDeliveryRecord(this, devType, JsonUtils.toJson(request));
    } else {
      addDevPresenter.submitDeviceData(this, JsonUtils.toJson(request));
    }
  }

  public void showErrorMessage(String errorMsg) {
    showTip(errorMsg);
  }

  /**
   * Treats the response data as the new device id, then opens the install screen with a `RoomBean`
   * built from the same room and lock values as the add request.
   */
  @Override public void onDeleteResult(BaseRespon respon, String dtype) {
    BleManager.INATAN.disConnectByCode();

    ToastUtil.showShortToast(this, getString(R.string.add_dev_success));
    String devid = (String) respon.getData();
    Intent intent = new Intent(DevAddByQrActivity.this, A2InstallOprActivity.class);
    RoomBean roomBean = new RoomBean();
    roomBean.setGid(gid);
    roomBean.setDid(devid);
    roomBean.setName(roomName);
    roomBean.setDfloor(layoutFloor+"楼");//楼层
    roomBean.setRoomType(roomType);//房型
    if (remark == null) remark = "";
    roomBean.setDremark(remark);
    if (!TextUtils.isEmpty(blockName)) roomBean.setBlockname(blockName);
    else roomBean.setBlockname("");
    roomBean.setDbtauthkey(LockCommandManager.getNewPassword());
    roomBean.setDbtoffkey(LockCommandManager.getOfflinePassword());
    roomBean.setDhardver(LockCommandManager.getHardVersion());
    roomBean.setDsoftver(LockCommandManager.getSoftVersion());//软件版本
    roomBean.setDpower(LockCommandManager.getPower());
    roomBean.setDpubflag(LockCommandManager.devOpenType);//公开 私有
    roomBean.setDtype("A2");
    roomBean.setDbtname(bleName);
    roomBean.setDmac(bleMac);
    roomBean.setDtype(dtype);//设备使用类型
    intent.putExtra("DEVINFO", roomBean);
    startActivity(intent);
    this.finish();
  }

  public QRinfo qrInfo;

  public void requestDevCheck(String name, String mac) {
    // The request is sent with this activity passed as the listener.
    DevCheckRequest checkRequest = new DevCheckRequest(name, mac, 1);
    new DeviceRequests().submitJson(this, JsonUtils.toJson(checkRequest));
  }

  //===================二维码绑定设备============================
  public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
    @Override public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
      // Set on every advertisement received, including ones skipped below.
      scanned = true;
      if (null == device.getName()) return;
      // Exact string comparison, so the QR MAC must match the address in the same letter case and
      // format.
      if (device.getAddress().equals(qrInfo.getDmac())) {
        // A device code starting "AB" yields a `devType` of "AB".
        devType = BleDeviceUtils.getDeviceCode(scanRecord).substring(0, 2);
        bleMac = device.getAddress();
        bleName = device.getName();
        // The scan stops once the lock is found, as the replace screen stops it before connecting:
        // one check, one lock setup.
        BleManager.INATAN.stopScan(leScanCallback);
        // Cancelling the timeout keeps the "not found" panel from appearing after the lock has
        // already been found.
        handler.removeCallbacks(scanTimeout);
        requestDevCheck(bleName, bleMac);//校验门锁
      }
    }
  };


  public boolean scanned;
  private Runnable scanTimeout;


  //===================二维码解析============================
  public boolean parseQrCodeSuccess(String content) {
    // Accepts exactly 35 characters whose first colon is at index 8: 8 characters, the colon, then
    // 26 more. A colon earlier in the string fails the check.
    if (content.length() == 35 && content.indexOf(":") == 8) {
      return true;
    } else {
      return false;
    }
  }

  public void showQrErrorDialog() {
    // Reuses the activity's shared `dialogBuilder`, so each call overwrites the title, text and
    // listener set by the previous dialog.
    DialogBuilder dialogBuilder = this.dialogBuilder;
    dialogBuilder.setTitle("提示");
    dialogBuilder.setMessage("二维码信息错误，请检查二维码是否正确");
    dialogBuilder.setRightText("我知道了");
    dialogBuilder.setRightListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        DevAddByQrActivity.this.dialogBuilder.dismiss();
        // Dismissing the dialog reopens the scanner so the user can try another code.
        startQrScan();
      }
    });
    Dialog dialog = dialogBuilder.createAlertDialog(this);
    // Touching outside cannot dismiss the dialog, so the user must press the button.
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  //扫描二维码
  public void startQrScan() {
    QrConfig qrConfig = new QrConfig.Builder().setTitleBackgroudColor(Color.parseColor("#00000000"))
        .setShowTitle(true)
        .setTitleText("")
        .setTitleTextColor(Color.WHITE)
        .setShowDes(false)
        .setShowLight(true)//显示手电筒按钮
        .setCornerColor(Color.WHITE)//设置扫描框颜色
        .setLineColor(Color.WHITE)//设置扫描线颜色
        .setLineSpeed(2000)//设置扫描线速度
        .setScanLineStyle(3)//设置扫描线样式
        .setScanType(1)//设置扫码类型
        .setScanViewType(1)//设置扫描框类型
        .setIsOnlyCenter(false)
        .setOpenAlbumText("选择要识别的图片")
        .setShowAlbum(false)
        .setNeedCrop(true)//是否需要截取
        .setShowVibrator(true)
        .setPlaySound(true)
        .setDingPath(R.raw.information_alert)//设置提示音
        .create();

    // Only successful scans are handled. The format is checked locally, and only a passing code
    // reaches the server.
    QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {
      @Override public void onScanSuccess(ScanResult result) {
        Logger.log("=======扫码返回内容: " + result.getContent());
        if (parseQrCodeSuccess(result.getContent())) {
          showConnecting();
          CrashLogger.startNewLog("sm开始添加门锁");
          addDevPresenter.parseQrCode(DevAddByQrActivity.this,result.getContent());
        } else {
          showQrErrorDialog();
        }
      }
    });
  }

  /**
   * The error dialog's button restarts scanning.
   */
  public void onQrInfoFail(String msg) {
    showQrErrorDialog();
    CrashLogger.appendAndUpload("sm " + msg);
  }

  public void onQrInfoLoaded(BaseRespon<QRinfo> respon) {
    qrInfo = respon.getData();
    // With no QR data no Bluetooth scan starts; the user gets the error dialog instead.
    if (null == qrInfo) {
      showQrErrorDialog();
      return;
    }
    // The timeout below is posted whatever `startLeScan` returns; the result is only logged.
    Logger.log("=======parseQrCodeSuccess 开始扫描" + BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback));
    // 10 秒内未找到二维码对应的门锁则停止扫描并提示
    handler.postDelayed(scanTimeout = new Runnable() {
      @Override public void run() {
        BleManager.INATAN.getBluetoothAdapter().stopLeScan(leScanCallback);
        showConnectFail("未扫描到设备，请检查门锁是否上电", "");
        // Removes any other queued posts of this same runnable.
        handler.removeCallbacks(this);
        CrashLogger.appendAndUpload("sm未搜索到门锁");
      }
    }, 10 * 1000);
  }//================================================================

  /**
   * Shown when lock setup starts. Its button closes the screen, so the user has to start adding
   * again after resetting the lock.
   */
  public void showResetLockDialog() {
    DialogBuilder dialogBuilder = this.dialogBuilder;
    dialogBuilder.setTitle("请长按复位键重置门锁");
    dialogBuilder.setRightText("我知道了");
    dialogBuilder.setRightListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        DevAddByQrActivity.this.dialogBuilder.dismiss();
        finish();
      }
    });
    Dialog dialog = dialogBuilder.createAlertDialog(this);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  /**
   * Its animation starts in `showConnecting` and stops on failure or when lock setup starts.
   */
  @BindView(R.id.dev_add_connecting_pb) public WaveLoadingView devAddConnectingPb;
  @BindView(R.id.dev_add_connecting_ll) public LinearLayout devAddConnectingLl;
  @BindView(R.id.devadd_ble_fail_tv) public TextView devaddBleFailTv;
  @BindView(R.id.devadd_ble_fail_tv_tips) public TextView devaddBleFailTvTips;
  @BindView(R.id.devadd_ble_cancel) public TextView devaddBleCancel;//取消
  @BindView(R.id.devadd_ble_retry) public TextView devaddBleRetry;//重新扫描
  @BindView(R.id.dev_add_fail_ll) public LinearLayout devAddFailLl;

}
