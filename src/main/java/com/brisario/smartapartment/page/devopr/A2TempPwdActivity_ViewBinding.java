/*
 * Connects A2TempPwdActivity's view fields and its onAboutClick handler to a view hierarchy
 * through ButterKnife's helper calls. The constructor looks up each id in source, checks the
 * view's type and assigns it to the matching target field. Five of those views also get a
 * debouncing click listener that forwards to onAboutClick. Those five views are kept in fields so
 * that unbind can detach their listeners, after which every target field and stored view is set to
 * null. unbind works once per instance, and a second call throws.
 */
package com.brisario.smartapartment.page.devopr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class A2TempPwdActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to mark the bindings as already
     * cleared.
     */
    public A2TempPwdActivity target;

    /**
     * These five views are kept only so that unbind can remove the click listeners given to them.
     */
    public View rlLeftClickView;
    public View roomSeeTimeStatrllClickView;
    public View roomSeeTimeEndllClickView;
    public View roomSeeTimeCreateClickView;
    public View roomOnTimeCreateClickView;

    @UiThread
    public A2TempPwdActivity_ViewBinding(final A2TempPwdActivity target, View source) {
        this.target = target;

        // The description string names the field, and the method where there is one, in the
        // exception ButterKnife raises when an id is not in source or the view has a different
        // type.
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
        View view;
        // Clickable views are first found as plain Views and then cast, because the same View
        // object is also stored for unbinding and receives the listener.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftClickView = view;
        // DebouncingOnClickListener ignores a click that comes right after one it has just
        // handled, so a quick double tap does not call onAboutClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        target.roomSeeRb1 = Utils.findRequiredViewAsType(source, R.id.room_see_rb_1, "field 'roomSeeRb1'", RadioButton.class);
        target.roomSeeRb2 = Utils.findRequiredViewAsType(source, R.id.room_see_rb_2, "field 'roomSeeRb2'", RadioButton.class);
        target.roomSeeRg = Utils.findRequiredViewAsType(source, R.id.room_see_rg, "field 'roomSeeRg'", RadioGroup.class);
        target.roomSeeTimeStatrtv = Utils.findRequiredViewAsType(source, R.id.room_see_time_statrtv, "field 'roomSeeTimeStatrtv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.room_see_time_statrll, "field 'roomSeeTimeStatrll' and method 'onAboutClick'");
        target.roomSeeTimeStatrll = Utils.castView(view, R.id.room_see_time_statrll, "field 'roomSeeTimeStatrll'", LinearLayout.class);
        roomSeeTimeStatrllClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClick(p0);
            }
        });
        target.roomSeeTimeEndtv = Utils.findRequiredViewAsType(source, R.id.room_see_time_endtv, "field 'roomSeeTimeEndtv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.room_see_time_endll, "field 'roomSeeTimeEndll' and method 'onAboutClick'");
        target.roomSeeTimeEndll = Utils.castView(view, R.id.room_see_time_endll, "field 'roomSeeTimeEndll'", LinearLayout.class);
        roomSeeTimeEndllClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.room_see_time_create, "field 'roomSeeTimeCreate' and method 'onAboutClick'");
        target.roomSeeTimeCreate = Utils.castView(view, R.id.room_see_time_create, "field 'roomSeeTimeCreate'", TextView.class);
        roomSeeTimeCreateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClick(p0);
            }
        });
        target.roomSeeTimeLl = Utils.findRequiredViewAsType(source, R.id.room_see_time_ll, "field 'roomSeeTimeLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.room_on_time_create, "field 'roomOnTimeCreate' and method 'onAboutClick'");
        target.roomOnTimeCreate = Utils.castView(view, R.id.room_on_time_create, "field 'roomOnTimeCreate'", TextView.class);
        roomOnTimeCreateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClick(p0);
            }
        });
        target.roomOnTimeLl = Utils.findRequiredViewAsType(source, R.id.room_on_time_ll, "field 'roomOnTimeLl'", LinearLayout.class);
        target.roomSeeRv = Utils.findRequiredViewAsType(source, R.id.room_see_rv, "field 'roomSeeRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is set to null before any clearing, so a
        // repeated call reaches the null check and throws.
        A2TempPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's references to every bound view.
        target.imgLeft = null;
        target.imgHeadPic = null;
        target.rlLeft = null;
        target.tvTitle = null;
        target.imgRight = null;
        target.tvRight = null;
        target.rlRight = null;
        target.roomSeeRb1 = null;
        target.roomSeeRb2 = null;
        target.roomSeeRg = null;
        target.roomSeeTimeStatrtv = null;
        target.roomSeeTimeStatrll = null;
        target.roomSeeTimeEndtv = null;
        target.roomSeeTimeEndll = null;
        target.roomSeeTimeCreate = null;
        target.roomSeeTimeLl = null;
        target.roomOnTimeCreate = null;
        target.roomOnTimeLl = null;
        target.roomSeeRv = null;

        // Removing the listeners also drops the anonymous listener objects, each of which holds a
        // reference to the target activity.
        rlLeftClickView.setOnClickListener(null);
        rlLeftClickView = null;
        roomSeeTimeStatrllClickView.setOnClickListener(null);
        roomSeeTimeStatrllClickView = null;
        roomSeeTimeEndllClickView.setOnClickListener(null);
        roomSeeTimeEndllClickView = null;
        roomSeeTimeCreateClickView.setOnClickListener(null);
        roomSeeTimeCreateClickView = null;
        roomOnTimeCreateClickView.setOnClickListener(null);
        roomOnTimeCreateClickView = null;
    }
}
