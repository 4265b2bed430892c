/*
 * Binds TenantZWActivity's views by id, connects the three clickable views to onAboutClick, and
 * undoes all of this in unbind. The one-argument constructor uses the window's decor view as the
 * root, so the layout must already be set. If a required view is missing or has the wrong type,
 * Utils throws at bind time, and the quoted description names the field in that error. The clicked
 * views are kept so unbind can remove their listeners, and unbind can run only once.
 */
package com.brisario.smartapartment.page;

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

public class TenantZWActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind is detected.
     */
    private TenantZWActivity target;

    /**
     * These views are kept only so unbind can clear their click listeners.
     */
    private View rlLeftClickView;
    private View rlRightClickView;
    private View fingerAddBtnClickView;

    @UiThread
    public TenantZWActivity_ViewBinding(TenantZWActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TenantZWActivity_ViewBinding(final TenantZWActivity target, View source) {
        this.target = target;

        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
        View view;
        // Fetched once as a plain View so the same object can be cast into the field and also
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftClickView = view;
        // The debouncing listener ignores a repeat click that arrives before the main thread has
        // handled the previous one, so a fast double tap calls onAboutClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAboutClick'");
        target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        rlRightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClick(p0);
            }
        });
        target.fingerListRefresh = Utils.findRequiredViewAsType(source, R.id.finger_list_refresh, "field 'fingerListRefresh'", SwipeRefreshLayout.class);
        target.fingerListRv = Utils.findRequiredViewAsType(source, R.id.finger_list_rv, "field 'fingerListRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.finger_add_btn, "field 'fingerAddBtn' and method 'onAboutClick'");
        target.fingerAddBtn = Utils.castView(view, R.id.finger_add_btn, "field 'fingerAddBtn'", TextView.class);
        fingerAddBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClick(p0);
            }
        });
        target.fingerAddLl = Utils.findRequiredViewAsType(source, R.id.finger_add_ll, "field 'fingerAddLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TenantZWActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbinding.
        target.imgLeft = null;
        target.imgHeadPic = null;
        target.rlLeft = null;
        target.tvTitle = null;
        target.imgRight = null;
        target.tvRight = null;
        target.rlRight = null;
        target.fingerListRefresh = null;
        target.fingerListRv = null;
        target.fingerAddBtn = null;
        target.fingerAddLl = null;

        // Removing the listeners drops the anonymous listeners' reference to the target.
        rlLeftClickView.setOnClickListener(null);
        rlLeftClickView = null;
        rlRightClickView.setOnClickListener(null);
        rlRightClickView = null;
        fingerAddBtnClickView.setOnClickListener(null);
        fingerAddBtnClickView = null;
    }
}
