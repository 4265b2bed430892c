/*
 * Simple report screen: it hides the right header area, sets the title, and closes itself when the
 * left header area is tapped.
 */
package com.brisario.smartapartment.page;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;

public class ReportFormActivity extends BaseActivity {


    View viewStatus;
    ImageView imgLeft;
    ImageView imgHeadPic;
    RelativeLayout rlLeft;
    TextView tvTitle;
    ImageView imgRight;
    TextView tvRight;
    RelativeLayout rlRight;
    CheckBox reportFormCb1;
    LinearLayout reportFormGysel;
    CheckBox reportFormCb2;
    LinearLayout reportFormFjsel;

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_report_form;
    }

    @Override
    public void inti() {
        // INVISIBLE hides the right area while still keeping its space in the layout.
        rlRight.setVisibility(View.INVISIBLE);

        tvTitle.setText(R.string.form_sel);
    }

    void onAboutClick(View v) {
        // Only rl_left has a listener bound, so this is the only case that can arrive.
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }
}
