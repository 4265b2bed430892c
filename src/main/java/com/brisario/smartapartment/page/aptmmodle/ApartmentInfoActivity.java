/*
 * Lets the user edit an apartment group's name, phone and address and save them. initData fills
 * the form from intent extras, creates ApartmentApi, requests the default area list and builds the
 * AddressSelDialog. The dialog's selection callbacks ask ApartmentApi for the next area level, and
 * the AreaCallback methods pass each loaded list back into the dialog. The address is kept as a
 * region text and a free detail text joined by "#". Saving sends the form as JSON in a
 * GroupUpdateRequest, and onUpdateSuccess caches the same values in MyApplication and closes the
 * screen.
 */
package com.brisario.smartapartment.page.aptmmodle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.core.net.json.JsonUtils;
import app.common.presenter.AreaCallback;
import app.common.presenter.ApartmentApi;
import app.common.widget.ToastUtil;
import app.common.ui.dialog.AddressSelDialog;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.AreaBean;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GroupUpdateRequest;

import java.util.List;

public class ApartmentInfoActivity extends BaseActivity implements AreaCallback {
    @BindView(R.id.imgLeft)
    public ImageView imgLeft;
    @BindView(R.id.imgHeadPic)
    public ImageView imgHeadPic;
    @BindView(R.id.rlLeft)
    public RelativeLayout rlLeft;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.imgRight)
    public ImageView imgRight;
    @BindView(R.id.tvRight)
    public TextView tvRight;
    @BindView(R.id.rlRight)
    public RelativeLayout rlRight;
    @BindView(R.id.aptm_info_name)
    public EditText aptmInfoName;
    @BindView(R.id.aptm_info_phone)
    public EditText aptmInfoPhone;
    @BindView(R.id.aptm_info_address_LL)
    public LinearLayout aptmInfoAddressLL;
    @BindView(R.id.aptm_info_address_more_ed)
    public EditText aptmInfoAddressMoreEd;
    @BindView(R.id.aptm_info_address)
    public TextView aptmInfoAddress;
    /**
     * Created in initData. The picker listener calls it, so it must exist before any picker
     * selection.
     */
    public ApartmentApi groupPresenter;
    /**
     * Copied from the GID, GNAME, GPHONE and GADDRESS extras; only groupId is used again later, as
     * the id in the update request.
     */
    public String groupId, groupName, groupPhone, groupAddress;
    /**
     * Null until setupAreaPicker runs at the end of initData.
     */
    public AddressSelDialog areaPicker;

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apartment_info;
    }

    /**
     * The address row opens the picker, which initData sets up, so the row relies on initData
     * having run first.
     */
    @OnClick({R.id.rlLeft, R.id.rlRight, R.id.aptm_info_address_LL})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right:
                submitGroupUpdate();
                break;
            case R.id.aptm_info_addressLL:
                areaPicker.show();
                break;
        }
    }

    @Override
    public void initData() {
        // Any extra missing from the intent reads as null.
        Intent intent = getIntent();
        groupId = intent.getStringExtra("GID");
        groupName = intent.getStringExtra("GNAME");
        groupPhone = intent.getStringExtra("GPHONE");
        groupAddress = intent.getStringExtra("GADDRESS");
        // With an empty name none of the fields are prefilled, so phone and address are left as
        // the layout gives them.
        if (!TextUtils.isEmpty(groupName)) {
            aptmInfoName.setText(groupName);
            aptmInfoPhone.setText(groupPhone);
            // Removing every "#" first treats both "#" and "" as no address, which clears both
            // fields.
            if (TextUtils.isEmpty(groupAddress.replace("#", ""))) {
                aptmInfoAddress.setText("");
                aptmInfoAddressMoreEd.setText("");
            } else {
                // For example, "R#Unit 5" gives region "R" and detail "Unit 5". "R#" splits to
                // just ["R"] because trailing empty parts are dropped, so the detail stays unset.
                // "#B" gives an empty region and detail "B".
                String[] mAddres = groupAddress.split("#");
                aptmInfoAddress.setText(mAddres[0]);
                if (mAddres.length >= 2) {
                    // The detail is everything after the region and its "#", so "R#a#b" keeps
                    // "a#b" rather than only the second piece.
                    aptmInfoAddressMoreEd.setText(groupAddress.replace(mAddres[0] + "#", ""));
                }
            }
        }
        tvTitle.setText(R.string.txt_aptm_info);
        imgRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.txt_save);
        // The presenter is created before the area request and before setupAreaPicker, whose
        // listener uses it.
        groupPresenter = new ApartmentApi();
        groupPresenter.getDefaultAreas(this);
        setupAreaPicker();
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    @Override
    public void onAreasLoaded(BaseRespon<List<AreaBean>> response) {
        // 设置省份数据给Dialog
        areaPicker.setProvinceData(response.getData());
    }

    @Override
    public void onParentAreasLoaded(BaseRespon<List<AreaBean>> response) {
        // 设置区县数据给Dialog
        areaPicker.setDistrictData(response.getData());
    }

    public void onUpdateSuccess(BaseRespon respon) {
        // 更新本地缓存的地址信息
        String name = aptmInfoName.getText().toString().trim();
        String phone = aptmInfoPhone.getText().toString().trim();
        String address = aptmInfoAddress.getText().toString().trim();
        String addressMore = aptmInfoAddressMoreEd.getText().toString().trim();
        // The values are reread from the fields and joined as region#detail, the same form the
        // request sent and the form initData parses.
        MyApplication.getInstance().setGatewayInfo(name, phone, address + "#" + addressMore);
        ToastUtil.showShortToast(this, getString(R.string.txt_modify_success));
        finish();
    }

    public void setupAreaPicker() {
        areaPicker = new AddressSelDialog(this);
        areaPicker.setListener(new AddressSelDialog.AddressSelListener() {
            @Override
            public void onAddressConfirmed(String address) {
                aptmInfoAddress.setText(address);
            }

            @Override
            public void onProvinceSelected(AreaBean areaBean) {
                // Selecting a province loads its children by area code; selecting a city calls
                // getAreaList instead.
                groupPresenter.getAreaChildren(ApartmentInfoActivity.this, areaBean.getAreacode());
            }

            @Override
            public void onCitySelected(AreaBean areaBean) {
                groupPresenter.getAreaList(ApartmentInfoActivity.this, areaBean.getAreacode());
            }

            @Override
            public void onClear() {
                // Clearing starts again from the default area list, as when the screen opens.
                groupPresenter.getDefaultAreas(ApartmentInfoActivity.this);
            }

            @Override
            public void loadCities(String provinceCode) {
                groupPresenter.getAreaChildren(ApartmentInfoActivity.this, provinceCode);
            }
        });
    }

    /**
     * 提交修改公寓信息
     */
    public void submitGroupUpdate() {
        String name = aptmInfoName.getText().toString().trim();
        String phone = aptmInfoPhone.getText().toString().trim();
        String address = aptmInfoAddress.getText().toString().trim();
        String addressMore = aptmInfoAddressMoreEd.getText().toString().trim();
        // Only the name is required. Phone and both address parts may be empty, so two empty
        // address parts send just "#".
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(this, getString(R.string.txt_inputname));
            return;
        }
        //请求更新
        GroupUpdateRequest updateRequest = new GroupUpdateRequest(groupId, name, phone, address + "#" + addressMore);
        // For example, region "R" with an empty detail sends the address "R#".
        groupPresenter.updateApartmentInfo(this, JsonUtils.toJson(updateRequest));
    }

    @Override
    public void onChildAreasLoaded(BaseRespon<List<AreaBean>> response) {
        // 设置城市数据给Dialog
        areaPicker.setCityData(response.getData());
    }
}
