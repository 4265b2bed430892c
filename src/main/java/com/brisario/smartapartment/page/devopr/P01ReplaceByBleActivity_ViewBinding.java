/*
 * Links the activity's annotated view fields and its click handler to the inflated layout, and
 * undoes that link later. The constructor looks each view up by id in source, casts it to the
 * field's type, and wires the four clickable views to onAboutClick through debouncing listeners.
 * unbind reverses both steps and may run only once per binding.
 */
package com.brisario.smartapartment.page.devopr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.view.WaveLoadingView;

public class P01ReplaceByBleActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    public P01ReplaceByBleActivity target;

    /**
     * These four views are kept only so unbind can remove the click listeners set on them.
     */
    public View rlLeftView;
    public View rlRightView;
    public View cancelView;
    public View retryView;

    @UiThread
    public P01ReplaceByBleActivity_ViewBinding(final P01ReplaceByBleActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field when the id is missing from
        // the layout, so a layout that drops one of these views fails at bind time rather than
        // later with a null field.
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // The debouncing listener drops taps that follow too closely, so near-simultaneous taps
        // reach onAboutClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        // rl_right is bound for clicks even though initData hides it; a click routes through
        // onAboutClick to onRightClick.
        view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAboutClick'");
        target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        rlRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClick(p0);
            }
        });
        target.devReplaceConnectingPb = Utils.findRequiredViewAsType(source, R.id.dev_replace_connecting_pb, "field 'devReplaceConnectingPb'", WaveLoadingView.class);
        target.devReplaceConnectingLl = Utils.findRequiredViewAsType(source, R.id.dev_replace_connecting_ll, "field 'devReplaceConnectingLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.devreplace_ble_cancel, "field 'devreplaceBleCancel' and method 'onAboutClick'");
        target.devreplaceBleCancel = Utils.castView(view, R.id.devreplace_ble_cancel, "field 'devreplaceBleCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.devreplace_ble_retry, "field 'devreplaceBleRetry' and method 'onAboutClick'");
        target.devreplaceBleRetry = Utils.castView(view, R.id.devreplace_ble_retry, "field 'devreplaceBleRetry'", TextView.class);
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClick(p0);
            }
        });
        target.devReplaceFailLl = Utils.findRequiredViewAsType(source, R.id.dev_replace_fail_ll, "field 'devReplaceFailLl'", LinearLayout.class);
        target.devreplaceBleRv = Utils.findRequiredViewAsType(source, R.id.devreplace_ble_rv, "field 'devreplaceBleRv'", RecyclerView.class);
        target.devreplaceBleRefresh = Utils.findRequiredViewAsType(source, R.id.devreplace_ble_refresh, "field 'devreplaceBleRefresh'", SwipeRefreshLayout.class);
        target.devreplaceBleList = Utils.findRequiredViewAsType(source, R.id.devreplace_ble_list, "field 'devreplaceBleList'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        P01ReplaceByBleActivity target = this.target;
        // A second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the activity stops holding these views and any
        // later use of them in the activity finds null.
        target.imgLeft = null;
        target.imgHeadPic = null;
        target.rlLeft = null;
        target.tvTitle = null;
        target.imgRight = null;
        target.tvRight = null;
        target.rlRight = null;
        target.devReplaceConnectingPb = null;
        target.devReplaceConnectingLl = null;
        target.devreplaceBleCancel = null;
        target.devreplaceBleRetry = null;
        target.devReplaceFailLl = null;
        target.devreplaceBleRv = null;
        target.devreplaceBleRefresh = null;
        target.devreplaceBleList = null;

        // Each listener is removed before its saved view is released, so those views no longer
        // call into the old activity.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlRightView.setOnClickListener(null);
        rlRightView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
