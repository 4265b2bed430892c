/*
 * Shows one device's details from a room passed in the launching intent, lets a user with an
 * allowed role edit its name, room type, floor, block and remark, and sends the edits as JSON
 * through RemoteApi. initData fills the fields and sets the editable flag from the room's role. It
 * then builds two bottom pickers and only after that asks for block names and room types, whose
 * responses refill the picker lists through the two string-list callbacks. Each picker list ends
 * with the "编辑" entry, which clears its field for free typing. saveEdits copies the field values
 * into the held room and the shared room list, then closes.
 */
package com.brisario.smartapartment.page.devopr;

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

import app.ui.dialog.TempDataHolder;
import app.common.core.net.json.JsonUtils;
import app.common.presenter.RemoteApi;
import app.common.presenter.StringListCallback;
import app.common.presenter.StringListView;
import app.common.core.widget.picker.builder.PickerBuilder;
import app.common.core.widget.picker.listener.OnOptionSelectListener;
import app.common.core.widget.picker.view.PickerView;
import app.common.widget.ScreenUtil;
import app.common.widget.ToastUtil;
import shared.logging.core.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.DevUpdateRequest;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.view.MyEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The two interfaces give this activity showStringList, which refills the block picker, and
 * onStringsLoaded, which refills the room-type picker.
 */
public class DevInfoActivity extends BaseActivity implements StringListView, StringListCallback {

    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_head_pic)
    public ImageView imgHeadPic;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;
    @BindView(R.id.devinfo_name)
    public EditText devinfoName;
    @BindView(R.id.devinfo_roomtype_tv)
    public MyEditText devinfoRoomtypeTv;
    @BindView(R.id.devinfo_roomtype_ll)
    public LinearLayout devinfoRoomtypeLl;
    @BindView(R.id.devinfo_floor_tv)
    public EditText devinfoFloorTv;
    @BindView(R.id.devinfo_floor_ll)
    public LinearLayout devinfoFloorLl;
    @BindView(R.id.devinfo_remark)
    public EditText devinfoRemark;
    @BindView(R.id.devinfo_devname_tv)
    public TextView devinfoDevnameTv;
    @BindView(R.id.devinfo_devname_ll)
    public LinearLayout devinfoDevnameLl;
    @BindView(R.id.devinfo_mac_tv)
    public TextView devinfoMacTv;
    @BindView(R.id.devinfo_mac_ll)
    public LinearLayout devinfoMacLl;
    @BindView(R.id.devinfo_loudong_ed)
    public MyEditText devinfoLoudongEd;
    @BindView(R.id.devinfo_loudong_ll)
    public LinearLayout devinfoLoudongLl;
    @BindView(R.id.devinfo_room_name_arrow)
    public ImageView devinfoRoomNameArrow;
    @BindView(R.id.devinfo_room_type_arrow)
    public ImageView devinfoRoomTypeArrow;
    @BindView(R.id.devinfo_room_floor_arrow)
    public ImageView devinfoRoomFloorArrow;
    @BindView(R.id.devinfo_room_block_arrow)
    public ImageView devinfoRoomBlockArrow;
    public String deviceId;
    public String remark;
    /**
     * Overwritten from the room in initData; submitUpdate sends the floor text field instead.
     */
    public String floor = "1";
    public String deviceName;
    public String gid;
    public RoomBean room;
    public PickerView<String> roomTypePicker;
    /**
     * Holds the last room-type picker choice, which may be the "编辑" entry; the request uses the
     * text field's content instead.
     */
    public String roomType = "1房";
    /**
     * Backing list of roomTypePicker; the select listener indexes into it by position, so its
     * order must match what the picker was last given.
     */
    public List<String> roomTypeList;
    /**
     * Backing list of blockPicker, indexed by the picker's selected position and refilled in place
     * by showStringList.
     */
    public List<String> blockList;
    public String block = "";
    public String blockName = "";
    public PickerView<String> blockPicker;
    public RemoteApi presenter;
    public String mac;
    public String devName;
    /**
     * Starts false and becomes true only in applyRolePermission for owner, admin or sub-admin
     * roles; both pickers and submitUpdate check it first, so with no room in the intent nothing
     * can be edited.
     */
    public boolean editable = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_devinfo;
    }

    @Override
    public void initData() {
        // If the "DEVINFO" extra is missing, the fields stay empty, editable stays false and gid
        // stays null for the remote calls below.
        room = (RoomBean) getIntent().getSerializableExtra("DEVINFO");
        if (room != null) {
            gid = room.getGid();
            deviceId = room.getDid();
            deviceName = room.getName();
            mac = room.getDmac();
            devName = room.getDbtname();
            roomType = room.getRoomType();
            floor = room.getDfloor();
            blockName=room.getBlockname();
            remark = room.getDremark();
            devinfoLoudongEd.setText(blockName);
            tvTitle.setText(deviceName);
            devinfoName.setText(deviceName);
            devinfoRoomtypeTv.setText(roomType);
            devinfoFloorTv.setText(floor);
            devinfoRemark.setText(remark);
            devinfoDevnameTv.setText(devName);
            devinfoMacTv.setText(mac);
            // Runs after the fields are filled because it may disable the name and remark fields
            // and hide the arrows.
            applyRolePermission(room);

        }
        imgRight.setVisibility(View.INVISIBLE);
        // Replaces the device-name title set above, so the header always shows the fixed title
        // string.
        tvTitle.setText(R.string.devinfo_title);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.update);
        // Pickers and their lists are built before the remote requests so the callbacks, which
        // clear and refill these lists and call setPicker, find them in place.
        initRoomTypePicker();
        initBlockPicker();
        presenter = new RemoteApi();
        presenter.getBlock(this, gid);
        presenter.getRoomTypes(this, gid);
    }

    /**
     * 默认房型选项（1房~4房，外加"编辑"）
     */
    public List<String> buildRoomTypeItems() {
        // Initial room-type list shown until the server list arrives: "1房" to "4房", then "编辑" as
        // the fifth and last entry.
        List opts1 = new ArrayList<String>();
        for (int i = 0; i < 4; i++) {
            opts1.add((i + 1) + "房");
        }
        opts1.add("编辑");
        return opts1;
    }

    public void initBlockPicker() {
        // Until showStringList fills it, the block picker offers only the "编辑" entry.
        blockList = new ArrayList<>();
        blockList.add("编辑");
        final PickerBuilder pickerBuilder = new PickerBuilder(this, new OnOptionSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                // option1 is the selected index; the "编辑" entry enables, clears and focuses the
                // block field, while any other entry is copied into it.
                block = blockList.get(option1);
                if (block.equals("编辑")) {
                    devinfoLoudongEd.setEnabled(true);
                    devinfoLoudongEd.setText("");
                    devinfoLoudongEd.requestFocus();

                } else {
                    devinfoLoudongEd.setText(block);
                }

            }

        });

        pickerBuilder.setSubmitText(getString(R.string.activity_diaplay_title));
        pickerBuilder.setCyclic(false, false, false);
        pickerBuilder.setTitleText("请选择楼栋");
        pickerBuilder.setCancelable(true);

        blockPicker = pickerBuilder.build();

        blockPicker.setPicker(blockList);
        setPickerLayout(blockPicker);
    }

    @OnClick({R.id.rl_left, R.id.rl_right,
            R.id.devinfo_roomtype_ll,
            R.id.devinfo_floor_ll,
            R.id.devinfo_loudong_ll})
    public void onClick(View view) {
        // Clicks on the floor row reach here but match no case, so the floor changes only by
        // typing in its text field.
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.devinfo_loudong_ll:
                // Pickers open only when editable; otherwise a toast appears and nothing changes.
                if (!editable) {
                    showToast("没有权限修改");
                    return;
                }
                blockPicker.show();
                break;
            case R.id.devinfo_roomtype_ll:
                if (!editable) {
                    showToast("没有权限修改");
                    return;
                }
                roomTypePicker.show();
                break;
            case R.id.rl_right:
                //编辑提交
                submitUpdate();
                break;
        }
    }

    public void initRoomTypePicker() {
        // Built like the block picker, but starting from the four default room types.
        roomTypeList = buildRoomTypeItems();
        final PickerBuilder pickerBuilder = new PickerBuilder(this, new OnOptionSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                roomType = roomTypeList.get(option1);
                if (roomType.equals("编辑")) {
                    devinfoRoomtypeTv.setEnabled(true);
                    devinfoRoomtypeTv.setText("");
                    devinfoRoomtypeTv.requestFocus();

                } else {
                    devinfoRoomtypeTv.setText(roomType);
                }

            }

        });

        pickerBuilder.setSubmitText(getString(R.string.activity_diaplay_title));
        pickerBuilder.setCyclic(false, false, false);
        pickerBuilder.setTitleText("请选择房型");
        pickerBuilder.setCancelable(true);

        roomTypePicker = pickerBuilder.build();

        roomTypePicker.setPicker(roomTypeList);
        setPickerLayout(roomTypePicker);
    }

    public void submitUpdate() {
        if (!editable) {
            showToast("没有权限修改");
            return;
        }
        // Values come from the text fields, not from roomType or block, so text typed after
        // choosing "编辑" is what gets sent.
        String name = devinfoName.getText().toString().trim();
        String remark = devinfoRemark.getText().toString().trim();
        String loudong = devinfoLoudongEd.getText().toString().trim();
        String floor = devinfoFloorTv.getText().toString().trim();
        String roomtype = devinfoRoomtypeTv.getText().toString().trim();

        // Name, floor and room type must be non-empty, checked in that order with only the first
        // failure shown; block and remark may be empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(DevInfoActivity.this, getString(R.string.device_name_not_empty));
            return;
        }

        if (TextUtils.isEmpty(floor)) {
            ToastUtil.showShortToast(DevInfoActivity.this, "楼层不能为空");
            return;
        }
        if (TextUtils.isEmpty(roomtype)) {
            ToastUtil.showShortToast(DevInfoActivity.this, "房型不能为空");
            return;
        }

        DevUpdateRequest request = new DevUpdateRequest();
        request.setGid(gid);
        request.setDid(deviceId);
        request.setDname(name);
        // Removes every "楼" character, then appends one: "3楼" becomes "3" then "3楼", and "3"
        // becomes "3楼".
        request.setDfloor(floor.replace("楼", "") + "楼");
        request.setDroomtype(roomtype);
        request.setDremark(remark);
        // An empty block is sent as an empty string rather than left unset.
        if(!TextUtils.isEmpty(loudong)){
            request.setBlockname(loudong);
        }else{
            request.setBlockname("");
        }
        presenter.updateDeviceInfo(this, JsonUtils.toJson(request));



    }

    @Override
    public void showStringList(BaseRespon<List<String>> listBaseRespon) {
        // An empty or missing list leaves the current block list, including its "编辑" entry,
        // unchanged.
        if (listBaseRespon.getData() == null || listBaseRespon.getData().size() == 0) {
            Logger.debug("==========没有楼栋");
            return;
        }
        // Server names replace the list in place and "编辑" is appended last, e.g. ["A","B"] becomes
        // ["A","B","编辑"].
        blockList.clear();
        blockList.addAll(listBaseRespon.getData());
        blockList.add("编辑");


        blockPicker.setPicker(blockList);

    }

    @Override
    public void onStringsLoaded(BaseRespon<List<String>> response) {
        if (response.getData() == null || response.getData().size() == 0) {
            Logger.debug("==========没有房型");
            return;
        }
        roomTypeList.clear();
        List<String> roomList = response.getData();
        // addDefaultRooms appends to the server list itself any of "1房" to "4房" it lacks; e.g.
        // ["2房","5房"] gains "1房", "3房" and "4房".
        roomList = addDefaultRooms(roomList);
        roomTypeList.addAll(roomList);
        // Shorter strings sort first and equal lengths sort lexicographically, so
        // ["10房","3房","1房"] becomes ["1房","3房","10房"]; "编辑" is added after sorting so it stays
        // last.
        Collections.sort(roomTypeList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (lhs.length() == rhs.length()) {
                    return lhs.compareTo(rhs);
                } else {
                    return lhs.length() - rhs.length();
                }

            }
        });
        roomTypeList.add("编辑");
        roomTypePicker.setPicker(roomTypeList);
    }

    /**
     * 让选择器内容铺满屏幕宽度并显示在底部
     */
    public void setPickerLayout(PickerView pv) {
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                ScreenUtil.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        flp.leftMargin = 0;
        flp.rightMargin = 0;
        pv.getDialogContainerLayout().setLayoutParams(flp);
    }


    /**
     * 补全默认房型（1房~4房）
     */
    public List<String> addDefaultRooms(List<String> list) {
        // Only the four defaults are checked with contains, so any duplicates already in the
        // argument remain; the returned list is the argument itself.
        List<String> rmList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            rmList.add((i + 1) + "房");
        }
        for (int i = 0; i < rmList.size(); i++) {
            if (!list.contains(rmList.get(i))) {
                list.add(rmList.get(i));
            }
        }
        return list;
    }

    public void applyRolePermission(RoomBean room) {

        // The non-short-circuit | evaluates all three equals calls; a role matching none of these
        // checks leaves editable at its current value.
        if (RoomBean.ROLE_OWNER.equals(room.getMdrole()) |
                RoomBean.ROLE_ADMIN.equals(room.getMdrole()) |
                RoomBean.ROLE_SUBADMIN.equals(room.getMdrole())) {
            editable = true;
        }
        // The ROLE_RECEPTION and ROLE_CLEAR roles end with editable false.
        if (RoomBean.ROLE_RECEPTION.equals(room.getMdrole())) {
            editable = false;
        }
        if (RoomBean.ROLE_CLEAR.equals(room.getMdrole())) {
            editable = false;
        }
        // Read-only users lose the arrows and cannot type in name or remark; the floor field stays
        // enabled here, but submitUpdate still rejects the update.
        if (!editable) {
            devinfoRoomNameArrow.setVisibility(View.INVISIBLE);
            devinfoRoomTypeArrow.setVisibility(View.INVISIBLE);
            devinfoRoomFloorArrow.setVisibility(View.INVISIBLE);
            devinfoRoomBlockArrow.setVisibility(View.INVISIBLE);
            devinfoName.setEnabled(false);
            devinfoRemark.setEnabled(false);
        }

    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void onError(String errmsg) {
        ToastUtil.showShortToast(DevInfoActivity.this, errmsg);
    }

    public void saveEdits(BaseRespon baseRespon) {
        // Repeats submitUpdate's field reads and floor suffix rule so the local copies match what
        // was sent; room must be non-null here.
        String name = devinfoName.getText().toString().trim();
        String remark = devinfoRemark.getText().toString().trim();
        String loudong = devinfoLoudongEd.getText().toString().trim();
        String roomtype = devinfoRoomtypeTv.getText().toString().trim();
        String floor = devinfoFloorTv.getText().toString().trim();
        room.setName(name);
        room.setRoomType(roomtype);
        room.setDfloor(floor.replace("楼","")+"楼");
        room.setBlockname(loudong);
        room.setDremark(remark);
        // The updated room is stored in TempDataHolder before the shared list is checked, so the
        // holder is updated even when the early return below happens.
        TempDataHolder.setTempRoom(room);
        List<RoomBean> roomBeans = MyApplication.getInstance().getRoomBeans();
        // With no shared room list, the method returns before the success toast and finish, so the
        // screen stays open.
        if(roomBeans==null){
            Logger.debug("====devinfoactivity 不是组合 ");
            return;
        }
        // Every entry with the same did is updated, not only the first.
        for (int i = 0; i < roomBeans.size(); i++) {
            if (room.getDid().equals(roomBeans.get(i).getDid())) {
                roomBeans.get(i).setName(name);
                roomBeans.get(i).setRoomType(roomtype);
                roomBeans.get(i).setDfloor(floor.replace("楼","")+"楼");
                roomBeans.get(i).setBlockname(loudong);
                roomBeans.get(i).setDremark(remark);
            }
        }
        ToastUtil.showShortToast(DevInfoActivity.this, getString(R.string.update_success));
        finish();
    }
}
