/*
 * Wires GroupRecordActivity's title bar, SwipeRefreshLayout and RecyclerView from a root view into
 * its fields, and sends taps on the left bar to onAboutClick. That left bar is the only view given
 * a listener, so it alone is kept here for unbind to detach. unbind clears every field and may run
 * once; a second call throws IllegalStateException.
 */
package com.brisario.smartapartment.page.aptmmodle;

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
import com.brisario.smartapartment.view.ImageViewPlus;

/**
 * 绑定页面视图与代码类。
 * 公寓历史操作 记录
 *
 */

public class GroupRecordActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and that null is the check against unbinding twice.
     */
    public GroupRecordActivity target;

    public View rlLeftView;

    @UiThread
    public GroupRecordActivity_ViewBinding(GroupRecordActivity target, View source) {
        this.target = target;

        View view;

        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        // Looked up as ImageViewPlus to match the activity's field type; a view of another class
        // under this id fails the cast check.
        target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_headPic, "field 'imgHeadPic'", ImageViewPlus.class);
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        this.rlLeftView = view;
        // Debounced so rapid taps on the back area call onAboutClick, and so finish, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        // Unlike rlLeft, the right bar is bound as a plain field with no click handling.
        target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);

        target.groupOperateSre = Utils.findRequiredViewAsType(source, R.id.group_operate_sre, "field 'groupOperateSre'", SwipeRefreshLayout.class);
        target.groupOperateRv = Utils.findRequiredViewAsType(source, R.id.group_operate_rv, "field 'groupOperateRv'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        GroupRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLeft = null;
        target.imgHeadPic = null;
        target.rlLeft = null;
        target.tvTitle = null;
        target.imgRight = null;
        target.tvRight = null;
        target.rlRight = null;

        // The list views are released along with the title views, so the activity holds none of
        // them after unbind.
        target.groupOperateSre = null;
        target.groupOperateRv = null;

        // Detaching the listener drops the callback that captured target.
        this.rlLeftView.setOnClickListener(null);
        this.rlLeftView = null;
    }
}
