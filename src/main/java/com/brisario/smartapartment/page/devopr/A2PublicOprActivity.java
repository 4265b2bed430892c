/*
 * Runs the operating screen for one public Bluetooth lock, whose RoomBean arrives as the "DEVINFO"
 * intent extra. initData reads the lock's MAC, keys and battery, applies the user's role and
 * priority codes to the header popup and the inner-lock list, and creates the helper objects.
 * onResume relies on initData having created tenantAuthSync and lockBinder; it then reloads data
 * and starts scanning for the lock's MAC. Each lock command (open, bind inner locks, unbind,
 * switch mode) follows the same order: stop the scan, clear pending handler work, register a
 * LockCommandManager listener, then connect with the "A2MsgHandle" tag. The scanning,
 * stateResetAllowed and unlockDone flags are shared between the scan callbacks, the command
 * listeners and the delayed runnables.
 */
package com.brisario.smartapartment.page.devopr;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.callback.BleManager;
import app.ble.util.BleDeviceUtils;
import app.lock.protocol.command.LockCommandManager;
import app.gateway.listener.CommandListener;
import app.gateway.listener.ConfigListener;
import app.gateway.listener.ErrorListener;
import app.gateway.listener.RetryListener;
import app.ui.dialog.ConfirmDialogHelper;
import app.ui.dialog.TempDataHolder;
import app.lock.bind.PrivateLockBinder;
import app.lock.bind.TenantAuthSync;
import app.lock.bind.UnlockNumberPool;
import app.common.presenter.ApartmentApi;
import app.common.presenter.ApiRequests;
import app.common.presenter.DeleteP01DeviceCallback;
import app.common.presenter.OrderRequests;
import app.common.presenter.PasswordVerifyListener;
import app.common.presenter.RemoteApi;
import app.common.presenter.ResultCallback;
import app.common.widget.ToastUtil;
import app.common.ui.dialog.LockSelDialog;

import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.SelRoomBean;
import com.brisario.smartapartment.page.devopr.adapter.PublicLockAdapter;
import com.brisario.smartapartment.view.BatteryView;

import java.util.List;

/**
 * The activity passes itself as the callback to apiRequests and remoteApi calls, so password
 * checks, the mode-switch upload and public-lock deletion report back through its own overrides
 * further down.
 */
public class A2PublicOprActivity extends BaseActivity implements PasswordVerifyListener, ResultCallback, DeleteP01DeviceCallback{
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_head_pic)
    public ImageView imgHeadPic;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rl_edit_head)
    public RelativeLayout rlEditHead;
    @BindView(R.id.rl_set_head)
    public RelativeLayout rlSetHead;
    @BindView(R.id.dev_pub_lockopen)
    public FrameLayout devPubLockopen;
    @BindView(R.id.dev_pub_lockopen_shap)
    public View devPubLockopenShap;
    @BindView(R.id.dev_pub_lockopen_shap1)
    public View devPubLockopenShap1;
    @BindView(R.id.dev_pub_openstate)
    public ImageView devPubOpenstate;
    @BindView(R.id.dev_pub_linkstate)
    public TextView devPubLinkstate;
    @BindView(R.id.dev_pub_power_view)
    public BatteryView devPubPowerView;
    @BindView(R.id.dev_pub_power)
    public TextView devPubPower;
    @BindView(R.id.dev_pub_power_ll)
    public LinearLayout devPubPowerLl;
    @BindView(R.id.dev_pub_lock_status)
    public TextView devPubLockState;
    @BindView(R.id.dev_pub_lock_ll)
    public LinearLayout devPubLockLl;
    @BindView(R.id.dev_pub_arrow)
    public ImageView devPubArrow;
    @BindView(R.id.dev_pub_add)
    public ImageView devPubAdd;
    @BindView(R.id.dev_pub_rv)
    public RecyclerView devPubRv;
    @BindView(R.id.dev_pub_lock)
    public LinearLayout devPubLock;
    /**
     * Created only by showPopup, which runs only when the header is enabled; otherwise rl_set_head
     * is made invisible.
     */
    public PopupWindow popupWindow;
    public String did;
    public int maxInnerLocks = 0;
    /**
     * False only during an unlock, from unlockLock until the 8000 ms runnable in
     * scheduleLockStateReset; while false, onCancel and a "连接断开" report leave the unlocked display
     * alone.
     */
    public boolean stateResetAllowed = true;
    public String gid;
    /**
     * Filled by lockBinder's onRoomsResult; a non-empty list means inner locks are still bound,
     * which blocks deleting the public lock and switching mode.
     */
    public List<RoomBean> roomList;
    /**
     * These flags start true and can only be lowered, by applyRolePermission and applyPriority,
     * before applyLayoutVisibility reads them.
     */
    public boolean headEnabled = true;
    public boolean firstItemEnabled = true;
    public boolean secondItemEnabled = true;
    public boolean thirdItemEnabled = true;
    public boolean publicListEnabled = true;
    /**
     * Builds a new popup on each call. The content view takes focus so the back key reaches the
     * key listener, and both the back key and a touch on the content close the popup.
     */
    public void showPopup(boolean firstItem, boolean secondItem, boolean thirdItem) {
        View contentView = getLayoutInflater().inflate(R.layout.figure_a02popwindow_public_layout, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        // The final true makes the window focusable, which the back-key listener below needs in
        // order to receive key events.
        popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);


        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        popupWindow.dismiss();
                        return true;
                }
                return false;
            }
        });

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                // Returning false leaves the touch unconsumed, so normal touch handling continues
                // after the dismiss call.
                return false;
            }
        });
        setupPopupItems(contentView, firstItem, secondItem, thirdItem);
    }
    /**
     * The three parameters share names with the fields, so inside this method they refer to the
     * values passed by showPopup. Whatever those values are, the delete, upgrade and rename
     * entries stay hidden.
     */
    public void setupPopupItems(View contentView, boolean firstItemEnabled, boolean secondItemEnabled, boolean thirdItemEnabled) {
        LinearLayout addLockLayout = contentView.findViewById(R.id.add_lock);
        LinearLayout delLockLayout = contentView.findViewById(R.id.del_lock);
        delLockLayout.setVisibility(View.GONE);//去除删除按钮
        LinearLayout modiPassLayout = contentView.findViewById(R.id.modi_pass);
        LinearLayout updVersionLayout = contentView.findViewById(R.id.updVersion);
        updVersionLayout.setVisibility(View.GONE);//去除升级版本按钮
        LinearLayout modiModelLayout = contentView.findViewById(R.id.modi_nodel);
        LinearLayout modiLockLayout = contentView.findViewById(R.id.modi_lock);
        modiLockLayout.setVisibility(View.GONE);//去除修改锁名
        // 根据权限设置可见性
        if (!firstItemEnabled) addLockLayout.setVisibility(View.GONE);
        if (!secondItemEnabled) delLockLayout.setVisibility(View.GONE);
        if (!thirdItemEnabled) modiPassLayout.setVisibility(View.GONE);

        // The add_lock entry starts deletion of the public lock. It is refused while inner locks
        // are bound; for example, a roomList of two rooms gives the toast and no dialog.
        addLockLayout.setOnClickListener(v -> { //删除公有钥匙
            popupWindow.dismiss();
            if (roomList != null && roomList.size() != 0) {
                showToast("请先解绑内门锁");
            } else {
                showDeletePublicLockDialog();
            }

        });

        delLockLayout.setOnClickListener(v -> {
            popupWindow.dismiss();
        });

        // The modi_pass entry opens the firmware screen and passes roomBean under "DEV_INFO". An
        // abnormal lock (Dcurstatus "1") gives a toast and returns before the dismiss, so the
        // popup stays open.
        modiPassLayout.setOnClickListener(v -> { //更新版本
            if (roomBean.getDcurstatus()!=null&&roomBean.getDcurstatus().equals("1")){
                showToast("门锁异常，请联系管理人员");
                return ;
            }
            popupWindow.dismiss();
            Intent intent1 = new Intent(this, A2FirmwareUpdateActivity.class);
            intent1.putExtra("DEV_INFO", roomBean);
            startActivity(intent1);
        });
        modiModelLayout.setOnClickListener(v -> { //切换模式
            if (roomBean.getDcurstatus()!=null&&roomBean.getDcurstatus().equals("1")){
                showToast("门锁异常，请联系管理人员");
                return ;
            }
            List<RoomBean> roomList = this.roomList;
            // Mode switching requires that no inner locks are bound and that Bluetooth passes
            // isBleReady. Both checks run before the popup is dismissed, so a refusal leaves
            // the popup open.
            boolean haveBindList = roomList != null && roomList.size() != 0;
            if (haveBindList) {
                showToast("请先解绑内门锁");
                return;
            }
            if (!isBleReady()) {
                return;
            }
            popupWindow.dismiss();
            // Asks for the account password. onConfirm then starts the Bluetooth mode switch in
            // switchMode.
            confirmHelper.showConfirmDialog("模式切换", "门锁将切换成内门锁模式，请输入账户登录密码确认切换", "请输入账户登录密码", new ConfirmDialogHelper.ConfirmListener() {
                @Override
                public void onConfirm() {
                    switchMode();
                }

                @Override
                public void onError(String msg) {
                    showToast(msg);
                }
            });
        });
    }
    /**
     * Read from the intent in initData. unlockLock, showLockSelector, openDevInfo and the popup
     * handlers use it without a null check, so they need the extra to be present.
     */
    public RoomBean roomBean;

    /**
     * Scales the overlay between 100% and 70% around its centre, 500 ms each way, reversing
     * without end. The unlock listener callbacks and onStop stop it with clearAnimation.
     */
    public void startShakeAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 0.7f,
                1f, 0.7f,
                Animation.RELATIVE_TO_SELF,0.5f,
                Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        devPubLockopenShap1.startAnimation(scaleAnimation);
    }

    /**
     * Compared with each scanned device address and used in every connectDevice call.
     */
    public  String mac;
    public  String authKey;
    public  int mdNum;
    /**
     * Set by the list's delete handler just before showUnbindDialog; both unbind paths and their
     * callbacks read it.
     */
    public RoomBean selectedRoom;
    /**
     * Set in onGiveUp once the lock side of a mode switch has succeeded, so a later onRetryMessage
     * skips its failure toasts.
     */
    public boolean modeSwitched = false;
    @Override
    public void initData() {
        roomBean =(RoomBean) getIntent().getSerializableExtra("DEVINFO");
        if (roomBean != null) {
            gid = roomBean.getGid();
            did = roomBean.getDid();
            mac = roomBean.getDmac();
            roomBean.getDbtname();
            roomBean.getPriority();
            mdNum = roomBean.getMdnum();         // 门锁编号
            authKey = roomBean.getDbtauthkey();
            // 设置默认电量
            String defaultPower = roomBean.getDpower();
            // Integer.parseInt throws on text that is not a plain integer. Example: "85" gives a
            // battery level of 85 and the label "85%"; null or "" gives 0 and "0%".
            if (!TextUtils.isEmpty(defaultPower)) {
                int power = Integer.parseInt(defaultPower);
                devPubPowerView.setBattery(power);
                devPubPower.setText(defaultPower+"%");
            } else {
                devPubPowerView.setBattery(0);
                devPubPower.setText("0%");
            }
            // Runs before the presenters are created; it builds the popup and list adapter from
            // the role and priority flags.
            applyRolePermission(roomBean);
        }
        BleManager.INATAN.openBle();
        BleManager.INATAN.disConnectByCode();
        remoteApi = new RemoteApi();
        new OrderRequests();
        apiRequests = new ApiRequests();
        apartmentApi = new ApartmentApi();
        // Takes apiRequests, so it has to be created after apiRequests.
        confirmHelper = new ConfirmDialogHelper(this, this.apiRequests);

        // Both helpers receive roomBean now, so they keep whatever initData read, including null.
        tenantAuthSync = new TenantAuthSync(remoteApi, roomBean);

        lockBinder = new PrivateLockBinder(remoteApi, apartmentApi, roomBean);

        lockBinder.setResultCallback(new PrivateLockBinder.ResultCallback() {
            @Override
            public void onRoomsResult(List<RoomBean> roomList1) {
                // With the list disabled there is no adapter, so results are dropped and roomList
                // stays as it was.
                if(adapter == null){
                    return ;
                }
                roomList = roomList1;
                adapter.setNewData(roomList);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_public_operate;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * Uses substring tests on the priority string. "02" keeps the first popup entry and "03" keeps
     * the second. Example: "0103" contains "03" but not "02", so only the first entry is disabled.
     * A null priority disables both entries.
     */
    public void applyPriority(String priority) {
        if (priority == null) {
            firstItemEnabled = false;
            secondItemEnabled = false;
            return;
        }
            if (!priority.contains("02")) {
                firstItemEnabled = false;
            }
            if (!priority.contains("03")) {
                secondItemEnabled = false;
            }
        }

    public PrivateLockBinder lockBinder;
    public TenantAuthSync tenantAuthSync;
    public ConfirmDialogHelper confirmHelper;
    public RemoteApi remoteApi;
    public ApiRequests apiRequests;
    public ApartmentApi apartmentApi;

    public PublicLockAdapter adapter;

    /**
     * Set true by leScanCallback on the first advertisement after a scan starts. Every path that
     * stops the scan sets it back to false. startScan and scanChecker read it so they do not start
     * a second scan.
     */
    public boolean scanning = false;

    /**
     * The adapter starts with no data; onRoomsResult fills it later.
     */
    public void initPublicLockList() {
        adapter = new PublicLockAdapter(A2PublicOprActivity.this, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(A2PublicOprActivity.this);
        devPubRv.setLayoutManager(layoutManager);
        devPubRv.setAdapter(adapter);
        adapter.setOnRefreshListener(new PublicLockAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh from the list cancels all pending handler work, the command listener
                // and the scan, then drops the link. It does not start a new scan.
                handler.removeCallbacksAndMessages(null);
                BleManager.INATAN.stopCallback("A2MsgHandle");
                LockCommandManager.clearBindListener();
                BleManager.INATAN.stopScan(leScanCallback);
                scanning = false;
                BleManager.INATAN.disConnectByCode();

            }
        });
        adapter.setOnDelListener(new PublicLockAdapter.OnDelListener() {
            @Override
            public void onDelete(RoomBean bean) {
                // A virtual lock can be unbound only when its use state is EMPTY and
                // TempDataHolder shows no order for its device and number. The BLE check runs
                // between these two tests.
                if (bean.isXuni() && !bean.getUseState().equals(RoomBean.EMPTY)){
                    showToast("请先删除订单");
                    return ;
                }
                if (!isBleReady()) {
                    return;
                }
                selectedRoom = bean;
                Logger.d("=======解绑编号："+ selectedRoom.getPrinum());
                boolean haveOrderStatus = TempDataHolder.hasOrderState(selectedRoom.getDid(), selectedRoom.getPrinum());   //判断是否有订单
                if (selectedRoom.isXuni() && haveOrderStatus){
                    showToast("请先删除订单");
                    return ;
                }
                showUnbindDialog();
            }
        });
    }
    /**
     * Confirming sends the typed password to verifyPassword with the delete type. On success
     * onVerified asks the server to delete the device, and onDeleteP01Success then closes the
     * screen.
     */
    public void showDeletePublicLockDialog() {
        dialogBuilder.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyPassword(dialogBuilder.getInputValue(), "CHECK_TYPE_DEL_PUBLIC_LOCK");
            }
        });
        dialogBuilder.setTitle(getString(R.string.hint));
        dialogBuilder.setHint(getString(R.string.only_bind_one_public_ble));
        dialogBuilder.setLeftText(getString(R.string.cancel));
        dialogBuilder.setRightButton(getString(R.string.make_sure), getResources().getColor(R.color.red));
        dialogBuilder.createInputDialog(this).show();
    }
    /**
     * Runs for each advertisement. scanning is set before any filtering, so even unnamed or other
     * devices stop scanChecker from restarting the scan. Only the device whose address equals mac
     * goes further; with a null mac, nothing does.
     */
    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if(isFinishing()){
                return;
            }
            scanning = true;
            if (device.getName() == null) {
                return;
            }
            //过滤广播
            if (!device.getAddress().equals(mac)) {
                return;
            }

            // When BleDeviceUtils rejects the advertisement of the matching device, the display is
            // set to the closed-lock text and icon.
            if (!BleDeviceUtils.isSupportedDevice(device.getName(), scanRecord)) {
                devPubLockState.setText("已关锁");
                devPubOpenstate.setImageResource(R.mipmap.img_public_openlocked);
            }
        }
    };

    /**
     * Routes header and panel clicks. Back finishes the screen, the other items open the info
     * page, the popup, unlock, the list toggle or the inner-lock selector.
     */
    @OnClick({R.id.rl_left, R.id.rl_edit_head, R.id.rl_set_head, R.id.dev_pub_lockopen, R.id.dev_pub_lock_ll, R.id.dev_pub_add})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_edit_head:
                openDevInfo();
                break;
            case R.id.rl_set_head:
                popupWindow.showAsDropDown(rlSetHead);
                break;
            case R.id.dev_pub_lockopen:
                unlockLock();
                break;
            case R.id.dev_pub_lock_ll:
                toggleDeviceList();
                break;
            case R.id.dev_pub_add:
                showLockSelector();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the number pool whose size showLockSelector uses to cap new bindings.
        UnlockNumberPool.clearAvailableNumbers();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (roomBean != null) {
            TempDataHolder.updateRoomFromTemp(roomBean);
            tvTitle.setText(roomBean.getName());
        }
        tenantAuthSync.fetchAll();
        lockBinder.loadLockList();
        // 重置状态显示
        showDisconnected(true);
        startScan();
    }

    @Override
    public void onStop() {
        // Reverses the scan and any session so that onResume can start from the disconnected
        // state. Only scanChecker is removed from the handler here.
        super.onStop();
        // 停止所有操作
        BleManager.INATAN.stopCallback("A2MsgHandle");
        LockCommandManager.clearBindListener();
        handler.removeCallbacks(scanChecker);
        BleManager.INATAN.stopScan(leScanCallback);
        scanning = false;
        BleManager.INATAN.disConnectByCode();
        devPubLockopenShap1.clearAnimation();
        showDisconnected(true);
    }

    /**
     * Shown when a session reports the connection in onClear.
     */
    public void showConnectedState() {
        Drawable bg = getResources().getDrawable(R.drawable.public_dev_conct_bg);
        devPubLockopenShap.setBackground(bg);
        devPubOpenstate.setImageResource(R.mipmap.img_public_lockopen);
        devPubLinkstate.setText("已连接");
    }
    public void showUnlockedState() {
        Drawable bg = getResources().getDrawable(R.drawable.public_dev_location_bg);
        devPubLockopenShap.setBackground(bg);
        devPubOpenstate.setImageResource(R.mipmap.img_public_unlocked);
        devPubLockState.setText("已开锁");
    }

    public boolean unlockDone = false;
    /**
     * The order matters. The status and Bluetooth checks come first, then the busy animation. The
     * scan stops and pending handler work is cleared so the scan checker cannot restart scanning
     * during the session. The button is disabled against double taps. The listener is registered
     * before connectDevice, so every event from the connection reaches it.
     */
    public final void unlockLock() {
        if (roomBean.getDcurstatus()!=null&&roomBean.getDcurstatus().equals("1")){
            showToast("门锁异常，请联系管理人员");
            return ;
        }
        if (!isBleReady()) {
            return;
        }
        startShakeAnimation();
        BleManager.INATAN.stopScan(leScanCallback);
        scanning = false;
        // Clearing this flag holds the unlocked display on screen. It stays false until
        // scheduleLockStateReset's runnable sets it back 8000 ms after a successful open, so
        // onCancel and the "连接断开" callback cannot switch the view to disconnected before then.
        stateResetAllowed = false;
        devPubLockopen.setEnabled(false);
        // 清除可能残留的回调
        handler.removeCallbacksAndMessages(null);
        unlockDone = false;
        // Both mode flags go to startOpenLock together with the lock number and auth key from
        // initData.
        boolean useInnerLockMode = roomBean.getDpubflag().equals(RoomBean.A2_PUBLIC_LOCK);
        boolean isVirtualLock = roomBean.isXuni();
        LockCommandManager.getInstance().startOpenLock(mdNum, authKey, isVirtualLock, useInnerLockMode, new ConfigListener() {
            @Override
            public void onApply() {
                // The lock answered with a reset-check outcome; the screen returns to the
                // disconnected state and shows the reset dialog.
                devPubLockopenShap1.clearAnimation();
                showDisconnected(true);
                showCheckResetDialog();
            }

            @Override
            public void onStringValue(String value) {
                devPubLockopenShap1.clearAnimation();
                // Each value is checked on its own, and at most one string can match. Only "未找到设备"
                // enables the button again and restarts the scan here.
                if (value.equals("未找到设备")) {
                    devPubLockopen.setEnabled(true);
                    showNotFoundDialog();
                    startScan();
                }
                if(value.equals("连接断开")){
                    if (stateResetAllowed) {
                        showDisconnected(true);
                    }
                }
                if(value.equals("连接超时")){
                    showDisconnected(true);
                    showToast("连接失败");
                }
                if(value.equals("连接失败")){
                    showDisconnected(true);
                }

            }

            @Override
            public void onClear() {  //连接设备 禁用点击
                // The disabled button stays disabled while the link is up.
                showConnectedState();
                devPubLockopen.setEnabled(false);
            }

            @Override
            public void onFlag(boolean value, String key) {
                devPubLockopenShap1.clearAnimation();
                // On success the unlocked display is held for 8 s. On failure the display goes
                // back to disconnected and the reset dialog is shown.
                if (value) {
                    showUnlockedState();
                    scheduleLockStateReset();    //更新开锁状态
                } else {
                    showToast("开锁失败");
                    showDisconnected(true);
                    showCheckResetDialog();
                }
            }

            @Override
            public void onList(List<String> value) {
                // Records are uploaded first, and onCancel runs only when the upload reports
                // done.
                tenantAuthSync.uploadRecords(value, new TenantAuthSync.DoneCallback() {
                    @Override
                    public void onDone() {
                        onCancel();
                    }
                });
            }

            @Override
            public void onCancel() {
                unlockDone = true;
                BleManager.INATAN.disConnectByCode();

                // 从服务器拉取最新授权
                tenantAuthSync.fetchAll();

                // Example: the lock opens at 0 s and onCancel arrives at 3 s, so only the log
                // runs; at 8 s the runnable sees unlockDone true and resets. If onCancel arrives
                // at 10 s instead, the runnable only sets the flag, and onCancel does the reset.
                if (stateResetAllowed) {
                    showDisconnected(true);
                    startScan();
                } else {
                    Logger.d("========DevOperateActivity  门锁未关,状态不消失");
                }
            }

            @Override
            public void onNumber(int power) {
                devPubPower.setText(power + "%");
                devPubPowerView.setBattery(power);
                remoteApi.uploadElectricity(this, did, power);
            }


            @Override
            public void onIntValue(int num) {
                // Passes the number the lock reports to tenantAuthSync for deletion.
                tenantAuthSync.deleteAuth(num);
            }

            @Override
            public void onIndex(int value) {
                // Passes the index the lock reports to tenantAuthSync.deleteRentPass.
                tenantAuthSync.deleteRentPass(value);
            }

        });
        BleManager.INATAN.connectDevice(mac, "A2MsgHandle");
    }

    /**
     * Does nothing while a scan already has results. Otherwise it starts a scan and arms
     * scanChecker 2000 ms later; scanning stays false until the first advertisement arrives.
     */
    public void startScan(){
        if(!scanning){
            boolean onLeScan = BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback);
            Logger.d("======开始搜索"+onLeScan);
            handler.removeCallbacks(scanChecker);
            handler.postDelayed(scanChecker, 2000);
        }else {
            Logger.d("======已经在搜索了");
        }

    }

    /**
     * Keeps retrying until an advertisement arrives. Example: the scan starts at 0 s with no
     * device nearby, so checks run at 2 s, 7 s, 12 s and so on. When startLeScan returns false,
     * the scan is stopped and started once more.
     */
    public Runnable scanChecker = new Runnable() {
        @Override
        public void run() {
            if (!scanning) {
                boolean onLeScan = BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback);
                Logger.d("======checkScanRunnable 再次搜索" + onLeScan);
                if(!onLeScan){
                    BleManager.INATAN.getBluetoothAdapter().stopLeScan(leScanCallback);
                    BleManager.INATAN.getBluetoothAdapter().startLeScan(leScanCallback);
                }
                handler.postDelayed(this, 5000);
            } else {
                Logger.d("======checkScanRunnable 已搜索不需要搜素");
                // Stops rescheduling once results are flowing; startScan arms it again the next
                // time it starts a scan.
                handler.removeCallbacks(this);
            }
        }
    };

    public LockSelDialog lockSelDialog;
    /**
     * The number of free unlock numbers sets how many inner locks can still be bound. A count of 0
     * gives the limit toast and opens no dialog. The dialog object is created once and reused.
     */
    public final void showLockSelector() {
        if (roomBean.getDcurstatus()!=null&&roomBean.getDcurstatus().equals("1")){
            showToast("门锁异常，请联系管理人员");
            return ;
        }
        final int availableCount = UnlockNumberPool.getAvailableCount();
        if (availableCount == 0) {
            showToast("绑定的内门锁数量不能超过" + maxInnerLocks + "个");
            return;
        }

        if (lockSelDialog == null) {
            lockSelDialog = new LockSelDialog(this);
        }

        // Loads the bound and unbound lists into the dialog through a callback, separately from
        // the show call below.
        lockBinder.splitUnboundLocks(new PrivateLockBinder.SelectionCallback() {
            @Override
            public void onSelected(List<SelRoomBean> bindList, List<SelRoomBean> unbindList) {
                lockSelDialog.setLockData(bindList, unbindList);
            }
        });

        lockSelDialog.setMaxCount(availableCount);
        lockSelDialog.setListener(new LockSelDialog.LockSelListener() {
            @Override
            public void onLocksSelected(List<SelRoomBean> selectedList) {
                // An empty selection only shows a toast. Otherwise the offline passwords for the
                // chosen rooms are built and the bind is confirmed.
                if(selectedList.size() == 0){
                    ToastUtil.showShortToast(A2PublicOprActivity.this,"请勾选绑定的门锁");
                    return;
                }
                List<String> offlinePasswords = lockBinder.buildOfflinePasswords(selectedList);
                confirmBindLocks(offlinePasswords);
            }
            @Override
            public void onConfirm() {
                BleManager.INATAN.stopCallback("A2MsgHandle");
                LockCommandManager.clearBindListener();
                BleManager.INATAN.stopScan(leScanCallback);
                scanning = false;
                handler.removeCallbacksAndMessages(null);
                BleManager.INATAN.disConnectByCode();
                Intent intentadd = new Intent();
                intentadd.putExtra("DEV", roomBean);
                intentadd.setClass(A2PublicOprActivity.this, A2PubAddXuniActivity.class);
                startActivity(intentadd);

            }
        });

        lockSelDialog.show();
    }
    /**
     * Every call in this class passes true. It also enables the open button again, which ends the
     * disabled state set by each session.
     */
    public void showDisconnected(boolean showOpenIcon) {
        Drawable bg = getResources().getDrawable(R.drawable.public_dev_error_bg);
        devPubLockopenShap.setBackground(bg);
        if (showOpenIcon) {
            devPubOpenstate.setImageResource(R.mipmap.img_public_openlocked);
        }
        devPubLinkstate.setText("已断开");
        devPubLockopen.setEnabled(true);
    }
    /**
     * The right button closes the dialog and starts the Bluetooth bind with the prepared
     * passwords.
     */
    public final void confirmBindLocks(List<String> offlinePasswords) {
        dialogBuilder.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                showLoading("正在绑定门锁...");
                bindLocks(offlinePasswords);
            }
        });

        dialogBuilder.setTitle("绑定内门锁");
        dialogBuilder.setMessage("确定绑定当前选中的房间锁?");
        dialogBuilder.setLeftButton("取消", getResources().getColor(R.color.red));
        dialogBuilder.setRightButton("确定", getResources().getColor(R.color.white));
        dialogBuilder.createConfirmDialog(this).show();
    }
    /**
     * Sends the passwords to the lock over Bluetooth. onRetry is called after the lock side; it
     * binds on the server through lockBinder, and success closes the selector and refreshes
     * authorisations. onError shows the not-found dialog or a generic failure, then returns to
     * idle.
     */
    public void bindLocks(List<String> list) {
        if (!isBleReady()) {
            return;
        }
        devPubLockopen.setEnabled(false);
        handler.removeCallbacksAndMessages(null);
        BleManager.INATAN.stopScan(leScanCallback);
        scanning = false;

        LockCommandManager.getInstance().startBindPrivateLock(roomBean.getDbtauthkey(), list, new ErrorListener() {
            @Override
            public void onRetry() {
                // Shows the disconnected state, which re-enables the open button, then keeps the
                // loading view for the server step.
                showDisconnected(true);
                showLoading("正在绑定私有锁...");
                lockBinder.startBind(new PrivateLockBinder.UnbindListener() {
                    @Override
                    public void onUnbindError (String msg){
                        hideLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onUnbindSuccess () {
                        hideLoading();
                        lockSelDialog.dismiss3();
                        tenantAuthSync.fetchAll();
                    }

                });
            }

            @Override
            public void onError(String type) {
                if(type.equals("未找到设备")){
                    showNotFoundDialog();
                }else {
                    ToastUtil.showShortToast(A2PublicOprActivity.this, "绑定失败");
                }
                resetToIdle();
            }

        });
        // Connects only after the bind listener is registered, as in every session here.
        BleManager.INATAN.connectDevice(mac, "A2MsgHandle");
    }
    public void showNotFoundDialog() {
        // dialogBuilder is shared by all dialogs in this class, so each method sets its own
        // listener and text before creating the dialog.
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setTitle("未搜索到设备");
        dialogBuilder.setMessage("请检查设备是否打开");
        dialogBuilder.setRightText("我知道了");
        dialogBuilder.createAlertDialog(this).show();
    }
    public void showCheckResetDialog() {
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
    /**
     * 开锁结束之后定时恢复到关锁状态
     */
    public void scheduleLockStateReset() {
        // After 8000 ms the flag is released. Whether the view resets here or in onCancel depends
        // on whether the session has already ended.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.d("========A2PublicOprActivity 8s结束:" + System.currentTimeMillis());
                stateResetAllowed = true;
                // This runnable only resets the view when the unlock session has already ended.
                // Otherwise onCancel does it, since stateResetAllowed is now true.
                if (unlockDone) {
                    showDisconnected(true);
                    startScan();
                }
            }
        }, 8000);
    }
    /**
     * Shows or hides the inner-lock list and flips the arrow icon to match.
     */
    public void toggleDeviceList() {
        if (devPubRv.getVisibility() == View.VISIBLE) {
            devPubRv.setVisibility(View.GONE);
            devPubArrow.setImageResource(R.mipmap.btn_public_down);
        } else {
            devPubRv.setVisibility(View.VISIBLE);
            devPubArrow.setImageResource(R.mipmap.btn_public_up);
        }
    }


    /**
     * Only logs the event.
     */
    public void onBluetoothClosed() {
        Logger.d("=====DevOperateActivity 蓝牙关闭");
    }
    /**
     * Admin and subadmin keep all entries. Reception loses the first popup entry, and the cleaning
     * role loses the header and the list. applyPriority can then lower more flags. Example:
     * reception with priority "03" ends with the first entry off and the second and third on. Both
     * steps must run before applyLayoutVisibility reads the flags.
     */
    public void applyRolePermission(RoomBean roomBean) {
        if (RoomBean.ROLE_ADMIN.equals(roomBean.getMdrole())) {
        } else if (RoomBean.ROLE_SUBADMIN.equals(roomBean.getMdrole())) {
        } else if (RoomBean.ROLE_RECEPTION.equals(roomBean.getMdrole())) {
            // 前台角色隐藏第一个菜单项
            firstItemEnabled = false;
        } else if (RoomBean.ROLE_CLEAR.equals(roomBean.getMdrole())) {
            // 清洁角色隐藏头部菜单和钥匙列表
            headEnabled = false;
            publicListEnabled = false;
        }
        applyPriority(roomBean.getPriority());
        // 应用设置
        applyLayoutVisibility();
    }
    /**
     * 应用布局可见性设置
     */
    public void applyLayoutVisibility() {
        // 控制头部区域
        if(headEnabled) {
            showPopup(firstItemEnabled, secondItemEnabled, thirdItemEnabled);
        }else {
            // INVISIBLE keeps the header layout in place while hiding both header controls.
            rlEditHead.setVisibility(View.INVISIBLE);
            rlSetHead.setVisibility(View.INVISIBLE);
        }

        // 控制公有钥匙列表区域
        if (publicListEnabled) {
            // The adapter only exists when the list is enabled. Without it, onRoomsResult returns
            // early and roomList stays null, so the "unbind inner locks first" checks see an empty
            // list.
            initPublicLockList();
        }else {
            devPubLock.setVisibility(View.GONE);
        }
    }
    /**
     * 解绑房间锁
     */

    public void unbindLock(String offKey) {
        if (!isBleReady()) {
            return;
        }
        showLoading("正在解绑门锁...");
        devPubLockopen.setEnabled(false);
        handler.removeCallbacksAndMessages(null);
        BleManager.INATAN.stopScan(leScanCallback);
        scanning = false;

        LockCommandManager.getInstance().startUnbind(roomBean.getDbtauthkey(), new CommandListener() {
            @Override
            public void onAccept(String error) {
                hideLoading();
                showToast("连接失败");
                resetToIdle();
            }
            @Override
            public void onReply(String value) {
                showDisconnected(true);
                // Uses this lock's did and the selected room's did. On success the room is removed
                // from lockBinder's list and authorisations are refreshed.
                lockBinder.unbindPrivateRoom(did, selectedRoom.getDid(), new PrivateLockBinder.BindListener() {
                    @Override
                    public void onBindError(String error) {
                        hideLoading();
                        showToast("解绑失败");
                    }
                    @Override
                    public void onBindSuccess() {
                        hideLoading();
                        tenantAuthSync.fetchAll();
                        lockBinder.removeRoom(selectedRoom);
                    }
                });
            }
            @Override
            public void onFailed(String error) {
                hideLoading();
                showToast("解绑失败");
                resetToIdle();
            }

            @Override
            public void onDone() {
                LockCommandManager.getInstance().deleteLxPassword(offKey);
            }
        });

        BleManager.INATAN.connectDevice(mac, "A2MsgHandle");
    }


    /**
     * Runs in a different order from unbindLock. onDone deletes the virtual room on the server
     * first, and on success deletes the password for the room's number on the lock. onReply shows
     * success, refreshes and removes the room.
     */
    public void unbindVirtualLock() {
        if (!isBleReady()) {
            return;
        }
        showLoading("正在解绑虚拟门锁...");
        devPubLockopen.setEnabled(false);
        handler.removeCallbacksAndMessages(null);
        BleManager.INATAN.stopScan(leScanCallback);
        scanning = false;

        LockCommandManager.getInstance().startUnbind(roomBean.getDbtauthkey(), new CommandListener() {
            @Override
            public void onAccept(String error) {
                hideLoading();
                showToast("连接失败");
                resetToIdle();
            }
            @Override
            public void onReply(String value) {
                tenantAuthSync.fetchAll();
                hideLoading();
                showToast("解绑成功");
                lockBinder.removeRoom(selectedRoom);
            }
            @Override
            public void onFailed(String error) {
                showToast("解绑失败");
                resetToIdle();
            }

            @Override
            public void onDone() {
                lockBinder.deleteVirtualRoom(roomBean.getDid(), selectedRoom.getDid(), new PrivateLockBinder.BindListener() {
                    @Override
                    public void onBindError(String error) {
                        hideLoading();
                        showToast("解绑失败：" + error);
                    }
                    @Override
                    public void onBindSuccess() {
                        LockCommandManager.getInstance().deleteLxPassword(selectedRoom.getPrinum());
                    }
                });
            }
        });

        BleManager.INATAN.connectDevice(mac, "A2MsgHandle");
    }


    /**
     * The shared failure path: it drops the link, hides loading, scans again and restores the
     * disconnected display with the button enabled.
     */
    public void resetToIdle() {
        BleManager.INATAN.disConnectByCode();
        hideLoading();
        startScan();
        showDisconnected(true);
        devPubLockopen.setEnabled(true);
    }

    /**
     * An abnormal lock gives a toast and does not open the info page. Otherwise roomBean is passed
     * under "DEVINFO".
     */
    public void openDevInfo() {
        // 门锁异常时不进入详情
        if (roomBean.getDcurstatus()!=null&&roomBean.getDcurstatus().equals("1")){
            showToast("门锁异常，请联系管理人员");
            return ;
        }
        Intent intent = new Intent(this, DevInfoActivity.class);
        intent.putExtra("DEVINFO", roomBean);
        startActivity(intent);
    }

    @Override
    public void onError(String msg) {
        // Reports a failed server-side mode switch.
        hideLoading();
        showToast("切换失败");
    }

    @Override
    public void onSuccess(BaseRespon respon) {
        // After a successful server switch the screen closes and this lock is removed from the
        // application's room store.
        showToast("切换成功");
        finish();
        MyApplication.getInstance().removeRoomBean(roomBean);
    }

    /**
     * Sends "00" with the auth key and offline key to the lock. onGiveUp is called when the lock
     * side succeeds; it records modeSwitched and asks the server to change the device mode with
     * "1". onRetry shows the reset dialog, and onRetryMessage shows failure toasts unless the
     * switch already succeeded.
     */
    public final void switchMode() {
        showLoading("正在切换模式...");
        devPubLockopen.setEnabled(false);
        handler.removeCallbacksAndMessages(null);
        BleManager.INATAN.stopScan(leScanCallback);
        scanning = false;
        modeSwitched = false;
        LockCommandManager.getInstance().startSwitchMode(authKey, "00", roomBean.getDbtoffkey(), new RetryListener() {
            @Override
            public void onRetryMessage(String error) {
                hideLoading();
                BleManager.INATAN.disConnectByCode();
                showDisconnected(true);
                if (modeSwitched) {
                    Logger.d("======已经切换私有锁成功不显示断开");
                } else {
                    if (error.equals("切换失败")) {
                        showToast("切换失败");
                    } else if(error.equals("连接失败")){
                        showToast("连接失败");
                    }
                }
            }

            @Override
            public void onGiveUp(String s) {
                hideLoading();
                BleManager.INATAN.disConnectByCode();
                showDisconnected(true);
                modeSwitched = true;
                remoteApi.switchDeviceMode(A2PublicOprActivity.this, gid, did, "1");
            }

            @Override
            public void onRetry() {
                hideLoading();
                BleManager.INATAN.disConnectByCode();
                showDisconnected(true);
                showCheckResetDialog();
            }
        });

        BleManager.INATAN.connectDevice(mac, "A2MsgHandle");
    }


    public void showUnbindDialog() {
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();

                // Virtual rooms take the virtual path. Other rooms pass their number as the
                // offline key to unbindLock.
                if(selectedRoom.isXuni()){
                    unbindVirtualLock();
                }else {
                    unbindLock(selectedRoom.getPrinum());
                }
            }
        });
        dialogBuilder.setTitle("解除绑定");
        dialogBuilder.setMessage("是否解除当前绑定的房间锁?");
        dialogBuilder.setLeftButton("取消", getResources().getColor(R.color.white));
        dialogBuilder.setRightButton("确定", getResources().getColor(R.color.red));
        dialogBuilder.createConfirmDialog(this).show();
    }
    @Override
    public void onDeleteP01Success(BaseRespon baseRespon) {
        // The public lock was deleted on the server, so the screen closes.
        showToast("删除成功");
        finish();
    }

    @Override
    public void onDeleteP01Error(String msg) {
        hideLoading();
        showToast(msg);
    }

/////////////输入密码回调/////////////////////////////////////////////
    @Override
    public void onVerified(BaseRespon t, String checkType) {
       // Only the delete-public-lock type is handled; other check types do nothing here.
       if (checkType.equals("CHECK_TYPE_DEL_PUBLIC_LOCK")){ //删除公共钥匙
            remoteApi.deletePubDevice(this, gid, did);
       }
    }
    @Override
    public void onVerifyFailed(String msg) {
        hideLoading();
        ToastUtil.showShortToast(this, msg);
    }
    public final void verifyPassword(String password, String serviceType) {

        // An empty or null password gives the prompt toast and sends no request.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast(this, getString(R.string.input_pswd));
            return;
        }
        apiRequests.verifyPassword(this, password, serviceType);
    }
}
