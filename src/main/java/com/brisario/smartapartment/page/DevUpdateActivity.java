/*
 * Shows a header-only screen from layout activity_dev_firmware_update. It sets the title, hides
 * the right-hand header area, and finishes when the left header area is tapped.
 */
package com.brisario.smartapartment.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;

public class DevUpdateActivity extends BaseActivity {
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


    @Override
    public int getLayoutResID() {
        return R.layout.activity_dev_firmware_update;
    }


    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void inti() {
        tvTitle.setText(R.string.update_fireware);
        // INVISIBLE rather than GONE keeps the area's space, so the title stays where the layout
        // places it.
        rlRight.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.rl_left})
    void onAboutClick(View view) {
        // Only rl_left is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }
}
