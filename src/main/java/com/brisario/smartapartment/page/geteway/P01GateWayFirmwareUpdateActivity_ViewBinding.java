/*
 * Wires the screen's views to the activity's fields by resource id and sends clicks on the back
 * area and the update button to onAboutClick. The constructor performs the lookups and attaches
 * the listeners, and unbind reverses both; a binding can be unbound only once.
 */
package com.brisario.smartapartment.page.geteway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class P01GateWayFirmwareUpdateActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value afterwards marks the binding as released.
     */
    public P01GateWayFirmwareUpdateActivity target;

    /**
     * Kept only so that unbind can detach the click listeners from these two views.
     */
    public View rlLeftView;
    public View firmwareUpdateBtnView;

    @UiThread
    public P01GateWayFirmwareUpdateActivity_ViewBinding(final P01GateWayFirmwareUpdateActivity target, View source) {
        this.target = target;

        View view;
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
        // A required lookup fails with the quoted description if the layout lacks the id, naming
        // both the field and the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // The debouncing listener drops a rapid second tap instead of calling onAboutClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.firmwareUpdateCurrVersion = Utils.findRequiredViewAsType(source, R.id.tv_currentVersion, "field 'firmwareUpdateCurrVersion'", TextView.class);
        target.firmwareUpdateLastVersion = Utils.findRequiredViewAsType(source, R.id.tv_lastVersion, "field 'firmwareUpdateLastVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_version_update, "field 'firmwareUpdateBtn' and method 'onAboutClick'");
        target.firmwareUpdateBtn = Utils.castView(view, R.id.tv_version_update, "field 'firmwareUpdateBtn'", TextView.class);
        firmwareUpdateBtnView = view;
        // Same handler as the back area; onAboutClick tells the two views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        P01GateWayFirmwareUpdateActivity target = this.target;
        // A second call to unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLeft = null;
        target.imgHeadPic = null;
        target.rlLeft = null;
        target.tvTitle = null;
        target.imgRight = null;
        target.tvRight = null;
        target.rlRight = null;
        target.viewStatus = null;
        target.firmwareUpdateCurrVersion = null;
        target.firmwareUpdateLastVersion = null;
        target.firmwareUpdateBtn = null;

        // Removing the listeners means these views no longer hold a reference back to the
        // activity.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        firmwareUpdateBtnView.setOnClickListener(null);
        firmwareUpdateBtnView = null;
    }
}
