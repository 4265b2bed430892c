/*
 * Collects a name, address and phone number for a new apartment group. Pressing the create button
 * reads and trims the three fields, rejects an empty name with a toast, and otherwise passes the
 * JSON of a GroupAddRequest to the GroupModle set up in inti. success and fail each show a toast,
 * the first with a fixed message and the second with the given text.
 */
package com.brisario.smartapartment.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.GroupAddRequest;
import com.brisario.smartapartment.net.bean.GroupAddRespon;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.modle.GroupModle;
import com.brisario.smartapartment.utils.ToastUtil;

public class ApartmentCreateActivity extends BaseActivity {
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

    @BindView(R.id.aptm_create_name)
    EditText aptmCreateName;
    @BindView(R.id.aptm_create_address)
    EditText aptmCreateAddress;
    @BindView(R.id.aptm_create_phone)
    EditText aptmCreatePhone;
    @BindView(R.id.apartment_create_btn)
    Button apartmentCreateBtn;

    GroupModle groupModle;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_apartment_create;
    }

    @Override
    public void inti() {
        tvTitle.setText(R.string.apartment_create_title);
        rlRight.setVisibility(View.INVISIBLE);

        // addGroup uses this instance, so it must be set before the create button is tapped.
        groupModle = new GroupModle();
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @OnClick({R.id.rl_left, R.id.apartment_create_btn})
    void onAboutClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.apartment_create_btn:
                addGroup();
                break;
        }
    }

    void addGroup() {

        // Trimming makes a name of only spaces count as empty: "   " becomes "" and fails the
        // check below.
        String name = aptmCreateName.getText().toString().trim();
        String address = aptmCreateAddress.getText().toString().trim();
        String phone = aptmCreatePhone.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, getString(R.string.apartment_empty));
            return;
        }

        // Only the name is checked, so address and phone may be empty strings; the constructor
        // takes phone before address.
        GroupAddRequest request = new GroupAddRequest(name, phone, address);

        groupModle.addGroup(this, Convert.toJson(request));
    }

    /**
     * The response is not read; the screen stays open because nothing here calls finish.
     */
    public void success(GroupAddRespon respon) {
        ToastUtil.showToast(this, getString(R.string.apartment_create_success));
    }

    /**
     * The given text is shown unchanged.
     */
    public void fail(String err) {
        ToastUtil.showToast(this, err);
    }
}
