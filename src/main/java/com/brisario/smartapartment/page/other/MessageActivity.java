/*
 * Shows the current SMS package figures: free, total, used and remaining messages. initData fills
 * the header, creates an ApiRequests and calls getMessageSetmeal with this activity. showSetmeal
 * writes the four figures into their text views, and showMessage shows a toast. Tapping the left
 * header area closes the screen.
 */
package com.brisario.smartapartment.page.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.presenter.ApiRequests;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.MessageSetmeal;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.img_left)
    public ImageView imgLeft;//左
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
    @BindView(R.id.message_mf)
    public TextView messageMf;
    @BindView(R.id.message_total)
    public TextView messageTotal;
    @BindView(R.id.message_use)
    public TextView messageUse;
    @BindView(R.id.message_has)
    public TextView messageHas;

    public ApiRequests presenter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_other_message;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }


    /**
     * our must not be null. If it carries no data, the four views keep whatever text they had, so
     * nothing is cleared on an empty reply.
     */
    public void showSetmeal(BaseRespon<MessageSetmeal> our) {
        MessageSetmeal setmeal=our.getData();
        if(setmeal!=null){
            // String.valueOf turns each value into text; passing a bare int to setText would
            // instead look it up as a string resource id.
            messageMf.setText(String.valueOf(setmeal.getSmsfree()));
            messageTotal.setText(String.valueOf(setmeal.getSmstotal()));
            messageUse.setText(String.valueOf(setmeal.getSmscost()));
            messageHas.setText(String.valueOf(setmeal.getSmsremain()));
        }
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void initData() {
        // INVISIBLE hides the right header slot while keeping its space, so the title stays in
        // place.
        rlRight.setVisibility(View.INVISIBLE);
        tvTitle.setText("套餐详情");

        // A new ApiRequests is created on every initData and receives this activity as its
        // callback target.
        presenter=new ApiRequests();
        presenter.getMessageSetmeal(this);

    }


    @OnClick({R.id.rl_left})
    public void onAbouck(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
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


}
