/*
 * Binds the views of the layout under `source` onto the fields of a YezhuP01OprActivity, and
 * routes clicks from five of those views to the activity's onAboutClick. The constructor looks up
 * each view by resource id and casts it to the field's type. For each clickable view it also keeps
 * the uncast View in a field of its own, so unbind can detach the listener later. unbind reverses
 * the work: it drops the target, nulls every view field on the activity, then removes the five
 * click listeners. Construction comes first, and unbind may run only once; a second call throws.
 */
package com.brisario.smartapartment.page.yezhu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.view.BatteryView;

public class YezhuP01OprActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, or null once unbind has run; the null is what marks the bindings as
     * cleared.
     */
    public YezhuP01OprActivity target;
    /**
     * These five hold the clickable views as found, so unbind can remove their listeners after the
     * activity's own fields have been nulled.
     */
    public View viewRlLeft;
    public View viewLockopen;
    public View viewOpenList;
    public View viewOrderList;
    public View viewOrderLl;

    /**
     * Runs on the UI thread after the activity's layout is in place under source. Each required
     * lookup reports the quoted field description if its id is absent or the view has the wrong
     * type.
     */
    @UiThread
    public YezhuP01OprActivity_ViewBinding(final YezhuP01OprActivity target, View source) {
        this.target = target;

        // Scratch holder for views that have both a field and a click handler; it is reassigned at
        // each such view, so its value only matters until the next lookup.
        View view;
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'imgLeft'", ImageView.class);
        target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_headPic, "field 'imgHeadPic'", ImageView.class);
        // Views with a click handler are found as plain View first and then cast for the field, so
        // the same object can also be stored uncast and given a listener.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        viewRlLeft = view;
        // All five listeners call the same onAboutClick with the tapped view, so the activity has
        // to tell them apart from that argument. The debouncing base filters repeat taps that
        // arrive before the previous click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlEditHead = Utils.findRequiredViewAsType(source, R.id.rl_edit_head, "field 'rlEditHead'", RelativeLayout.class);
        target.rlSetHead = Utils.findRequiredViewAsType(source, R.id.rl_set_head, "field 'rlSetHead'", RelativeLayout.class);
        target.devYezhuOperatePowerView = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_power_view, "field 'devYezhuOperatePowerView'", BatteryView.class);
        target.devYezhuOperatePower = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_power, "field 'devYezhuOperatePower'", TextView.class);
        target.devYezhuOperatePowerLl = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_power_ll, "field 'devYezhuOperatePowerLl'", LinearLayout.class);
        target.devYezhuOperateLinkstate = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_linkstate, "field 'devYezhuOperateLinkstate'", TextView.class);
        // These two are bound as plain View with no cast, so any view type in the layout is
        // accepted.
        target.devYezhuOperateLockopenShap = Utils.findRequiredView(source, R.id.dev_yezhu_operate_lockopen_shap, "field 'devYezhuOperateLockopenShap'");
        target.devYezhuOperateLockopenShap1 = Utils.findRequiredView(source, R.id.dev_yezhu_operate_lockopen_shap1, "field 'devYezhuOperateLockopenShap1'");
        target.devYezhuOperateOpenstate = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_openstate, "field 'devYezhuOperateOpenstate'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.dev_yezhu_operate_lockopen, "field 'devYezhuOperateLockopen' and method 'onAboutClick'");
        target.devYezhuOperateLockopen = Utils.castView(view, R.id.dev_yezhu_operate_lockopen, "field 'devYezhuOperateLockopen'", FrameLayout.class);
        viewLockopen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        target.devYezhuOperateLockState = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_lock_state, "field 'devYezhuOperateLockState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dev_yezhu_operate_open_list, "field 'devYezhuOperateOpenList' and method 'onAboutClick'");
        target.devYezhuOperateOpenList = Utils.castView(view, R.id.dev_yezhu_operate_open_list, "field 'devYezhuOperateOpenList'", LinearLayout.class);
        viewOpenList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dev_yezhu_operate_order_list, "field 'devYezhuOperateOrderList' and method 'onAboutClick'");
        target.devYezhuOperateOrderList = Utils.castView(view, R.id.dev_yezhu_operate_order_list, "field 'devYezhuOperateOrderList'", LinearLayout.class);
        viewOrderList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        target.devYezhuOperateMidLl = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_mid_ll, "field 'devYezhuOperateMidLl'", LinearLayout.class);
        target.devYezhuOperateArrow = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_arrow, "field 'devYezhuOperateArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.dev_yezhu_operate_order_ll, "field 'devYezhuOperateOrderLl' and method 'onAboutClick'");
        target.devYezhuOperateOrderLl = Utils.castView(view, R.id.dev_yezhu_operate_order_ll, "field 'devYezhuOperateOrderLl'", LinearLayout.class);
        viewOrderLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        target.devYezhuOperateRv = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_rv, "field 'devYezhuOperateRv'", RecyclerView.class);
        target.devYezhuOperateOrder = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_order, "field 'devYezhuOperateOrder'", LinearLayout.class);
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @Override
    @CallSuper
    public void unbind() {
        YezhuP01OprActivity target = this.target;
        // A second unbind ends here, because the first one set target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding stops referring to the activity; only the
        // local copy is used for the rest of the method.
        this.target = null;

        // After this the activity must not use these fields, since they no longer point at the
        // layout's views.
        target.imgLeft = null;
        target.imgHeadPic = null;
        target.rlLeft = null;
        target.tvTitle = null;
        target.rlEditHead = null;
        target.rlSetHead = null;
        target.devYezhuOperatePowerView = null;
        target.devYezhuOperatePower = null;
        target.devYezhuOperatePowerLl = null;
        target.devYezhuOperateLinkstate = null;
        target.devYezhuOperateLockopenShap = null;
        target.devYezhuOperateLockopenShap1 = null;
        target.devYezhuOperateOpenstate = null;
        target.devYezhuOperateLockopen = null;
        target.devYezhuOperateLockState = null;
        target.devYezhuOperateOpenList = null;
        target.devYezhuOperateOrderList = null;
        target.devYezhuOperateMidLl = null;
        target.devYezhuOperateArrow = null;
        target.devYezhuOperateOrderLl = null;
        target.devYezhuOperateRv = null;
        target.devYezhuOperateOrder = null;

        // Listeners are removed through the saved views, because each anonymous listener holds the
        // activity and would otherwise keep it reachable from the view.
        viewRlLeft.setOnClickListener(null);
        viewRlLeft = null;
        viewLockopen.setOnClickListener(null);
        viewLockopen = null;
        viewOpenList.setOnClickListener(null);
        viewOpenList = null;
        viewOrderList.setOnClickListener(null);
        viewOrderList = null;
        viewOrderLl.setOnClickListener(null);
        viewOrderLl = null;
    }
}
