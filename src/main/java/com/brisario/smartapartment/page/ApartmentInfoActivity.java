/*
 * Edits an apartment group's name, address and phone. The values arrive as Intent extras and
 * prefill three EditTexts. The header's right button sends the trimmed edits as JSON through
 * GroupModle; success shows a toast and closes the screen, while failure shows the error text. The
 * view fields are filled from outside by ApartmentInfoActivity_ViewBinding, so they must be bound
 * before inti reads them.
 */
package com.brisario.smartapartment.page;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GroupUpdateRequest;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.modle.GroupModle;
import com.brisario.smartapartment.utils.ToastUtil;

public class ApartmentInfoActivity extends BaseActivity {

    ImageView imgLeft;
    ImageView imgHeadPic;
    RelativeLayout rlLeft;
    TextView tvTitle;
    ImageView imgRight;
    TextView tvRight;
    RelativeLayout rlRight;
    EditText aptmInfoName;
    EditText aptmInfoAddress;
    EditText aptmInfoPhone;

    GroupModle groupModle;
    String gid;
    String gname;
    String gphone;
    String gaddress;
    @Override
    public int getLayoutResID() {
        return R.layout.activity_apartment_info;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void inti() {
        Intent i = getIntent();
        gid = i.getStringExtra("GID");
        gname = i.getStringExtra("GNAME");
        gphone = i.getStringExtra("GPHONE");
        gaddress = i.getStringExtra("GADDRESS");

        // Prefill depends on the name alone: if GNAME is missing or empty, address and phone stay
        // blank even when their extras are present.
        if (!TextUtils.isEmpty(gname)) {
            aptmInfoName.setText(gname);
            aptmInfoAddress.setText(gaddress);
            aptmInfoPhone.setText(gphone);
        }
        tvTitle.setText(R.string.apartment_information);
        imgRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);

        groupModle = new GroupModle();
    }

    /**
     * Ids other than rl_left and rl_right fall through with no action.
     */
    void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right:
                updateAptm();
                break;
        }
    }

    /**
     * Only the name is required. For example, "  Tower A " is sent as "Tower A", while "   " trims
     * to "" and stops with a toast. Phone and address may be empty, and gid is passed as received,
     * which is null if the GID extra was missing.
     */
    void updateAptm() {

        String gn = aptmInfoName.getText().toString().trim();
        String gp = aptmInfoPhone.getText().toString().trim();
        String ga = aptmInfoAddress.getText().toString().trim();

        if(TextUtils.isEmpty(gn)){
            ToastUtil.showToast(this,getString(R.string.name_emty));
            return;
        }

        GroupUpdateRequest groupUpdateRequest = new GroupUpdateRequest(gid,gn,gp,ga);
        groupModle.updateGroup(this, Convert.toJson(groupUpdateRequest));
    }

    public void success(BaseRespon r) {
        ToastUtil.showToast(this, getString(R.string.change_success));
        finish();
    }

    public void fail(String err) {
        ToastUtil.showToast(this, err);
    }
}
