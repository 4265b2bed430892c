/*
 * Provides a screen for editing a device's name, room type, floor and remark, then saving them.
 * inti reads the current values from the launching intent's extras, shows them, and builds the two
 * bottom pickers. Picking an option updates both the shown text and the roomType or layoutType
 * field. Tapping save runs updateDevice, which packs the edited name and remark with those two
 * fields into a JSON request for DevModle. updateSuccess closes the screen, while fail shows the
 * given message. The pickers and devModle are created in inti, so onClick and updateDevice depend
 * on inti having run first.
 */
package com.brisario.smartapartment.page;

import android.content.Intent;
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

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.DevUpdateRequest;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.modle.DevModle;
import com.brisario.smartapartment.page.view.timer.builder.OptionsPickerBuilder;
import com.brisario.smartapartment.page.view.timer.listener.OnOptionsSelectListener;
import com.brisario.smartapartment.page.view.timer.view.OptionsPickerView;
import com.brisario.smartapartment.utils.ScreenUtils;
import com.brisario.smartapartment.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DevInfoActivity extends BaseActivity {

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
    @BindView(R.id.devinfo_name)
    EditText devinfoName;
    @BindView(R.id.devinfo_roomtype_tv)
    TextView devinfoRoomtypeTv;
    @BindView(R.id.devinfo_roomtype_ll)
    LinearLayout devinfoRoomtypeLl;
    @BindView(R.id.devinfo_floor_tv)
    TextView devinfoFloorTv;
    @BindView(R.id.devinfo_floor_ll)
    LinearLayout devinfoFloorLl;
    @BindView(R.id.devinfo_remark)
    EditText devinfoRemark;

    /**
     * The device id from the DID extra, sent unchanged in the update request.
     */
    String did;
    String dName;
    String dbtname;
    /**
     * These starting values are replaced in inti by the DLAYOUT and DROOMTYPE extras; after that,
     * only the picker listeners change them, and updateDevice sends them as they are.
     */
    String layoutType = "1楼";
    String roomType = "1室0厅";
    String dremark;
    /**
     * Both pickers are built once in inti and reused each time their row is tapped.
     */
    OptionsPickerView<String> layoutPickView;
    OptionsPickerView<String> roomPickView;
    List<String> roomTypeList;
    List<String> layoutList;
    DevModle devModle;

    @Override
    public void inti() {
        Intent intent = getIntent();
        did = intent.getStringExtra("DID");
        dName = intent.getStringExtra("DNAME");
        dbtname = intent.getStringExtra("DBTNAME");
        roomType = intent.getStringExtra("DROOMTYPE");
        layoutType = intent.getStringExtra("DLAYOUT");
        dremark = intent.getStringExtra("DREMARK");
        imgRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(R.string.device_info);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);
        devinfoName.setText(dName);
        devinfoRoomtypeTv.setText(roomType);
        devinfoFloorTv.setText(layoutType);
        devinfoRemark.setText(dremark);
        // The hint shows dbtname while the name box is empty, but saving with an empty box is
        // still rejected.
        devinfoName.setHint(dbtname);
        // The pickers are created here, so the picker rows in onClick work only after inti has
        // run.
        intiLayoutPick();
        intiRoomTypePick();
        devModle = new DevModle();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_device_info;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }


    @OnClick({R.id.rl_left, R.id.rl_right, R.id.devinfo_roomtype_ll, R.id.devinfo_floor_ll})
    void onClick(View v) {
        // Each case must match an id in the @OnClick list above; any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right:
                updateDevice();
                break;
            case R.id.devinfo_roomtype_ll:
                roomPickView.show();
                break;
            case R.id.devinfo_floor_ll:
                layoutPickView.show();
                break;
        }
    }

    /**
     * Six room-type labels, in the order of the indexes the room picker reports.
     */
    List<String> createRoom() {
        List<String> list = new ArrayList<>();
        list.add("1室0厅");
        list.add("1室1厅");
        list.add("2室1厅");
        list.add("3室1厅");
        list.add("3室2厅");
        list.add("其他");
        return list;
    }

    void intiRoomTypePick() {
        roomTypeList = createRoom();
        roomPickView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index into roomTypeList, so 2 gives "2室1厅"; the other two
                // indexes are ignored because only one list is set on the picker.
                roomType = roomTypeList.get(options1);
                devinfoRoomtypeTv.setText(roomType);
            }
        })
                .setCancelText(getString(R.string.cancel))
                .setCyclic(true, false, false)
                .setTitleText("请选择房型")
                .isDialog(true)
                .build();
        roomPickView.setPicker(roomTypeList);
        // Stretches the dialog content to the full screen width with no side margins and pins it
        // to the bottom.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(DevInfoActivity.this),
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        roomPickView.getDialogContainerLayout().setLayoutParams(layoutParams);
    }

    List<String> createLayout() {
        List<String> list = new ArrayList<>();
        // i runs from 1 to 35, giving 35 entries from "1楼" to "35楼"; index n holds floor n+1.
        for (int i = 1; i < 36; i++) {
            list.add(i + "楼");
        }
        return list;
    }

    void intiLayoutPick() {
        layoutList = createLayout();
        layoutPickView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // For example, options1 = 0 stores "1楼" and shows it in the floor row.
                layoutType = layoutList.get(options1);
                devinfoFloorTv.setText(layoutType);
            }
        })
                .setCancelText(getString(R.string.cancel))
                .setCyclic(true, false, false)
                .setTitleText("请选择楼层")
                .isDialog(true)
                .build();
        layoutPickView.setPicker(layoutList);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(DevInfoActivity.this),
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        layoutPickView.getDialogContainerLayout().setLayoutParams(layoutParams);
    }

    void updateDevice() {
        // Both inputs are trimmed, so a name made only of spaces counts as empty.
        String name = devinfoName.getText().toString().trim();
        String remark = devinfoRemark.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            // No request is sent while the name is empty; the user stays on the screen with the
            // toast.
            ToastUtil.showToast(this, getString(R.string.add_dev_hit));
            return;
        }
        DevUpdateRequest request = new DevUpdateRequest();
        request.setDid(did);
        request.setDname(name);
        request.setDfloor(layoutType);
        request.setDroomtype(roomType);
        request.setDremark(remark);
        // The request is turned into JSON with Convert.toJson and passed to devModle together with
        // this activity.
        devModle.updateDevice(this, Convert.toJson(request));
    }

    /**
     * Shows a toast and finishes the screen; respon is not read.
     */
    public void updateSuccess(BaseRespon respon) {
        ToastUtil.showToast(this, getString(R.string.change_success));
        finish();
    }

    /**
     * Shows the given message as a toast and keeps the screen open, so the user can edit and save
     * again.
     */
    public void fail(String respon) {
        ToastUtil.showToast(DevInfoActivity.this, respon);
    }
}
