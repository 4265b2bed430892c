/*
 * Wires the activity's views and click handlers for Butter Knife. The constructor looks up each
 * required view in source, casts it to its field type and assigns it on the target. The back
 * container and the update button also get debouncing listeners that forward to onAboutClick, and
 * they are kept in fields so unbind can detach them. unbind clears the target's view fields and
 * those listeners, and it may run only once per binding.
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

public class A2GateWayFirmwareUpdateActivity_ViewBinding implements Unbinder {
  public A2GateWayFirmwareUpdateActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  public View viewRlLeft;

  public View viewFirmwareUpdateBtn;

  @UiThread
  public A2GateWayFirmwareUpdateActivity_ViewBinding(final A2GateWayFirmwareUpdateActivity target,
      View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // Looked up once as a plain View because it serves both the field and the click listener; the
    // description string names both for the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    viewRlLeft = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession across bound views,
    // so a double tap on the update button does not start two detections.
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
    target.firmwareUpdateCurrVersion = Utils.findRequiredViewAsType(source, R.id.firmware_update_curr_version, "field 'firmwareUpdateCurrVersion'", TextView.class);
    target.firmwareUpdateLastVersion = Utils.findRequiredViewAsType(source, R.id.firmware_update_last_version, "field 'firmwareUpdateLastVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.firmware_update_btn, "field 'firmwareUpdateBtn' and method 'onAboutClick'");
    target.firmwareUpdateBtn = Utils.castView(view, R.id.firmware_update_btn, "field 'firmwareUpdateBtn'", TextView.class);
    viewFirmwareUpdateBtn = view;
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
    A2GateWayFirmwareUpdateActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null.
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

    // Removing the listeners means the views no longer hold the activity through the anonymous
    // classes.
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;
    viewFirmwareUpdateBtn.setOnClickListener(null);
    viewFirmwareUpdateBtn = null;
  }
}
