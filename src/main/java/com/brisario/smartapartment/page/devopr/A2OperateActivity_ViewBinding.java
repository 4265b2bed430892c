/*
 * Looks up every view the operate screen needs inside a given root view and stores each in the
 * matching field of the activity, failing at once if an id is absent or holds the wrong widget
 * type. Nine of these views also get a debounced click listener that forwards to the activity's
 * onAboutClick, and the binding keeps its own reference to each of those nine. unbind reverses the
 * work: it clears the activity's fields and detaches the nine listeners, and it can succeed only
 * once per binding.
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

public class A2OperateActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    public A2OperateActivity target;

    /**
     * Kept only so unbind can remove the click listener from the exact view it was set on. The
     * nine fields here match the nine listeners set in the constructor.
     */
    public View rlLeftView;
    public View rlEditHeadView;
    public View rlSetHeadView;
    public View devOperateLockopenView;
    public View devOperateMangerPwdView;
    public View devOperateSeePasswordView;
    public View devOperateRecordView;
    public View devOperateOrderLlView;
    public View devOperateAddView;

    /**
     * Runs on the UI thread and needs a source view that already holds the activity's layout. A
     * failed lookup throws from the helper, and the quoted description string appears in that
     * error, so a missing id names the field and method that needed it.
     */
    @UiThread
    public A2OperateActivity_ViewBinding(A2OperateActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found once as a plain View, cast for the
        // activity field, then stored in this binding and given its listener.
        View view;
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'imgHeadPic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // The debouncing base class ignores a click that arrives while an earlier one is still
        // being handled, so a fast double tap does not call onAboutClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine listeners call the same handler, so the view passed in is the only
                // thing that tells the activity which control was tapped.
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
        target.devOperatePowerLl = Utils.findRequiredViewAsType(source, R.id.dev_operate_power_ll, "field 'devOperatePowerLl'", LinearLayout.class);
        target.devOperatePowerView = Utils.findRequiredViewAsType(source, R.id.dev_operate_power_view, "field 'devOperatePowerView'", BatteryView.class);
        target.devOperatePower = Utils.findRequiredViewAsType(source, R.id.dev_operate_power, "field 'devOperatePower'", TextView.class);
        target.devOperateLinkstate = Utils.findRequiredViewAsType(source, R.id.dev_operate_linkstate, "field 'devOperateLinkstate'", TextView.class);
        // These two are found with findRequiredView and never cast, so any widget type at these
        // ids is accepted.
        target.devOperateLockopenShap = Utils.findRequiredView(source, R.id.dev_operate_lockopen_shap, "field 'devOperateLockopenShap'");
        target.devOperateLockopenShap1 = Utils.findRequiredView(source, R.id.dev_operate_lockopen_shap1, "field 'devOperateLockopenShap1'");
        target.devOperateLockopenstate = Utils.findRequiredViewAsType(source, R.id.dev_operate_lockopenstate, "field 'devOperateLockopenstate'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.dev_operate_lockopen, "field 'devOperateLockopen' and method 'onAboutClick'");
        target.devOperateLockopen = Utils.castView(view, R.id.dev_operate_lockopen, "field 'devOperateLockopen'", FrameLayout.class);
        devOperateLockopenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        target.devOperateLockState = Utils.findRequiredViewAsType(source, R.id.dev_operate_lockstate, "field 'devOperateLockState'", TextView.class);
        target.devOperateMidLl = Utils.findRequiredViewAsType(source, R.id.dev_operate_mid_ll, "field 'devOperateMidLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.dev_operate_manger_pwd, "field 'devOperateMangerPwd' and method 'onAboutClick'");
        target.devOperateMangerPwd = Utils.castView(view, R.id.dev_operate_manger_pwd, "field 'devOperateMangerPwd'", LinearLayout.class);
        devOperateMangerPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dev_operate_see_password, "field 'devOperateSeePassword' and method 'onAboutClick'");
        target.devOperateSeePassword = Utils.castView(view, R.id.dev_operate_see_password, "field 'devOperateSeePassword'", LinearLayout.class);
        devOperateSeePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dev_operate_record, "field 'devOperateRecord' and method 'onAboutClick'");
        target.devOperateRecord = Utils.castView(view, R.id.dev_operate_record, "field 'devOperateRecord'", LinearLayout.class);
        devOperateRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        // devOperateOrder is bound without a listener. Only its sibling devOperateOrderLl, bound
        // below, reacts to taps.
        target.devOperateOrder = Utils.findRequiredViewAsType(source, R.id.dev_operate_order, "field 'devOperateOrder'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.dev_operate_order_ll, "field 'devOperateOrderLl' and method 'onAboutClick'");
        target.devOperateOrderLl = Utils.castView(view, R.id.dev_operate_order_ll, "field 'devOperateOrderLl'", LinearLayout.class);
        devOperateOrderLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        target.devOperateArrow = Utils.findRequiredViewAsType(source, R.id.dev_operate_arrow, "field 'devOperateArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.dev_operate_add, "field 'devOperateAdd' and method 'onAboutClick'");
        target.devOperateAdd = Utils.castView(view, R.id.dev_operate_add, "field 'devOperateAdd'", ImageView.class);
        devOperateAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        target.devOperateRv = Utils.findRequiredViewAsType(source, R.id.dev_operate_rv, "field 'devOperateRv'", RecyclerView.class);
    }

    /**
     * Copies target into a local before clearing the field, so the method can keep using it while
     * this binding already counts as released. A second call then finds null and throws.
     * Subclasses that override this must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        A2OperateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the views be collected even if the activity
        // object outlives its layout.
        target.imgLeft = null;
        target.imgHeadPic = null;
        target.rlLeft = null;
        target.tvTitle = null;
        target.rlEditHead = null;
        target.rlSetHead = null;
        target.devOperatePowerLl = null;
        target.devOperatePowerView = null;
        target.devOperatePower = null;
        target.devOperateLinkstate = null;
        target.devOperateLockopenShap = null;
        target.devOperateLockopenShap1 = null;
        target.devOperateLockopenstate = null;
        target.devOperateLockopen = null;
        target.devOperateLockState = null;
        target.devOperateMidLl = null;
        target.devOperateMangerPwd = null;
        target.devOperateSeePassword = null;
        target.devOperateRecord = null;
        target.devOperateOrder = null;
        target.devOperateOrderLl = null;
        target.devOperateArrow = null;
        target.devOperateAdd = null;
        target.devOperateRv = null;

        // Each listener is removed before its reference is dropped. The anonymous listeners
        // capture target, so a view still holding one would keep the activity reachable.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlEditHeadView.setOnClickListener(null);
        rlEditHeadView = null;
        rlSetHeadView.setOnClickListener(null);
        rlSetHeadView = null;
        devOperateLockopenView.setOnClickListener(null);
        devOperateLockopenView = null;
        devOperateMangerPwdView.setOnClickListener(null);
        devOperateMangerPwdView = null;
        devOperateSeePasswordView.setOnClickListener(null);
        devOperateSeePasswordView = null;
        devOperateRecordView.setOnClickListener(null);
        devOperateRecordView = null;
        devOperateOrderLlView.setOnClickListener(null);
        devOperateOrderLlView = null;
        devOperateAddView.setOnClickListener(null);
        devOperateAddView = null;
    }
}
