/*
 * Connects P01TempPwdActivity's annotated fields to views found by id in source. Clicks on the
 * five views named in the activity's @OnClick are routed to onAboutClick through debouncing
 * listeners. Each clickable view is also kept in its own field so that unbind can later detach its
 * listener. unbind clears the target's view fields and these references, and a second call throws
 * because target is already null.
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

public class P01TempPwdActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, where a null value marks the binding as already released.
   */
  public P01TempPwdActivity target;

  /**
   * These five references are kept only so unbind can remove the click listeners set in the
   * constructor.
   */
  public View rlLeftView;
  public View roomSeeTimeStartView;
  public View roomSeeTimeEndView;
  public View roomSeeTimeCreateView;
  public View roomOnTimeCreateView;

  @UiThread
  public P01TempPwdActivity_ViewBinding(final P01TempPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted text names the field only in that error message.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_headPic, "field 'imgHeadPic'", ImageView.class);
    // Views that are both fields and click targets are looked up once, cast for the field, then
    // stored and given a listener. DebouncingOnClickListener ignores rapid repeat clicks, so a
    // double tap calls onAboutClick once.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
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
    target.roomSeeRb1 = Utils.findRequiredViewAsType(source, R.id.room_see_rb1, "field 'roomSeeRb1'", RadioButton.class);
    target.roomSeeRb2 = Utils.findRequiredViewAsType(source, R.id.room_see_rb2, "field 'roomSeeRb2'", RadioButton.class);
    target.roomSeeRg = Utils.findRequiredViewAsType(source, R.id.room_see_rg, "field 'roomSeeRg'", RadioGroup.class);
    target.roomSeeTimeStatrtv = Utils.findRequiredViewAsType(source, R.id.room_see_timeStatrtv, "field 'roomSeeTimeStatrtv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.room_see_timeStatrll, "field 'roomSeeTimeStatrll' and method 'onAboutClick'");
    target.roomSeeTimeStatrll = Utils.castView(view, R.id.room_see_timeStatrll, "field 'roomSeeTimeStatrll'", LinearLayout.class);
    roomSeeTimeStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.roomSeeTimeEndtv = Utils.findRequiredViewAsType(source, R.id.room_see_timeEndtv, "field 'roomSeeTimeEndtv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.room_see_timeEndll, "field 'roomSeeTimeEndll' and method 'onAboutClick'");
    target.roomSeeTimeEndll = Utils.castView(view, R.id.room_see_timeEndll, "field 'roomSeeTimeEndll'", LinearLayout.class);
    roomSeeTimeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_see_timeCreate, "field 'roomSeeTimeCreate' and method 'onAboutClick'");
    target.roomSeeTimeCreate = Utils.castView(view, R.id.room_see_timeCreate, "field 'roomSeeTimeCreate'", TextView.class);
    roomSeeTimeCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.roomSeeTimeLl = Utils.findRequiredViewAsType(source, R.id.room_see_timeLl, "field 'roomSeeTimeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.room_onTimeCreate, "field 'roomOnTimeCreate' and method 'onAboutClick'");
    target.roomOnTimeCreate = Utils.castView(view, R.id.room_onTimeCreate, "field 'roomOnTimeCreate'", TextView.class);
    roomOnTimeCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.roomOnTimeLl = Utils.findRequiredViewAsType(source, R.id.room_onTimeLl, "field 'roomOnTimeLl'", LinearLayout.class);
    target.roomSeeRv = Utils.findRequiredViewAsType(source, R.id.room_see_rv, "field 'roomSeeRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    P01TempPwdActivity target = this.target;
    // Releasing twice is refused, which keeps the listener removal below from running on
    // references that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view field so the activity holds no views after unbinding.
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

    // Listeners are removed through the stored views rather than through the target, whose fields
    // were just cleared.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    roomSeeTimeStartView.setOnClickListener(null);
    roomSeeTimeStartView = null;
    roomSeeTimeEndView.setOnClickListener(null);
    roomSeeTimeEndView = null;
    roomSeeTimeCreateView.setOnClickListener(null);
    roomSeeTimeCreateView = null;
    roomOnTimeCreateView.setOnClickListener(null);
    roomOnTimeCreateView = null;
  }
}
