/*
 * Shows and edits one gateway's name, floor, building block, MAC address and remark. initData
 * takes the gateway cached in MyApplication, fills the fields, builds the block picker, then asks
 * RemoteApi for the block names, which come back through showStringList and replace the picker's
 * list. Tapping save runs submitUpdate, which checks the fields and sends a JSON update through
 * GatewayPresenter; saveGateway copies the fields back into the cached gateway. The picker's
 * selection callback and showStringList share blockNames, whose last entry is always the "编辑" item
 * that switches the block field to free typing.
 */
package com.brisario.smartapartment.page.geteway;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.core.net.json.JsonUtils;
import app.common.presenter.GatewayPresenter;
import app.common.presenter.RemoteApi;
import app.common.presenter.StringListView;
import app.common.widget.ScreenUtil;
import app.common.core.widget.picker.builder.PickerBuilder;
import app.common.core.widget.picker.listener.OnOptionSelectListener;
import app.common.core.widget.picker.view.PickerView;
import shared.logging.core.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GateWayBean;
import com.brisario.smartapartment.net.bean.GatewayUpdateRequest;
import com.brisario.smartapartment.view.MyEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关信息活动
 */
public class GatewayInfoActivity extends BaseActivity implements StringListView {
    @BindView(R.id.gateway_info_name)
    public EditText gatewayInfoName;
    @BindView(R.id.gateway_info_room_name_arrow)
    public ImageView gatewayInfoRoomNameArrow;
    @BindView(R.id.gateway_info_floor_tv)
    public EditText gatewayInfoFloorTv;//网关楼层
    @BindView(R.id.gateway_info_room_floor_arrow)
    public ImageView gatewayInfoRoomFloorArrow;
    @BindView(R.id.gateway_info_floor_ll)
    public LinearLayout gatewayInfoFloorLl;//楼层布局
    @BindView(R.id.gateway_info_loudong_ed)
    public MyEditText gatewayInfoLoudongEd;//网关楼栋
    @BindView(R.id.gateway_info_room_block_arrow)
    public ImageView gatewayInfoRoomBlockArrow;
    @BindView(R.id.gateway_info_loudong_ll)
    public LinearLayout gatewayInfoLoudongLl;//楼栋布局
    @BindView(R.id.gateway_info_mac_tv)
    public TextView gatewayInfoMacTv;//网关mac
    @BindView(R.id.gateway_info_mac_ll)
    public LinearLayout gatewayInfoMacLl;//网关mac布局
    @BindView(R.id.gateway_info_remark)
    public EditText gatewayInfoRemark;//网关备注
    @BindView(R.id.gateway_info_del_tv)
    public TextView gatewayInfoDelTv;//删除网关
    @BindView(R.id.img_left)
    public ImageView imgLeft;            //返回图标
    @BindView(R.id.img_head_pic)
    public ImageView imgHeadPic;          //头像图标
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;         //左布局
    @BindView(R.id.tv_title)
    public TextView tvTitle;              //标题
    @BindView(R.id.img_right)
    public ImageView imgRight;           //右侧图标
    @BindView(R.id.tv_right)
    public TextView tvRight;                     //右侧文本
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;            //右布局
    /**
     * Overwritten with the picked entry on each picker selection, including the "编辑" item itself;
     * the initial value is only a default.
     */
    public String selectedBlock = "A栋";//选择的楼栋
    public PickerView<String> floorPicker;//楼层选择器
    public PickerView<String> blockPicker;//楼栋选择器
    /**
     * Backs the block picker: the picker's index argument is looked up in this list, so it must
     * match what was last passed to setPicker. It starts as just "编辑".
     */
    public List<String> blockNames;//楼栋名称
    /**
     * Taken from MyApplication in initData and kept as the edited copy; its gwid identifies the
     * gateway in update requests.
     */
    public GateWayBean gateway;
    public RemoteApi loader;
    public GatewayPresenter gatewayUpdater;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gateway_info;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * Reads the four fields at the moment it runs and writes them into the cached gateway, then
     * stores it back in MyApplication so other screens see the new values.
     */
    public void saveGateway(BaseRespon respon) {
        showToast("保存成功");
        String gatewayName = gatewayInfoName.getText().toString().trim();
        String gatewayFloor = gatewayInfoFloorTv.getText().toString().trim();
        String gatewayBlock = gatewayInfoLoudongEd.getText().toString().trim();
        String gatewayRemark = gatewayInfoRemark.getText().toString().trim();
        gateway.setGwname(gatewayName);
        gateway.setBlockname(gatewayBlock);
        // Strips every "楼" and appends one, so "3楼" and "3" both become "3楼".
        gateway.setGwfloor(gatewayFloor.replace("楼", "") + "楼");
        gateway.setGwremark(gatewayRemark);
        MyApplication.getInstance().setGateWay(gateway);
    }

    /**
     * The bean's floor must be non-null, since replace is called on it directly; a null gateway or
     * floor throws here.
     */
    public void showGateway(GateWayBean gateway) {
        gatewayInfoName.setText(gateway.getGwname());
        gatewayInfoFloorTv.setText(gateway.getGwfloor().replace("楼", "") + "楼");
        gatewayInfoLoudongEd.setText(gateway.getBlockname());
        gatewayInfoMacTv.setText(gateway.getGwbtmac());
        gatewayInfoRemark.setText(gateway.getGwremark());
    }

    @Override
    public void initData() {
        rlRight.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        tvTitle.setText("网关信息");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        getIntent();
        // The gateway must already be set in MyApplication before this screen opens; nothing here
        // loads it otherwise.
        gateway = MyApplication.getInstance().getGateWay();
        showGateway(gateway);
        // The picker and blockNames are built before getBlock is requested, because showStringList
        // writes into both when the block names arrive.
        initBlockPicker();
        gatewayUpdater = new GatewayPresenter();
        loader = new RemoteApi();
        loader.getBlock(this, gateway.getGid());

    }

    /**
     * Builds a dialog picker over blockNames; picking a real name copies it into the block field,
     * while picking "编辑" enables the field, empties it and focuses it so a new name can be typed.
     */
    public void initBlockPicker() {
        blockNames = new ArrayList<>();
        blockNames.add("编辑");
        PickerBuilder pvb = new PickerBuilder(this, new OnOptionSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the wheel index; with blockNames ["A栋", "B栋", "编辑"], index 1 gives
                // "B栋" and index 2 the edit item.
                selectedBlock = blockNames.get(options1);
                if (selectedBlock.equals("编辑")) {
                    gatewayInfoLoudongEd.setEnabled(true);
                    gatewayInfoLoudongEd.setText("");
                    gatewayInfoLoudongEd.requestFocus();
                } else {
                    gatewayInfoLoudongEd.setText(selectedBlock);
                }
            }
        });
        pvb.setCancelText(getString(R.string.queding));
        // No wheel wraps around, so the edit item stays at the end of the list.
        pvb.setCyclic(false, false, false);
        pvb.setTitleText("请选择楼栋");
        pvb.isDialog(true);
        blockPicker = pvb.build();
        blockPicker.setPicker(blockNames);
        configurePicker(blockPicker);
    }

    /**
     * Name and floor must be non-empty after trimming, checked in that order with a toast for the
     * first that fails; block and remark may be empty and are sent as empty strings.
     */
    public void submitUpdate() {
        String gatewayName = gatewayInfoName.getText().toString().trim();
        String gatewayFloor = gatewayInfoFloorTv.getText().toString().trim();
        String gatewayBlock = gatewayInfoLoudongEd.getText().toString().trim();
        String gatewayRemark = gatewayInfoRemark.getText().toString().trim();
        if (TextUtils.isEmpty(gatewayName)) {
            showToast("名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(gatewayFloor)) {
            showToast("楼层不能为空");
            return;
        }
        GatewayUpdateRequest gatewayUpdateRequest = new GatewayUpdateRequest();
        gatewayUpdateRequest.setGwid(gateway.getGwid());
        gatewayUpdateRequest.setGwname(gatewayName);
        // Same "楼" normalising as the display, so the server receives a value ending in a single
        // "楼".
        gatewayUpdateRequest.setGwfloor(gatewayFloor.replace("楼", "") + "楼");
        gatewayUpdateRequest.setBlockname(gatewayBlock);
        gatewayUpdateRequest.setGwremark(gatewayRemark);
        // The presenter receives the serialised JSON string, not the request object.
        String s = JsonUtils.toJson(gatewayUpdateRequest);
        gatewayUpdater.editGateway(this, s);
    }

    /**
     * Single click handler for the five containers wired in the binding class; rl_right is the
     * title bar's save text set up in initData.
     */
    @OnClick({R.id.rl_left, R.id.rl_right, R.id.gateway_info_floor_ll, R.id.gateway_info_loudong_ll, R.id.gateway_info_del_tv})
    public void onAbouck(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right:
                submitUpdate();
                break;
            // The floor picker is never built: the floor is typed into its field, as on the add screen.
            case R.id.gateway_info_floor_ll:
                break;
            case R.id.gateway_info_loudong_ll:
                // Shows the picker with whatever blockNames holds now: only "编辑" until block names
                // have arrived.
                blockPicker.show();
                break;
            case R.id.gateway_info_del_tv:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Reconfigures the dialogBuilder inherited from BaseActivity on each call, then creates and
     * shows a confirm dialog; both buttons only dismiss it.
     */
    public void showDeleteDialog() {
        dialogBuilder.setRightButton(getString(R.string.determine), getResources().getColor(R.color.common_text_color_normal));
        dialogBuilder.setLeftText(getString(R.string.queding));
        dialogBuilder.setMessage("确定要删除网关吗？");
        dialogBuilder.setTitle("删除网关");
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.createConfirmDialog(this).show();
    }


    @Override
    public void showStringList(BaseRespon<List<String>> baseRespon) {
        // Null or empty data is only logged, and the picker keeps its previous list, which at
        // first holds just "编辑".
        if (baseRespon.getData() == null || baseRespon.getData().size() == 0) {
            Logger.d("==========没有楼栋");
            return;
        }
        // Clearing and refilling the same list keeps the index lookup in onOptionsSelect valid.
        // Re-adding "编辑" keeps the sentinel last.
        blockNames.clear();
        blockNames.addAll(baseRespon.getData());
        blockNames.add("编辑");
        blockPicker.setPicker(blockNames);
    }

    // 选择器以屏幕宽度贴底显示
    public void configurePicker(PickerView pickerView) {
        // Takes a raw PickerView so it suits either picker; the picker must already be built,
        // because its dialog container is read from it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScreenUtil.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
        );
        params.leftMargin = 0;
        params.rightMargin = 0;
        View dialogView = pickerView.getDialogContainerLayout();
        dialogView.setLayoutParams(params);
    }

    @Override
    public void onError(String errMsg) {
        // Shows the given message as a toast and leaves fields and picker unchanged.
        showToast(errMsg);
    }
}
