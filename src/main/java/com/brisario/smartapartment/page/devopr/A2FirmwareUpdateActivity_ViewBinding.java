/*
 * Connects A2FirmwareUpdateActivity's annotated fields to views found under the given source view,
 * and routes clicks on the back area and the update button to onAboutClick; unbind reverses all of
 * this. Every lookup is required, so a missing id or a wrong view type fails at bind time with a
 * message naming the field.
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

public class A2FirmwareUpdateActivity_ViewBinding implements Unbinder {
  public A2FirmwareUpdateActivity target;

  /**
   * Kept so that unbind can remove the click listeners from these two views.
   */
  public View rlLeftView;
  public View firmwareUpdateBtnView;

  @UiThread
  public A2FirmwareUpdateActivity_ViewBinding(final A2FirmwareUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_headpic, "field 'imgHeadPic'", ImageView.class);
    // rl_left is looked up as a plain View first because it is both a field and a click target;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap does
    // not finish twice or start two checks.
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
    // viewStatus is bound as a plain View, so no type cast is made.
    target.viewStatus = Utils.findRequiredView(source, R.id.viewStatus, "field 'viewStatus'");
    target.firmwareUpdateHardVersion = Utils.findRequiredViewAsType(source, R.id.firmware_update_hard_version, "field 'firmwareUpdateHardVersion'", TextView.class);
    target.firmwareUpdateCurrVersion = Utils.findRequiredViewAsType(source, R.id.firmware_update_curr_version, "field 'firmwareUpdateCurrVersion'", TextView.class);
    target.firmwareUpdateLastVersion = Utils.findRequiredViewAsType(source, R.id.firmware_update_last_version, "field 'firmwareUpdateLastVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.firmware_update_btn, "field 'firmwareUpdateBtn' and method 'onAboutClick'");
    target.firmwareUpdateBtn = Utils.castView(view, R.id.firmware_update_btn, "field 'firmwareUpdateBtn'", TextView.class);
    firmwareUpdateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    A2FirmwareUpdateActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity holds no view references after unbind.
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.viewStatus = null;
    target.firmwareUpdateHardVersion = null;
    target.firmwareUpdateCurrVersion = null;
    target.firmwareUpdateLastVersion = null;
    target.firmwareUpdateBtn = null;

    // The listeners are removed so these views no longer call into the activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    firmwareUpdateBtnView.setOnClickListener(null);
    firmwareUpdateBtnView = null;
  }
}
