/*
 * Connects the views of an A2ManageCardUpdateActivity layout to that activity's fields and sends
 * taps on two of them to its onAboutClick. The constructor looks up each view in the given source
 * view and stores it in the target. unbind later clears those fields and removes both click
 * listeners, and it may run only once.
 */
package com.brisario.smartapartment.page.devopr;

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

public class A2ManageCardUpdateActivity_ViewBinding implements Unbinder {
  public A2ManageCardUpdateActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; the same view also goes into
   * target.rlLeft.
   */
  public View rlLeftView;

  public View cardUpdateFakaView;

  @UiThread
  public A2ManageCardUpdateActivity_ViewBinding(final A2ManageCardUpdateActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent from source or
    // the view has another type, so a layout mismatch fails at bind time rather than as a later
    // null.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // Debounced listener: a second tap that arrives before the first is handled is dropped, and
    // the tap is passed to the activity's single click handler.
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
    view = Utils.findRequiredView(source, R.id.cardUpdateFaka, "field 'cardUpdateFaka' and method 'onAboutClick'");
    target.cardUpdateFaka = Utils.castView(view, R.id.cardUpdateFaka, "field 'cardUpdateFaka'", TextView.class);
    cardUpdateFakaView = view;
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
    A2ManageCardUpdateActivity target = this.target;
    // A second unbind throws instead of working on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.cardUpdateFaka = null;

    // Removing the listeners stops these views from calling into the activity once it is unbound.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    cardUpdateFakaView.setOnClickListener(null);
    cardUpdateFakaView = null;
  }
}
