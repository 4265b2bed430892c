/*
 * Collects a company name, a region picked step by step in an address dialog, a free-text street
 * detail and a phone number, then sends them as one JSON create request. `initData` creates the
 * `ApartmentApi` presenter, asks it for the top-level areas and builds the dialog. Presenter
 * results come back through the `AreaCallback` methods, which feed the province, city and district
 * lists into the dialog. Dialog selections in turn trigger further presenter lookups, so the two
 * objects drive each other until the user confirms an address.
 */
package com.brisario.smartapartment.page.aptmmodle;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.AreaBean;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GroupAddRequest;

import java.util.List;

/**
 * 创建公司
 */
public class ApartmentCreateActivity extends BaseActivity implements AreaCallback {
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
    @BindView(R.id.apartment_create_name)
    public EditText aptmCreateName;
    @BindView(R.id.apartment_create_address_ll)
    public LinearLayout aptmCreateAddressll;
    @BindView(R.id.apartment_create_address)
    public TextView aptmCreateAddress;//将省市区街道显示在这里
    @BindView(R.id.apartment_create_address_more)
    public EditText aptmCreateAddressMore;//将具体位置输入在这里
    @BindView(R.id.apartment_create_phone)
    public EditText aptmCreatePhone;
    @BindView(R.id.apartment_create_btn)
    public Button apartmentCreateBtn;
    /**
     * Created once in `initAreaPicker` and reused each time the address row is tapped, so
     * selections persist between openings.
     */
    public AddressSelDialog areaPicker;
    /**
     * Shared by `initData`, `submitCreate` and every dialog listener; each call passes this
     * activity so results land in the callback methods below.
     */
    public ApartmentApi presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apartment_create;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.apartment_create_title);
        // `INVISIBLE`, unlike `GONE`, still reserves the right slot's space, so the header layout
        // stays the same width.
        rlRight.setVisibility(View.INVISIBLE);//不显示右边的
        presenter = new ApartmentApi();
        presenter.getDefaultAreas(this);
        // Must follow the presenter assignment above, since the dialog's listeners call the
        // presenter.
        initAreaPicker();
    }

    @OnClick({R.id.rl_left, R.id.apartment_create_btn, R.id.apartment_create_address_ll})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left://返回
                finish();
                break;
            case R.id.apartment_create_btn://提交创建公司的请求
                submitCreate();
                break;
            case R.id.apartment_create_address_ll://显示省市区街道
                // Safe here because clicks can only arrive after `initData` has built the picker.
                areaPicker.show();
                break;
        }
    }

    //提交创建公司的请求
    public void submitCreate() {
        // Trimming means a name of only spaces counts as empty and is rejected below.
        String companyName = aptmCreateName.getText().toString().trim();//公司的姓名
        String address1 = aptmCreateAddress.getText().toString().trim();//省市区街道
        String address2 = aptmCreateAddressMore.getText().toString().trim();//具体位置
        String phone = aptmCreatePhone.getText().toString().trim();//公司的电话
        // Only the name is required; an empty phone or address is still submitted.
        if (TextUtils.isEmpty(companyName)) {//公司的名字不能为空
            ToastUtil.showShortToast(this, getString(R.string.common_input_name_empty));
            return;
        }
        String fullAddress;
        // The region and the detail are joined with '#'; for example, region "X Y Z" and detail
        // "No. 5" give "X Y Z#No. 5", and an empty detail gives "X Y Z#". With no region chosen,
        // any typed detail is dropped and the address is sent empty.
        if (!TextUtils.isEmpty(address1)) {
            fullAddress = address1 + "#" + address2;
        } else {
            fullAddress = "";
        }
        GroupAddRequest request = new GroupAddRequest(companyName, phone, fullAddress);
        // Success reaches `onCreateSuccess` and failure reaches `onError`; the screen stays open
        // on error so the user can retry.
        presenter.createApartment(this, JsonUtils.toJson(request));
    }

    @Override
    public void onAreasLoaded(BaseRespon<List<AreaBean>> respon) {
        // Top-level areas fill the first column of the dialog.
        areaPicker.setProvinceData(respon.getData());
    }

    @Override
    public void onChildAreasLoaded(BaseRespon<List<AreaBean>> respon) {
        // Results of `getAreaChildren` fill the city column.
        areaPicker.setCityData(respon.getData());
    }

    @Override
    public void onParentAreasLoaded(BaseRespon<List<AreaBean>> respon) {
        // Results of `getAreaList` fill the district column.
        areaPicker.setDistrictData(respon.getData());
    }

    /**
     * 创建公司成功后的回调接口
     */
    public void onCreateSuccess(BaseRespon respon) {
        ToastUtil.showShortToast(this, getString(R.string.apartment_create_ok));//创建新的公司成功后提示
        // Closes the screen only after a confirmed create, so a failed request keeps the user's
        // input.
        finish();
    }

    @Override
    public void onError(String errMsg) {
        ToastUtil.showShortToast(this, errMsg);
    }

    /**
     * This must run after the presenter is created in initData, because the listener callbacks use
     * the presenter.
     */
    public void initAreaPicker() {
        areaPicker = new AddressSelDialog(this);
        areaPicker.setListener(new AddressSelDialog.AddressSelListener() {
            @Override
            public void onAddressConfirmed(String address) {
                aptmCreateAddress.setText(address);
            }

            @Override
            public void loadCities(String code) {
                presenter.getAreaChildren(ApartmentCreateActivity.this, code);
            }

            @Override
            public void onClear() {
                // Clearing the dialog reloads the top-level list, so the picker starts again from
                // provinces.
                presenter.getDefaultAreas(ApartmentCreateActivity.this);
            }

            @Override
            public void onProvinceSelected(AreaBean bean) {
                // A chosen province's code fetches its children, which arrive in
                // `onChildAreasLoaded` as city data.
                presenter.getAreaChildren(ApartmentCreateActivity.this, bean.getAreacode());
            }

            @Override
            public void onCitySelected(AreaBean bean) {
                // A chosen city's code fetches the next level through `getAreaList`, which arrives
                // in `onParentAreasLoaded` as district data.
                presenter.getAreaList(ApartmentCreateActivity.this, bean.getAreacode());
            }
        });
    }
}
