/*
 * Collects the details of a virtual A2 door lock for a room and registers it in two stages: a
 * Bluetooth bind against the room's lock, then a server request. initData reads the RoomBean
 * passed in, builds the room-type and building pickers, and asks the server for the group's
 * buildings and room types, whose results refill the picker lists. Tapping add checks the name,
 * takes a free unlock number from UnlockNumberPool, creates a random offline key, starts the bind
 * and then connects to the lock's MAC. When the bind listener reports onRetry, submitVirtualDevice
 * posts the form and the lock data. onStop detaches the Bluetooth callbacks.
 */
package com.brisario.smartapartment.page.devopr;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.callback.BleManager;
import app.lock.bind.UnlockNumberPool;
import app.lock.protocol.command.LockCommandManager;
import app.gateway.listener.ErrorListener;
import app.common.core.net.json.JsonUtils;
import app.common.presenter.ApartmentApi;
import app.common.presenter.RemoteApi;
import app.common.presenter.StringListCallback;
import app.common.presenter.StringListView;
import app.common.widget.DateUtils;
import app.common.widget.RandomUtil;
import app.common.widget.ScreenUtil;
import app.common.widget.ToastUtil;
import app.common.core.widget.picker.builder.PickerBuilder;
import app.common.core.widget.picker.listener.OnOptionSelectListener;
import app.common.core.widget.picker.view.PickerView;
import shared.logging.core.Logger;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.DeviceaddVirtualRequest;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.view.ImageViewPlus;
import com.brisario.smartapartment.view.MyEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class A2PubAddXuniActivity extends BaseActivity implements StringListView, StringListCallback {

    @BindView(R.id.imgLeft)
    public ImageView imgLeft;
    @BindView(R.id.img_head_pic)
    public ImageViewPlus imgHeadPic;
    @BindView(R.id.imgRight)
    public ImageView imgRight;
    @BindView(R.id.rlLeft)
    public RelativeLayout rlLeft;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.rlRight)
    public RelativeLayout rlRight;
    @BindView(R.id.tvRight)
    public TextView tvRight;

    @BindView(R.id.devAddXuniNameEd)
    public EditText devAddXuniNameEd;//虚拟设备名称
    @BindView(R.id.devAddXuniInfoEd)
    public EditText devAddXuniInfoEd;//虚拟设备 描述

    @BindView(R.id.devAddXuniEdinfoLl)
    public LinearLayout devAddXuniEdinfoLl;
    @BindView(R.id.devAddXuniLayerLl)
    public LinearLayout devAddXuniLayerLl;//楼层ll
    @BindView(R.id.devAddXuniLayerTv)
    public EditText devAddXuniLayerTv;//楼层
    @BindView(R.id.devAddXuniLoudongEd)
    public MyEditText devAddXuniLoudongEd;//楼栋名称
    @BindView(R.id.devAddXuniLoudongLl)
    public LinearLayout devAddXuniLoudongLl;//楼栋name ll
    @BindView(R.id.devAddXuniTypeLl)
    public LinearLayout devAddXuniTypeLl;//房型ll
    @BindView(R.id.devAddXuniTypeTv)
    public MyEditText devAddXuniTypeTv;//房型
    @BindView(R.id.devAddXuniToScand)
    public TextView devAddXuniToScand;//添加

    /**
     * addVirtualLock fills priNum and offKey, and submitVirtualDevice reads them later, so both
     * come from the same add attempt. They stay empty until an attempt passes its checks.
     */
    public String priNum = "";
    public String offKey = "";

    /**
     * Holds the last building picked, including the edit entry. The request reads the text field,
     * not this value.
     */
    public String selectedBuilding = "";

    /**
     * defaultLayer and defaultType seed the floor and room-type fields. Each room-type pick also
     * overwrites defaultType.
     */
    public String defaultLayer = "1";

    public String defaultType = "1房";

    /******
     * 楼栋和房型选择器
     ******/
    public PickerView<String> buildingPicker;
    /**
     * Both lists always end with the edit entry, which the pickers treat as a switch to free text
     * input.
     */
    public List<String> buildingList;
    public PickerView<String> typePicker;
    public List<String> typeList;

    public RoomBean roomBean;

    /**
     * Created in initData and reused for the submit request in submitVirtualDevice.
     */
    public RemoteApi presenter;
    public List<String> authKeyList;
    /**
     * Set once the bind listener reports onRetry. From then on, bind errors are ignored, so a late
     * error cannot disconnect or show a failure after submission has begun. Reset to false at the
     * start of each attempt.
     */
    public boolean connected = false;

    @Override
    public void initData() {

        rlRight.setVisibility(View.INVISIBLE);
        tvTitle.setText("虚拟设备信息");

        devAddXuniTypeTv.setText(defaultType);
        devAddXuniLayerTv.setText(defaultLayer);

        // roomBean is dereferenced right below and again when the lock is added, so the activity
        // must be started with a RoomBean under "DEV". Without it initData throws.
        roomBean = (RoomBean) getIntent().getSerializableExtra("DEV");

        // The pickers are built before the server requests are made, because the result handlers
        // clear and refill typeList and buildingList and call setPicker on these pickers.
        initRoomTypePicker();
        initBuildingPicker();

        BleManager.INATAN.openBle();
        BleManager.INATAN.disConnectByCode();

        new ApartmentApi();
        presenter = new RemoteApi();
        // Both requests are keyed by the room's gid. Buildings arrive in showStringList and room
        // types arrive in onStringsLoaded.
        presenter.getBlock((StringListView) this, roomBean.getGid());

        presenter.getRoomTypes((StringListCallback) this, roomBean.getGid());

    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return 2131427364;
    }
    /**
     * On a null or empty list only a log line is written, and the default list of 1房 to 4房 plus
     * the edit entry stays in the picker.
     */
    @Override
    public void onStringsLoaded(BaseRespon<List<String>> result) {
        if (result.getData() == null || result.getData().size() == 0) {
            Logger.debug("==========没有房型");

        } else {
            // The server list is merged with 1房 to 4房 and then sorted. The edit entry is appended
            // after sorting, so it always stays last.
            typeList.clear();
            typeList.addAll(addMissingRoomTypes(result.getData()));

            // Orders by length first, then by string, so numbered types sort numerically up to two
            // digits: 2房 (two chars) comes before 10房 (three chars), and 1房 comes before 2房 by
            // plain comparison.
            Collections.sort(typeList, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o1.length() != o2.length()) {
                        return o1.length() - o2.length();
                    } else {
                        return o1.compareTo(o2);
                    }
                }
            });

            typeList.add("编辑");
            typePicker.setPicker(typeList);

        }
    }

    /**
     * Builds the list used before any server data arrives: 1房, 2房, 3房, 4房 and the edit entry.
     */
    public List<String> buildRoomTypeList() {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            result.add((i + 1) + "房");
        }
        result.add("编辑");
        return result;
    }

    /**
     * One handler for all the listed ids. The view id selects the action, and an id with no case
     * does nothing.
     */
    @OnClick({R.id.rlLeft, R.id.devAddXuniTypeLl, R.id.devAddXuniLayerLl, R.id.devAddXuniLoudongLl,
            R.id.devAddXuniToScand})
    public void onAbouck(View v) {
        switch (v.getId()) {
            case R.id.rlLeft://返回
                finish();
                break;
            case R.id.devAddXuniToScand://添加
                addVirtualLock();
                break;
            case R.id.devAddXuniLoudongLl://楼栋
                buildingPicker.show();
                break;
            case R.id.devAddXuniTypeLl://房型
                typePicker.show();
                break;

        }
    }

    /**
     * 添加虚拟门锁
     */
    public void addVirtualLock() {
        // Checked here as well as in submitVirtualDevice, so an empty name is rejected before any
        // Bluetooth work starts.
        if (TextUtils.isEmpty(devAddXuniNameEd.getText().toString().trim())) {
            ToastUtil.showShortToast(this, "门锁名不能为空");
            return;
        }
        // When isBleReady returns false, this method does nothing and shows no message.
        if (isBleReady()) {
            // 获取可用的虚拟解锁号, 没有可用的时返回空
            priNum = UnlockNumberPool.getFirstAvailableNumber();
            if (TextUtils.isEmpty(priNum)) {
                ToastUtil.showShortToast(this, "已到达虚拟门锁上限无法添加");
                return;
            }

            // Ten random digits form the offline key. Together with the unlock number they make
            // the single auth entry: unlock number 12 and key 4839201756 give 12#4839201756.
            offKey = RandomUtil.randomDigits(10);
            authKeyList = new ArrayList<>();
            authKeyList.add(priNum + "#" + offKey);

            showLoading("正在添加虚拟门锁...");
            // Cleared before each bind so that a flag left by an earlier attempt cannot suppress
            // this attempt's errors.
            connected = false;
            // The bind uses the room's stored auth key. It is started before connectDevice, so its
            // listener exists before the connection is requested.
            LockCommandManager.getInstance().startBindPrivateLock(roomBean.getDbtauthkey(),
                    authKeyList, new ErrorListener() {
                        @Override
                        public void onError(String s) {
                            // Once onRetry has fired, submission is under way, so later errors are
                            // dropped.
                            if (connected) return;
                            disconnectBle();
                            showMessage("添加虚拟门锁失败，请重试");
                        }

                        @Override
                        public void onRetry() {
                            // onRetry is the only route to submission here: it marks the attempt
                            // as connected and goes straight to submitVirtualDevice through
                            // onBleReady.
                            connected = true;
                            onBleReady(A2PubAddXuniActivity.this);
                        }
                    });
            // The handler tag A2MsgHandle is the same tag that onStop passes to stopCallback.
            BleManager.INATAN.connectDevice(roomBean.getDmac(), "A2MsgHandle");

        }
    }
    /**
     * A static hop used from the anonymous listener. It only forwards to the instance's
     * submitVirtualDevice.
     */
    public static void onBleReady(A2PubAddXuniActivity ctx) {
        ctx.submitVirtualDevice();
    }

    /**
     * Makes the picker dialog span the full screen width with wrap-content height (-2), sits it at
     * the bottom, and removes the side margins.
     */
    public void setPickerLayout(PickerView picker) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.getScreenWidth(this), -2, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        picker.getDialogContainerLayout().setLayoutParams(params);
    }

    /**
     * Starts with only the edit entry, so until showStringList delivers buildings the picker
     * offers manual entry alone.
     */
    public void initBuildingPicker() {
        buildingList = new ArrayList<>();
        buildingList.add("编辑");
        PickerBuilder builder = new PickerBuilder(this, new OnOptionSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                selectedBuilding = buildingList.get(options1);
                if (selectedBuilding.equals("编辑")) {
                    devAddXuniLoudongEd.setEnabled(true);
                    devAddXuniLoudongEd.setText("");
                    devAddXuniLoudongEd.requestFocus();
                } else {
                    devAddXuniLoudongEd.setText(selectedBuilding);
                }
            }
        });

        builder.setSubmitText(getString(2131689546));
        builder.setCyclic(false, false, false);
        builder.setTitleText("请选择楼栋");
        builder.setOutSideCancelable(true);
        buildingPicker = builder.build();
        buildingPicker.setPicker(buildingList);
        setPickerLayout(buildingPicker);
    }

    public void initRoomTypePicker() {
        typeList = buildRoomTypeList();
        PickerBuilder builder = new PickerBuilder(this, new OnOptionSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                defaultType = typeList.get(options1);
                if (defaultType.equals("编辑")) {
                    devAddXuniTypeTv.setEnabled(true);
                    devAddXuniTypeTv.setText("");
                    devAddXuniTypeTv.requestFocus();
                } else {
                    devAddXuniTypeTv.setText(defaultType);
                }
            }
        });

        builder.setSubmitText(getString(2131689546));
        builder.setCyclic(false, false, false);
        builder.setTitleText("请选择房型");
        builder.setOutSideCancelable(true);
        typePicker = builder.build();
        typePicker.setPicker(typeList);
        setPickerLayout(typePicker);
    }

    /**
     * Drops the Bluetooth callback registered under A2MsgHandle and clears the bind listener
     * whenever the screen stops. onResume only calls super, so a bind cut off here is not
     * restarted on return.
     */
    @Override
    public void onStop() {
        super.onStop();
        BleManager.INATAN.stopCallback("A2MsgHandle");
        LockCommandManager.clearBindListener();
    }

    /**
     * Hides any loading dialog before showing the error text s.
     */
    @Override
    public void onError(String s) {
        hideLoading();
        showMessage(s);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null or empty result leaves buildingList as just the edit entry. Otherwise the server
     * names replace the list and the edit entry is appended last.
     */
    @Override
    public void showStringList(BaseRespon<List<String>> result) {
        if (result.getData() == null || result.getData().size() == 0) {
            Logger.debug("==========没有楼栋");
        } else {
            buildingList.clear();
            buildingList.addAll(result.getData());
            buildingList.add("编辑");
            buildingPicker.setPicker(buildingList);

        }
    }

    /**
     * In the code here it is reached only from onRetry after a bind, so each failed check also
     * disconnects Bluetooth and hides the loading dialog through disconnectBle, rather than just
     * returning.
     */
    public final void submitVirtualDevice() {
        String devName = devAddXuniNameEd.getText().toString().trim();
        String devInfo = devAddXuniInfoEd.getText().toString().trim();
        String dfloor = devAddXuniLayerTv.getText().toString().trim();
        String droomytype = devAddXuniTypeTv.getText().toString().trim();
        String blockname = devAddXuniLoudongEd.getText().toString().trim();


        // The name, floor and room type are required. An empty building name is allowed and is
        // sent as an empty string.
        if (TextUtils.isEmpty(devName)) {
            ToastUtil.showShortToast(this, "门锁名不能为空");
            disconnectBle();
            return;
        }
        if (TextUtils.isEmpty(dfloor)) {
            ToastUtil.showShortToast(this, "楼层不能为空");
            disconnectBle();
            return;
        }
        if (TextUtils.isEmpty(droomytype)) {
            ToastUtil.showShortToast(this, "房型不能为空");
            disconnectBle();
            return;
        }

        DeviceaddVirtualRequest result = new DeviceaddVirtualRequest();
        result.setGid(roomBean.getGid());
        result.setDid(roomBean.getDid());
        result.setPrinum(priNum);
        result.setDname(devName);
        result.setDmac(roomBean.getDmac());
        result.setDbtname(roomBean.getDbtname());
        result.setDtype("A2");
        // The floor is sent with the 楼 suffix: input 3 becomes 3楼.
        result.setDfloor(dfloor + "楼");
        result.setDroomtype(droomytype);
        result.setDbtauthkey(roomBean.getDbtauthkey());
        // priNum and offKey are the values passed to the bind in addVirtualLock, so the server
        // record matches what was bound.
        result.setDbtoffkey(offKey);
        result.setDtimezone(DateUtils.getTimeZone());
        if (!TextUtils.isEmpty(blockname)) {
            result.setBlockname(blockname);
        } else {
            result.setBlockname("");
        }
        result.setDremark(devInfo);
        result.setDpower(roomBean.getDpower());
        result.setDhardver(roomBean.getDhardver());
        result.setDsoftver(roomBean.getDsoftver());
        // Factory date and number are sent as empty strings. Power and the hardware and software
        // versions are copied from the room.
        result.setDfactorydate("");
        result.setDfactorynum("");

        // The request goes out as JSON, with this activity passed as the callback.
        presenter.addVirtualDevice(this, JsonUtils.toJson(result));
    }


    /**
     * Closes the Bluetooth connection and the loading dialog, shows a confirmation and closes the
     * screen.
     */
    public void onAddSuccess(BaseRespon result) {//添加成功
        disconnectBle();
        showMessage("添加虚拟设备成功");
        finish();
    }

    /**
     * Shared cleanup for the failure and success paths: it disconnects and hides the loading
     * dialog.
     */
    public void disconnectBle() {
        BleManager.INATAN.disConnectByCode();
        hideLoading();
    }

    /**
     * Appends to the given list itself, not a copy, each of 1房 to 4房 that it lacks, with the
     * server entries kept first: [2房, 6房] becomes [2房, 6房, 1房, 3房, 4房]. These four are not added
     * twice, but any duplicates sent by the server remain.
     */
    public List<String> addMissingRoomTypes(List<String> result) {
        List<String> uniqueTypes = new ArrayList<>();

        for (int i = 0; i < 4; i++) {
            uniqueTypes.add((i + 1) + "房");
        }
        for (int i = 0; i < uniqueTypes.size(); i++) {
            if (!result.contains(uniqueTypes.get(i))) {
                result.add(uniqueTypes.get(i));
            }
        }
        return result;
    }
}
