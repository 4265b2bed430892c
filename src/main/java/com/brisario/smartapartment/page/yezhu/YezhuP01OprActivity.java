/*
 * Drives an owner's screen for one Bluetooth door lock. It reads the room from the launching
 * intent, shows battery, connection and lock state, lists the lock's orders sorted by rental
 * start, and runs the unlock flow. Permission flags taken from the room gate unlocking, the two
 * record screens and the order list. Unlocking stops any scan, hands the auth key, account and
 * mdNum to P01LockController, then connects by MAC; an OptionListener updates views and forwards
 * auth, order and record data to HotelAuthSync. The shared fields scanning, over and lockClosed
 * coordinate the scan callback, the delayed reset task and the listener, so scanning resumes only
 * once the session has ended and the lock has been marked closed.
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

import app.net.callback.BleManager;
import app.ble.util.BleDeviceUtils;
import app.gateway.listener.OptionListener;
import app.ble.lock.P01LockController;
import app.common.presenter.OrderItemsListener;
import app.common.presenter.RemoteApi;
import app.common.presenter.OrderRequests;
import app.common.presenter.DeviceRequests;
import app.lock.bind.HotelAuthSync;
import app.common.widget.AppPrefs;
import app.common.widget.ToastUtil;
import shared.logging.core.Logger;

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

/**
 * Receives order lists through OrderItemsListener; onVerifyFailed shows the given text as a toast.
 */
public class YezhuP01OprActivity extends BaseActivity implements OrderItemsListener {
	@BindView(R.id.rl_left)
	public RelativeLayout rlLeft;
	@BindView(R.id.img_left)
	public ImageView imgLeft;
	@BindView(R.id.rl_edit_head)
	public RelativeLayout rlEditHead;
	@BindView(R.id.rl_set_head)
	public RelativeLayout rlSetHead;
	@BindView(R.id.tv_title)
	public TextView tvTitle;
	@BindView(R.id.img_head_pic)
	public ImageView imgHeadPic;

	@BindView(R.id.dev_yezhu_operate_linkstate)
	public TextView devYezhuOperateLinkstate;
	@BindView(R.id.dev_yezhu_operate_lock_state)
	public TextView devYezhuOperateLockState;
	@BindView(R.id.dev_yezhu_operate_openstate)
	public ImageView devYezhuOperateOpenstate;
	@BindView(R.id.dev_yezhu_operate_lockopen)
	public FrameLayout devYezhuOperateLockopen;
	@BindView(R.id.dev_yezhu_operate_lockopen_shap)
	public View devYezhuOperateLockopenShap;
	@BindView(R.id.dev_yezhu_operate_lockopen_shap1)
	public View devYezhuOperateLockopenShap1;

	@BindView(R.id.dev_yezhu_operate_power_view)
	public BatteryView devYezhuOperatePowerView;
	@BindView(R.id.dev_yezhu_operate_power)
	public TextView devYezhuOperatePower;
	@BindView(R.id.dev_yezhu_operate_power_ll)
	public LinearLayout devYezhuOperatePowerLl;
	@BindView(R.id.dev_yezhu_operate_rv)
	public RecyclerView devYezhuOperateRv;
	@BindView(R.id.dev_yezhu_operate_mid_ll)
	public LinearLayout devYezhuOperateMidLl;
	@BindView(R.id.dev_yezhu_operate_order)
	public LinearLayout devYezhuOperateOrder;
	@BindView(R.id.dev_yezhu_operate_order_ll)
	public LinearLayout devYezhuOperateOrderLl;
	@BindView(R.id.dev_yezhu_operate_arrow)
	public ImageView devYezhuOperateArrow;

	@BindView(R.id.dev_yezhu_operate_open_list)
	public LinearLayout devYezhuOperateOpenList;
	@BindView(R.id.dev_yezhu_operate_order_list)
	public LinearLayout devYezhuOperateOrderList;

	public DeviceRequests connectHelper;
	public OrderRequests orderHelper;
	public List<OrderitemBean> orders;
	public String groupId;
	public String deviceId;
	public String deviceMac;
	public RemoteApi bleManager;
	public RoomBean room;
	public DeviceOrderAdapter orderAdapter;
	/**
	 * Set false when an unlock starts and set back to true only by the reset task that a
	 * successful unlock schedules. While false, a disconnect leaves the open icon on screen and
	 * does not restart scanning.
	 */
	public boolean lockClosed = true;

	/**
	 * Permission flags, all true until applyRoomFlags reads them from the room.
	 */
	public boolean orderFlag = true;
	public boolean recordFlag = true;
	public boolean openFlag = true;
	/**
	 * Cleared at each unlock start and set by onCancel when the lock session ends; the reset task
	 * restarts scanning only when it is true.
	 */
	public boolean over = false;
	public boolean scanning = false;
	public String authKey;
	/**
	 * Sent to the lock controller as a decimal string.
	 */
	public int mdNum;

	public HotelAuthSync presenter;

	@Override
	public void onVerifyFailed(String meg) {
		ToastUtil.showToastMessage(YezhuP01OprActivity.this, meg);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_yezhu_operate;
	}

	@Override
	public boolean isBarTransparent() {
		return false;
	}

	@Override
	public void initData() {
		rlEditHead.setVisibility(View.INVISIBLE);
		rlSetHead.setVisibility(View.INVISIBLE);

		// The room arrives as a serializable extra under DEVINFO; without it the title, battery,
		// flags and order list keep their defaults.
		room = (RoomBean) getIntent().getSerializableExtra("DEVINFO");
		if (room != null) {
			groupId = room.getGid();
			deviceId = room.getDid();
			deviceMac = room.getDmac();
			room.getDbtname();
			tvTitle.setText(room.getName());
			room.getPriority();
			mdNum = room.getMdnum();
			authKey = room.getDbtauthkey();

			String power = room.getDpower();	//门锁电量
			// An empty or null power string shows 0%; otherwise the text is parsed as an integer,
			// e.g. "76" sets the battery view to 76 and the label to "76%".
			if (!TextUtils.isEmpty(power)) {
				devYezhuOperatePowerView.setBattery(Integer.parseInt(power));
				devYezhuOperatePower.setText(power + "%");
			}else {
				devYezhuOperatePowerView.setBattery(0);
				devYezhuOperatePower.setText("0%");
			}

			// The flags must be set before any click handler or onResume reads them.
			applyRoomFlags(room);
			initOrderList();
		}

		/* 初始化蓝牙相关操作 */
		BleManager.INATAN.openBle();
		// Any existing lock connection is dropped before this screen starts scanning.
		BleManager.INATAN.disConnectByCode();

		// This API object is shared: HotelAuthSync receives it, and the unlock listener uses it to
		// upload battery readings.
		bleManager = new RemoteApi();
		orderHelper = new OrderRequests();
		connectHelper = new DeviceRequests();

		/* 初始化开门相关操作 */
		presenter = new HotelAuthSync(bleManager, connectHelper, room);
	}

	/**
	 * Binds the list to its adapter and opens a read-only detail screen for the tapped row.
	 */
	public void initOrderList() {
		// The adapter starts with no data. onOrderItems fills it after getOrderList answers.
		orderAdapter = new DeviceOrderAdapter(null);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		devYezhuOperateRv.setLayoutManager(layoutManager);
		devYezhuOperateRv.setAdapter(orderAdapter);

		orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
				// The position indexes the adapter's current data, which onOrderItems replaces
				// with the sorted list.
				OrderitemBean orderitem = orderAdapter.getData().get(i);
				openOrderDetail(orderitem);
			}
		});
	}

	public void openOrderDetail(OrderitemBean orderI) {
		Intent intent = new Intent(YezhuP01OprActivity.this, A2OrderUpdateActivity.class);
		intent.putExtra("ORDER_ITEM", orderI);
		intent.putExtra("IS_ONLY_SEE", true);
		startActivity(intent);
	}

	/**
	 * Answers the getOrderList request made in onResume. The orders are sorted in place, earliest
	 * rental start first, then given to the adapter.
	 */
	@Override
	public void onOrderItems(BaseRespon<List<OrderitemBean>> taskRst) {
		orders = taskRst.getData();

		// Null or empty data skips sorting and goes straight to the adapter; otherwise the order
		// follows the start-time values' own compareTo.
		if (orders != null && orders.size()>0){
			Collections.sort(orders, new Comparator<OrderitemBean>() {
				@Override
				public int compare(OrderitemBean orderitemBean, OrderitemBean nextItem) {
					return orderitemBean.getRentstarttime().compareTo(nextItem.getRentstarttime());
				}
			});
		}

		orderAdapter.setNewData(orders);
	}

	/**
	 * Routes the five bound views: back, unlock, open records, order records, and the header that
	 * folds the order list.
	 */
	@OnClick({
			R.id.rl_left,
			R.id.dev_yezhu_operate_lockopen,
			R.id.dev_yezhu_operate_open_list,
			R.id.dev_yezhu_operate_order_list,
			R.id.dev_yezhu_operate_order_ll
	})
	public void onAboutClick(View view)
	{
		switch (view.getId()){
			case R.id.rl_left:
				finish();
				break;
			case R.id.dev_yezhu_operate_lockopen:
				unlockDoor();
				break;
			case R.id.dev_yezhu_operate_open_list:
				openOpenRecord();
				break;
			case R.id.dev_yezhu_operate_order_list:
				openOrderRecord();
				break;
			case R.id.dev_yezhu_operate_order_ll:
				toggleOrderList();
				break;
		}
	}

	/** 打开开锁记录 */
	public void openOpenRecord() {
		// Each record screen is refused first for missing permission, then for a lock status of
		// "1", before scanning stops.
		if (!recordFlag) {
			showMessage("没有权限，请联系管理人员");
			return;
		}

		/* 判断门锁状态 */
		String doorStatus = room.getDcurstatus();
		if (doorStatus != null && doorStatus.equals("1")) {
			showMessage("门锁异常，请联系管理人员");
			return;
		}

		// The scan is stopped and the flag cleared before leaving, so the startScan in onResume on
		// return begins a fresh scan.
		BleManager.INATAN.stopScan(leScanCallback);
		scanning = false;

		Intent intent = new Intent(YezhuP01OprActivity.this, YezhuDevOprRecordActivity.class);
		intent.putExtra("DID", deviceId);
		intent.putExtra("GID", groupId);
		// One record activity serves both lists; TYPE chooses which one it shows.
		intent.putExtra("TYPE", "TYPE_OPEN_RECORD");
		startActivity(intent);
	}

	/** 打开订单记录 */
	public void openOrderRecord() {
		if (!orderFlag) {
			showMessage("没有权限，请联系管理人员");
			return;
		}

		/* 判断门锁状态 */
		String doorStatus = room.getDcurstatus();
		if (doorStatus != null && doorStatus.equals("1")) {
			showMessage("门锁异常，请联系管理人员");
			return;
		}

		BleManager.INATAN.stopScan(leScanCallback);
		scanning = false;

		Intent intent = new Intent(YezhuP01OprActivity.this, YezhuDevOprRecordActivity.class);
		intent.putExtra("DID", deviceId);
		intent.putExtra("GID", groupId);
		intent.putExtra("TYPE", "TYPE_ORDER_RECORD");
		startActivity(intent);
	}

	/**
	 * Does nothing without order permission, since applyRoomFlags has hidden the list then.
	 * Otherwise it flips the list between visible and gone and swaps the arrow icon.
	 */
	public void toggleOrderList() {
		if (!orderFlag) {
			return;
		}

		if (devYezhuOperateRv.getVisibility() == View.VISIBLE) {
			devYezhuOperateRv.setVisibility(View.GONE);
			devYezhuOperateArrow.setImageResource(R.mipmap.dev_yezhu_operate_less);
		} else {
			devYezhuOperateRv.setVisibility(View.VISIBLE);
			devYezhuOperateArrow.setImageResource(R.mipmap.dev_yezhu_operate_more);
		}
	}

	/* 开锁成功8s后恢复状态 */
	public void scheduleLockStateReset() {
		// Runs eight seconds after a successful unlock. If onCancel has already ended the session,
		// this task restores the closed icon and resumes scanning. Otherwise onCancel does it
		// later, because lockClosed is now true.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Logger.a("========YezhuDevOprActivity 开锁结束:" + System.currentTimeMillis());
				lockClosed = true;
				if (over) {
					showDisconnectedState(true);
					startScan();
				}
			}
		}, 1000 * 8);
	}

	/* 门锁开启 */
	public void showUnlockedState() {
		Drawable drawable = getResources().getDrawable(R.drawable.dev_yezhu_operate_lockopen_shap_select);
		devYezhuOperateLockopenShap.setBackground(drawable);
		devYezhuOperateOpenstate.setImageResource(R.mipmap.dev_yezhu_operate_openstate_yes);

		devYezhuOperateLockState.setText("已开锁");
	}

	/* 显示已连接状态 */
	public void showConnectedState() {
		Drawable drawable = getResources().getDrawable(R.drawable.dev_yezhu_operate_lockopen_shap);
		devYezhuOperateLockopenShap.setBackground(drawable);
		devYezhuOperateOpenstate.setImageResource(R.mipmap.dev_yezhu_operate_openstate_link);

		devYezhuOperateLinkstate.setText("已连接");
	}

	/* 显示开锁时的缩放动画 */
	public void startUnlockAnimation() {
		// Pulses the inner ring between full and 70% size around its center, 500 ms each way,
		// until a listener callback clears the animation.
		ScaleAnimation animation = new ScaleAnimation(1f, 0.7f, 1f, 0.7f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(500);
		animation.setFillAfter(false);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		devYezhuOperateLockopenShap1.startAnimation(animation);
	}

	/* 显示已断开, flag为true时同时显示关锁图标 */
	public void showDisconnectedState(boolean flag) {
		Drawable drawable = getResources().getDrawable(R.drawable.dev_yezhu_operate_lockopen_shap);
		devYezhuOperateLockopenShap.setBackground(drawable);
		if (flag)
			devYezhuOperateOpenstate.setImageResource(R.mipmap.dev_yezhu_operate_openstate_no);

		devYezhuOperateLinkstate.setText("已断开");
		// Re-enables the unlock button, which unlockDoor and onClear disable.
		devYezhuOperateLockopen.setEnabled(true);
	}

	public void showResetDialog() {
		// dialogBuilder is shared with showDeviceNotFoundDialog, so the dismiss listener, title
		// and button text are set again before each show.
		dialogBuilder.setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogBuilder.dismiss();
			}
		});

		dialogBuilder.setTitle("请检查设备是否重置");
		dialogBuilder.setRightText("我知道了");
		dialogBuilder.createAlertDialog(this).show();
	}

	public void showDeviceNotFoundDialog() {
		dialogBuilder.setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
	 * Checks permission, lock status and Bluetooth readiness in that order. It then cancels
	 * pending handler work, stops scanning and starts the lock flow before connecting.
	 */
	public final void unlockDoor() {
		if (!openFlag) {
			showMessage("没有权限，请联系管理人员");
			return;
		}

		/* 判断门锁状态 */
		String doorStatus = room.getDcurstatus();
		if (doorStatus != null && doorStatus.equals("1")) {
			showMessage("门锁异常，请联系管理人员");
			return;
		}

		if (!isBleReady()) {
			return;
		}

		// Passing null removes every callback and message on the handler, including scanCheckTask
		// and any reset task from an earlier unlock, so neither can change lockClosed or scanning
		// during this one.
		handler.removeCallbacksAndMessages(null);
		BleManager.INATAN.stopScan(leScanCallback);
		scanning = false;
		startUnlockAnimation();

		// The button stays disabled until a not-found result or a call to showDisconnectedState
		// re-enables it.
		devYezhuOperateLockopen.setEnabled(false);
		over = false;
		lockClosed = false;

		String username = AppPrefs.getMaccount(this);

		// mdNum is passed as a string, e.g. 3 becomes "3".
		P01LockController.getInstance().startOpenLockFlow(authKey,username,mdNum + "",new OptionListener(){
			@Override
			public void onFlagOption(boolean flag, String uuid) {
				// Both the result and the status callbacks stop the pulse first.
				devYezhuOperateLockopenShap1.clearAnimation();
				if (flag) {
					showUnlockedState();
					scheduleLockStateReset();
				} else {
					showToast("开锁失败");
					showDisconnectedState(true);
					showResetDialog();
				}
			}

			@Override
			public void onStringOption(String str){
				devYezhuOperateLockopenShap1.clearAnimation();
				// Status strings are compared exactly. "未找到设备" re-enables the button and restarts
				// scanning, while the other failures only show the disconnected state, which also
				// re-enables the button.
				if (str.equals("未找到设备")){
					devYezhuOperateLockopen.setEnabled(true);
					showDeviceNotFoundDialog();
					startScan();
				}

				if (str.equals("连接断开")) {
					// A drop while the lock is still shown open keeps the open state on screen.
					if (lockClosed) {
						showDisconnectedState(true);
					}
				}

				if (str.equals("连接超时")) {
					showDisconnectedState(true);
					showToast("连接失败");
				}

				if (str.equals("连接失败")) {
					showDisconnectedState(true);
				}
			}

			@Override
			public void onIntOption(int val) {
				// Integer values from the lock are handed to HotelAuthSync as tenant
				// authorisations to delete.
				presenter.deleteTenantAuth(val);
			}

			@Override
			public void onNumber(int val) {
				// Battery readings update the label and icon, then are uploaded for deviceId with
				// this listener as the callback argument.
				devYezhuOperatePower.setText(val+"%");
				devYezhuOperatePowerView.setBattery(val);
				bleManager.uploadElectricity(this,deviceId,val);
			}

			@Override
			public void onClear() {
				// Marks the link as connected and keeps the unlock button disabled while the
				// session runs.
				showConnectedState();
				devYezhuOperateLockopen.setEnabled(false);
			}

			@Override
			public void onIndex(int id) {
				presenter.deleteHotelOrder(id);
			}

			@Override
			public void onCancel() {
				// Ends the session. If the lock is still shown open, the pending reset task will
				// restart scanning later because over is now true.
				over = true;

				BleManager.INATAN.disConnectByCode();
				if (lockClosed) {
					showDisconnectedState(true);
					startScan();
				}else {
					Logger.a("========"+"P01OperateActivity  门锁未关,状态不消失");
				}
			}

			@Override
			public void onListOption(List<String> uploadMsg) {

				// Records read from the lock are uploaded first. onCancel, and with it the
				// disconnect, runs only after HotelAuthSync reports done.
				presenter.uploadRecords(uploadMsg,new HotelAuthSync.DoneCallback(){
					@Override
					public void onDone(){
						onCancel();
					}
				});
			}
		});
		// Connects only after the flow and its listener are set up. The tag P01MsgHandle matches
		// the one onStop passes to stopCallback.
		BleManager.INATAN.connectDevice(deviceMac, "P01MsgHandle");
	}

	/**
	 * Each resume refreshes the orders when permitted, shows the lock as disconnected and closed,
	 * and starts scanning unless the scan flag is still set.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (orderFlag) {
			orderHelper.getOrderList(this,deviceId);
		}

		showDisconnectedState(true);
		startScan();
	}

	@Override
	public void onStop() {
		// Pairs with onResume: the scan, the P01MsgHandle callback and the connection are released
		// whenever the screen leaves view.
		super.onStop();
		/* 停止扫描 */
		BleManager.INATAN.stopScan(leScanCallback);
		scanning = false;
		BleManager.INATAN.stopCallback("P01MsgHandle");
		BleManager.INATAN.disConnectByCode();
	}

	/**
	 * Considers only advertisements that have a name and come from this room's MAC. When
	 * BleDeviceUtils rejects the name and scan record, the lock is shown as closed.
	 */
	public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			// Advertisements that arrive while the activity is finishing are ignored before they
			// can touch the flag or views.
			if (isFinishing()) {
				return;
			}

			// Set by the first callback received and cleared whenever the scan is stopped, so
			// startScan and scanCheckTask start a scan only until some advertisement has been
			// seen.
			scanning = true;
			/*检查设备广播的数据*/
			if (device.getName() == null){
				return;
			}

			if (!device.getAddress().equals(deviceMac)) {
				return;
			}

			if (!BleDeviceUtils.isSupportedDevice(device.getName(), scanRecord)) {
				devYezhuOperateLockState.setText("已关锁");
				devYezhuOperateOpenstate.setImageResource(R.mipmap.dev_yezhu_operate_openstate_no);
			}
		}
	};

	/** 未在搜索时开始扫描，2秒后检查扫描状态 */
	public void startScan(){
		// Starts a scan only if none has reported yet, and replaces any pending check with one two
		// seconds later.
		if (!scanning){
			boolean scanOK = BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback);
			Logger.a("======开始搜索"+scanOK);
			handler.removeCallbacks(scanCheckTask);
			handler.postDelayed(scanCheckTask,2 * 1000);
		}else {
			Logger.a("======已经在搜索了");
		}
	}

	public Runnable scanCheckTask = new Runnable() {
		@Override
		public void run() {
			// Retries every five seconds until an advertisement sets scanning. If startLeScan
			// returns false, it stops the scan and starts it once more before waiting again.
			if (!scanning){
				boolean res = BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback);
				Logger.a("======checkScanRunnable 再次搜索"+res);
				if (!res){
					BleManager.INATAN.getBluetoothAdapter().stopLeScan(leScanCallback);
					BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback);
				}

				/*隔5秒看一下*/
				handler.postDelayed(this,5 * 1000);

			}else{
				Logger.a("======checkScanRunnable 已搜索不需要搜素");
				handler.removeCallbacks(this);
			}
		}
	};

	public void applyRoomFlags(RoomBean room) {
		// Each flag is true only for the value 1; 0 or any other value denies the action.
		openFlag = room.getOpenflag() == 1;
		orderFlag = room.getOrderflag() == 1;
		recordFlag = room.getRecordflag() == 1;

		if (!orderFlag) {
			devYezhuOperateRv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.register();
		presenter = null;

	}
}
