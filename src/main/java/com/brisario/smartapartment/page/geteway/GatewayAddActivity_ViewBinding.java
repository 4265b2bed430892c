/*
 * Connects GatewayAddActivity's annotated fields and click handler to a view hierarchy. The
 * constructor looks up every view in source, assigns it to the target field, and for the six
 * clickable views keeps a reference and installs a listener that forwards to onAbouck. unbind
 * reverses this by nulling the fields and detaching the listeners. The constructor runs once per
 * source, and unbind may succeed only once, since a second call throws.
 */
package com.brisario.smartapartment.page.geteway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.view.MyEditText;
import com.brisario.smartapartment.view.WaveLoadingView;

/**
 * Implements Unbinder so the caller can release the bindings through one unbind call.
 */
public class GatewayAddActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings were already cleared.
     */
    public GatewayAddActivity target;

    /**
     * These six references are kept only so unbind can remove their click listeners.
     */
    public View rlLeftView;
    public View gatewayCancelView;
    public View gatewayRetryView;
    public View gatewayLayerLlView;
    public View gatewayLoudongLlView;
    public View gatewayAddNextView;

    /**
     * findRequiredViewAsType throws when a required view id is missing from source or has the
     * wrong type; the quoted text names the field in that error.
     */
    @UiThread
    public GatewayAddActivity_ViewBinding(final GatewayAddActivity target, View source) {
        this.target = target;

        View view;
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
        // Clickable views are looked up and cast in two steps because the same view also needs a
        // click listener; the message names both the field and onAbouck for a missing-view error.
        view = Utils.findRequiredView(source, R.id.rlLeft, "field 'rlLeft' and method 'onAbouck'");
        target.rlLeft = Utils.castView(view, R.id.rlLeft, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks across all its instances, so a
        // double tap on next or retry does not start onNextStep twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same onAbouck, which chooses its action by v.getId().
                target.onAbouck(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.rlRight = Utils.findRequiredViewAsType(source, R.id.rlRight, "field 'rlRight'", RelativeLayout.class);
        target.gatewayConnectingPb = Utils.findRequiredViewAsType(source, R.id.gateway_connecting_pb, "field 'gatewayConnectingPb'", WaveLoadingView.class);
        target.gatewayConnectingLl = Utils.findRequiredViewAsType(source, R.id.gateway_connecting_ll, "field 'gatewayConnectingLl'", LinearLayout.class);
        target.gatewayFailTv = Utils.findRequiredViewAsType(source, R.id.gateway_fail_tv, "field 'gatewayFailTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.gateway_cancel, "field 'gatewayCancel' and method 'onAbouck'");
        target.gatewayCancel = Utils.castView(view, R.id.gateway_cancel, "field 'gatewayCancel'", TextView.class);
        gatewayCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAbouck(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gateway_retry, "field 'gatewayRetry' and method 'onAbouck'");
        target.gatewayRetry = Utils.castView(view, R.id.gateway_retry, "field 'gatewayRetry'", TextView.class);
        gatewayRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAbouck(v);
            }
        });
        target.gatewayFailLl = Utils.findRequiredViewAsType(source, R.id.gateway_fail_ll, "field 'gatewayFailLl'", LinearLayout.class);
        target.gatewayRv = Utils.findRequiredViewAsType(source, R.id.gateway_rv, "field 'gatewayRv'", RecyclerView.class);
        target.gatewayRefresh = Utils.findRequiredViewAsType(source, R.id.gateway_refresh, "field 'gatewayRefresh'", SwipeRefreshLayout.class);
        target.gatewayNodevTv = Utils.findRequiredViewAsType(source, R.id.gateway_nodev_tv, "field 'gatewayNodevTv'", TextView.class);
        target.gatewayListFl = Utils.findRequiredViewAsType(source, R.id.gateway_list_fl, "field 'gatewayListFl'", FrameLayout.class);
        target.gatewayNameEd = Utils.findRequiredViewAsType(source, R.id.gateway_name_ed, "field 'gatewayNameEd'", EditText.class);
        target.gatewayLayerTv = Utils.findRequiredViewAsType(source, R.id.gateway_layer_tv, "field 'gatewayLayerTv'", EditText.class);
        // Bound like the other rows, although onAbouck takes no action for this id.
        view = Utils.findRequiredView(source, R.id.gateway_layer_ll, "field 'gatewayLayerLl' and method 'onAbouck'");
        target.gatewayLayerLl = Utils.castView(view, R.id.gateway_layer_ll, "field 'gatewayLayerLl'", LinearLayout.class);
        gatewayLayerLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAbouck(v);
            }
        });
        target.gatewayLoudongEd = Utils.findRequiredViewAsType(source, R.id.gateway_loudong_ed, "field 'gatewayLoudongEd'", MyEditText.class);
        view = Utils.findRequiredView(source, R.id.gateway_loudong_ll, "field 'gatewayLoudongLl' and method 'onAbouck'");
        target.gatewayLoudongLl = Utils.castView(view, R.id.gateway_loudong_ll, "field 'gatewayLoudongLl'", LinearLayout.class);
        gatewayLoudongLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAbouck(v);
            }
        });
        target.gatewayInfoEd = Utils.findRequiredViewAsType(source, R.id.gateway_info_ed, "field 'gatewayInfoEd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.gateway_add_next, "field 'gatewayAddNext' and method 'onAbouck'");
        target.gatewayAddNext = Utils.castView(view, R.id.gateway_add_next, "field 'gatewayAddNext'", TextView.class);
        gatewayAddNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAbouck(v);
            }
        });
        target.gatewayEdinfoLl = Utils.findRequiredViewAsType(source, R.id.gateway_edinfo_ll, "field 'gatewayEdinfoLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GatewayAddActivity target = this.target;
        // Reading target into a local before clearing makes a second unbind fail fast instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field releases the views from the activity.
        target.imgLeft = null;
        target.imgHeadPic = null;
        target.rlLeft = null;
        target.tvTitle = null;
        target.imgRight = null;
        target.tvRight = null;
        target.rlRight = null;
        target.gatewayConnectingPb = null;
        target.gatewayConnectingLl = null;
        target.gatewayFailTv = null;
        target.gatewayCancel = null;
        target.gatewayRetry = null;
        target.gatewayFailLl = null;
        target.gatewayRv = null;
        target.gatewayRefresh = null;
        target.gatewayNodevTv = null;
        target.gatewayListFl = null;
        target.gatewayNameEd = null;
        target.gatewayLayerTv = null;
        target.gatewayLayerLl = null;
        target.gatewayLoudongEd = null;
        target.gatewayLoudongLl = null;
        target.gatewayInfoEd = null;
        target.gatewayAddNext = null;
        target.gatewayEdinfoLl = null;

        // Detaching listeners matters because each anonymous listener captures target; afterwards
        // the views no longer reach the activity through them.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        gatewayCancelView.setOnClickListener(null);
        gatewayCancelView = null;
        gatewayRetryView.setOnClickListener(null);
        gatewayRetryView = null;
        gatewayLayerLlView.setOnClickListener(null);
        gatewayLayerLlView = null;
        gatewayLoudongLlView.setOnClickListener(null);
        gatewayLoudongLlView = null;
        gatewayAddNextView.setOnClickListener(null);
        gatewayAddNextView = null;
    }
}
