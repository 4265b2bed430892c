/*
 * Binds DevOprRecordActivity's views to its fields by looking each one up by id under the given
 * root view. A required view that is missing makes the lookup fail. Clicks on the back button and
 * the three record tabs go to the activity's onAboutClick. unbind clears the fields and click
 * listeners and throws if it is called a second time.
 */
package com.brisario.smartapartment.page.devopr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class DevOprRecordActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can null the activity's fields. unbind sets it to null, and that is how a
     * repeated unbind call is detected.
     */
    public DevOprRecordActivity activity;
    /**
     * The four clickable views are kept so unbind can remove their listeners.
     */
    public View rlLeftView;
    public View openRecordTabView;
    public View orderRecordTabView;
    public View oprRecordTabView;

    /**
     * Must run on the UI thread after the activity's layout is in place, because every field is
     * looked up under the given root view.
     */
    @UiThread
    public DevOprRecordActivity_ViewBinding(DevOprRecordActivity mactivity, View view) {
        this.activity = mactivity;
        mactivity.imgLeft = Utils.findRequiredViewAsType(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
        mactivity.imgHeadPic = Utils.findRequiredViewAsType(view, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
        View view1 = Utils.findRequiredView(view, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
        mactivity.rlLeft = Utils.castView(view1, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        this.rlLeftView = view1;
        // DebouncingOnClickListener ignores a click that comes right after another one is handled,
        // so a quick double tap does not run onAboutClick twice (for example, two finish calls).
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                // The clicked view is passed on, so onAboutClick can branch on its id.
                mactivity.onAboutClick(view5);
            }
        });
        mactivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        mactivity.imgRight = Utils.findRequiredViewAsType(view, R.id.img_right, "field 'imgRight'", ImageView.class);
        mactivity.tvRight = Utils.findRequiredViewAsType(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        mactivity.rlRight = Utils.findRequiredViewAsType(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        View view2 = Utils.findRequiredView(view, R.id.room_operate_open_record_tv, "field 'roomOperateOpenRecordTv' and method 'onAboutClick'");
        mactivity.roomOperateOpenRecordTv = Utils.castView(view2, R.id.room_operate_open_record_tv, "field 'roomOperateOpenRecordTv'", TextView.class);
        this.openRecordTabView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                mactivity.onAboutClick(view5);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.room_operate_order_record_tv, "field 'roomOperateOrderRecordTv' and method 'onAboutClick'");
        mactivity.roomOperateOrderRecordTv = Utils.castView(view3, R.id.room_operate_order_record_tv, "field 'roomOperateOrderRecordTv'", TextView.class);
        this.orderRecordTabView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                mactivity.onAboutClick(view5);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.room_operate_opr_record_tv, "field 'roomOperateOprRecordTv' and method 'onAboutClick'");
        mactivity.roomOperateOprRecordTv = Utils.castView(view4, R.id.room_operate_opr_record_tv, "field 'roomOperateOprRecordTv'", TextView.class);
        this.oprRecordTabView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                mactivity.onAboutClick(view5);
            }
        });
        // The list and the refresh layout are bound without click handlers; the activity registers
        // their listeners itself in initViews.
        mactivity.roomOperateRv = Utils.findRequiredViewAsType(view, R.id.room_operate_rv, "field 'roomOperateRv'", RecyclerView.class);
        mactivity.roomOperateRefresh = Utils.findRequiredViewAsType(view, R.id.room_operate_refresh, "field 'roomOperateRefresh'", SwipeRefreshLayout.class);
    }

    /**
     * Nulls every bound field and detaches every click listener, so the views no longer call back
     * into the activity once it is unbound.
     */
    @Override
    @CallSuper
    public void unbind() {
        DevOprRecordActivity mactivity = this.activity;
        if (mactivity != null) {
            this.activity = null;
            mactivity.imgLeft = null;
            mactivity.imgHeadPic = null;
            mactivity.rlLeft = null;
            mactivity.tvTitle = null;
            mactivity.imgRight = null;
            mactivity.tvRight = null;
            mactivity.rlRight = null;
            mactivity.roomOperateOpenRecordTv = null;
            mactivity.roomOperateOrderRecordTv = null;
            mactivity.roomOperateOprRecordTv = null;
            mactivity.roomOperateRv = null;
            mactivity.roomOperateRefresh = null;
            this.rlLeftView.setOnClickListener(null);
            this.rlLeftView = null;
            this.openRecordTabView.setOnClickListener(null);
            this.openRecordTabView = null;
            this.orderRecordTabView.setOnClickListener(null);
            this.orderRecordTabView = null;
            this.oprRecordTabView.setOnClickListener(null);
            this.oprRecordTabView = null;
            return;
        }
        // Reached only when activity is already null, that is, when unbind has already run.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
