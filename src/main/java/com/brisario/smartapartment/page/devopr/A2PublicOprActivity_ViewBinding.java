/*
 * Binds the public-operation screen's views into an A2PublicOprActivity and releases them again.
 * The constructor finds each view by id in source and stores it in the activity's fields. It gives
 * six of those views debounced click listeners, and each calls the activity's onAboutClick with
 * the clicked view. This object also keeps those six views in its own fields, so unbind can null
 * the activity's fields and still detach each listener. Binding happens once per instance, and
 * unbind throws if called a second time.
 */
package com.brisario.smartapartment.page.devopr;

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

public class A2PublicOprActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; the guard at the start of unbind checks this null.
     */
    public A2PublicOprActivity target;

    /**
     * Untyped handles to the six clickable views, used only so unbind can remove their listeners.
     */
    public View rlLeftView;
    public View rlEditHeadView;
    public View rlSetHeadView;
    public View devPubLockopenView;
    public View devPubAddView;
    public View devPubLockLlView;

    /**
     * Runs on the main thread. Every id must exist under source with a compatible widget type, or
     * ButterKnife throws IllegalStateException naming the field, so a missing view fails here
     * rather than as a later null dereference.
     */
    @UiThread
    public A2PublicOprActivity_ViewBinding(final A2PublicOprActivity target, View source) {
        this.target = target;

        View view;
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.imgHeadPic = Utils.findRequiredViewAsType(source, 2131231164, "field 'imgHeadPic'", ImageView.class);
        // Fetched as a plain View first, so the same reference can be kept for unbind and then
        // cast to RelativeLayout for the activity.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // Debouncing ignores further clicks until the main thread finishes with the current one,
        // so a double tap triggers onAboutClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_edit_head, "field 'rlEditHead' and method 'onAboutClick'");
        target.rlEditHead = Utils.castView(view, R.id.rl_edit_head, "field 'rlEditHead'", RelativeLayout.class);
        rlEditHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set_head, "field 'rlSetHead' and method 'onAboutClick'");
        target.rlSetHead = Utils.castView(view, R.id.rl_set_head, "field 'rlSetHead'", RelativeLayout.class);
        rlSetHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        target.devPubPowerView = Utils.findRequiredViewAsType(source, R.id.dev_pub_power_view, "field 'devPubPowerView'", BatteryView.class);
        target.devPubPower = Utils.findRequiredViewAsType(source, R.id.dev_pub_power, "field 'devPubPower'", TextView.class);
        target.devPubPowerLl = Utils.findRequiredViewAsType(source, R.id.dev_pub_power_ll, "field 'devPubPowerLl'", LinearLayout.class);
        target.devPubLinkstate = Utils.findRequiredViewAsType(source, R.id.dev_pub_linkstate, "field 'devPubLinkstate'", TextView.class);
        // These two are bound as plain View with no cast, so any widget type in the layout
        // satisfies them.
        target.devPubLockopenShap = Utils.findRequiredView(source, R.id.dev_pub_lockopen_shap, "field 'devPubLockopenShap'");
        target.devPubLockopenShap1 = Utils.findRequiredView(source, R.id.dev_pub_lockopen_shap1, "field 'devPubLockopenShap1'");
        target.devPubOpenstate = Utils.findRequiredViewAsType(source, R.id.dev_pub_openstate, "field 'devPubOpenstate'", ImageView.class);
        // The lock-open frame is one of six sources that feed onAboutClick. The handler can tell
        // them apart only by the view it receives.
        view = Utils.findRequiredView(source, R.id.dev_pub_lockopen, "field 'devPubLockopen' and method 'onAboutClick'");
        target.devPubLockopen = Utils.castView(view, R.id.dev_pub_lockopen, "field 'devPubLockopen'", FrameLayout.class);
        devPubLockopenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        target.devPubLockState = Utils.findRequiredViewAsType(source, 2131230966, "field 'devPubLockState'", TextView.class);
        target.devPubArrow = Utils.findRequiredViewAsType(source, R.id.dev_pub_arrow, "field 'devPubArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.dev_pub_add, "field 'devPubAdd' and method 'onAboutClick'");
        target.devPubAdd = Utils.castView(view, R.id.dev_pub_add, "field 'devPubAdd'", ImageView.class);
        devPubAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        // This listener is the last of the six; each one captures the same final target parameter.
        view = Utils.findRequiredView(source, R.id.dev_pub_lock_ll, "field 'devPubLockLl' and method 'onAboutClick'");
        target.devPubLockLl = Utils.castView(view, R.id.dev_pub_lock_ll, "field 'devPubLockLl'", LinearLayout.class);
        devPubLockLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        target.devPubRv = Utils.findRequiredViewAsType(source, R.id.dev_pub_rv, "field 'devPubRv'", RecyclerView.class);
        target.devPubLock = Utils.findRequiredViewAsType(source, R.id.dev_pub_lock, "field 'devPubLock'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        A2PublicOprActivity target = this.target;
        // Guards against a second call, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to the view tree.
        target.imgLeft = null;
        target.imgHeadPic = null;
        target.rlLeft = null;
        target.tvTitle = null;
        target.rlEditHead = null;
        target.rlSetHead = null;
        target.devPubPowerView = null;
        target.devPubPower = null;
        target.devPubPowerLl = null;
        target.devPubLinkstate = null;
        target.devPubLockopenShap = null;
        target.devPubLockopenShap1 = null;
        target.devPubOpenstate = null;
        target.devPubLockopen = null;
        target.devPubLockState = null;
        target.devPubArrow = null;
        target.devPubAdd = null;
        target.devPubLockLl = null;
        target.devPubRv = null;
        target.devPubLock = null;

        // Each listener captured target, so detaching them stops the views from keeping the
        // activity reachable. None of the six fields is null here, because the constructor either
        // sets all of them or throws.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlEditHeadView.setOnClickListener(null);
        rlEditHeadView = null;
        rlSetHeadView.setOnClickListener(null);
        rlSetHeadView = null;
        devPubLockopenView.setOnClickListener(null);
        devPubLockopenView = null;
        devPubAddView.setOnClickListener(null);
        devPubAddView = null;
        devPubLockLlView.setOnClickListener(null);
        devPubLockLlView = null;
    }
}
