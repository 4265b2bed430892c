/*
 * Attaches the firmware update activity's views and click handling. The constructor looks up each
 * view by id, stores it in the activity's field, and fails with a message naming the field if a
 * view is absent or of the wrong type. The back area and the update button both route clicks
 * through a debouncing listener to onAboutClick. unbind reverses this by clearing the fields and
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

/**
 * Holds the target until unbind so the fields can be cleared later.
 */
public class P01FirmwareUpdateActivity_ViewBinding implements Unbinder {
  public P01FirmwareUpdateActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  public View leftClickView;

  public View updateClickView;

  @UiThread
  public P01FirmwareUpdateActivity_ViewBinding(final P01FirmwareUpdateActivity target,
      View source) {
    this.target = target;

    View view;
    // The descriptive string is only used in the exception message raised when the view is missing
    // or not an ImageView.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_headPic, "field 'imgHeadPic'", ImageView.class);
    // This view is both a field and a click source, so it is fetched once, then cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    leftClickView = view;
    // The debouncing listener ignores clicks that come too quickly after the previous one before
    // forwarding to the activity's handler.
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
    target.firmwareUpdateHardVersion = Utils.findRequiredViewAsType(source, R.id.firmware_update_hard_version, "field 'firmwareUpdateHardVersion'", TextView.class);
    target.firmwareUpdateCurrVersion = Utils.findRequiredViewAsType(source, R.id.firmware_update_curr_version, "field 'firmwareUpdateCurrVersion'", TextView.class);
    target.firmwareUpdateLastVersion = Utils.findRequiredViewAsType(source, R.id.firmware_update_last_version, "field 'firmwareUpdateLastVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.firmware_update_btn, "field 'firmwareUpdateBtn' and method 'onAboutClick'");
    target.firmwareUpdateBtn = Utils.castView(view, R.id.firmware_update_btn, "field 'firmwareUpdateBtn'", TextView.class);
    updateClickView = view;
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
    P01FirmwareUpdateActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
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
    target.firmwareUpdateHardVersion = null;
    target.firmwareUpdateCurrVersion = null;
    target.firmwareUpdateLastVersion = null;
    target.firmwareUpdateBtn = null;

    // Listeners are removed so these views no longer refer to the activity once it is unbound.
    leftClickView.setOnClickListener(null);
    leftClickView = null;
    updateClickView.setOnClickListener(null);
    updateClickView = null;
  }
}
